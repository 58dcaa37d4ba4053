/*
 * Handles the server's student-parent list for a keyword search. Each student, in sorted order,
 * becomes a level-1 Contact followed directly by its parents as level-2 Contacts, the same layout
 * buildLocalContacts makes from the cache. The list replaces the cached result, and the students
 * with their parent lists are then saved under the keyword. A null reply is logged; an empty
 * student list leaves the cached result showing.
 */
package com.solrino.contact.viewmodel;

import com.solrino.contact.bean.Contact;
import com.solrino.contact.bean.ContactUser;
import com.solrino.contact.bean.request.StuParentListReqResult;
import com.valrivel.common.network.error.ResponseThrowable;

import d.g0.b.a.error.ResponseObserver;
import app.util2.LogHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StudentParentCallback extends ResponseObserver<StuParentListReqResult> {

    public final ContactSearchConsumer consumer;

    public StudentParentCallback(ContactSearchConsumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public void handleError(ResponseThrowable e) {
        LogHelper.log("zsl--->contact::getStudentParentList::onFailure"+e.toString());
    }

    @Override
    public void handleResult(StuParentListReqResult stuParentListReqResult) {
        if (stuParentListReqResult != null){
            List<ContactUser> students = stuParentListReqResult.getData();
            if(students != null && students.size() > 0){
                List<Contact> contacts = new ArrayList<>();
                // Only the students are sorted; parents keep the server's order under each
                // student. Example: server order B with parents P2 and P1, then A with none, gives
                // A, B, P2, P1 when A sorts first.
                Collections.sort(students);
                for (int i = 0; i < students.size(); i++) {
                    ContactUser student = students.get(i);
                    Contact studentContact = ContactViewModel.convertUser(consumer.model, student);
                    studentContact.setLevel(1);
                    contacts.add(studentContact);
                    //parent
                    List<ContactUser> parentOrgUserList = student.getParentOrgUserList();
                    if(parentOrgUserList != null && parentOrgUserList.size() > 0){
                        for(int k = 0; k < parentOrgUserList.size(); k++) {
                            ContactUser parent = parentOrgUserList.get(k);
                            Contact parentContact = ContactViewModel.convertUser(consumer.model, parent);
                            parentContact.setLevel(2);
                            contacts.add(parentContact);
                        }
                    }
                }
                consumer.model.contacts.setValue(contacts);
                // Each student is saved with its parent list as JSON and the keyword as its group,
                // so a later cache search can rebuild the same parent rows.
                ContactViewModel.saveStudentsFor(consumer.model, students, consumer.keyword);
            }
        }else {
            LogHelper.log("zsl--->contact::getStudentParentList is null");
        }
    }

}
