package com.solrino.module_main.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.valrivel.lib_base.config.AppConfig;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;

import app.router.RouterHelper;
import app.storage.DatabaseHelper;
import app.view.BindView;
import app.view.DetailView;
import app.view.NotifyView;
import app.view.ScanView;
import app.view.UserView;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The main screen's state: the selected tab's title, whether unread messages wait (the messages
 * tab's red dot) and whether the user is a guest; and the services the screen starts.
 */
public class MainActivityViewModel extends BaseViewModel {
    public final MutableLiveData<String> title = new MutableLiveData<>();
    public final MutableLiveData<Boolean> hasUnread = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> guestStatus = new MutableLiveData<>();

    public MainActivityViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Boolean> getHasUnread() {
        return hasUnread;
    }

    public MutableLiveData<Boolean> getGuestStatus() {
        return guestStatus;
    }

    public void setTitle(String text) {
        title.setValue(text);
    }

    /**
     * Loads the user's details (posted as lb_key_user_detail_info), the platform code (posted as
     * lb_key_platform_code) and the message center's messages.
     */
    public void initServices() {
        UserView user = (UserView) RouterHelper.getService("/router_module_login/service_login");
        if (user != null && user.getCacheUserInfo() != null) {
            user.loadUserDetail();
        }
        NotifyView platform = (NotifyView) RouterHelper.getService("/router_module_main/service_main");
        if (platform != null) {
            platform.loadPlatformConfig();
        }
        ScanView messages = (ScanView) RouterHelper.getService("/router_module_message/service_message");
        if (messages != null) {
            messages.refreshMessages();
        }
        checkUnread();
    }

    /** Unread notices, message-center messages and chat messages, counted off the main thread. */
    public void checkUnread() {
        Observable.fromCallable(() -> DatabaseHelper.getDatabase().messageDao().countUnreadByType(1)
                + DatabaseHelper.getDatabase().messageDao().countAllUnread()
                + DatabaseHelper.getDatabase().getChatSingleDao().countUnread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(count -> hasUnread.setValue(count > 0), e -> hasUnread.setValue(false));
    }

    /** Asks the version service for the newest version (posted as lb_key_version_info). */
    public void checkVersion() {
        DetailView version = (DetailView) RouterHelper.getService("/router_module_version/service_version");
        if (version != null) {
            version.checkVersion(AppConfig.getInstance().getConfig().getAppCode());
        }
    }

    /** Fetches the UI configuration of the platform when the server has a newer one. */
    public void applyUiConfig(String platformCode) {
        BindView uiConfig = (BindView) RouterHelper.getService("/router_module_uiconfig/service_uiconfig");
        if (uiConfig != null) {
            uiConfig.checkConfigVersion(platformCode);
        }
    }
}
