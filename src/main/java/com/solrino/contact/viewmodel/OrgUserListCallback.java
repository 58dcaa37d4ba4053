/*
 * Handles the server's user list for one organization. The users are sorted in place and each
 * becomes a level-2 Contact. The list is published over the cached one, and the users are then
 * written to the teacher cache, tagged with the organization id. A missing or empty user list only
 * logs, and the cached list stays on screen.
 */
package com.solrino.contact.viewmodel;

import com.solrino.contact.bean.Contact;
import com.solrino.contact.bean.ContactUser;
import com.solrino.contact.bean.request.OrgUserListReqResult;
import com.valrivel.common.network.error.ResponseThrowable;

import d.g0.b.a.error.ResponseObserver;
import app.util2.LogHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OrgUserListCallback extends ResponseObserver<OrgUserListReqResult> {

    public final OrgContactConsumer consumer;

    public OrgUserListCallback(OrgContactConsumer orgContactConsumer) {
        this.consumer = orgContactConsumer;
    }

    @Override
    public void handleError(ResponseThrowable e) {
        LogHelper.log("zsl--->contact::getOrgUserList::onFailure" + e.toString());
    }


    @Override
    public void handleResult(OrgUserListReqResult orgUserListReqResult) {
        if (orgUserListReqResult != null && orgUserListReqResult.getData() != null) {
            List<ContactUser> teacherItemList = orgUserListReqResult.getData().getUsers();
            // The size is logged before the null check below, so a null user list is logged as 0.
            LogHelper.log("zsl--->contact::getOrgUserList::" + (teacherItemList != null ? teacherItemList.size() : 0));
            if (teacherItemList != null && teacherItemList.size() > 0) {
                // Sorting happens once, before both the display list and the save, so both follow
                // ContactUser's natural order.
                Collections.sort(teacherItemList);
                List<Contact> teacherContacts = new ArrayList<>();
                for (int i = 0; i < teacherItemList.size(); i++) {
                    ContactUser teacherItem = teacherItemList.get(i);
                    Contact contact = ContactViewModel.convertUser(consumer.model, teacherItem);
                    // Level 2 matches what buildTeacherContacts gives the cached rows, so the
                    // server list replaces the cached one without a change in layout.
                    contact.setLevel(2);
                    teacherContacts.add(contact);
                }
                consumer.model.contacts.setValue(teacherContacts);
                // Saving starts its own thread after the list is published, so the screen does not
                // wait for the database writes.
                ContactViewModel.saveTeachersFor(consumer.model, teacherItemList, consumer.organization.getOrgId());
            }
        } else {
            LogHelper.log("zsl--->contact::getOrgUserList is null");
        }
    }

}
