/*
 * Shows the student and parent contacts read from the local cache, then asks ContactService for a
 * fresh student-parent list matching the same keyword. StudentParentCallback handles the reply and
 * replaces the shown list.
 */
package com.solrino.contact.viewmodel;

import com.solrino.contact.bean.Contact;

import app.contact.service.ContactService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Second stage of loadStudentParents, receiving the cached list on the main thread.
 */
public class ContactSearchConsumer implements Consumer<List<Contact>> {

    public final ContactViewModel model;
    /**
     * Kept so that StudentParentCallback can store the fetched students under this search keyword.
     */
    public final String keyword;


    public ContactSearchConsumer(ContactViewModel contactViewModel, String keyword) {
        this.model = contactViewModel;
        this.keyword = keyword;
    }


    @Override
    public void accept(List<Contact> localContacts) throws Exception {
        // The cached result is published before the request starts, so the screen has data while
        // the network call runs.
        model.contacts.setValue(localContacts);
        ContactService.getInstance().getStudentParents(this.keyword)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new StudentParentCallback(this));
    }
}
