package com.solrino.chat.bean;

import app.widget.recycler.binding.ItemTypeProvider;

/**
 * One message row of a single chat. msgType's tens digit is the kind (1 text, 2 picture, 3 voice)
 * and its units digit 1 when this user sent it; getItemType turns it into the adapter's view types.
 */
public class ChatMsgItem implements ItemTypeProvider {
    private int msgType;
    private String picPath;
    private int picPathType;
    private String audioPath;
    private long audioDuration;
    private String msgId;
    private long createTime;
    private String sender_id;
    private String sender_realName;
    private int sendState;
    private String text;

    /** 10/11 text, 20/21 picture, 30/31 voice: 1/11, 2/22, 3/32 (left/right layouts). */
    @Override
    public int getItemType() {
        switch (msgType) {
            case 10: return 1;
            case 11: return 11;
            case 20: return 2;
            case 21: return 22;
            case 30: return 3;
            case 31: return 32;
            default: return 0;
        }
    }

    public int getMsgType() { return msgType; }
    public void setMsgType(int msgType) { this.msgType = msgType; }
    public String getPicPath() { return picPath; }
    public void setPicPath(String picPath) { this.picPath = picPath; }
    public int getPicPathType() { return picPathType; }
    public void setPicPathType(int picPathType) { this.picPathType = picPathType; }
    public String getAudioPath() { return audioPath; }
    public void setAudioPath(String audioPath) { this.audioPath = audioPath; }
    public long getAudioDuration() { return audioDuration; }
    public void setAudioDuration(long audioDuration) { this.audioDuration = audioDuration; }
    public String getMsgId() { return msgId; }
    public void setMsgId(String msgId) { this.msgId = msgId; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
    public String getSender_id() { return sender_id; }
    public void setSender_id(String sender_id) { this.sender_id = sender_id; }
    public String getSender_realName() { return sender_realName; }
    public void setSender_realName(String sender_realName) { this.sender_realName = sender_realName; }
    public int getSendState() { return sendState; }
    public void setSendState(int sendState) { this.sendState = sendState; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
}
