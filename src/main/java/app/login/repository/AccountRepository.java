package app.login.repository;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.JsonObject;
import com.solrino.login.bean.LoginResultBean;
import com.solrino.login.bean.UberInfo;
import com.solrino.login.bean.UserRoleInfo;
import com.valrivel.lib_base.bean.BaseUserResponse;
import com.valrivel.lib_base.bean.ChooseRoleBean;
import com.valrivel.lib_base.bean.CoinResult;
import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_base.bean.ParentDetailInfo;
import com.valrivel.lib_base.bean.StudentDetailInfo;
import com.valrivel.lib_base.bean.TeacherDetailInfo;
import com.valrivel.lib_base.config.AppConfig;
import com.valrivel.lib_base.global.SPKeyGlobal;

import app.activity.UserSignService;
import app.login.api.CoinApi;
import app.login.api.LoginApi;
import app.login.portal.PortalKeys;
import app.network.NetworkManager;
import app.storage.MmkvHelper;
import app.util3.JsonUtils;
import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;

/**
 * The account's calls on the area's portal (LoginApi, CoinApi) and the stored login: a token call
 * is signed with a client key from the server, and its result is the login, stored (MMKV
 * user_info, with the time it was stored) as soon as it arrives.
 */
public class AccountRepository extends UserSignService implements LoginRepository {
    public static volatile AccountRepository instance;
    /** The portal the current login goes to, once a login has found it. */
    public String portalUrl;

    public static AccountRepository getInstance() {
        if (instance == null) {
            synchronized (AccountRepository.class) {
                if (instance == null) {
                    instance = new AccountRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Sets the portal the login calls go to.
     */
    public void setPortalUrl(String portalUrl) {
        this.portalUrl = portalUrl;
        NetworkManager.registerDomain(PortalKeys.PORTAL_URL_KEY, portalUrl);
    }

    /** The area name of the current domain, shown on the login page. */
    public String getSavedDomain() {
        Domain domain = getDomain();
        return domain == null || domain.getSelectedAreaName() == null ? "" : domain.getSelectedAreaName();
    }

    /** The account last logged in with. */
    @Override
    public String getSavedAccount() {
        return MmkvHelper.getString2(SPKeyGlobal.USER_ACCOUNT, "");
    }

    /** Keeps the account typed at login. */
    @Override
    public void saveAccount(String account) {
        MmkvHelper.putString4(SPKeyGlobal.USER_ACCOUNT, account);
    }

    @Override
    public String getSecretKey() {
        return NetworkManager.getAppInfo().getAppId();
    }

    @Override
    public String getUserId() {
        LoginResultBean login = JsonUtils.fromJson(MmkvHelper.getString2(SPKeyGlobal.USER_INFO, ""), LoginResultBean.class);
        return login == null ? "" : login.getUserName();
    }

    @Override
    public void saveLoginResult(LoginResultBean loginResultBean) {
        loginResultBean.setCacheTime(System.currentTimeMillis());
        MmkvHelper.putString4(SPKeyGlobal.USER_INFO, JsonUtils.toJson(loginResultBean));
    }

    /** Stores the login, and the account when one is given. */
    public void saveLoginResult(LoginResultBean loginResultBean, String account) {
        saveLoginResult(loginResultBean);
        if (!TextUtils.isEmpty(account)) {
            saveAccount(account);
        }
    }

    @Override
    public void clearSession() {
        MmkvHelper.remove4(SPKeyGlobal.USER_INFO);
        MmkvHelper.remove4(SPKeyGlobal.USER_DETAIL_INFO);
        portalUrl = null;
    }

    @Override
    public Observable<UserRoleInfo> getUserRoleInfoByPhone(String account, String password) {
        HashMap<String, String> query = new HashMap<>();
        query.put("account", account);
        query.put("password", password);
        return api().loginParentApp(query);
    }

    @Override
    public Observable<UserRoleInfo> getUserRoleInfo(String accessToken, String unionId) {
        HashMap<String, String> query = new HashMap<>();
        query.put("access_token", accessToken);
        query.put("unionId", unionId);
        return isTeacherApp() ? api().loginTeacherWeixin(query) : api().loginStudentParentsWeixin(query);
    }

    /**
     * Password login of account, acting as bizUsername when that is another user (a chosen role).
     */
    @Override
    public Observable<LoginResultBean> loginWithParams(String account, String bizUsername, String password, String grantType) {
        HashMap<String, String> query = new HashMap<>();
        query.put("grant_type", TextUtils.isEmpty(grantType) ? "password" : grantType);
        query.put("username", account);
        query.put("password", password);
        if (!TextUtils.isEmpty(bizUsername) && !bizUsername.equals(account)) {
            query.put("bizUsername", bizUsername);
        }
        return token(key -> api().oauthPlainToken(key, query));
    }

    @Override
    public Observable<LoginResultBean> loginWithWeixin(String accessToken, String unionId, String username) {
        JsonObject authParam = new JsonObject();
        authParam.addProperty("unionId", unionId);
        authParam.addProperty("username", username);
        return token(key -> isTeacherApp() ? api().oauthWeixinTeacher(key, authParam.toString()) : api().oauthWeixinStudentParent(key, authParam.toString()));
    }

    /** Role change: the current login acts as bizUsername (in bizRole) from now on. */
    @Override
    public Observable<LoginResultBean> loginWithCode(String bizUsername, String bizRole, String loginCode) {
        HashMap<String, String> query = new HashMap<>();
        query.put("access_token", stored() == null ? "" : stored().getAccess_token());
        query.put("bizUsername", bizUsername);
        query.put("bizRole", bizRole);
        return token(key -> api().oauthRoleChange(key, query));
    }

    @Override
    public Observable<LoginResultBean> refreshLogin() {
        return token(key -> api().oauthServiceToken(key, refreshQuery()));
    }

    /** A new login from the stored one's refresh token (re-authentication). */
    @Override
    public Observable<LoginResultBean> getLoginResult() {
        return token(key -> api().oauthServiceTokenRetry(key, refreshQuery()));
    }

    @Override
    public Observable<TeacherDetailInfo> getTeacherDetail() {
        return api().getTeacherClasses(getAuthorization());
    }

    @Override
    public Observable<BaseUserResponse<ParentDetailInfo>> getParentDetail() {
        return api().getParentInfo(getAuthorization());
    }

    @Override
    public Observable<BaseUserResponse<StudentDetailInfo>> getStudentDetail() {
        return api().getStudentInfo(getAuthorization());
    }

    @Override
    public Observable<ChooseRoleBean> getChooseRole() {
        return api().getParentAppUsers(getAuthorization());
    }

    @Override
    public Observable<CoinResult> getUserSign() {
        return coins().getUserSign(getAuthorization());
    }

    @Override
    public Observable<CoinResult> isSign() {
        return coins().isSign(getAuthorization());
    }

    @Override
    public Observable<List<UberInfo>> getUberList() {
        return coins().getCredit(getAuthorization());
    }

    /** Commits the clock task taskId of the given type for the current user. */
    public Observable<ResponseBody> commitClockTask(String taskId, String type) {
        JsonObject task = new JsonObject();
        task.addProperty("taskId", taskId);
        task.addProperty("type", type);
        return coins().commitClockTask(getAuthorization(), RequestBody.create(MediaType.parse("application/json"), task.toString()));
    }

    private HashMap<String, String> refreshQuery() {
        HashMap<String, String> query = new HashMap<>();
        query.put("grant_type", "refresh_token");
        query.put("refresh_token", stored() == null ? "" : stored().getRefresh_token());
        return query;
    }

    private LoginResultBean stored() {
        return JsonUtils.fromJson(MmkvHelper.getString2(SPKeyGlobal.USER_INFO, ""), LoginResultBean.class);
    }

    /**
     * A token call: the client key first ("Basic " + base64(appId:rand) from the server), then the
     * call; the login it answers is stored.
     */
    private Observable<LoginResultBean> token(io.reactivex.functions.Function<String, Observable<LoginResultBean>> call) {
        String appId = getSecretKey();
        return api().getRandomKey(appId)
                .map(key -> "Basic " + Base64.encodeToString((appId + ":" + key.getData().getRand()).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP))
                .flatMap(call)
                .doOnNext(this::saveLoginResult);
    }

    private boolean isTeacherApp() {
        return AppConfig.getInstance().getConfig().isTeacherApp();
    }

    /**
     * The portal the calls go to: the one the login found, else the current domain's.
     */
    private String portal() {
        if (!TextUtils.isEmpty(portalUrl)) {
            return portalUrl;
        }
        Domain domain = getDomain();
        return domain == null ? null : domain.getPortal_url();
    }

    private LoginApi api() {
        register();
        return NetworkManager.createService(LoginApi.class);
    }

    private CoinApi coins() {
        register();
        return NetworkManager.createService(CoinApi.class);
    }

    private void register() {
        DomainRepository2.registerServerUrls();
        if (!TextUtils.isEmpty(portal())) {
            NetworkManager.registerDomain(PortalKeys.PORTAL_URL_KEY, portal());
        }
    }
}
