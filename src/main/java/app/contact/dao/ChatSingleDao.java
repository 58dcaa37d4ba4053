/*
 * Room data-access interface for the chatsingle table of one-to-one messages, read and written as
 * MediaItem. Queries filter by direction (sender to receiver), conversation, message id or read
 * flag, and the ordered ones sort by create_time_long with the newest first. Deletes can target
 * one message, one conversation or the whole table.
 */
package app.contact.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import app.storage.model.MediaItem;

/**
 *单聊消息
 */
@Dao
public interface ChatSingleDao {
    @Query("select * from chatsingle")
    List<MediaItem> findAll();

    //按发送者和接收者获取消息
    @Query("select * from chatsingle where sender_id=:sender and receiver_id=:receiver order by create_time_long desc")
    List<MediaItem> findBySenderAndReceiver(String sender,String receiver);

    //按发送者和接收者获取最新一条消息
    @Query("SELECT * FROM chatsingle  where sender_id=:sender and receiver_id=:receiver order by create_time_long desc LIMIT 1")
    MediaItem findLatestBySenderAndReceiver(String sender,String receiver);

    /**
     * LIMIT 1 caps the list at one element, and an unknown msgId gives an empty list.
     */
    @Query("SELECT * FROM chatsingle  where msg_id=:msgId limit 1")
    List<MediaItem> findByMsgId(String msgId);

    @Query("select * from chatsingle where conversation_id=:conversationId")
    List<MediaItem> findByConversationId(String conversationId);

    /**
     * isRead=0 marks an unread message; the two count queries use the same test.
     */
    @Query("select * from chatsingle where conversation_id=:conversationId and isRead=0")
    List<MediaItem> findUnread(String conversationId);

    //获取未读总数
    @Query("select count(*) from chatsingle where isRead=0")
    int countUnread();

    //获取会话的未读数
    @Query("select count(*) from chatsingle where conversation_id=:conversationId and isRead=0")
    int countUnreadByConversation(String conversationId);

    //删除会话的消息
    @Query("delete from chatsingle where conversation_id=:conversationId")
    void deleteByConversationId(String conversationId);

    //删除指定消息
    @Query("delete from chatsingle where msg_id=:msgId")
    void deleteByMsgId(String msgId);

    @Insert
    void insert(MediaItem... oss);

    @Update
    void update(MediaItem... oss);

    @Delete
    void delete(MediaItem... oss);

    @Query("delete from chatsingle")
    void deleteAll();

}
