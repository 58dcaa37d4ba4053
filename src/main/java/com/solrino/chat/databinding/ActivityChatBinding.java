package com.solrino.chat.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of R.layout.activity_chat: the input row (text or hold-to-talk) under the message list.
 */
public abstract class ActivityChatBinding extends ViewDataBinding {
    @NonNull
    public final EditText etMessage;
    @NonNull
    public final RecyclerView rvChat;
    @NonNull
    public final TextView btnPressToTalk;
    @NonNull
    public final View btnSend;
    @NonNull
    public final View btnMore;
    @NonNull
    public final View btnKeyboard;
    @NonNull
    public final View btnVoice;

    public ActivityChatBinding(Object bindingComponent, View root, int localFieldCount, EditText etMessage, RecyclerView rvChat, TextView btnPressToTalk, View btnSend, View btnMore, View btnKeyboard, View btnVoice) {
        super(bindingComponent, root, localFieldCount);
        this.etMessage = etMessage;
        this.rvChat = rvChat;
        this.btnPressToTalk = btnPressToTalk;
        this.btnSend = btnSend;
        this.btnMore = btnMore;
        this.btnKeyboard = btnKeyboard;
        this.btnVoice = btnVoice;
    }
}
