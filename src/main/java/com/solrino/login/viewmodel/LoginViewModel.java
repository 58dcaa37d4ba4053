/*
 * Holds the login screen's state and runs its sign-in flows as RxJava chains. Each chain resolves
 * a server domain, sets the portal URL from it, calls the account repository and hands the result
 * to a ResponseObserver. Screen fields are LiveData built lazily by their getters. One-shot
 * outcomes such as role info and the login result go out through SingleLiveEvent fields made with
 * createLiveData. Phone login in the non-teacher build fetches role info and posts it on userRole;
 * the teacher build, account-plus-openId, WeChat-credential and auto login call a login endpoint
 * and post true or false on loginResult. After a successful flow, commitDomainDetail moves a
 * temporarily stored domain into persistent storage, but only when caching is enabled.
 */
package com.solrino.login.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.solrino.login.R;
import com.solrino.login.bean.LoginResultBean;
import com.solrino.login.bean.UserRoleInfo;
import com.valrivel.common.network.error.CostomBizException;
import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.lib_base.base.BaseApplication;
import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_base.bean.SelectAreaDomainBean;
import com.valrivel.lib_base.bus.SingleLiveEvent;
import com.valrivel.lib_base.config.AppConfig;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;
import com.valrivel.lib_base.util.NativeHelper;

import app.login.privacy.NetworkErrorHandler;
import app.login.repository.AccountRepository;
import app.login.repository.DomainRepository2;
import app.config.cache.WebNavigator;
import app.crypto.AesHelper;
import app.util.SignatureUtil;
import app.common.web.util.UrlUtils;
import app.analytics.UmengAnalytics;
import app.push.util.Logger2;
import app.util3.ToastUtils;
import app.base.tools.PhoneUtils;
import app.router.RouterHelper;
import app.view.AreaView;
import app.storage.MmkvHelper;
import d.g0.b.a.error.ResponseObserver;
import d.g0.b.a.util.RxTransformers;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

public class LoginViewModel extends BaseViewModel {
    /**
     * initState creates account and password in the constructor, so the login flows can read these
     * fields directly.
     */
    public MutableLiveData<String> password;
    public MutableLiveData<String> account;
    public MutableLiveData<String> qrCodeHint;
    /**
     * getPrivacyAgreed seeds this with false, so login() refuses to go on until the screen sets it
     * to true.
     */
    public MutableLiveData<Boolean> privacyAgreed;
    public SingleLiveEvent<UserRoleInfo> userRole; //获取角色
    public SingleLiveEvent<String> weChatAccessToken;
    public SingleLiveEvent<String> weChatOpenId;
    public SingleLiveEvent<String> weChatUnionId;
    public SingleLiveEvent<String> defaultDomain;
    public SingleLiveEvent<Boolean> loginResult;
    public MutableLiveData<String> appName;
    public MutableLiveData<Integer> appIcon;

    public LoginViewModel(@NonNull Application application) {
        super(application);
        initState();

    }

    /**
     * Callers check that portal_url is non-empty first; each domain chain throws before reaching
     * here when it is missing.
     */
    private void setPortalUrl(Domain data) {
        AccountRepository.getInstance().setPortalUrl(data.getPortal_url());
    }

    /**
     * Forces the lazy account and password fields into existence and seeds defaultDomain with the
     * domain the repository has saved.
     */
    private void initState() {
        getAccount();
        getPassword();

        getDefaultDomain().setValue(AccountRepository.getInstance().getSavedDomain());
    }

    /**
     * The current field is passed to createLiveData and the result is stored back into it. The
     * other SingleLiveEvent getters follow the same pattern.
     */
    public SingleLiveEvent<String> getWeChatOpenId() {
        return weChatOpenId = createLiveData(weChatOpenId);
    }


    public SingleLiveEvent<String> getWeChatUnionId() {
        return weChatUnionId = createLiveData(weChatUnionId);
    }

    /**
     * cacheEnabled goes to the domain lookup and is also passed to commitDomainDetail on success,
     * where it decides whether the temporary domain is kept.
     */
    public void login(boolean cacheEnabled) {
        if (TextUtils.isEmpty(getAccount().getValue())) {
            ToastUtils.showToast("请输入用户名");
            return;
        }
        if (TextUtils.isEmpty(getPassword().getValue())) {
            ToastUtils.showToast("请输入密码");
            return;
        }
        // getValue() is unboxed here; it cannot be null because getPrivacyAgreed seeds false.
        if (!getPrivacyAgreed().getValue()) {
            ToastUtils.showToastRes(R.string.login_privace_not_agree_hint);
            return;
        }
        // After loading is turned on, each result and error handler below calls
        // showLoading(false).
        showLoading(true);
        if (!AppConfig.getInstance().getConfig().isTeacherApp()) {
            // The domain is looked up by the account name. A null domain or an empty portal_url is
            // thrown as an error, so the role request never runs against an unset portal.
            DomainRepository2.getInstance().getNationalDomain(account.getValue(), cacheEnabled)
                    .flatMap(new Function<Domain, ObservableSource<UserRoleInfo>>() {
                        @Override
                        public ObservableSource<UserRoleInfo> apply(Domain domainBaseResponse) throws Exception {
                            if (domainBaseResponse == null || TextUtils.isEmpty(domainBaseResponse.getPortal_url())) {
                                throw new Exception("域名获取失败!");
                            }
                            setPortalUrl(domainBaseResponse);
                            return AccountRepository.getInstance().getUserRoleInfoByPhone(account.getValue(), password.getValue());
                        }
                    })
                    .compose(RxTransformers.ioToMain())
                    .compose(RxTransformers.errorResume())
                    .subscribe(new ResponseObserver<UserRoleInfo>() {
                        @Override
                        public void handleResult(UserRoleInfo userRoleInfo) {
                            // Any code other than "200" counts as failure and shows the server
                            // message. Only success commits the domain, tags the result as a phone
                            // login, posts it on userRole and enables domain caching.
                            if (userRoleInfo == null || !"200".equals(userRoleInfo.getCode())) {
                                ToastUtils.showToast(TextUtils.isEmpty(userRoleInfo.getMessage()) ? "" : userRoleInfo.getMessage());
                            } else {
                                // 将内存中的缓存数据缓存到sp中
                                commitDomainDetail(cacheEnabled);
                                userRoleInfo.setType("login_type_phone");
                                getUserRole().setValue(userRoleInfo);
                                DomainRepository2.getInstance().setCacheEnabled(true);
                            }
                            showLoading(false);
                        }

                        @Override
                        public void handleError(ResponseThrowable error) {
                            Logger2.error("failure: " + (error.getLocalMessage()) + ": " + error.getMessage());
                            showLoading(false);
                            // When handleSessionError does not consume the error, domain caching
                            // is switched off and the error is shown.
                            if (!NetworkErrorHandler.getInstance().handleSessionError(error, "account")) {
                                DomainRepository2.getInstance().setCacheEnabled(false);

                                ToastUtils.showError(error.getLocalMessage());
                            }
                        }
                    });
        } else {
            // In the teacher build the account name serves as both userName and userId, and the
            // token is empty.
            String userName = account.getValue();
            realLogin(userName, userName, password.getValue(), "", cacheEnabled);
        }
    }

    /**
     * userName, userId, password and the token go to loginWithParams unchanged, but the domain is
     * still looked up from the account field. Success posts true; unlike the phone path, it leaves
     * the repository's cache flag alone.
     */
    private void realLogin(String userName, String userId, String password, String kingsoftMobileToken, boolean cacheEnabled) {
        DomainRepository2.getInstance().getNationalDomain(account.getValue(), cacheEnabled)
                .flatMap(new Function<Domain, ObservableSource<LoginResultBean>>() {
                    @Override
                    public ObservableSource<LoginResultBean> apply(Domain domainBaseResponse) throws Exception {
                        if (domainBaseResponse == null || TextUtils.isEmpty(domainBaseResponse.getPortal_url())) {
                            throw new CostomBizException("域名获取失败!");
                        }
                        setPortalUrl(domainBaseResponse);
                        return AccountRepository.getInstance().loginWithParams(userName, userId, password, kingsoftMobileToken);
                    }
                })
                .compose(RxTransformers.ioToMain())
                .compose(RxTransformers.errorResume())
                .subscribe(new ResponseObserver<LoginResultBean>() {

                    @Override
                    public void handleError(ResponseThrowable error) {
                        Logger2.error("_realLogin fail: " + error.getMessage());
                        // false is posted before the loading indicator is cleared, and on success
                        // true is posted the same way.
                        getLoginResult().setValue(false);
                        showLoading(false);
                        if (!NetworkErrorHandler.getInstance().handleSessionError(error, "account")) {
                            ToastUtils.showError(error.getLocalMessage());
                        }
                    }

                    @Override
                    public void handleResult(LoginResultBean loginResultBean) {
                        // 将内存中的缓存数据缓存到sp中
                        commitDomainDetail(cacheEnabled);
                        getLoginResult().setValue(true);
                        showLoading(false);
                        // The sign-in event is recorded with userId. On the teacher path that is
                        // the account name, and from loginWithAccount it is the openId.
                        UmengAnalytics.getInstance().onSignIn(userId);
                    }
                });
    }

    public void openChangePhone() {

        String operationUrl;
        // The teacher or parent page is chosen by the config's teacher flag, and openRegistration
        // below chooses the same way.
        if (AppConfig.getInstance().getConfig().isTeacherApp()) {
            operationUrl = "vcom-center://center_url/ucsui/usercentermobilecn/changeMPNum"; //老师
        } else {
            operationUrl = "vcom-center://center_url/ucsui/usercentermobilecn/changeMPNumps"; //家长
        }
        WebNavigator.getInstance().openWeb(operationUrl);
    }

    public void openRegistration() {
        String operationUrl;
        if (AppConfig.getInstance().getConfig().isTeacherApp()) {
            operationUrl = "vcom-center://center_url/ucsui/usercentermobilecn/teacherManagement/teacherRegistration"; //老师
        } else {
            operationUrl = "vcom-center://center_url/ucsui/usercentermobilecn/parentManagement/studentParentRegistration"; //家长
        }
        WebNavigator.getInstance().openWeb(operationUrl);
    }

    public void openOnlineService() {
        String url = "https://cschat.antcloud.com.cn/index.htm?tntInstId=YOUR_TNT_INST_ID&scene=YOUR_SCENE_ID";
        WebNavigator.getInstance().openWebWithTitle(url, "在线客服");
    }

    public void callHotline() {
        PhoneUtils.callPhone(getApplication().getString(R.string.login_hotline_tel_number));
    }

    /**
     * Any exception while building the URL is caught and only printed, so nothing opens and the
     * user sees no message.
     */
    public void bindWeChat(String token, String openId) {
        if (AppConfig.getInstance().getConfig().isTeacherApp()) {
            try {
                WebNavigator.getInstance().openWeb(buildEncryptedUrl("vcom-center://center_url/ucsui/usercentermobilecn/weChatBind/teacher?accessTokenWeixin=%1$s&openIdWeixin=%2$s",
                        token, openId)); //老师
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                WebNavigator.getInstance().openWeb(buildEncryptedUrl("vcom-center://center_url/ucsui/usercentermobilecn/weChatBind/parent?accessTokenWeixin=%1$s&openIdWeixin=%2$s",
                        token, openId)); //家长
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // openId 加密后填入url，再解析并编码
    private String buildEncryptedUrl(String url, String accessToken, String openId) throws Exception {
        // The AES key comes from the native helper applied to the app's signature MD5, so the
        // encrypted value depends on the signing certificate.
        String signature = NativeHelper.getInstance().stringFromJNI(SignatureUtil.getAppSignatureMd5(BaseApplication.getInstance()));
        // %1$s takes the access token as-is and %2$s takes the encrypted openId; the whole
        // resolved URL is then encoded.
        url = String.format(url, accessToken, AesHelper.encrypt(signature, openId));
        url = WebNavigator.getInstance().resolveUrl(url);
        return UrlUtils.encode(url);
    }


    /**
     * A null domain or an empty portal_url leaves the current portal URL unchanged.
     */
    public void selectDomain(Domain domain) {

        if (domain != null && !TextUtils.isEmpty(domain.getPortal_url())) {
            setPortalUrl(domain);
        }
    }

    public void openTestBrowser() {
        // Only debug configs reach the router, and the value returned by getService is not used.
        if (AppConfig.getInstance().getConfig().isDebug()) {
            RouterHelper.getService("/Me/TestWebBrowserActivity");
        }
    }

    /**
     * 第三方登录返回Openid使用二次登录
     */
    public void loginWithAccount(String openId) {
        // The openId is sent as userId alongside the typed account and password, with caching off.
        // Any temporary domain is therefore removed on success without being stored.
        showLoading(true);
        realLogin(account.getValue(), openId, password.getValue(), "", false);
    }

    /**
     * 使用Openid登录
     */
    public void loginWithCredentials(String accessToken, String openId, String thirdId) {
        // No domain lookup runs and showLoading(true) is not called here. Both handlers still
        // clear loading, and errors are not passed to the session error handler.
        AccountRepository.getInstance().loginWithWeixin(accessToken, openId, thirdId)
                .compose(RxTransformers.ioToMain())
                .compose(RxTransformers.errorResume())
                .subscribe(new ResponseObserver<LoginResultBean>() {
                    @Override
                    public void handleError(ResponseThrowable error) {
                        Logger2.error("_realLogin fail: " + error.getMessage());
                        getLoginResult().setValue(false);
                        showLoading(false);
                        ToastUtils.showError(error.getLocalMessage());
                    }

                    @Override
                    public void handleResult(LoginResultBean loginResultBean) {
                        getLoginResult().setValue(true);
                        showLoading(false);
                        UmengAnalytics.getInstance().onSignIn(thirdId);
                        Logger2.info("loginResult: [" + loginResultBean.toString() + "]");
                    }
                });

    }

    /**
     * Each validation failure shows a toast and returns before loading starts.
     */
    public void autoLogin(String areaCode, String userName, String pwd) {
        AreaView areas = (AreaView) RouterHelper.getService("/router_module_area/service_area");
        if (areas == null || TextUtils.isEmpty(areaCode)) {
            ToastUtils.showToast("缺少区域信息");
            return;
        }
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast("缺少用户信息");
            return;
        }
        showLoading(true);
        // The area domain bean is not used by the next step; it only has to arrive before
        // loginWithParams runs with userName as both name and id.
        areas.fetchAreaDomains(areaCode)
                .flatMap(new Function<SelectAreaDomainBean, Observable<LoginResultBean>>() {
                    @Override
                    public Observable<LoginResultBean> apply(@NonNull SelectAreaDomainBean selectAreaDomainBean) throws Exception {
                        return AccountRepository.getInstance().loginWithParams(userName, userName, pwd, "");
                    }
                })
                .doOnNext(new Consumer<LoginResultBean>() {
                    @Override
                    public void accept(LoginResultBean loginResultBean) throws Exception {
                        // The login result is saved with an empty second argument in doOnNext,
                        // ahead of handleResult, for each emitted result.
                        AccountRepository.getInstance().saveLoginResult(loginResultBean, "");
                    }
                })
                .compose(RxTransformers.ioToMain())
                .compose(RxTransformers.errorResume())
                .subscribe(new ResponseObserver<LoginResultBean>() {
                    @Override
                    public void handleError(ResponseThrowable error) {
                        Logger2.error("autoLogin fail: " + error.getMessage());
                        getLoginResult().setValue(false);
                        showLoading(false);
                        ToastUtils.showError(error.getLocalMessage());
                    }

                    @Override
                    public void handleResult(LoginResultBean loginResultBean) {
                        getLoginResult().setValue(true);
                        showLoading(false);
                        // The sign-in event uses the user name from the returned result, not the
                        // userName argument.
                        UmengAnalytics.getInstance().onSignIn(loginResultBean.getUserName());
                    }
                });

    }


    /**
     * Example: with a temporary value "x" and cacheEnabled true, sp_domain_detail becomes "x" and
     * the temporary key is removed. With false, the temporary key is only removed. With an empty
     * temporary value, neither key is touched.
     */
    public void commitDomainDetail(boolean cacheEnabled) {
        String tmpDomainDetail = MmkvHelper.getString2("sp_domain_detail_temporary", "");
        if (!TextUtils.isEmpty(tmpDomainDetail)) {
            //写入sp中
            if (cacheEnabled) {
                MmkvHelper.putString4("sp_domain_detail", tmpDomainDetail);
            }
            //从sp中清除临时域名
            MmkvHelper.remove4("sp_domain_detail_temporary");
        }
    }

    public void clearAccount() {
        getAccount().setValue("");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Filled once from the app config on first access. The app name below works the same way.
     */
    public MutableLiveData<Integer> getAppIcon() {
        if (appIcon == null) {
            appIcon = new MutableLiveData<>();
            appIcon.setValue(AppConfig.getInstance().getConfig().getAppIcon());
        }
        return appIcon;
    }

    public MutableLiveData<String> getAppName() {
        if (appName == null) {
            appName = new MutableLiveData<>();
            appName.setValue(AppConfig.getInstance().getConfig().getAppName());
        }
        return appName;
    }

    public SingleLiveEvent<String> getDefaultDomain() {
        return defaultDomain = createLiveData(defaultDomain);
    }

    public SingleLiveEvent<Boolean> getLoginResult() {
        return loginResult = createLiveData(loginResult);
    }


    public MutableLiveData<Boolean> getPrivacyAgreed() {
        if (privacyAgreed == null) {
            privacyAgreed = new MutableLiveData<>();
            privacyAgreed.setValue(false);
        }
        return privacyAgreed;
    }

    public MutableLiveData<String> getPassword() {
        if (password == null) {
            password = new MutableLiveData<>();
            password.setValue("");
        }
        return password;
    }


    /**
     * The hint text is fixed on first access by the config's teacher flag.
     */
    public MutableLiveData<String> getQrCodeHint() {
        if (qrCodeHint == null) {
            qrCodeHint = new MutableLiveData<>();
            if (AppConfig.getInstance().getConfig().isTeacherApp()) {
                qrCodeHint.setValue("学校二维码注册");
            } else {
                qrCodeHint.setValue("班级二维码注册");
            }
        }
        return qrCodeHint;
    }

    /**
     * Seeded with the saved account so the field starts filled in. clearAccount sets it to an
     * empty string, which login() then rejects.
     */
    public MutableLiveData<String> getAccount() {
        if (account == null) {
            account = new MutableLiveData<>();
            account.setValue(AccountRepository.getInstance().getSavedAccount());
        }
        return account;
    }

    public SingleLiveEvent<UserRoleInfo> getUserRole() {
        return userRole = createLiveData(userRole);
    }

    public SingleLiveEvent<String> getWeChatAccessToken() {
        return weChatAccessToken = createLiveData(weChatAccessToken);
    }

    /**
     * The domain is looked up by domainKey rather than by the account. Both handlers clear loading
     * before anything else.
     */
    public void loginWeChat(String accessToken, String openId, String domainKey, boolean cacheEnabled) {
        showLoading(true);
        DomainRepository2.getInstance().getDomain(domainKey, cacheEnabled)
                .flatMap(new Function<Domain, ObservableSource<UserRoleInfo>>() {
                    @Override
                    public ObservableSource<UserRoleInfo> apply(Domain domainBaseResponse) throws Exception {
                        if (domainBaseResponse == null || TextUtils.isEmpty(domainBaseResponse.getPortal_url())) {
                            throw new Exception("域名获取失败!");
                        }
                        setPortalUrl(domainBaseResponse);
                        return AccountRepository.getInstance().getUserRoleInfo(accessToken, openId);
                    }
                })
                .compose(RxTransformers.ioToMain())
                .compose(RxTransformers.errorResume())
                .subscribe(new ResponseObserver<UserRoleInfo>() {
                    @Override
                    public void handleResult(UserRoleInfo data) {
                        showLoading(false);
                        if (data != null && "200".equals(data.getCode())) {
                            // 将内存中的缓存数据缓存到sp中
                            commitDomainDetail(cacheEnabled);

                            Logger2.info("success: " + data);
                            data.setType("login_type_wx");
                            getUserRole().setValue(data);
                            DomainRepository2.getInstance().setCacheEnabled(true);

                        } else if ("500".equals(data.getCode()) && "115W006".equals(data.getSubCode())) {
                            // 该错误码转到微信绑定页面
                            bindWeChat(accessToken, openId);
                        } else {
                            ToastUtils.showToast(TextUtils.isEmpty(data.getMessage()) ? "" : data.getMessage());
                        }
                    }

                    @Override
                    public void handleError(ResponseThrowable error) {
                        showLoading(false);
                        Logger2.error("failure: " + error.getLocalMessage() + ": " + error.getMessage());
                        // Error code 5002 also opens the bind page. It is checked before the
                        // session-error handler and leaves the cache flag unchanged.
                        if (5002 == error.code) {
                            bindWeChat(accessToken, openId);
                        } else if (!NetworkErrorHandler.getInstance().handleSessionError(error, "wechat")) {
                            DomainRepository2.getInstance().setCacheEnabled(false);
                            ToastUtils.showError(error.getLocalMessage());
                        }
                    }
                });
    }


}
