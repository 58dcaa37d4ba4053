/*
 * Reads the signed-in user's cached profile and area domain from services that ARouter looks up by
 * path, resolving the service anew on every call. Object getters return null, logging a warning,
 * when the service or the cached user info is absent. The string getters built on getCacheUserInfo
 * return "" instead, and the user-type checks return false.
 */
package app.util;

import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_base.bean.ParentDetailInfo;
import com.valrivel.lib_base.bean.StudentDetailInfo;
import com.valrivel.lib_base.bean.TeacherDetailInfo;

import com.alibaba.android.arouter.launcher.ARouter;
import app.view.AreaView;
import app.view.UserView;
import app.push.util.Logger2;

import java.util.List;

public class UserInfoHelper {

    public static CacheUserInfo getCacheUserInfo() {
        // A null service or an empty cache is treated as no signed-in user.
        UserView userHelper = (UserView) ARouter.getInstance().build("/router_module_login/service_login").navigation();
        if (userHelper == null || userHelper.getCacheUserInfo() == null) {
            Logger2.w("缺少用户信息");
            return null;
        }
        return userHelper.getCacheUserInfo();
    }

    public static ParentDetailInfo getParentDetail() {
        UserView userHelper = (UserView) ARouter.getInstance().build("/router_module_login/service_login").navigation();
        if (userHelper == null || userHelper.getCacheUserInfo() == null) {
            Logger2.w("缺少用户信息");
            return null;
        }
        // Returns the parent detail only when cached user info also exists; otherwise returns
        // null.
        ParentDetailInfo parentDetail = userHelper.getParentDetail();
        if (parentDetail == null)  {
            return null;
        }
        return parentDetail;
    }

    public static StudentDetailInfo getStudentDetail() {
        UserView userHelper = (UserView) ARouter.getInstance().build("/router_module_login/service_login").navigation();
        if (userHelper == null || userHelper.getCacheUserInfo() == null) {
            Logger2.w("缺少用户信息");
            return null;
        }
        StudentDetailInfo studentDetail = userHelper.getStudentDetail();
        if (studentDetail == null)  {
            return null;
        }
        return studentDetail;
    }


    /**
     * Returns the area id from the area service's domain, or null with a warning when the service
     * or its domain is missing.
     */
    public static String getAreaId2() {
        AreaView areaView = (AreaView) ARouter.getInstance().build("/router_module_area/service_area").navigation();
        if (areaView == null || areaView.getDomain() == null) {
            Logger2.w("缺少域名信息");
            return null;
        }
        return areaView.getDomain().getAreaId();
    }

    public static String getPortalUrl() {
        AreaView areaView = (AreaView) ARouter.getInstance().build("/router_module_area/service_area").navigation();
        Domain domain = areaView.getDomain();
        if (domain != null)
            return domain.getPortal_url();
        return null;
    }

    public static List<TeacherDetailInfo.Data.ClassInfo> getTeacherClassList() {
        UserView userHelper = (UserView) ARouter.getInstance().build("/router_module_login/service_login").navigation();
        if (userHelper == null || userHelper.getCacheUserInfo() == null) {
            Logger2.w("缺少用户信息");
            return null;
        }
        TeacherDetailInfo teacherDetail = userHelper.getTeacherDetail();
        if (teacherDetail == null)  {
            return null;
        }
        // Returns the class list from the data section of the cached teacher detail.
        return teacherDetail.getData().getClassList();
    }

    /**
     * Returns "" instead of null when no user is cached, so callers can compare or concatenate
     * without a null check.
     */
    public static String getAccessToken() {
        CacheUserInfo cacheUserInfo = getCacheUserInfo();
        if (cacheUserInfo != null)
            return cacheUserInfo.getAccessToken();
        return "";
    }

    public static String getUserName() {
        CacheUserInfo cacheUserInfo = getCacheUserInfo();
        if (cacheUserInfo != null)
            return cacheUserInfo.getUserName();
        return "";
    }

    public static String getPhone() {
        CacheUserInfo cacheUserInfo = getCacheUserInfo();
        if (cacheUserInfo != null)
            return cacheUserInfo.getPhone();
        return "";
    }

    /**
     * Applies NameFormatter.maskPhone to the cached phone. With no user, it returns "" without
     * masking.
     */
    public static String getMaskedPhone() {
        CacheUserInfo cacheUserInfo = getCacheUserInfo();
        if (cacheUserInfo != null)
            return NameFormatter.maskPhone(cacheUserInfo.getPhone());
        return "";
    }

    public static String getRealName() {
        CacheUserInfo cacheUserInfo = getCacheUserInfo();
        if (cacheUserInfo != null)
            return cacheUserInfo.getRealName();
        return "";
    }

    /**
     * Compares the cached user-type code as a string against "0"; when no user is cached, the
     * result is false.
     */
    public static boolean isUserTypeZero() {
        CacheUserInfo cacheUserInfo = getCacheUserInfo();
        if (cacheUserInfo != null)
            return cacheUserInfo.getUserType().equals("0");
        return false;
    }

    public static boolean isUserTypeFour() {
        CacheUserInfo cacheUserInfo = getCacheUserInfo();
        if (cacheUserInfo != null)
            return cacheUserInfo.getUserType().equals("4");
        return false;
    }

    /**
     * True when the cached user-type code is either "2" or "3".
     */
    public static boolean isUserTypeTwoOrThree() {
        CacheUserInfo cacheUserInfo = getCacheUserInfo();
        if (cacheUserInfo != null)
            return cacheUserInfo.getUserType().equals("2") || cacheUserInfo.getUserType().equals("3");
        return false;
    }


}
