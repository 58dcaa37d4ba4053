/*
 * Lazily created singleton that registers the portal URL under "contact_domain" on construction.
 * Network methods fetch an access token from the login service found through ARouter and pass
 * "Bearer <token>" to ContactApi, returning the Observable unsubscribed. The getCached methods
 * instead query local database DAOs directly and synchronously on the calling thread.
 */
package app.contact.service;

import android.text.TextUtils;

import app.activity.UserSignService;
import app.contact.api.ContactApi;
import app.push.util.Logger2;
import app.network.NetworkManager;
import app.storage.DatabaseHelper;
import app.storage.model.NamedItem;
import app.storage.model.ProfileEntry;
import app.storage.model.SortableEntry;
import app.util.UserInfoHelper;
import app.view.UserView;

import com.solrino.contact.bean.request.OrgReqResult;
import com.solrino.contact.bean.request.OrgUserListReqResult;
import com.solrino.contact.bean.request.QueryUserResult;
import com.solrino.contact.bean.request.StuParentListReqResult;
import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.lib_base.bean.Domain;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

public class ContactService extends UserSignService {
    public static volatile ContactService instance;

    public ContactService() {
        Domain domain = getDomain();
        if (domain != null && !TextUtils.isEmpty(domain.getPortal_url())) {
            NetworkManager.registerDomain("contact_domain", domain.getPortal_url());
        }
    }

    /**
     * Double-checked locking on a volatile field, as in the chat service.
     */
    public static ContactService getInstance() {
        if (instance == null) {
            synchronized (ContactService.class) {
                if (instance == null) {
                    instance = new ContactService();
                }
            }
        }
        return instance;
    }

    public Observable<OrgReqResult> getOrgTree() {
        String accessToken = getAccessToken();
        // An empty orgDataVersion is always sent with the org tree request.
        String id = "";
        return NetworkManager.createService(ContactApi.class).getOrgTree("Bearer " + accessToken, id);
    }

    public List<ProfileEntry> getCachedUsers() {
        return DatabaseHelper.getDatabase().getContactOrgDao().findAllOrdered();
    }

    public List<ProfileEntry> getCachedOrgs() {
        return DatabaseHelper.getDatabase().getContactOrgDao().findNonDefaultOrgs();
    }


    public List<ProfileEntry> getCachedDepartments() {
        return DatabaseHelper.getDatabase().getContactOrgDao().findDefaultOrgs();
    }

    public Observable<StuParentListReqResult> getStudentParents(String classId) {
        String accessToken = getAccessToken();
        // The class id is sent as the orgId form field.
        String orgId = classId;
        return NetworkManager.createService(ContactApi.class).getStudentParents("Bearer " + accessToken, orgId);
    }

    public List<NamedItem> getCachedParents(String classId) {
        return DatabaseHelper.getDatabase().getStudentDao().findByOrgId(classId);
    }

    public Observable<OrgUserListReqResult> getOrgUserList(RequestBody request) {
        String accessToken = getAccessToken();
        return NetworkManager.createService(ContactApi.class).getOrgUserList("Bearer " + accessToken, request);
    }

    public List<SortableEntry> getCachedUsersByOrg(String oid) {
        return DatabaseHelper.getDatabase().getTeacherDao().getByOrgId(oid);
    }

    /**
     * The org's cached users other than the current user.
     */
    public List<SortableEntry> getCachedUsersOfOrg(String orgId) {
        // The current user name is the id excluded from the org's cached users.
        String pid = UserInfoHelper.getUserName();
        return DatabaseHelper.getDatabase().getTeacherDao().getByOrgIdExcludingUser(orgId, pid);
    }

    public Observable<QueryUserResult> queryUser(String userName) {
        String accessToken = getAccessToken();
        return NetworkManager.createService(ContactApi.class).queryUser("Bearer " + accessToken, userName);
    }

    private String getAccessToken() {
        // The login service is looked up by route path on every call. The cast throws
        // ClassCastException if that route yields something other than a UserView.
        Object navigation = com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/router_module_login/service_login").navigation();
        UserView service_login = (UserView) navigation;
        // A missing service or cached user only logs a warning. The method still returns null,
        // which callers then concatenate into "Bearer null".
        if (service_login == null || service_login.getCacheUserInfo() == null) {
            Logger2.w("缺少用户信息");
        }
        CacheUserInfo userInfo = service_login != null ? service_login.getCacheUserInfo() : null;
        return userInfo != null ? userInfo.getAccessToken() : null;
    }
}
