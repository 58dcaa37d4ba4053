/*
 * Keeps the cached dynamic UI config for the current role in step with the server.
 * checkConfigVersion asks DynamicUiRepository for the latest version and compares it with the
 * version JSON cached in MMKV under a per-role key. On the first run it only caches that version;
 * when the server version is newer it calls fetchFullConfig and caches the new version.
 * fetchFullConfig sends the same form plus an empty type field and hands the raw response to
 * AppConfigCache.parseAndStoreConfig for the role.
 */
package app.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.lib_base.bean.ViewVersionBean;
import com.valrivel.lib_base.config.AppConfig;

import app.main.remote.repo.DynamicUiRepository;
import app.config.cache.AppConfigCache;
import d.g0.b.a.error.ResponseObserver;
import app.view.BindView;
import app.util.UserInfoHelper;
import app.util3.AppChannel;
import app.util3.JsonUtils;
import app.storage.MmkvHelper;
import app.push.util.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.FormBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Registered under this ARouter path. checkConfigVersion takes the platform code and starts a
 * version check. fetchFullConfig fetches the full config for the current role.
 */
@Route(path = "/router_module_uiconfig/service_uiconfig")
public class UiConfigService implements BindView {
    /**
     * platform is read when a request body is built, which happens on the calling thread before
     * subscribeOn moves the network work to the IO scheduler.
     */
    public String platform;

    @Override
    public void checkConfigVersion(String platformCode) {
        // platform is set only here and is sent in both request bodies. If fetchFullConfig is called
        // on its own, it uses the last value set here.
        platform = platformCode;

        DynamicUiRepository.getInstance().getVersion(getBearerToken(), buildBaseParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<ViewVersionBean>() {
                    @Override
                    public void handleError(ResponseThrowable error) {
                        Logger2.error("failure: " + error.getLocalMessage() + ": " + error.getMessage());
                    }

                    @Override
                    public void handleResult(ViewVersionBean entry) {

                        // Any failure in this block is caught and only printed, including a null
                        // getData() on either bean. Nothing is then stored, so the old cached
                        // version stays.
                        try {
                            String save_version_key = "";
                            // getConfigType returns only 0 (teacher), 1 (parent) or 2 (student),
                            // so the default branch is not reached from here. Each role keeps its
                            // own version key.
                            switch (getConfigType()) {
                                case 0:// 老师
                                    save_version_key = "sp_ui_cache_teacher_config_version";
                                    break;
                                case 1:// 家长
                                    save_version_key = "sp_ui_cache_parent_config_version";
                                    break;
                                case 2:// 学生
                                    save_version_key = "sp_ui_cache_student_config_version";
                                    break;
                                default:
                                    throw new IllegalStateException("Unexpected value: " + getConfigType());
                            }
                            //从缓存读取
                            String save_version = MmkvHelper.getString(save_version_key, "");
                            ViewVersionBean bean = JsonUtils.fromJson(save_version, ViewVersionBean.class);

                            // A null bean means nothing usable is cached, so the server version is
                            // saved without fetching. Otherwise a fetch happens only when
                            // compareVersion of the server version against the cached one is
                            // positive. Because the new version is cached however the full fetch
                            // ends, a later check that returns the same server version does not
                            // fetch again.
                            if (bean != null) {
                                // 比较
                                if (AppConfigCache.compareVersion(entry.getData().getVersion(), bean.getData().getVersion()) > 0) {
                                    //保存接口结果并刷新
                                    fetchFullConfig();
                                    // fetchFullConfig only subscribes and returns, so the new
                                    // version is stored before the full config arrives.
                                    storeConfig(save_version_key, JsonUtils.toJson(entry));
                                }
                            } else {
                                //保存接口结果不刷新
                                storeConfig(save_version_key, JsonUtils.toJson(entry));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    // Overridden only to call super, so errors reach ResponseObserver's default
                    // handling.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * A teacher build always maps to 0, whatever the user type. Other builds use isUserTypeZero to
     * pick parent (1) or student (2). The same number chooses the cache key in checkConfigVersion
     * and is passed to parseAndStoreConfig.
     */
    private int getConfigType() {

        if (AppConfig.getInstance().getConfig().isTeacherApp()) {
            return 0; //老师
        }

        if (UserInfoHelper.isUserTypeZero()) {
            return 1; //家长
        } else {
            return 2; //学生
        }
    }

    /**
     * Gives "Bearer " followed by the access token. If reading the token throws, an empty
     * Authorization value is sent instead. A null token is not an exception here: string
     * concatenation yields "Bearer null".
     */
    private String getBearerToken() {
        try {
            String bearerToken;
            bearerToken = "Bearer " + UserInfoHelper.getAccessToken();
            return bearerToken;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Uses the platform last set by checkConfigVersion. getConfigType is read again in
     * handleResult, so if the role changes between request and response, the config is stored for
     * the new role.
     */
    @Override
    public void fetchFullConfig() {
        DynamicUiRepository.getInstance().getUserConfig(getBearerToken(), buildParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void handleError(ResponseThrowable error) {

                        Logger2.error("failure: " + error.getLocalMessage() + ": " + error.getMessage());

                    }

                    @Override
                    public void handleResult(ResponseBody entry) {

                        try {
                            // OkHttp's ResponseBody.string() reads the whole body and can be read
                            // only once. A read or parse failure is printed, and nothing is
                            // stored.
                            AppConfigCache.getInstance().parseAndStoreConfig(getConfigType(), entry.string());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void init(Context context) {

    }

    /**
     * FormBody.Builder.add fails on a null value, so platform and the UI config code must be set
     * before any request is built. getCurrentGrade never returns null.
     */
    private RequestBody buildBaseParams() {
        return new FormBody.Builder()
                .add("app_code", AppConfig.getInstance().getConfig().getUIConfigCode())
                .add("app_version", AppChannel.getVersionName())
                .add("app_type", "Android")
                .add("platform", platform)
                .add("grade", getCurrentGrade())
                .build();
    }

    /**
     * Sends the same five fields as buildBaseParams plus an empty type field, so changes to the
     * shared fields must be made in both builders.
     */
    private RequestBody buildParams() {
        // 组装参数
        return new FormBody.Builder()
                .add("app_code", AppConfig.getInstance().getConfig().getUIConfigCode())
                .add("app_version", AppChannel.getVersionName())
                .add("app_type", "Android")
                .add("platform", platform)
                .add("grade", getCurrentGrade())
                .add("type", "")
                .build();
    }

    /**
     * @return 老师取学段，其他取年级
     */
    private String getCurrentGrade() {
        // Returns "" when no user is cached. A teacher build returns the study stage code; any
        // other build returns the grade code. A null code becomes "", so the grade form field is
        // never null.
        CacheUserInfo cacheUserInfo = UserInfoHelper.getCacheUserInfo();
        if (cacheUserInfo == null) {
            return "";
        }

        // 学段
        String studyStageCode = UserInfoHelper.getCacheUserInfo().getStudyStageCode();
        // 年级
        String gradeCode = UserInfoHelper.getCacheUserInfo().getGradeCode();

        // 老师类型取学段，其他取年级
        if (AppConfig.getInstance().getConfig().isTeacherApp()) {
            return studyStageCode == null ? "" : studyStageCode;
        } else {
            return gradeCode == null ? "" : gradeCode;
        }
    }

    /**
     * 保存配置信息到缓存
     */
    private void storeConfig(String type, String content) {
        // type holds the MMKV key chosen in checkConfigVersion, not a role number.
        AppConfigCache.getInstance().saveCache(type, content);
    }
}
