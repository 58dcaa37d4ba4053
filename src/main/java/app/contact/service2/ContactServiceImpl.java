/*
 * Registers an ARouter service at the given path that implements MineView. It reads a token from
 * the contact cache, and a refresh reloads organizations through ContactUtil.
 */
package app.contact.service2;

import android.content.Context;
import android.text.TextUtils;

import com.solrino.contact.ContactUtil;
import com.valrivel.lib_base.base.BaseApplication;

import app.contact.service.ContactService;
import app.storage.model.ProfileEntry;
import app.view.MineView;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

@Route(path = "/router_module_contact/service_contact")
public class ContactServiceImpl implements MineView {
    /**
     * Needs no setup, so this is left empty.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public String getToken() {
        // Takes the bio of the first cached entry as the token. It returns an empty string when
        // the list is null or empty, or when that bio is empty.
        List<ProfileEntry> cachedDepartments = ContactService.getInstance().getCachedDepartments();
        String token = "";
        if (cachedDepartments != null && cachedDepartments.size() > 0) {
            ProfileEntry profileEntry = cachedDepartments.get(0);
            String value = profileEntry.getBio();
            if (!TextUtils.isEmpty(value)) {
                token = value;
            }
        }
        return token;
    }

    @Override
    public void refresh() {
        // Starts an organization load on the application-wide ContactUtil instance.
        ContactUtil.getInstance(BaseApplication.getInstance()).loadOrganizations();
    }
}
