/*
 * Keeps each role's UI configuration in MMKV-backed storage, seeded from bundled asset JSON:
 * bottom tabs, the home "bsk" top navigation, the "hdxx" list and the "me" list groups.
 * getBottomMenu is the main entry point. It checks the asset version against the stored version,
 * re-imports the asset file when needed, and then reads the cached menu. parseAndStoreConfig
 * splits one total-config JSON into several per-role cache entries, which loadCacheData
 * deserializes key by key. getCachedData re-imports from assets when a stored entry fails to
 * parse. Roles are always chosen the same way: the teacher-app flag first (0), then user type zero
 * (1), otherwise 2.
 */
package app.config.cache;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.valrivel.lib_base.base.BaseApplication;
import com.valrivel.lib_base.bean.DynamicDataBean;
import com.valrivel.lib_base.bean.ViewChildDataBean;
import com.valrivel.lib_base.bean.ViewConfigBean;
import com.valrivel.lib_base.bean.ViewVersionBean;
import com.valrivel.lib_base.config.AppConfig;

import app.push.util.Logger2;
import app.storage.MmkvHelper;
import app.util.UserInfoHelper;
import app.util3.JsonUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Describe APP配置数据缓存管理
 */
public class AppConfigCache {

    /**
     * Lazily created singleton; volatile so the double-checked locking in getInstance never
     * publishes a half-built instance to another thread.
     */
    public static volatile AppConfigCache instance;

    /**
     * Double-checked locking: the outer null check skips the lock once the instance exists, and
     * the inner check stops two threads that both passed the outer check from creating two
     * instances.
     */
    public static AppConfigCache getInstance() {
        if (instance == null) {
            synchronized (AppConfigCache.class) {
                if (null == instance) {
                    instance = new AppConfigCache();
                }
            }
        }
        return instance;
    }

    /**
     * 缓存key-预制文件映射
     */
    public String getAssetFileName(String cacheKey) {
        // Keys not listed below fall through the switch and return this empty name, which
        // readAssetFile then tries to open.
        String assetName = "";
        // Version keys map to the small version files read by parseLocalVersion, and total-config
        // keys map to the full files parsed by parseAndStoreConfig.
        switch (cacheKey) {
            case "assets_cache_teacher_config_version"://教师预制配置版本
                assetName = "app_dynamic_teacher_version.json";
                break;
            case "assets_cache_parent_config_version"://家长预制配置版本
                assetName = "app_dynamic_parent_version.json";
                break;
            case "assets_cache_student_config_version"://学生预制配置版本
                assetName = "app_dynamic_student_version.json";
                break;
            case "sp_ui_cache_teacher_app_total_config"://教师预制配置
                assetName = "app_dynamic_teacher.json";
                break;
            case "sp_ui_cache_parent_app_total_config"://家长预制配置
                assetName = "app_dynamic_parent.json";
                break;
            case "sp_ui_cache_student_app_total_config"://学生预制配置
                assetName = "app_dynamic_student.json";
                break;
        }
        return assetName;
    }


    /**
     * 从缓存中读取数据
     */
    private Object loadCacheData(String cache) {
        // Each key is deserialized into the shape parseAndStoreConfig wrote for it, so a key added
        // there needs a matching case here with the same generic type.
        switch (cache) {
            //首页tab-bsk的热门功能缓存
            case "sp_ui_cache_teacher_home_top_navigation":
                // The anonymous TypeToken subclass keeps the generic element type at runtime, so
                // the JSON list is built as ViewChildDataBean items.
                Type type = new TypeToken<List<ViewChildDataBean>>() {
                }.getType();
                String childListCache = MmkvHelper.getString2(cache, "");
                return JsonUtils.fromJsonType(childListCache, type);
            //底部菜单cache
            case "sp_ui_cache_parent_bottom_menu":
            case "sp_ui_cache_student_bottom_menu":
            case "sp_ui_cache_teacher_bottom_menu":
                return JsonUtils.fromJson(MmkvHelper.getString2(cache, ""), ViewConfigBean.class);
            //学生，家长，老师校园快报cache
            case "sp_ui_cache_student_hdxx":
            case "sp_ui_cache_parent_hdxx":
            case "sp_ui_cache_teacher_hdxx":
                Type type1 = new TypeToken<List<DynamicDataBean.Data>>() {
                }.getType();
                String dynamicListCache = MmkvHelper.getString2(cache, "");
                return JsonUtils.fromJsonType(dynamicListCache, type1);
            //我的cache
            case "sp_ui_cache_student_me":
            case "sp_ui_cache_parent_me":
            case "sp_ui_cache_teacher_me":
                // "me" entries are a list of lists: one inner list per array-valued key found
                // under the "me" tab's data object.
                Type type2 = new TypeToken<List<List<ViewChildDataBean>>>() {
                }.getType();
                String meListCache = MmkvHelper.getString2(cache, "");
                return JsonUtils.fromJsonType(meListCache, type2);
            default:
                // Unknown keys yield an empty String rather than null, so callers that cast the
                // result must only pass keys listed above.
                return "";
        }
    }


    /**
     * 获取预制配置文件内容
     */
    public String readAssetFile(Context context, String fileName) {
        // Collects the whole asset text in memory; the reader is closed in the finally block
        // whether reading succeeds or fails.
        StringBuilder sb = new StringBuilder();
        AssetManager am = context.getAssets();
        BufferedReader br = null;
        try {
            // 打开文件
            br = new BufferedReader(new InputStreamReader(am.open(fileName)));
            String tempStr;
            // readLine strips line terminators and nothing is appended between lines, so a
            // multi-line file becomes one line; JSON still parses because newlines are only
            // whitespace there.
            while ((tempStr = br.readLine()) != null) {
                sb.append(tempStr);
            }
        } catch (Exception e) {
            // Any failure, including a missing file, discards partial content, so callers get an
            // empty string instead of truncated JSON.
            sb.delete(0, sb.length());
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Surrounding whitespace is trimmed, so a blank file also yields an empty string.
        return sb.toString().trim();
    }


    /**
     * 获取配置缓存数据
     */
    public Object getCachedData(String cache) {
        // A parse failure of stored data triggers one re-import of the current role's asset config
        // and one retry; if the retry also throws, the exception reaches the caller.
        try {
            return loadCacheData(cache);
        } catch (Exception e) {
            // Only the warning is logged; the exception itself is not rethrown here.
            Logger2.w("解析加载缓存数据错误：" + cache + " error ：" + e.getMessage());
            Logger2.w("重新解析预制数据：" + cache);

            //缓存解析失败时，从预制中重新加载解析
            int role = getRoleType();
            // Role numbers match getRoleType: 0 teacher, 1 parent, 2 student. Any other value
            // skips the re-import and just retries the read.
            switch (role) {
                case 0:
                    getInstance().loadConfigFromAssets(BaseApplication.getAppContext(), 0, "sp_ui_cache_teacher_app_total_config");
                    break;
                case 1:
                    getInstance().loadConfigFromAssets(BaseApplication.getAppContext(), 1, "sp_ui_cache_parent_app_total_config");
                    break;
                case 2:
                    getInstance().loadConfigFromAssets(BaseApplication.getAppContext(), 2, "sp_ui_cache_student_app_total_config");
                    break;
            }
            // The retry runs outside the try, so a second failure propagates.
            return loadCacheData(cache);
        }
    }

    /**
     * 获取角色类型：0 老师，1 家长，2 学生
     */
    public int getRoleType() {
        // The order of checks matters: a teacher build is treated as teacher even when user type
        // zero also holds.
        int roleType;
        if (isTeacherApp4()) {
            roleType = 0;
        } else if (UserInfoHelper.isUserTypeZero()) {
            roleType = 1;
        } else {
            roleType = 2;
        }
        return roleType;
    }


    /**
     * 1.配置加载
     */
    public void loadConfigFromAssets(Context context, int roleType, String cacheKey) {
        //解析配置文件
        parseAndStoreConfig(roleType, readAssetFile(context, getAssetFileName(cacheKey)));
    }

    /**
     * 3.获取底部菜单配置
     */
    public ViewConfigBean getBottomMenu(Context context) {
        // Each branch uses the same role test as getRoleType. The version check runs first because
        // of ||, so it can update the stored version even when a cached menu exists. The asset
        // config is re-imported when the bundled version is newer, when no version is stored, or
        // when the cached menu is missing.
        ViewConfigBean bottomMenu;
        if (isTeacherApp4()) {
            //老师
            if (updateConfigIfNewer(context, "assets_cache_teacher_config_version") || getInstance().getCachedData("sp_ui_cache_teacher_bottom_menu") == null) {
                //更新配置
                loadConfigFromAssets(context, 0, "sp_ui_cache_teacher_app_total_config");
            }
            // The cast holds because the bottom-menu keys deserialize to ViewConfigBean in
            // loadCacheData; the result may still be null if re-import wrote nothing.
            bottomMenu = (ViewConfigBean) getInstance().getCachedData("sp_ui_cache_teacher_bottom_menu");
        } else if (UserInfoHelper.isUserTypeZero()) {
            //家长
            if (updateConfigIfNewer(context, "assets_cache_parent_config_version") || getInstance().getCachedData("sp_ui_cache_parent_bottom_menu") == null) {
                //更新配置
                loadConfigFromAssets(context, 1, "sp_ui_cache_parent_app_total_config");
            }
            bottomMenu = (ViewConfigBean) getInstance().getCachedData("sp_ui_cache_parent_bottom_menu");
        } else {
            //学生
            if (updateConfigIfNewer(context, "assets_cache_student_config_version") || getInstance().getCachedData("sp_ui_cache_student_bottom_menu") == null) {
                //更新配置
                loadConfigFromAssets(context, 2, "sp_ui_cache_student_app_total_config");
            }
            bottomMenu = (ViewConfigBean) getInstance().getCachedData("sp_ui_cache_student_bottom_menu");
        }
        return bottomMenu;
    }


    /**
     * 2.解析配置文件并缓存：底部导航、首页json
     */
    public void parseAndStoreConfig(int role, String menuJson) {
        // The lists start as null or empty and are filled only from the matching tabs, then each
        // is written under the role's keys in one pass at the end.
        ViewConfigBean dataBean = new ViewConfigBean();
        List<ViewConfigBean.Data> bottomLists = new ArrayList<>();
        List<ViewChildDataBean> navigationLists = null;
        List<DynamicDataBean.Data> hdxxData = null;
        List<List<ViewChildDataBean>> meLists = new ArrayList<>();

        try {
            JSONObject allObject = new JSONObject(menuJson);
            JSONObject dataObject = allObject.optJSONObject("data");
            String codeStr = allObject.optString("code");
            // Nothing is parsed or cached unless the top-level "code" is exactly "200" and a
            // "data" object exists.
            if (!TextUtils.isEmpty(codeStr) && TextUtils.equals("200", codeStr)) {
                if (dataObject != null) {
                    //底部菜单
                    JSONObject bottomTabObject = dataObject.optJSONObject("bottom_tab");
                    if (bottomTabObject != null) {
                        // Each key of "bottom_tab" is one tab; the key names themselves are
                        // ignored, and a tab's identity comes from its "id" field.
                        Iterator<String> chids = bottomTabObject.keys();
                        while (chids.hasNext()) {
                            ViewConfigBean.Data data = new ViewConfigBean.Data();
                            // getJSONObject throws when a tab value is not an object, which aborts
                            // the whole parse before any cache write.
                            JSONObject itemObject = bottomTabObject.getJSONObject(chids.next());
                            String id = itemObject.optString("id");
                            int index = itemObject.optInt("index");
                            String title = itemObject.optString("title");
                            String icon = itemObject.optString("icon");
                            String path = itemObject.optString("path");
                            String param = itemObject.optString("param");
                            String style = itemObject.optString("style");

                            boolean isLogin = itemObject.optBoolean("isLogin");
                            // Tabs without an id are dropped entirely; empty optional strings
                            // leave the bean's own defaults instead of overwriting them with "".
                            if (!TextUtils.isEmpty(id)) {
                                data.setId(id);
                                data.setIndex(index);
                                if (!TextUtils.isEmpty(title))
                                    data.setTitle(title);
                                if (!TextUtils.isEmpty(icon))
                                    data.setIcon(icon);
                                if (!TextUtils.isEmpty(path))
                                    data.setPath(path);
                                if (!TextUtils.isEmpty(param))
                                    data.setParam(param);
                                if (!TextUtils.isEmpty(style))
                                    data.setStyle(style);

                                data.setLogin(isLogin);

                                //校园快报 hdxx，需要解析data数据缓存
                                if (!TextUtils.isEmpty(id) && TextUtils.equals("hdxx", id)) {
                                    // If several tabs have id "hdxx", the last one parsed wins,
                                    // because hdxxData is reassigned rather than appended.
                                    JSONObject obj = itemObject.optJSONObject("data");
                                    if (obj != null) {
                                        JSONArray hdxxArray = obj.optJSONArray("hdxx_list");
                                        if (hdxxArray != null) {
                                            Type type = new TypeToken<List<DynamicDataBean.Data>>() {
                                            }.getType();
                                            hdxxData = JsonUtils.fromJsonType(hdxxArray.toString(), type);
                                        }
                                    }
                                } else {
                                    //如果是首页bsk或我的，需要解析data数据，缓存
                                    JSONObject obj = itemObject.optJSONObject("data");

                                    //热门功能
                                    if (TextUtils.equals("bsk", id) && obj != null) {
                                        // Only the "bsk" tab's "top_navigation" array feeds the
                                        // home navigation cache, and only teachers store it.
                                        JSONArray menuArray = obj.optJSONArray("top_navigation");
                                        if (menuArray != null) {
                                            Type type = new TypeToken<List<ViewChildDataBean>>() {}.getType();
                                            navigationLists = JsonUtils.fromJsonType(menuArray.toString(), type);
                                        }
                                    }
                                    //我的
                                    if (TextUtils.equals("me", id) && obj != null) {
                                        // Every array-valued key under the "me" tab's data becomes
                                        // one group in meLists; non-array values are skipped by
                                        // optJSONArray returning null.
                                        Iterator<String> chids1 = obj.keys();
                                        while (chids1.hasNext()) {
                                            JSONArray meArray = obj.optJSONArray(chids1.next());
                                            if (meArray != null) {
                                                Type type = new TypeToken<List<ViewChildDataBean>>() {}.getType();
                                                meLists.add(JsonUtils.fromJsonType(meArray.toString(), type));
                                            }
                                        }
                                    }

                                }

                                // A tab is kept in the menu whether or not its inner data parsed.
                                bottomLists.add(data);
                            }
                        }

                        //根据index 排序
                        Collections.sort(bottomLists, (s1, s2) -> s1.getIndex() != (s2.getIndex()) ? (s1.getIndex() - (s2.getIndex())) : -1);
                        // After sorting by index ascending, at most five tabs are kept. For
                        // example, seven tabs with indexes 1 to 7 keep indexes 1 to 5.
                        if (bottomLists.size() > 5) {
                            dataBean.setData(bottomLists.subList(0, 5));
                        } else {
                            dataBean.setData(bottomLists);
                        }

                        // With no valid tabs, existing caches stay untouched. Otherwise all role
                        // entries are overwritten, including lists left null because their tab was
                        // absent.
                        if (bottomLists.size() > 0) {
                            //缓存，底部tab数据，区分角色
                            if (role == 0) {
                                //tab数据
                                saveCache("sp_ui_cache_teacher_bottom_menu", JsonUtils.toJson(dataBean));
                                //热门功能 缓存
                                saveCache("sp_ui_cache_teacher_home_top_navigation", JsonUtils.toJson(navigationLists));
                                //首页校园快报 缓存
                                saveCache("sp_ui_cache_teacher_hdxx", JsonUtils.toJson(hdxxData));
                                //我的
                                saveCache("sp_ui_cache_teacher_me", JsonUtils.toJson(meLists));
                            } else if (role == 1) {
                                //tab数据
                                saveCache("sp_ui_cache_parent_bottom_menu", JsonUtils.toJson(dataBean));
                                //校园快报 缓存
                                saveCache("sp_ui_cache_parent_hdxx", JsonUtils.toJson(hdxxData));
                                //我的
                                saveCache("sp_ui_cache_parent_me", JsonUtils.toJson(meLists));
                            } else {
                                //tab数据
                                saveCache("sp_ui_cache_student_bottom_menu", JsonUtils.toJson(dataBean));
                                //校园快报 缓存
                                saveCache("sp_ui_cache_student_hdxx", JsonUtils.toJson(hdxxData));
                                //我的 - 缓存
                                saveCache("sp_ui_cache_student_me", JsonUtils.toJson(meLists));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Errors are only logged; caches written before the failure stay as written.
            Logger2.w("解析本地/网络配置json错误：" + e.getMessage());
        }
    }


    /**
     * 是否为老师APP
     */
    private boolean isTeacherApp4() {
        // Reads the build-level flag each time instead of storing it.
        return AppConfig.getInstance().getConfig().isTeacherApp();
    }

    /**
     * 存储缓存
     */
    public void saveCache(String key, String content) {
        // The single write path for every key in this class.
        MmkvHelper.putString4(key, content);
    }

    /**
     * 解析本地配置版本信息
     */
    private ViewVersionBean parseLocalVersion(Context context, String assetsVersionKey) {
        try {
            // The version file name comes from the same key-to-asset mapping. An unreadable file
            // gives an empty string, which JsonUtils may turn into null.
            return JsonUtils.fromJson(readAssetFile(context, getAssetFileName(assetsVersionKey)), ViewVersionBean.class);
        } catch (Exception e) {
            Logger2.w("解析本地配置版本信息错误：" + e.getMessage());
        }

        // Reached only when parsing throws, giving an empty bean instead of null.
        return new ViewVersionBean();
    }

    /**
     * 按点分段逐段比较版本号，缺少的段视为0
     */
    public static int compareVersion(String v1, String v2) {
        // Every "v" and "V" is removed, then the string is split on dots. For example, "V2.10.1"
        // becomes segments 2, 10, 1, and an empty or null version has no segments.
        String[] a = TextUtils.isEmpty(v1) ? new String[0] : v1.replace("v", "").replace("V", "").split("\\.");
        String[] b = TextUtils.isEmpty(v2) ? new String[0] : v2.replace("v", "").replace("V", "").split("\\.");
        // Segments are compared numerically, not as text: "1.10" against "1.9" compares 10 with 9
        // and returns 1. A non-numeric segment makes Long.parseLong throw NumberFormatException.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // Missing or empty segments count as 0, so "1.0" and "1" compare equal and return 0.
            long x = i < a.length && !TextUtils.isEmpty(a[i]) ? Long.parseLong(a[i]) : 0;
            long y = i < b.length && !TextUtils.isEmpty(b[i]) ? Long.parseLong(b[i]) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    /**
     * 更新配置版本，若预制版本较新或无缓存版本则替换缓存并返回true，否则false
     */
    private boolean updateConfigIfNewer(Context context, String assetsVersionKey) {
        // 从Assets中获取本地配置信息文件版本
        ViewVersionBean localVersion = parseLocalVersion(context, assetsVersionKey);
        // 获取已缓存的版本信息
        ViewVersionBean remoteVersion;
        // The stored version under the role's key stands for the config now in the cache; the same
        // role test as getRoleType picks the key.
        if (isTeacherApp4()) {
            remoteVersion = JsonUtils.fromJson(MmkvHelper.getString2("sp_ui_cache_teacher_config_version", ""), ViewVersionBean.class);
            // With no stored version, the asset version is saved and true is returned, which makes
            // getBottomMenu import the asset config on first run.
            if (remoteVersion == null) {
                saveCache("sp_ui_cache_teacher_config_version", JsonUtils.toJson(localVersion));
                return true;
            }
        } else if (UserInfoHelper.isUserTypeZero()) {
            remoteVersion = JsonUtils.fromJson(MmkvHelper.getString2("sp_ui_cache_parent_config_version", ""), ViewVersionBean.class);
            if (remoteVersion == null) {
                saveCache("sp_ui_cache_parent_config_version", JsonUtils.toJson(localVersion));
                return true;
            }
        } else {
            remoteVersion = JsonUtils.fromJson(MmkvHelper.getString2("sp_ui_cache_student_config_version", ""), ViewVersionBean.class);
            if (remoteVersion == null) {
                saveCache("sp_ui_cache_student_config_version", JsonUtils.toJson(localVersion));
                return true;
            }
        }

        // 比较版本信息并进行相应处理
        if (compareVersion(localVersion.getData().getVersion(), remoteVersion.getData().getVersion()) > 0) {
            // 如果本地版本大于缓存版本，写入更新后的信息返回true
            if (isTeacherApp4()) {
                // The new stored record takes the asset's version but keeps the previously stored
                // code value.
                localVersion.getData().setCode(remoteVersion.getData().getCode());
                saveCache("sp_ui_cache_teacher_config_version", JsonUtils.toJson(localVersion));
            } else if (UserInfoHelper.isUserTypeZero()) {
                localVersion.getData().setCode(remoteVersion.getData().getCode());
                saveCache("sp_ui_cache_parent_config_version", JsonUtils.toJson(localVersion));
            } else {
                localVersion.getData().setCode(remoteVersion.getData().getCode());
                saveCache("sp_ui_cache_student_config_version", JsonUtils.toJson(localVersion));
            }

            // True means the bundled config is strictly newer, so the caller re-imports it; equal
            // or older versions return false and keep the existing cache.
            return true;
        } else {
            // 如果本地版本小于等于缓存版本，返回false
            return false;
        }
    }

}
