/*
 * Second stage of loadOrgUsers. It shows the organization's cached users, then posts the
 * organization's id, type and user type as a JSON body to ContactService.getOrgUserList.
 * OrgUserListCallback replaces the list with the server result and caches it.
 */
package com.solrino.contact.viewmodel;

import com.solrino.contact.bean.Contact;
import com.solrino.contact.bean.Organization;

import app.contact.service.ContactService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the view model and organization so OrgUserListCallback can publish to the model and save
 * under this organization's id.
 */
public class OrgContactConsumer implements Consumer<List<Contact>> {

    public final ContactViewModel model;
    public final Organization organization;

    public OrgContactConsumer(ContactViewModel contactViewModel, Organization organizationItem) {
        this.model = contactViewModel;
        this.organization = organizationItem;
    }


    @Override
    public void accept(List<Contact> cached) throws Exception {
        // Runs on the main thread because of observeOn in loadOrgUsers, so setValue is allowed
        // here.
        model.contacts.setValue(cached);
        JSONObject parms = new JSONObject();
        try {
            parms.put("orgId", organization.getOrgId());
            parms.put("orgType", organization.getOrgType());
            parms.put("userType", organization.getUserType());
            // dataVersion is always sent empty, whatever version the organization object carries.
            parms.put("dataVersion", "");
        } catch (JSONException e) {
            // If a put fails, the request is still sent with the keys added before the failure.
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), parms.toString());
        ContactService.getInstance().getOrgUserList(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new OrgUserListCallback(OrgContactConsumer.this));

    }
}
