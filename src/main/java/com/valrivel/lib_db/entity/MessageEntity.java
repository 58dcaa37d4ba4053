/*
 * Room entity holding one message row, keyed by msg_id, with every other column a nullable String,
 * including read state, counts and send time. Room maps the public fields. The getters and setters
 * read and write those fields directly, except getExtra_data, which substitutes a fallback label.
 * Implementing Serializable lets whole rows be passed through Java serialization.
 */
package com.valrivel.lib_db.entity;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * description：消息entity
 */
@Entity
public class MessageEntity implements Serializable {
      /**
       * Primary key: Room requires it to be non-null, and a second row with an equal msg_id
       * collides with the row already stored.
       */
      @PrimaryKey
      @NonNull
      @ColumnInfo
      public String msg_id;
      @ColumnInfo
      public String title;
      @ColumnInfo
      public String content;
      @ColumnInfo
      public String extra_data;
      @ColumnInfo
      public String attachment;
      @ColumnInfo
      public String url;
      @ColumnInfo
      public String msg_type;
      /**
       * Stored as text, not as a boolean, so whatever encoding the sender uses is kept as it is.
       */
      @ColumnInfo
      public String read;
      @ColumnInfo
      public String send_at;
      /**
       * Counts are kept as strings, so arithmetic needs parsing first, and the column sorts as
       * text, e.g. "10" before "9".
       */
      @ColumnInfo
      public String read_user_num;
      @ColumnInfo
      public String receiver_user_num;
      @ColumnInfo
      public String sender_realname;
      @ColumnInfo
      public String sender_username;

      public String getAttachment() {
          return attachment;
      }

      public String getContent() {
          return content;
      }

      public String getExtra_data() {
          // Returns a fixed fallback label instead of null or empty extra_data, so displays always
          // get some text; the stored field keeps its null or empty value.
          return TextUtils.isEmpty(extra_data)?"去查看":extra_data;
      }

      @NonNull
      public String getMsg_id() {
          return msg_id;
      }

      public String getMsg_type() {
          return msg_type;
      }

      public String getRead() {
          return read;
      }

      public String getRead_user_num() {
          return read_user_num;
      }

      public String getReceiver_user_num() {
          return receiver_user_num;
      }

      public String getSend_at() {
          return send_at;
      }

      public String getSender_realname() {
          return sender_realname;
      }

      public String getSender_username() {
          return sender_username;
      }

      public String getTitle() {
          return title;
      }

      public String getUrl() {
          return url;
      }

      public void setAttachment(String attachment) {
          this.attachment = attachment;
      }

      public void setContent(String content) {
          this.content = content;
      }

      public void setExtra_data(String extra_data) {
          this.extra_data = extra_data;
      }

      public void setMsg_id(@NonNull String msg_id) {
          this.msg_id = msg_id;
      }

      public void setMsg_type(String msg_type) {
          this.msg_type = msg_type;
      }

      public void setRead(String read) {
          this.read = read;
      }

      public void setRead_user_num(String read_user_num) {
          this.read_user_num = read_user_num;
      }

      public void setReceiver_user_num(String receiver_user_num) {
          this.receiver_user_num = receiver_user_num;
      }

      public void setSend_at(String send_at) {
          this.send_at = send_at;
      }

      public void setSender_realname(String sender_realname) {
          this.sender_realname = sender_realname;
      }

      public void setSender_username(String sender_username) {
          this.sender_username = sender_username;
      }

      public void setTitle(String title) {
          this.title = title;
      }

      public void setUrl(String url) {
          this.url = url;
      }

}
