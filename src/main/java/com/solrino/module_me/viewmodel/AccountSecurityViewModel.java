/*
 * Drives the account and security screen. It binds a phone number and unbinds WeChat through the
 * WeChat bind repository, and it loads the current WeChat bind state. It also opens web pages for
 * phone binding, password change and account cancellation. Results reach the UI only through
 * LiveData: chiefly the lazily created bind status, plus the base class loading event, which is
 * shown before a call and hidden when it ends. The cached user info comes from the login service
 * found by router path and decides whether the user type is allowed.
 */
package com.solrino.module_me.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.solrino.module_me.bean.BindStatusBean;
import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.lib_base.bean.BaseRequestBean;
import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.lib_base.config.AppConfig;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;

import app.router.RouterHelper;
import app.view.UserView;
import app.config.cache.WebNavigator;
import app.push.util.Logger2;
import d.g0.b.a.error.ResponseObserver;
import app.util3.ToastUtils;
import app.me.repository.WeixinBindRepositoryImpl;

import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.schedulers.Schedulers;

/**
 * 账号与安全
 */
public class AccountSecurityViewModel extends BaseViewModel {

    public AccountSecurityViewModel(Application application) {
        super(application);
    }

    /**
     * Holds 1, 0 or -1 as described on getBindStatus. Read it through that getter, which creates
     * it on first use, since the field stays null until then.
     */
    public MutableLiveData<Integer> bindStatus;
    public MutableLiveData<Integer> unbindStatus;

    /**
     * 绑定微信，成功后绑定状态置为1
     */
    public void unbindPhone(String phone) {
        // 显示dialog
        getUiChange().getLoadingEvent().postValue(true);
        // Sends the phone number to the repository's bind call. Both subscribeOn and observeOn use
        // the IO scheduler, so the callbacks run off the main thread and must use postValue rather
        // than setValue.
        WeixinBindRepositoryImpl.getInstance().bind(phone).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new ResponseObserver<BaseRequestBean>() {
            @Override
            public void handleError(ResponseThrowable e) {
                Logger2.warn("unBind error: " + e.getMessage());
                // 隐藏dialog
                getUiChange().getLoadingEvent().postValue(false);
            }

            @Override
            public void handleResult(BaseRequestBean response) {
                // A null response is ignored, so neither the loading event nor the bind status
                // changes.
                if (response != null) {
                    Logger2.warn("unBind onSucess: ");
                    // 隐藏dialog
                    getUiChange().getLoadingEvent().postValue(false);

                    getBindStatus().postValue(1);
                }
            }
        });
    }

    /**
     * 绑定手机号
     */
    public void bindPhone() {
        // Teacher builds open the teacher binding page and other builds open the parent page; both
        // are scheme links handed to WebNavigator.
        if (AppConfig.getInstance().getConfig().isTeacherApp()) {
            WebNavigator.getInstance().openWeb("vcom-area://portal_url/ucsui/usercentermobile/teacherManagement/bindPhoneT");
        } else {
            WebNavigator.getInstance().openWeb("vcom-area://portal_url/ucsui/usercentermobile/parentManagement/bindPhone");
        }
    }

    /**
     * 修改密码
     */
    public void changePassword() {
        //打开修改密码
        WebNavigator.getInstance().openWeb("vcom-area://portal_url/ucsui/usercentermobile/changePafterL");
    }

    /**
     * 加载微信绑定状态
     */
    public void loadBindStatus() {
        // Queries the bind state without posting a loading event; the callbacks again run on the
        // IO scheduler.
        WeixinBindRepositoryImpl.getInstance().getBindStatus().subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new ResponseObserver<BindStatusBean>() {
            @Override
            public void handleError(ResponseThrowable e) {
                Logger2.warn("unBind error: " + e.getMessage());
                // A failure posts -1 so observers can tell it apart from a known unbound state,
                // and a toast reports it.
                getBindStatus().postValue(-1);
                ToastUtils.showToast("获取微信绑定状态失败");
            }

            @Override
            public void handleResult(BindStatusBean response) {
                if (response != null) {
                    // Maps the bind flag to 1 when bound and 0 otherwise; for example, data that
                    // says bound posts 1. Only the response itself is null-checked, so getData()
                    // must not be null here.
                    getBindStatus().postValue(response.getData().isBindState() ? 1 : 0);
                }
            }
        });
    }

    /**
     * 绑定状态：1已绑定，0未绑定，-1获取失败
     */
    public MutableLiveData<Integer> getBindStatus() {
        // Created on demand so the view, the callbacks and the setters all share one instance.
        if (bindStatus == null) {
            bindStatus = new MutableLiveData<>();
        }
        return bindStatus;
    }

    public MutableLiveData<Integer> getUnbindStatus() {
        if (unbindStatus == null) {
            unbindStatus = new MutableLiveData<>();
        }
        return unbindStatus;
    }

    public CacheUserInfo getCacheUserInfo() {
        // Looks up the login module's service by router path and casts it to UserView. A null
        // service, or a service with no cached info, makes this method return null.
        UserView userService = (UserView) ARouter.getInstance().build("/router_module_login/service_login").navigation();
        if (userService == null || userService.getCacheUserInfo() == null) {
            return null;
        }
        CacheUserInfo cacheInfo = userService.getCacheUserInfo();
        return cacheInfo;
    }

    public void openPermissionSettings() {
        // 打开权限设置页面
        RouterHelper.getService("/Me/SettingPermissionActivity");
    }

    /**
     * 注销账号
     */
    public void cancelAccount() {
        WebNavigator.getInstance().openWeb("vcom-area://portal_url/ucsui/usercentermobile/cancelAccount");
    }

    /**
     * 教师端始终允许；其他端用户类型为"4"时不允许
     */
    public boolean isUserTypeAllowed() {
        if (AppConfig.getInstance().getConfig().isTeacherApp()) {
            return true;
        } else {
            // A null cache counts as allowed. On a non-teacher build, a cached user type "4"
            // returns false and any other type returns true.
            return getCacheUserInfo() == null || !"4".equals(getCacheUserInfo().getUserType());
        }
    }

    /**
     * 微信解绑
     */
    public void unbindWechat() {
        // 显示dialog
        getUiChange().getLoadingEvent().postValue(true);
        // Uses the same threading and loading handling as unbindPhone, but calls the repository's
        // unbind with no arguments and, on success, posts 0 so observers see the unbound state.
        WeixinBindRepositoryImpl.getInstance().unbind().subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new ResponseObserver<BaseRequestBean>() {
            @Override
            public void handleError(ResponseThrowable e) {
                Logger2.warn("unBind error: " + e.getMessage());
                // 隐藏dialog
                getUiChange().getLoadingEvent().postValue(false);
            }

            @Override
            public void handleResult(BaseRequestBean response) {
                if (response != null) {
                    Logger2.warn("unBind onSucess: ");
                    // 隐藏dialog
                    getUiChange().getLoadingEvent().postValue(false);
                    getBindStatus().postValue(0);
                }
            }
        });
    }
}
