/*
 * Contract for the login data layer. It offers synchronous getters and setters for the saved
 * account, key, user id and session, plus Observable methods that log in by password, weixin or
 * code, refresh the login, and load role, profile, sign and credit data. It also extends
 * MessageView, so implementations carry its members too.
 */
package app.login.repository;

import app.activity.MessageView;

import com.solrino.login.bean.LoginResultBean;
import com.solrino.login.bean.UberInfo;
import com.solrino.login.bean.UserRoleInfo;
import com.valrivel.lib_base.bean.BaseUserResponse;
import com.valrivel.lib_base.bean.ChooseRoleBean;
import com.valrivel.lib_base.bean.CoinResult;
import com.valrivel.lib_base.bean.ParentDetailInfo;
import com.valrivel.lib_base.bean.StudentDetailInfo;
import com.valrivel.lib_base.bean.TeacherDetailInfo;

import io.reactivex.Observable;

import java.util.List;

public interface LoginRepository extends MessageView {
    void clearSession();

    Observable<ChooseRoleBean> getChooseRole();

    /**
     * This getter and the other String getters return their value directly. Methods returning
     * Observable do their work through the stream.
     */
    String getSavedAccount();

    Observable<BaseUserResponse<ParentDetailInfo>> getParentDetail();

    String getSecretKey();

    Observable<BaseUserResponse<StudentDetailInfo>> getStudentDetail();

    void saveLoginResult(LoginResultBean loginResultBean);

    Observable<CoinResult> getUserSign();

    Observable<LoginResultBean> getLoginResult();

    Observable<TeacherDetailInfo> getTeacherDetail();

    /**
     * There are two ways to get UserRoleInfo: from a weixin access token and union id, or from an
     * account and password.
     */
    Observable<UserRoleInfo> getUserRoleInfo(String accessToken, String unionId);

    Observable<UserRoleInfo> getUserRoleInfoByPhone(String account, String password);

    String getUserId();

    Observable<List<UberInfo>> getUberList();

    Observable<CoinResult> isSign();

    void saveAccount(String account);

    Observable<LoginResultBean> refreshLogin();

    /**
     * The four login methods each return a LoginResultBean stream and differ only in which
     * credentials the caller supplies.
     */
    Observable<LoginResultBean> loginWithParams(String account, String bizUsername, String password, String grantType);

    Observable<LoginResultBean> loginWithWeixin(String accessToken, String unionId, String username);

    Observable<LoginResultBean> loginWithCode(String bizUsername, String bizRole, String loginCode);
}
