package app.message.data;

import com.valrivel.lib_base.bean.BaseRequestBean;
import com.valrivel.lib_db.entity.MessageEntity;

import e.a.z;

import java.util.List;

/**
 * msgType is a comma-separated type id list and size is the page size.
 */
public interface MessageDataSource {

    z<BaseRequestBean<List<MessageEntity>>> getMessageList(String msgType, int size);
}
