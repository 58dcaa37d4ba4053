package app.contact.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import app.storage.model.FeedItem;

import java.util.List;

/**
 * 单聊会话
 */
@Dao
public interface ConversationDao {
    /**
     * Newest conversation first.
     */
    @Query("select * from conversation order by publishedAt desc")
    List<FeedItem> getAll();

    @Query("select * from conversation where conversation_id=:conversationId")
    List<FeedItem> findByConversationId(String conversationId);

    @Insert
    void insert(FeedItem... items);

    @Update
    void update(FeedItem... items);

    @Delete
    void delete(FeedItem... items);
}
