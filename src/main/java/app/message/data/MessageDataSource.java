/*
 * Contract for fetching messages of the given comma-separated msgType list, at most size per
 * request, as an Observable.
 */
package app.message.data;

import com.valrivel.lib_base.bean.BaseRequestBean;
import com.valrivel.lib_db.entity.MessageEntity;

import io.reactivex.Observable;

import java.util.List;

public interface MessageDataSource {

    Observable<BaseRequestBean<List<MessageEntity>>> getMessageList(String msgType, int size);
}
