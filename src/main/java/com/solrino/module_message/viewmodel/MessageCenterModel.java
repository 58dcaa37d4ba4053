/*
 * Exposes the stored message list as LiveData from the shared database's message DAO, querying it
 * once in the constructor and handing out that same instance afterwards.
 */
package com.solrino.module_message.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;
import com.valrivel.lib_db.UxinDatabase;
import com.valrivel.lib_db.entity.MessageEntity;

import app.storage.DatabaseHelper;

import java.util.List;

public class MessageCenterModel  extends BaseViewModel {
    public LiveData<List<MessageEntity>> messages;
    public UxinDatabase database;
    public MessageCenterModel(Application application) {
        super(application);
        database = DatabaseHelper.getUxinDatabase();
        messages = database.messageDao().getMessages();
    }


    /**
     * The constructor has already assigned the field, so the DAO is queried again here only if the
     * field was set back to null.
     */
    public LiveData<List<MessageEntity>> getMessages() {
        if (messages == null) {
            messages = database.messageDao().getMessages();
        }
        return messages;
    }
}
