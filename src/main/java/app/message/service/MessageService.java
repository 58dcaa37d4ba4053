/*
 * ARouter-routed service that pulls the user's messages from the server into the local database.
 * refreshMessages builds the type list with getMessageTypeIds and asks MessageRepository for up to
 * 50 messages. On a successful response it hands the data to the message DAO's insertAll. Errors
 * are only logged as warnings, and init does nothing.
 */
package app.message.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.lib_base.bean.BaseRequestBean;
import com.valrivel.lib_db.entity.MessageEntity;

import app.push.util.Logger2;
import app.message.data.MessageRepository;
import d.g0.b.a.error.ResponseObserver;
import app.storage.DatabaseHelper;
import app.view.ScanView;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

@Route(path = "/router_module_message/service_message")
public class MessageService implements ScanView {

    @Override
    public void init(Context context) {
    }

    /**
     * Yields "2,3,4,5,6,7,8,9,10,11,12," with eleven ids, each followed by a comma, including a
     * trailing comma after 12.
     */
    public String getMessageTypeIds() {
        StringBuilder typeIds = new StringBuilder();
        for (int i = 2; i <= 12; i++) {
            typeIds.append(i + "").append(",");
        }
        return typeIds.toString();
    }

    @Override
    public void refreshMessages() {
        // Requests up to 50 messages of types 2 to 12. Subscribe and observe both use Schedulers.io(), so
        // handleResult runs on that scheduler.
        MessageRepository.getInstance().getMessageList(getMessageTypeIds(), 50)
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(new ResponseObserver<BaseRequestBean<List<MessageEntity>>>() {
                    @Override
                    public void handleError(ResponseThrowable e) {
                        Logger2.w("getMessageList error: " + e.getMessage());
                    }

                    @Override
                    public void handleResult(BaseRequestBean<List<MessageEntity>> result) {
                        // Null or unsuccessful responses are dropped without a log line, and
                        // nothing is written to the database.
                        if (result != null && result.isSuccess()) {
                            DatabaseHelper.getDatabase().messageDao().insertAll(result.getData());
                        }
                    }
                });
    }
}
