package com.solrino.module_me.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.lib_base.bean.ChooseRoleBean;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;

import app.router.RouterHelper;
import app.view.UserView;
import app.config.cache.WebNavigator;
import app.storage.DatabaseHelper;
import app.util.UserInfoHelper;
import d.g0.b.a.error.ResponseObserver;
import d.g0.b.a.util.RxTransformers;

import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.List;

/**
 * 我的界面
 */
public class MeFragmentViewModel extends BaseViewModel {

    /**
     * Each LiveData is created lazily by its getter. loadUnreadCount posts to unreadCount
     * directly, so getUnreadCount() must have run first.
     */
    public MutableLiveData<CacheUserInfo> userInfo;

    public MutableLiveData<List<ChooseRoleBean.DataBean>> roleList;

    public MutableLiveData<Integer> unreadCount;
    public MutableLiveData<String> displayName;
    public MutableLiveData<String> secondaryText;
    public MutableLiveData<Integer> selectedRoleIndex;
    public MutableLiveData<Boolean> featureEnabled;
    public MutableLiveData<Boolean> loggedIn;

    public MeFragmentViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<Boolean> getLoggedIn() {
        if (loggedIn == null) {
            loggedIn = new MutableLiveData<>();
        }
        return loggedIn;
    }

    public void refreshUserState() {
        ((UserView) ARouter.getInstance().build("/router_module_login/service_login").navigation()).refreshUberInfo();
    }

    public void refreshRoles() {
        ((UserView) ARouter.getInstance().build("/router_module_login/service_login").navigation()).hasSign();
    }

    public MutableLiveData<Boolean> getFeatureEnabled() {
        if (featureEnabled == null) {
            featureEnabled = new MutableLiveData<>();
        }
        return featureEnabled;
    }

    public void loadUnreadCount() {
        Observable.create((ObservableEmitter<Integer> emitter) -> {
            // The count query runs inside the observable when it is subscribed, not on the calling
            // line.
            emitter.onNext(DatabaseHelper.getDatabase().messageDao().countUnreadByType(12));
            emitter.onComplete();
        }).compose(RxTransformers.ioToMain()).compose(RxTransformers.errorResume()).subscribe(new ResponseObserver<Integer>() {
            @Override
            public void handleResult(Integer integer) {
                unreadCount.postValue(integer);
            }

            // Errors are dropped, and the unread count keeps its previous value.
            @Override
            public void handleError(ResponseThrowable e) {

            }
        });
    }

    public void initService() {
        ((UserView) ARouter.getInstance().build("/router_module_login/service_login").navigation()).loadUserDetail();
    }

    public void signChild() {
        UserView userView = (UserView) ARouter.getInstance().build("/router_module_login/service_login").navigation();
        userView.dailySign();
    }

    public void openSettings() {
        // 打开设置页面
        RouterHelper.getService("/Me/SettingActivity");
    }

    public void openPortalHome() {
        // 全屏打开门户页面
        WebNavigator.getInstance().openWebFullScreen("vcom-area://portal_url/ub_mobile_ui/");
    }

    public MutableLiveData<Integer> getUnreadCount() {
        if (unreadCount == null) {
            unreadCount = new MutableLiveData<>();
        }
        return unreadCount;
    }

    public MutableLiveData<CacheUserInfo> getUserInfo() {
        if (null == userInfo) {
            this.userInfo = new MutableLiveData<>();
            // setValue must run on the main thread. The first call takes a snapshot of the cached
            // user, and later calls return the same LiveData without refreshing it.
            userInfo.setValue(getCurrentUserInfo());
        }
        return userInfo;
    }

    /**
     * 获取CacheUserInfo
     */
    public CacheUserInfo getCurrentUserInfo() {
        UserView userService = (UserView) ARouter.getInstance().build("/router_module_login/service_login").navigation();
        if (userService == null || userService.getCacheUserInfo() == null) {
            return null;
        }
        CacheUserInfo cacheInfo = userService.getCacheUserInfo();
        return cacheInfo;
    }

    public MutableLiveData<Integer> getSelectedRoleIndex() {
        if (selectedRoleIndex == null) {
            selectedRoleIndex = new MutableLiveData<>();
        }
        // Recomputed on every call so the index follows the current role list and user. It uses
        // setValue, so the call must come from the main thread.
        selectedRoleIndex.setValue(findSelectedRoleIndex());
        return selectedRoleIndex;
    }

    public int findSelectedRoleIndex() {
        List<ChooseRoleBean.DataBean> list = getRoleList().getValue();
        // -1 means no roles are loaded. If roles exist but none matches, 0 selects the first one.
        // Example: roles [A, B] with user B gives 1, and user C gives 0.
        if (list == null || list.size() == 0) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            String usertyle = getUserInfo().getValue().getBizUserName();
            // An empty biz user name matches no role.
            if (!TextUtils.isEmpty(usertyle) && usertyle.equals(list.get(i).getBizUsername())) {
                return i;
            }
        }
        return 0;
    }

    public MutableLiveData<List<ChooseRoleBean.DataBean>> getRoleList() {
        if (null == roleList) {
            roleList = new MutableLiveData<>();
        }
        return roleList;
    }

    public MutableLiveData<String> getDisplayName() {
        if (displayName == null) {
            displayName = new MutableLiveData<>();
            // Starts as "" so observers never receive null.
            displayName.setValue("");
        }
        return displayName;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The login service is initialised once per create. The role and user refresh in onResume
        // runs each time the screen returns.
        initService();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUserState();
        refreshRoles();
    }

    public void openMyInfo() {
        // 打开我的个人信息
        if (UserInfoHelper.isUserTypeFour()) {
            WebNavigator.getInstance().openWeb("vcom-area://portal_url/ucsui/usercentermobile/myInfo/student");
        } else if (UserInfoHelper.isUserTypeZero()) {
            WebNavigator.getInstance().openWeb("vcom-area://portal_url/ucsui/usercentermobile/myInfo/parent");
        } else {
            WebNavigator.getInstance().openWeb("vcom-area://portal_url/ucsui/usercentermobile/myInfo/teacher");
        }
    }

    public void openParentJoinClass() {
        // 打开家长加入班级页面
        WebNavigator.getInstance().openWeb("vcom-area://portal_url/ucsui/usercentermobile/parentManagement/parentJoinClass/parentJoinClass");
    }

    public void openStudentInfo() {
        // 打开学生信息页面
        WebNavigator.getInstance().openWeb("vcom-area://portal_url/ucsui/usercentermobile/myInfo/student");
    }
}
