package app.contact.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.valrivel.lib_db.entity.MessageEntity;

import java.util.List;

/**
 * 消息: notices are msg_type 1, the message centre holds the other types. read is "1" once read,
 * "0" before.
 */
@Dao
public interface MessageDao {
    /**
     * A message fetched again keeps the stored row, and with it the read mark set here.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertAll(List<MessageEntity> messages);

    /**
     * The message centre's list, newest first.
     */
    @Query("select * from MessageEntity where msg_type != '1' order by send_at desc")
    LiveData<List<MessageEntity>> getMessages();

    @Query("select count(*) from MessageEntity where msg_type = :msgType and read = '0'")
    int countUnreadByType(int msgType);

    /**
     * Unread messages of the message centre (every type but notices).
     */
    @Query("select count(*) from MessageEntity where msg_type != '1' and read = '0'")
    int countAllUnread();

    @Query("update MessageEntity set read = '1' where msg_type = '1'")
    void markNotifyRead();

    @Query("update MessageEntity set read = '1' where msg_type != '1'")
    void markNonType1Read();
}
