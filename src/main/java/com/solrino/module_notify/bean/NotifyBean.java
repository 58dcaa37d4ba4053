/*
 * Models a notification list response: the status fields code, msg, subCode and subMsg plus a list
 * of DataBean items, one per notification. NotifyAdapter binds each DataBean to a row, parses its
 * attachment string into image URLs and stores the row's expand state back on it. The fields are
 * public as well as exposed through getters and setters, so reading a field directly skips the
 * formatting that getSender_realname applies.
 */
package com.solrino.module_notify.bean;

import app.util.NameFormatter;

import java.util.List;

public class NotifyBean {

    public int code;
    public List<DataBean> data;
    public String msg;
    public int subCode;
    public String subMsg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getSubCode() {
        return subCode;
    }

    public void setSubCode(int subCode) {
        this.subCode = subCode;
    }

    public String getSubMsg() {
        return subMsg;
    }

    public void setSubMsg(String subMsg) {
        this.subMsg = subMsg;
    }

    /**
     * One notification. Counts, the read flag and the send time are all kept as strings exactly as
     * set; nothing here converts or validates them.
     */
    public static class DataBean {

        public String title;
        public String content;
        /**
         * A JSON array of attachment records held as a string; NotifyAdapter.getAttachmentUrls
         * parses it and treats null or empty as no attachments.
         */
        public String attachment;
        public String url;
        public String sender_username;
        public String sender_realname;
        public String send_at;
        public String receiver_user_num;
        public String read_user_num;
        public String read;
        public String msg_id;
        public String msg_type;
        public String extra_id;
        public String extra_data;
        /**
         * Display state for NotifyAdapter. It starts false, so the content is collapsed by
         * default, and it is flipped each time the row's text changes its expand state.
         */
        public boolean expand = false;

        public String getAttachment() {
            return attachment;
        }

        public void setAttachment(String attachment) {
            this.attachment = attachment;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getSender_username() {
            return sender_username;
        }

        public void setSender_username(String sender_username) {
            this.sender_username = sender_username;
        }

        /**
         * Returns the stored name after NameFormatter.format, so the getter may differ from the
         * field, while setSender_realname stores the raw value unchanged.
         */
        public String getSender_realname() {
            return NameFormatter.format(sender_realname);
        }

        public void setSender_realname(String sender_realname) {
            this.sender_realname = sender_realname;
        }

        public String getSend_at() {
            return send_at;
        }

        public void setSend_at(String send_at) {
            this.send_at = send_at;
        }

        public String getReceiver_user_num() {
            return receiver_user_num;
        }

        public void setReceiver_user_num(String receiver_user_num) {
            this.receiver_user_num = receiver_user_num;
        }

        public String getRead_user_num() {
            return read_user_num;
        }

        public void setRead_user_num(String read_user_num) {
            this.read_user_num = read_user_num;
        }

        public String getRead() {
            return read;
        }

        public void setRead(String read) {
            this.read = read;
        }

        public String getMsg_id() {
            return msg_id;
        }

        public void setMsg_id(String msg_id) {
            this.msg_id = msg_id;
        }

        public String getMsg_type() {
            return msg_type;
        }

        public void setMsg_type(String msg_type) {
            this.msg_type = msg_type;
        }

        public String getExtra_id() {
            return extra_id;
        }

        public void setExtra_id(String extra_id) {
            this.extra_id = extra_id;
        }

        public String getExtra_data() {
            return extra_data;
        }

        public void setExtra_data(String extra_data) {
            this.extra_data = extra_data;
        }

        public boolean isExpand() {
            return expand;
        }

        public void setExpand(boolean expand) {
            this.expand = expand;
        }
    }
}
