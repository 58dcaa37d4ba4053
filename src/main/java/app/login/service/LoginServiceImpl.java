/*
 * Runs the account lifecycle: token refresh and re-auth, role switch, daily sign-in, loading
 * role-specific user detail, and logout or privacy revocation. Network calls go through
 * AccountRepository as RxJava streams. Results reach the rest of the app only as strings or
 * booleans posted on LiveBus keys with a 100 ms delay. Two MMKV entries hold the state:
 * "user_info" keeps the login result JSON and "user_detail_info" keeps the role detail, and
 * getCacheUserInfo merges them on each call. The numeric user type picks the detail shape: two or
 * three is teacher, four is student, and fillUserDetail and loadUserDetail treat any other type as
 * parent.
 */
package app.login.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brabedor.player.bean.UbiApiResult;
import com.solrino.login.bean.LoginResultBean;
import com.solrino.login.bean.UberInfo;
import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.lib_base.bean.BaseUserResponse;
import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.lib_base.bean.ChooseRoleBean;
import com.valrivel.lib_base.bean.CoinResult;
import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_base.bean.ParentDetailInfo;
import com.valrivel.lib_base.bean.StudentDetailInfo;
import com.valrivel.lib_base.bean.TeacherDetailInfo;
import com.valrivel.lib_base.bus.LiveBus;

import app.activity.ActivityStack;
import app.analytics.UmengAnalytics;
import app.push.util.Logger2;
import app.login.portal.StatusCodeUtil;
import app.login.privacy.PrivacyManager;
import app.login.repository.AccountRepository;
import app.login.repository.LogoutModel;
import d.g0.b.a.error.ResponseObserver;
import d.g0.b.a.util.RxTransformers;
import app.push.manager.PushManager;
import app.push.util.BroadcastUtils;
import app.router.RouterHelper;
import app.storage.DatabaseHelper;
import app.storage.MmkvHelper;
import d.player.report.ReportApi;
import app.util.UserInfoHelper;
import app.util3.AppChannel;
import app.util3.JsonUtils;
import app.util3.ToastUtils;
import app.view.AreaView;
import app.view.NotifyView;
import app.view.UserView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

/**
 * Login module main service
 */
@Route(path = "/router_module_login/service_login")
public class LoginServiceImpl implements UserView {
    // Set while a token refresh request is running
    public boolean refreshing = false;
    /**
     * Wall-clock millis when the last refresh started. isRefreshCooldownOver compares against it,
     * so a flag still set from an earlier request stops blocking new refreshes after 30 s.
     */
    public long lastRefreshTime;

    @Override
    public void init(Context context) {

    }

    @Override
    public void switchRole(String bizUsername, String bizRole, String loginCode) {

        // Logs in as the chosen business user with the given code. On success the whole
        // LoginResultBean goes out as JSON on the switch-role key, and unlike refreshToken nothing
        // is saved to the session here.
        AccountRepository.getInstance()
                .loginWithCode(bizUsername, bizRole, loginCode)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new ResponseObserver<LoginResultBean>() {
                    @Override
                    public void handleError(ResponseThrowable throwable) {
                        Logger2.warn(" get switchRole error: " + throwable.getMessage());
                    }

                    @Override
                    public void handleResult(LoginResultBean response) {
                        if (response != null) {
                            Logger2.info(" get switchRole ok: " + response.getUserName());
                            LiveBus.get("lb_key_user_switch_role", String.class).postDelay(JsonUtils.toJson(response), 100L);
                        } else {
                            Logger2.warn(" get switchRole error: ");
                        }
                    }
                });
    }

    @Override
    public void refreshToken() {

        // Starts a request when none is in flight, or when one is but 30 s have passed since it
        // began. Example: a start at t=0 makes a call at t=10 s only log; a call at t=31 s starts
        // a second request.
        if (!refreshing || isRefreshCooldownOver()) {

            Logger2.info("start refresh token...");

            // Flag and timestamp are set before subscribing, so a call made while the request runs
            // sees them.
            refreshing = true;
            lastRefreshTime = System.currentTimeMillis();

            AccountRepository.getInstance().refreshLogin()
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(new ResponseObserver<LoginResultBean>() {

                        @Override
                        public void handleError(ResponseThrowable throwable) {
                            Logger2.warn("refresh token error: " + throwable.getMessage());
                            // Subscribers get "code|payload": "-1|" plus the error message on
                            // failure, "0|" plus the new access token on success.
                            LiveBus.get("lb_key_refresh_token", String.class).postDelay("-1|" + throwable.getMessage(), 100L);
                            refreshing = false;
                        }

                        @Override
                        public void handleResult(LoginResultBean response) {
                            Logger2.debug("refresh token ok");
                            // The tokens are saved before the post, and both handlers clear
                            // refreshing last so the next call can start at once.
                            AccountRepository.getInstance().saveLoginResult(response);
                            LiveBus.get("lb_key_refresh_token", String.class).postDelay("0|" + response.getAccess_token(), 100L);
                            refreshing = false;
                        }

                    });
        } else {
            Logger2.debug("refresh token is working...");
        }
    }

    /**
     * Is the interval between two refreshing greater than the limit
     */
    private boolean isRefreshCooldownOver() {
        // Example: a last start at 1,000 ms and now at 31,001 ms gives 30,001 > 30,000, so the
        // cooldown is over; a gap of exactly 30,000 is not.
        return System.currentTimeMillis() - lastRefreshTime > 30000;
    }

    @Override
    public CacheUserInfo getCacheUserInfo() {

        // Returns null when no login JSON is stored; the detail entry is only merged when the
        // login entry exists.
        String userCacheString = MmkvHelper.getString2("user_info", "");

        if (TextUtils.isEmpty(userCacheString)) {
            return null;
        }

        try {

            // Any exception while parsing or copying is caught below and turns into null, so
            // callers get null rather than an exception.
            LoginResultBean loginResultBean = JsonUtils.fromJson(userCacheString, LoginResultBean.class);

            if (loginResultBean != null) {

                CacheUserInfo cacheUserInfo = new CacheUserInfo();

                cacheUserInfo.setAccessToken(loginResultBean.getAccess_token());
                cacheUserInfo.setRefreshToken(loginResultBean.getRefresh_token());
                cacheUserInfo.setExpired(loginResultBean.isAccessTokenExpired());
                cacheUserInfo.setRefreshTokenExpired(loginResultBean.isRefreshTokenExpired());
                // Type, real name and area come from the nested userinfo object; the biz fields
                // hold the business identity that dailySign reports with.
                cacheUserInfo.setUserType(loginResultBean.getUserinfo().getUsertype());
                cacheUserInfo.setRealName(loginResultBean.getUserinfo().getRealname());
                cacheUserInfo.setUserName(loginResultBean.getUserName());
                cacheUserInfo.setToken_type(loginResultBean.getToken_type());
                cacheUserInfo.setClientLoginTime(loginResultBean.getLoginTime());
                cacheUserInfo.setBizUserName(loginResultBean.getBizUserName());
                cacheUserInfo.setBizRealName(loginResultBean.getBizRealName());
                cacheUserInfo.setBizUsertype(loginResultBean.getBizUserType());
                cacheUserInfo.setAreaId(loginResultBean.getUserinfo().getAreaId());

                // The detail is re-parsed on every call, so an entry written by a load method
                // shows up on the next call without any in-memory cache.
                String userInfoDetail = MmkvHelper.getString2("user_detail_info", "");

                if (!TextUtils.isEmpty(userInfoDetail)) {
                    fillUserDetail(cacheUserInfo, userInfoDetail);
                }

                return cacheUserInfo;

            }

        } catch (Exception e) {

            e.printStackTrace();

            return null;

        }

        // Reached when the login JSON parses to null.
        return null;

    }

    private void fillUserDetail(CacheUserInfo cacheUserInfo, String userInfoDetail) {

        try {

            // The user type is stored as a string; a non-numeric value throws and is swallowed
            // below, leaving only the login fields set.
            int userType = Integer.valueOf(cacheUserInfo.getUserType());

            // Each role's detail JSON has its own shape: the teacher form wraps fields in data,
            // the student form is flat, and the parent form nests the child under stuInfo. These
            // are the shapes that loadTeacherInfo, loadStudentInfo and loadParentInfo write.
            if (StatusCodeUtil.isStatusTwoOrThree(userType)) {

                TeacherDetailInfo userDetailInfo = JsonUtils.fromJson(userInfoDetail, TeacherDetailInfo.class);

                if (userDetailInfo.getData() != null) {
                    cacheUserInfo.setPhone(userDetailInfo.getData().getPhone());
                    cacheUserInfo.setSchoolName(userDetailInfo.getData().getSchoolName());
                    // For teachers the class and stage come from the getAll values rather than
                    // from a single class.
                    cacheUserInfo.setClassInfo(userDetailInfo.getData().getAllClassInfo());
                    cacheUserInfo.setStudyStageCode(userDetailInfo.getData().getAllStudyStageCode());
                }

            } else if (StatusCodeUtil.isStatusFour(userType)) {

                StudentDetailInfo userDetailInfo = JsonUtils.fromJson(userInfoDetail, StudentDetailInfo.class);

                if (userDetailInfo != null) {
                    cacheUserInfo.setPhone(userDetailInfo.getPhone());
                    cacheUserInfo.setSchoolName(userDetailInfo.getSchoolName());
                    cacheUserInfo.setClassInfo(userDetailInfo.getClassName());
                    cacheUserInfo.setClassId(userDetailInfo.getClassId());
                    cacheUserInfo.setGradeName(userDetailInfo.getGradeName());
                    cacheUserInfo.setGradeCode(userDetailInfo.getGradeCode());
                    cacheUserInfo.setStudyStageCode(userDetailInfo.getStudyStageCode());
                }

            } else {

                // Every other type reads the child's school, class and grade from stuInfo; only
                // the phone comes from the parent object itself.
                ParentDetailInfo parentDetailInfo = JsonUtils.fromJson(userInfoDetail, ParentDetailInfo.class);
                if (parentDetailInfo != null) {
                    cacheUserInfo.setPhone(parentDetailInfo.getPhone());
                    cacheUserInfo.setSchoolName(parentDetailInfo.getStuInfo().getSchoolName());
                    cacheUserInfo.setClassInfo(parentDetailInfo.getStuInfo().getClassName());
                    cacheUserInfo.setClassId(parentDetailInfo.getStuInfo().getClassId());
                    cacheUserInfo.setGradeName(parentDetailInfo.getStuInfo().getGradeName());
                    cacheUserInfo.setGradeCode(parentDetailInfo.getStuInfo().getGradeCode());
                    cacheUserInfo.setStudyStageCode(parentDetailInfo.getStuInfo().getStudyStageCode());
                }

            }

        } catch (Exception e) {
            // Fields set before an exception stay set, so the caller may get a partly filled
            // object.
            e.printStackTrace();
        }
    }


    @Override
    public void dailySign() {

        Logger2.info("ModuleLoginServiceImpl:::start get dailySign...");

        // Sign-in needs both a cached user and an area domain; without either it returns with no
        // request and no bus post.
        CacheUserInfo cacheUserInfo = UserInfoHelper.getCacheUserInfo();

        if (cacheUserInfo == null) {
            return;
        }

        Domain areaDomain = getAreaDomain();
        if (areaDomain == null) {
            return;
        }

        // Reports a "u_signin" event for the business user in that area; the reward answer comes
        // back as a UbiApiResult.
        ReportApi.reportUbiData(cacheUserInfo.getBizUserName(),
                cacheUserInfo.getBizUsertype(),
                areaDomain.getAreaId(),
                "u_signin",
                null,
                -1,
                "签到得优币")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NotNull Object coinResult) {
                        Logger2.verbose("ModuleLoginServiceImpl::dailySign:onNext");
                        UbiApiResult result = (UbiApiResult) coinResult;
                        Logger2.verbose("ModuleLoginServiceImpl::ailySign:onNext:" + result.getAd() + "," + result.getResult() + "," + result.getCount() + "," + result.getInfo());
                        // On success publish the sign-in count and report the result
                        if (result.getResult().equals("1")) {
                            // A result of "1" counts as success: the sign-in count goes out as a
                            // string and the clock-in task is committed. Any other result shows
                            // the server's info text as a toast, which is why results are observed
                            // on the main thread.
                            LiveBus.get("lb_key_uber_sign_count_get", String.class).postDelay(String.valueOf(result.getCount()), 100L);
                            setDkResult();
                        } else {
                            ToastUtils.show(result.getInfo());
                        }
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        // Failures are only logged; no bus post and no toast follow.
                        Logger2.verbose("ModuleLoginServiceImpl::dailySign:onError");
                    }

                    @Override
                    public void onComplete() {
                        Logger2.verbose("ModuleLoginServiceImpl::dailySign:onComplete");
                    }
                });
    }

    private void setDkResult() {
        Logger2.info("ModuleLoginServiceImpl::setDkResult...");
        // Commits a clock-in task with fixed identifiers after a successful sign-in; the reply
        // body is read only for the log.
        AccountRepository.getInstance()
                .commitClockTask("5710104354425569553", "5")
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void handleError(ResponseThrowable throwable) {
                        Logger2.info("ModuleLoginServiceImpl::setDkResult::onFailure::" + throwable.message);
                    }

                    @Override
                    public void handleResult(ResponseBody response) {
                        try {
                            // string() reads the body to its end, which can throw IOException.
                            Logger2.info("ModuleLoginServiceImpl::setDkResult::onSucess::" + response.string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public boolean hasSign() {

        Logger2.info("ModuleLoginServiceImpl:::hasSign...");

        // The check is asynchronous. The answer arrives later on the status key as true when
        // result equals 1, so the return below is always false and says nothing about the sign
        // state.
        AccountRepository.getInstance()
                .isSign()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new ResponseObserver<CoinResult>() {
                    @Override
                    public void handleError(ResponseThrowable throwable) {
                        Logger2.warn(" ModuleLoginServiceImpl::onFailure::hasSign:: " + throwable.getMessage());
                    }

                    @Override
                    public void handleResult(CoinResult response) {
                        // A null response posts nothing.
                        if (response != null) {
                            Logger2.info("ModuleLoginServiceImpl::hasSign:onSucess:：" + response.toString());
                            LiveBus.get("lb_key_uber_status_get", Boolean.class).postDelay(response.getResult() == 1, 100L);
                        }
                    }
                });

        return false;
    }

    @Override
    public void refreshUberInfo() {

        AccountRepository.getInstance()
                .getUberList()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new ResponseObserver<List<UberInfo>>() {
                    @Override
                    public void handleError(ResponseThrowable throwable) {
                        Logger2.warn(" get uberInfo error: " + throwable.getMessage());
                    }

                    @Override
                    public void handleResult(List<UberInfo> response) {
                        // Only the first entry's unused value is published; a null or empty list
                        // posts nothing.
                        if (response != null) {
                            if (!response.isEmpty()) {
                                UberInfo uberInfo = response.get(0);
                                LiveBus.get("lb_key_uber_get", String.class).postDelay(uberInfo.getUnuse(), 100L);
                            }
                        }
                    }
                });

    }

    @Override
    public StudentDetailInfo getStudentDetail() {

        // Type four reads the entry as a flat student object; any other type reads it as a parent
        // object and returns its stuInfo child.
        String studentCacheInfo = MmkvHelper.getString2("user_detail_info", "");

        if (!TextUtils.isEmpty(studentCacheInfo)) {

            // Requires a stored login entry with a numeric user type; the detail entry alone is
            // not enough.
            CacheUserInfo cacheUserInfo = getCacheUserInfo();

            if (StatusCodeUtil.isStatusFour(Integer.valueOf(cacheUserInfo.getUserType()))) {

                return JsonUtils.fromJson(studentCacheInfo, StudentDetailInfo.class);

            } else {

                ParentDetailInfo parentDetailInfo = JsonUtils.fromJson(studentCacheInfo, ParentDetailInfo.class);
                if (parentDetailInfo != null) {
                    return parentDetailInfo.getStuInfo();
                }

            }
        }

        return null;

    }

    @Override
    public TeacherDetailInfo getTeacherDetail() {

        String teacherCacheInfo = MmkvHelper.getString2("user_detail_info", "");

        if (!TextUtils.isEmpty(teacherCacheInfo)) {

            // Parses the teacher shape without checking the user type, so the caller decides when
            // this applies.
            return JsonUtils.fromJson(teacherCacheInfo, TeacherDetailInfo.class);

        }

        return null;

    }

    @Override
    public ParentDetailInfo getParentDetail() {

        String parentCacheInfo = MmkvHelper.getString2("user_detail_info", "");

        if (!TextUtils.isEmpty(parentCacheInfo)) {

            CacheUserInfo cacheUserInfo = getCacheUserInfo();

            // Returns the parent detail only for user type zero, which is narrower than
            // fillUserDetail; any other type, or JSON that parses to null, gives null.
            if (StatusCodeUtil.isStatusZero(Integer.valueOf(cacheUserInfo.getUserType()))) {

                ParentDetailInfo parentDetailInfo = JsonUtils.fromJson(parentCacheInfo, ParentDetailInfo.class);
                if (parentDetailInfo != null) {
                    return parentDetailInfo;
                }

            }

        }

        return null;

    }

    @Override
    public void clear() {

        // The push registration logout is only sent, not awaited. The session is cleared next,
        // then the main and area modules drop their caches.
        clearRegId();

        AccountRepository.getInstance().clearSession();

        // Routed services are looked up by path, and each one is skipped when the lookup returns
        // null.
        NotifyView notifyService = (NotifyView) RouterHelper.getService("/router_module_main/service_main");
        if (notifyService != null) {
            notifyService.clearPlatformCache();
        }

        AreaView areaService = (AreaView) RouterHelper.getService("/router_module_area/service_area");
        if (areaService != null) {
            areaService.clear();
        }

    }

    @Override
    public void loadParentInfo() {

        AccountRepository.getInstance()
                .getParentDetail()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new ResponseObserver<BaseUserResponse<ParentDetailInfo>>() {
                    @Override
                    public void handleError(ResponseThrowable throwable) {
                        Logger2.warn(" get parentInfo error: " + throwable.getMessage());
                    }

                    @Override
                    public void handleResult(BaseUserResponse<ParentDetailInfo> response) {
                        // Only a successful response is stored; the detail entry is replaced by
                        // the parent data JSON, the shape fillUserDetail reads for parents.
                        if (response != null && response.isSuccess()) {
                            MmkvHelper.putString4("user_detail_info", JsonUtils.toJson(response.getData()));
                            // Re-reading the cache after the write merges the new detail. The
                            // stuInfo fields are then set again from the response before the
                            // merged user goes out as JSON.
                            CacheUserInfo cacheUserInfo = LoginServiceImpl.this.getCacheUserInfo();
                            // Without a stored login entry the detail is still saved, but nothing
                            // is posted.
                            if (cacheUserInfo == null) {
                                return;
                            }
                            if (response.getData().getStuInfo() != null) {
                                cacheUserInfo.setSchoolName(response.getData().getStuInfo().getSchoolName());
                                cacheUserInfo.setClassInfo(response.getData().getStuInfo().getClassName());
                                cacheUserInfo.setGradeCode(response.getData().getStuInfo().getGradeCode());
                                cacheUserInfo.setGradeName(response.getData().getStuInfo().getGradeName());
                                cacheUserInfo.setStudyStageCode(response.getData().getStuInfo().getStudyStageCode());
                            }
                            LiveBus.get("lb_key_user_detail_info", String.class).postDelay(JsonUtils.toJson(cacheUserInfo), 100L);
                        } else {
                            Logger2.warn(" get parentInfo error: " + (response != null ? response.getMessage() : "data is null."));
                        }
                    }
                });

    }

    @Override
    public void loadChildrenInfo() {

        AccountRepository.getInstance()
                .getChooseRole()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new ResponseObserver<ChooseRoleBean>() {
                    @Override
                    public void handleError(ResponseThrowable throwable) {
                        Logger2.warn(" get studentInfo error: " + throwable.getMessage());
                    }

                    @Override
                    public void handleResult(ChooseRoleBean response) {
                        // Posts the whole role list as JSON; the logged size counts the entries in
                        // data and is zero when data is null.
                        if (response != null) {
                            Logger2.info(" get studentInfo ok: child.size->" + (response.getData() != null ? response.getData().size() : 0));
                            LiveBus.get("lb_key_user_children_info", String.class).postDelay(JsonUtils.toJson(response), 100L);
                        } else {
                            Logger2.warn(" get studentInfo error: data is null.");
                        }
                    }
                });

    }

    @Override
    public String getLoginInfo() {
        // Raw login JSON as stored, or an empty string when none is stored.
        return MmkvHelper.getString2("user_info", "");
    }

    /**
     * Picks the detail fetch by user type: status two or three runs loadTeacherInfo(), status
     * four runs loadStudentInfo(), and any other runs loadParentInfo().
     */
    @Override
    public void loadUserDetail() {

        // Needs a stored login entry with a numeric user type. Each branch loads on a fresh
        // instance, and the loaders work only through the stored entries and the bus.
        CacheUserInfo cacheUserInfo = getCacheUserInfo();

        int userType = Integer.valueOf(cacheUserInfo.getUserType());

        if (StatusCodeUtil.isStatusTwoOrThree(userType)) {
            new LoginServiceImpl().loadTeacherInfo();
        } else if (StatusCodeUtil.isStatusFour(userType)) {
            new LoginServiceImpl().loadStudentInfo();
        } else {
            new LoginServiceImpl().loadParentInfo();
        }

    }

    public Domain getAreaDomain() {

        // Looks up the area service through ARouter by path. A missing service gives null, and
        // dailySign then stops.
        AreaView areaService = (AreaView) ARouter.getInstance().build("/router_module_area/service_area").navigation();

        return areaService != null ? areaService.getDomain() : null;

    }

    @Override
    public void loadStudentInfo() {

        AccountRepository.getInstance()
                .getStudentDetail()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new ResponseObserver<BaseUserResponse<StudentDetailInfo>>() {
                    @Override
                    public void handleError(ResponseThrowable throwable) {
                        Logger2.warn(" get studentInfo error: " + throwable.getMessage());
                    }

                    @Override
                    public void handleResult(BaseUserResponse<StudentDetailInfo> response) {
                        // Unlike the parent and teacher loaders, success here means only that data
                        // is non-null; the flat student object is stored as the detail entry.
                        if (response != null && response.getData() != null) {
                            Logger2.info(" get studentInfo ok: " + response.getMessage());
                            MmkvHelper.putString4("user_detail_info", JsonUtils.toJson(response.getData()));
                            // The re-read merges the entry just written through fillUserDetail,
                            // and the setters then apply the response values directly. With no
                            // login entry nothing is posted.
                            CacheUserInfo cacheUserInfo = LoginServiceImpl.this.getCacheUserInfo();
                            if (cacheUserInfo != null) {
                                cacheUserInfo.setSchoolName(response.getData().getSchoolName());
                                cacheUserInfo.setClassInfo(response.getData().getClassName());
                                cacheUserInfo.setGradeCode(response.getData().getGradeCode());
                                cacheUserInfo.setStudyStageCode(response.getData().getStudyStageCode());
                                LiveBus.get("lb_key_user_detail_info", String.class).postDelay(JsonUtils.toJson(cacheUserInfo), 100L);
                            }
                        } else {
                            Logger2.warn(" get studentInfo error: data is null.");
                        }
                    }
                });

    }

    @Override
    public void reAuth() {

        // Fetches a fresh login result with errorResume composed before subscribing. The outcome
        // goes out on the re-auth key in the same "0|token" or "-1|message" form as refreshToken,
        // using the local error message.
        AccountRepository.getInstance()
                .getLoginResult()
                .compose(RxTransformers.ioToIo())
                .compose(RxTransformers.errorResume())
                .subscribe(new ResponseObserver<LoginResultBean>() {
                    @Override
                    public void handleError(ResponseThrowable throwable) {
                        Logger2.warn("reLogin error: " + throwable.getLocalMessage());
                        LiveBus.get("lb_key_re_auth", String.class).postDelay("-1|" + throwable.getLocalMessage(), 100L);
                    }

                    @Override
                    public void handleResult(LoginResultBean response) {
                        Logger2.debug("reAuth ok");
                        // Saves through the two-argument overload with an empty second argument,
                        // unlike refreshToken.
                        AccountRepository.getInstance().saveLoginResult(response, "");
                        LiveBus.get("lb_key_re_auth", String.class).postDelay("0|" + response.getAccess_token(), 100L);
                    }
                });
    }

    @Override
    public void loadTeacherInfo() {

        Logger2.info("start get getTeacherInfo...");

        AccountRepository.getInstance()
                .getTeacherDetail()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new ResponseObserver<TeacherDetailInfo>() {
                    @Override
                    public void handleError(ResponseThrowable throwable) {
                        Logger2.warn(" get teacherInfo error: " + throwable.getMessage());
                    }

                    @Override
                    public void handleResult(TeacherDetailInfo response) {

                        // Success needs isSuccess. The whole response is stored, data wrapper
                        // included, because fillUserDetail reads teacher fields through getData().
                        if (response != null && response.isSuccess()) {
                            MmkvHelper.putString4("user_detail_info", JsonUtils.toJson(response));
                            CacheUserInfo tmpUserInfo = LoginServiceImpl.this.getCacheUserInfo();
                            // With no login entry or no data, the stored entry stays written; only
                            // a warning is logged and nothing is posted.
                            if (tmpUserInfo != null && response.getData() != null) {
                                tmpUserInfo.setSchoolName(response.getData().getSchoolName());
                                tmpUserInfo.setClassInfo(response.getData().getAllClassInfo());
                                tmpUserInfo.setStudyStageCode(response.getData().getAllStudyStageCode());
                                LiveBus.get("lb_key_user_detail_info", String.class).postDelay(JsonUtils.toJson(tmpUserInfo), 100L);
                            } else {
                                Logger2.warn(" get teacherInfo error: data.getData is null.");
                            }
                        } else {
                            Logger2.warn(" get teacherInfo error:data is null.");
                        }
                    }
                });

    }

    @Override
    public void revokePrivacy(Context context) {

        // The privacy flag is turned off before any teardown starts, and the app channel is reset
        // only after the database is wiped.
        PrivacyManager.getInstance().setPrivacyAllowed(false);

        UmengAnalytics.getInstance().onSignOff();

        clear();

        PushManager.getInstance().stopPush(context);

        ActivityStack.getInstance().finishAllActivities();

        DatabaseHelper.clearUxinDatabase();

        AppChannel.reset();

    }

    /**
     * Shares the teardown of revokePrivacy. It differs in leaving the privacy flag and app channel
     * untouched and in ending with a logout broadcast.
     */
    @Override
    public void logout(Context context) {

        UmengAnalytics.getInstance().onSignOff();

        clear();

        PushManager.getInstance().stopPush(context);

        ActivityStack.getInstance().finishAllActivities();

        RouterHelper.getService("/Login/login");

        DatabaseHelper.clearUxinDatabase();

        // The logout broadcast goes out last, after activities are finished and the database is
        // cleared.
        sendLogoutRequest(context);

    }

    /**
     * clear LoginRegId
     */
    private void clearRegId() {

        // Sends the push registration logout in the background with errorResume composed; both
        // outcomes are only logged.
        LogoutModel.getInstance().logout()
                .compose(RxTransformers.ioToIo())
                .compose(RxTransformers.errorResume())
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void handleError(ResponseThrowable throwable) {
                        Logger2.warn("clear regId error: " + throwable.getLocalMessage());
                    }

                    @Override
                    public void handleResult(ResponseBody response) {
                        try {
                            Logger2.warn("clear regId: " + response.string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void sendLogoutRequest(Context context) {
        // The action and the pushMsg extra make up the whole message; only a receiver registered
        // for "send_webSocket_request" gets it.
        Intent intent = new Intent();
        intent.setAction("send_webSocket_request");
        intent.putExtra("pushMsg", "logout");
        BroadcastUtils.sendBroadcastOpen(context, intent);
    }
}
