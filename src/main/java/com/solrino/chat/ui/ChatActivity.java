/*
 * Hosts a chat screen with a single contact. It reads the contact's account, name, phone and input
 * mode from the launching intent and hands them to ChatActivityViewModel. It redraws the
 * RecyclerView whenever the view model's message LiveData changes or a ChatEvent on LiveBus
 * triggers a history reload. Text, voice and picture messages are built here as ChatMsgItem
 * objects and passed to viewModel.sendMessage; picture choices return through onActivityResult
 * with request codes 188 and 909, and forwarding returns through REQUEST_SELECT_PERSON. Audio
 * playback runs in two steps: a tap asks the view model for a URL, and the audioUrl observer plays
 * it while animating the tapped icon.
 */
package com.solrino.chat.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.solrino.chat.R;
import com.solrino.chat.adapter.ChatDetailAdapter;
import com.solrino.chat.bean.ChatMsgItem;
import com.solrino.chat.databinding.ActivityChatBinding;
import com.solrino.chat.view.chat.ChatMoreActionPopup;
import com.solrino.chat.view.chat.ChatSelectPicPopup;
import com.solrino.chat.viewmodel.ChatActivityViewModel;
import com.valrivel.lib_base.base.BaseApplication;
import com.valrivel.lib_base.bean.SelectResult;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.bus.event.ChatEvent;
import com.valrivel.lib_base.constant.ImageUrlProvideConstant;
import com.valrivel.lib_base.mvvm.BaseMvvmActivity;
import com.valrivel.lib_base.util.NativeHelper;
import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;

import app.crypto.AesHelper;
import app.core.base.image.ImageLoader;
import app.router.RouterHelper;
import app.config.cache.WebNavigator;
import app.eventlog.StaticEventHelper;
import app.util.SignatureUtil;
import app.util.UserInfoHelper;
import app.util2.LogHelper;
import lib.media.audio.player.PlayHelper;
import base.media.audio.player.PlayListener;
import app.lib.audio.record.RecordController;
import app.permission.PermissionLists;
import app.permission.PermissionUtil;
import app.base.tools.PhoneUtils;
import app.util3.ToastUtils;
import app.widget.popup.PopupHelper;
import app.base.widget.listener.OnPopupItemClickListener;
import app.chat.keyboard.SoftKeyBoardListener;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/Chat/ChatActivity")
public class ChatActivity extends BaseMvvmActivity<ActivityChatBinding, ChatActivityViewModel> {
    /**
     * Request code for the person picker opened by forwardMessage; onActivityResult matches it to
     * send the forwarded item to each chosen person.
     */
    public static final int REQUEST_SELECT_PERSON = 110;
    public ChatDetailAdapter chatAdapter;
    /**
     * Collects the compressed path of each picture sent from a picker result; in this class it is
     * only appended to.
     */
    public List<String> picPaths = new ArrayList<>();
    /**
     * Set and cleared by the PlayListener callbacks in playAudio, and read there to decide whether
     * a tap stops the current clip instead of starting a new one.
     */
    public boolean isPlaying = false;
    public int mode;//1 为仅文本输入模式
    /**
     * Icon of the audio message tapped most recently; playAudio animates it and
     * resetPlayIconAnimation rewinds it.
     */
    public ImageView playIcon;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat;
    }

    /**
     * The base class's setupPage hook holds the screen's list and input wiring, while
     * hideLoading is left empty.
     */
    @Override
    public void setupPage() {
        //根据输入内容切换发送/更多按钮
        binding.etMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty box shows the more button and hides send, and any text does the
                // reverse, unless mode is 1.
                updateRecordViews(TextUtils.isEmpty(s.toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Each new message list posted by the view model rebuilds or refreshes the adapter through
        // updateChatList; null values are ignored.
        viewModel.getMessages().observe(this, chatMsgItems -> {
            if (chatMsgItems != null) {
                updateChatList(chatMsgItems);
            }
        });

        // Second half of audio playback: the URL requested through fetchAudioUrl arrives here, and
        // an empty value plays nothing.
        viewModel.getAudioUrl().observe(this, audioUrl -> {
            if (!TextUtils.isEmpty(audioUrl))
                playAudio(audioUrl);
        });

        setupVoiceRecorder();

        // Must run before the item click listener below, because updateChatList is what creates
        // chatAdapter on first use.
        updateChatList(viewModel.getMessages().getValue());

        //条目点击事件监听
        chatAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tvText) {
                    ChatMsgItem item = (ChatMsgItem) adapter.getItem(position);
                    //根据消息类型播放音频或者查看图片
                    int type = item.getMsgType();
                    //查看图片
                    if (type == 20 || type == 21) {
                        List<String> locationList = new ArrayList<>();
                        locationList.add(ImageUrlProvideConstant.getBaseImageUrl() + item.getPicPath());
                        PictureSelector.create(ChatActivity.this)
                                .themeStyle(R.style.picture_default_style)
                                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                .isNotPreviewDownload(false)
                                .imageEngine(ImageLoader.getEngine())
                                .openExternalStringPreview(0, locationList);
                    } else if (type == 30 || type == 31) {
                        // Rewinds the previously tapped icon first, so that only the newly tapped
                        // message's icon can animate.
                        resetPlayIconAnimation();
                        //点击之后，开始执行动画显示
                        playIcon = view.findViewById(R.id.igvPlayIcon);
                        String audioPath = item.getAudioPath();
                        // Playback does not start here; it starts when the view model posts the
                        // resulting URL to the audioUrl observer.
                        viewModel.fetchAudioUrl(audioPath);//查询音频地址
                    }
                } else if (view.getId() == R.id.igvSendState) {
                    ToastUtils.showToast("重试发送中...");
                    ChatMsgItem item = (ChatMsgItem) adapter.getItem(position);
                    // The stored copy is deleted by its old id before sendChatItem blanks msgId,
                    // so the order of these three calls matters; the item is then removed from the
                    // list and sent again as a new message.
                    viewModel.deleteChatSingle(item.getMsgId());
                    viewModel.removeMessage(item);
                    sendChatItem(item);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            //图片选择回调
            if (requestCode == 188 || requestCode == 909) {
                List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
                if (localMediaList != null) {
                    for (int i = 0; i < localMediaList.size(); i++) {
                        LocalMedia localMedia = localMediaList.get(i);
                        String picPath;
                        //优先使用压缩后的路径
                        if (android.os.Build.VERSION.SDK_INT >= 29) {
                            picPath = localMedia.getCompressPath() != null ? localMedia.getCompressPath() : localMedia.getAndroidQToPath();
                        } else {
                            picPath = localMedia.getCompressPath() != null ? localMedia.getCompressPath() : localMedia.getRealPath();
                        }
                        LogHelper.log("picPath::" + picPath);
                        // Items with no usable path are skipped silently; each remaining one is
                        // sent as its own picture message.
                        if (!TextUtils.isEmpty(picPath)) {
                            sendPicMessage(picPath);
                            picPaths.add(localMedia.getCompressPath());
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } else if (requestCode == REQUEST_SELECT_PERSON) {
                //人员选择回调
                if (data != null) {
                    // The picker returns a serializable list of chosen people; a missing or empty
                    // list sends nothing.
                    List<SelectResult> selectResults = (List<SelectResult>) data.getSerializableExtra("select_person_result");
                    if (selectResults != null && selectResults.size() != 0) {
                        for (int i = 0; i < selectResults.size(); i++) {
                            LogHelper.log("selectResults::" + selectResults.get(i).getUsername());
                            // The current user is skipped, so choosing yourself among several
                            // people forwards only to the others; each remaining person gets
                            // sendCurrentItem, which uses the item stored by forwardMessage.
                            if (!selectResults.get(i).getUsername().equals(UserInfoHelper.getUserName()))
                                viewModel.sendCurrentItem(selectResults.get(i));
                        }
                    }
                }
            }
        }
    }

    /**
     * Dispatches the input-bar buttons by view id; ids other than these four are ignored.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_keyboard) {
            showKeyboardInput();
        } else if (id == R.id.btn_voice) {
            showVoiceInput();
        } else if (id == R.id.btn_send) {
            sendTextMessage();
        } else if (id == R.id.btn_more) {
            showPicSelectMenu();
        }
    }

    /**
     * Sets a white status bar and hides the base title view, then configures the conversation from
     * the intent extras.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化标题栏
        setupStatusBar(this);
        applyStatusBarColor(this, R.color.white);
        getTitleView().setVisibility(View.GONE);
        //获取intent传递过来的参数
        String contactAccount = getIntent().getStringExtra("contactAccount");
        String contactRealName = getIntent().getStringExtra("contactRealName");
        String contactPhone = getIntent().getStringExtra("contactPhone");
        mode = getIntent().getIntExtra("mode", 0);
        viewModel.setReceiverAccount(contactAccount);
        viewModel.setReceiverName(contactRealName);
        viewModel.setReceiverPhone(contactPhone);
        setTitle(contactRealName);
        // The first load passes false, while reloads triggered by ChatEvent pass true.
        viewModel.loadChatHistory(false, this);

        //监听消息的刷新
        LiveBus.get(ChatEvent.class).observe(this, new Observer<ChatEvent>() {
            @Override
            public void onChanged(ChatEvent chatEvent) {
                LogHelper.log("chat::get update event");
                viewModel.loadChatHistory(true, ChatActivity.this);
            }
        });
        setupScrollListener();
        setupMoreMenu(contactPhone);

        binding.etMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows a warning toast on every change once the text reaches 500 characters, so
                // typing a 501st character toasts again; this watcher does not cut the text.
                if (s.length() >= 500) {
                    ToastUtils.showToastRes(R.string.chat_max_text);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //设置界面状态
        updateInputModeViews(mode);
        StaticEventHelper.saveEvent("e_contact_single_chat", null);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops audio when the screen leaves view; any exception from PlayHelper is only printed,
        // so onStop still completes.
        try {
            PlayHelper.stop(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ChatActivityViewModel createViewModel() {
        // Creates the view model once through the Android factory, scoped to this activity, and
        // returns the same instance on later calls.
        if (viewModel == null) {
            ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication());
            viewModel = new ViewModelProvider(this, factory).get(ChatActivityViewModel.class);
        }
        return viewModel;
    }

    @Override
    public void hideLoading() {

    }

    private void setupScrollListener() {
        SoftKeyBoardListener listener = new SoftKeyBoardListener(this);
        listener.setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void onKeyboardShown(int height) {
                // When the soft keyboard opens, the list scrolls toward its end so the newest
                // message stays in view; hiding the keyboard does nothing.
                binding.rvChat.smoothScrollToPosition(chatAdapter.getData().size());
            }

            @Override
            public void onKeyboardHidden(int height) {
            }
        });
    }

    private void setupMoreMenu(String phone) {
        // The key stays empty when no phone extra was passed.
        String key = "";
        if (!TextUtils.isEmpty(phone)) {
            String target = phone;
            try {
                // A value from the native helper, derived from the app signature MD5, is used
                // together with the phone extra in AesHelper.decrypt. Any failure resets the key
                // to empty. The result is passed both to ChatMoreActionPopup and to dialPhone.
                key = NativeHelper.getInstance().stringFromJNI(SignatureUtil.getAppSignatureMd5(BaseApplication.getInstance()));
                key = AesHelper.decrypt(key, target);
            } catch (Exception e) {
                e.printStackTrace();
                key = "";
            }
        }
        setRightIcon(R.mipmap.chat_header_more);
        String finalKey = key;
        // A new popup is built on each tap of the header icon. Any choice dismisses it first;
        // entry 0 dials and entry 1 opens a customer-service web page with a fixed title.
        setIgvRightClickListener(v -> {
            ChatMoreActionPopup chatMoreActionPopup = new ChatMoreActionPopup(ChatActivity.this, finalKey);
            chatMoreActionPopup.setListener((index, data) -> {
                chatMoreActionPopup.dismiss();
                if (index == 0) {
                    //点击了拨打电话
                    dialPhone(finalKey);
                } else if (index == 1) {
                    //点击了咨询在线客服
                    WebNavigator.getInstance().openWebWithTitle("https://cschat.antcloud.com.cn/index.htm?tntInstId=YOUR_TNT_INST_ID&scene=YOUR_SCENE_ID", "小优在线");
                }
            });
            new PopupHelper.PopupBuilder(this).setCancelable(true)
                    .show(chatMoreActionPopup);
        });
    }

    private void dialPhone(String key) {
        // Dials the number and then records the call event.
        PhoneUtils.callPhone(key);
        StaticEventHelper.saveEvent("e_contact_call", null);
    }

    private void setupVoiceRecorder() {
        // The controller handles touch on the press-to-talk button; these callbacks only restyle
        // the button and send finished clips.
        RecordController recordController = new RecordController(this, binding.btnPressToTalk);
        recordController.setRecordBtnLitener(new RecordController.RecordButtonListener() {
            @Override
            public void onTouchPressed() {
                // Pressing swaps in the pressed background and the release-to-cancel text;
                // releasing restores both.
                binding.btnPressToTalk.setBackground(getResources().getDrawable(R.drawable.main_btn_speak_press));
                binding.btnPressToTalk.setText(getResources().getString(R.string.release_to_cancle));
            }

            @Override
            public void onSlideNormal() {

            }

            @Override
            public void onSlideCancel() {

            }

            @Override
            public void onTouchReleased() {
                binding.btnPressToTalk.setBackground(getResources().getDrawable(R.drawable.main_btn_speak_unpress));
                binding.btnPressToTalk.setText(getResources().getString(R.string.press_to_talk));
            }
        });

        recordController.setmOnRecordListener(new RecordController.RecordResultListener() {
            @Override
            public void onRecordFinished(String filePath, long duration) {
                LogHelper.log("zsl-->chat::send voice::" + filePath + ",duration::" + duration);
                // A finished clip goes out as a voice message with its file path and duration;
                // cancel and error are only logged.
                sendVoiceItem(filePath, duration);
            }

            @Override
            public void onRecordCancelled() {
                LogHelper.log("zsl-->chat::send voice::onCancle");
            }

            @Override
            public void onError(String message) {
                LogHelper.log("zsl-->chat::send voice::onError:" + message);
            }
        });
    }

    private void updateChatList(List<ChatMsgItem> chatDetailArrayList) {
        // The first call builds the adapter and layout manager, while later calls replace the
        // adapter data and redraw all rows. Either way the list then jumps to the last index, so
        // 12 messages scroll to position 11.
        if (chatAdapter == null) {
            chatAdapter = new ChatDetailAdapter(chatDetailArrayList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            binding.rvChat.setLayoutManager(layoutManager);
            binding.rvChat.setAdapter(chatAdapter);
        } else {
            chatAdapter.setNewData(chatDetailArrayList);
            chatAdapter.notifyDataSetChanged();
        }
        //滚动到最新消息
        binding.rvChat.scrollToPosition(chatAdapter.getData().size() - 1);
    }

    private void playAudio(String audioUrl) {
        // A tap while a clip is playing only stops it, so two taps on the same message toggle
        // playback; otherwise the URL is streamed with the user's access token.
        if (isPlaying) {
            PlayHelper.stop(this);
        } else {
            PlayHelper.play(this, UserInfoHelper.getAccessToken(), audioUrl, -1, new PlayListener() {
                @Override
                public void onPlay() {
                    // Marks playback and starts the tapped icon's frame animation, which requires
                    // the icon's drawable to be an AnimationDrawable.
                    isPlaying = true;
                    //开始执行动画
                    AnimationDrawable anim = (AnimationDrawable) playIcon.getDrawable();
                    anim.start();
                }

                @Override
                public void onDuration(int i) {
                    isPlaying = true;
                }

                @Override
                public void onStop() {
                    // Stop, error and pause clear the flag without rewinding the icon; only
                    // onComplete rewinds it.
                    isPlaying = false;
                }

                @Override
                public void onComplete() {
                    //动画结束
                    LogHelper.log("audioplaystate::onComplete");
                    resetPlayIconAnimation();
                    isPlaying = false;
                }

                @Override
                public void onError(String s) {
                    isPlaying = false;
                }

                @Override
                public void onPause() {
                    isPlaying = false;
                }

                @Override
                public void onProgress(int i) {

                }
            });
        }
    }

    private void sendChatItem(ChatMsgItem item) {
        // Clearing msgId makes a retried item go out without its old id; the input box is emptied
        // as well.
        item.setMsgId("");
        viewModel.sendMessage(item);
        binding.etMessage.setText("");
        // The scroll target is the size of the view model's list, read after sendMessage returns.
        binding.rvChat.smoothScrollToPosition(viewModel.getMessages().getValue().size());
    }

    private void resetPlayIconAnimation() {
        // There is nothing to rewind before any audio message has been tapped.
        if (playIcon == null)
            return;
        AnimationDrawable anim = (AnimationDrawable) playIcon.getDrawable();
        // Stopping, selecting frame 0 and setting the drawable back leaves the icon showing its
        // idle first frame.
        anim.stop();
        anim.selectDrawable(0);
        playIcon.setImageDrawable(anim);
    }

    private void showPicSelectMenu() {
        ChatSelectPicPopup chatSelectPicPopup = new ChatSelectPicPopup(this);
        chatSelectPicPopup.setListener(new OnPopupItemClickListener() {
            @Override
            public void onItemClick(int position, String itemName) {
                chatSelectPicPopup.dismiss();
                // Entry 0 opens the gallery and entry 1 the camera, each behind its own permission
                // request.
                if (position == 0) {
                    openGalleryWithPermission();
                } else if (position == 1) {
                    openCameraWithPermission();
                }
            }
        });
        new PopupHelper.PopupBuilder(ChatActivity.this).setCancelable(true)
                .show(chatSelectPicPopup);
    }

    private void sendVoiceItem(String audioPath, long duration) {
        ChatMsgItem item = new ChatMsgItem();
        item.setAudioDuration(duration);
        item.setAudioPath(audioPath);
        // Type 31 is one of the two types that the click handler plays as audio.
        item.setMsgType(31);
        item.setSender_id(UserInfoHelper.getUserName());
        item.setSender_realName(UserInfoHelper.getRealName());
        //发送语音消息
        viewModel.sendMessage(item);
        binding.rvChat.smoothScrollToPosition(viewModel.getMessages().getValue().size());
    }

    private void sendPicMessage(String filePath) {
        ChatMsgItem item = new ChatMsgItem();
        // Type 21 is one of the two types that the click handler previews as a picture; the path
        // is the local file returned by the picker.
        item.setMsgType(21);
        item.setPicPath(filePath);
        item.setSender_id(UserInfoHelper.getUserName());
        item.setSender_realName(UserInfoHelper.getRealName());
        item.setPicPathType(0);
        //发送图片消息
        viewModel.sendMessage(item);
        binding.rvChat.smoothScrollToPosition(viewModel.getMessages().getValue().size());
    }

    private void sendTextMessage() {
        LogHelper.log("chat::sendMsg");
        // Surrounding whitespace is trimmed, and text that is empty after trimming is not sent;
        // otherwise it goes out as type 11 and the box is cleared.
        String msg = binding.etMessage.getText().toString().trim();
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        ChatMsgItem chatMsgItem = new ChatMsgItem();
        chatMsgItem.setSender_id(UserInfoHelper.getUserName());
        chatMsgItem.setSender_realName(UserInfoHelper.getRealName());
        chatMsgItem.setText(msg);
        chatMsgItem.setMsgType(11);
        viewModel.sendMessage(chatMsgItem);
        binding.etMessage.setText("");
        binding.rvChat.smoothScrollToPosition(viewModel.getMessages().getValue().size());
    }

    private void updateInputModeViews(int mode) {
        // Mode 1 hides voice input and the more button and keeps send visible; any other value
        // shows them and hides send until text is typed.
        if (1 == mode) {
            //仅文本输入模式
            findViewById(R.id.fl_voice_layout).setVisibility(View.GONE);
            findViewById(R.id.btn_more).setVisibility(View.GONE);
            findViewById(R.id.btn_send).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.fl_voice_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_more).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_send).setVisibility(View.GONE);
        }
    }

    private void updateRecordViews(boolean showMore) {
        // In mode 1 the send button therefore stays visible even while the box is empty.
        if (1 == mode) {
            //仅文本输入框模式
            return;
        }
        if (showMore) {
            binding.btnSend.setVisibility(View.GONE);
            binding.btnMore.setVisibility(View.VISIBLE);
        } else {
            binding.btnSend.setVisibility(View.VISIBLE);
            binding.btnMore.setVisibility(View.GONE);
        }
    }

    private void showKeyboardInput() {
        // This method and showVoiceInput mirror each other: keyboard input shows the text box and
        // the voice toggle, and voice input shows the press-to-talk button and the keyboard
        // toggle.
        binding.btnKeyboard.setVisibility(View.GONE);
        binding.btnVoice.setVisibility(View.VISIBLE);
        binding.etMessage.setVisibility(View.VISIBLE);
        binding.btnPressToTalk.setVisibility(View.GONE);
    }

    private void showVoiceInput() {
        binding.btnKeyboard.setVisibility(View.VISIBLE);
        binding.btnVoice.setVisibility(View.GONE);
        binding.etMessage.setVisibility(View.GONE);
        binding.btnPressToTalk.setVisibility(View.VISIBLE);
    }

    private void openGalleryWithPermission() {
        // Asks for storage read permission with its explanation and denial strings. On grant, the
        // gallery opens for one compressed image and returns request code 188; denial does
        // nothing.
        PermissionUtil.getInstance().requestPermissionsRes(activity,
                PermissionLists.readStoragePermissions, R.string.permission_storage_for_image_chat, R.string.permission_storage_for_image_chat_deny,
                new PermissionUtil.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        PictureSelector.create(activity)
                                .openGallery(PictureMimeType.ofImage())//图片类型
                                .maxSelectNum(1)//最大选择图片数
                                .isCompress(true)//是否压缩
                                .minimumCompressSize(100)//小于100kb的不压缩
                                .loadImageEngine(ImageLoader.getEngine())//图片加载
                                .forResult(188);//结果回调
                    }

                    @Override
                    public void onDenied() {
                    }
                });
    }

    private void openCameraWithPermission() {
        // On camera permission grant, PictureSelector's own camera takes one compressed image with
        // the Android Q path transform and returns request code 909; denial does nothing.
        PermissionUtil.getInstance().requestPermissionsRes(activity,
                PermissionLists.cameraPermissions, R.string.permission_picture_for_camera_chat, R.string.permission_picture_for_camera__chat_deny,
                new PermissionUtil.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        PictureSelector.create(activity)
                                .openCamera(PictureMimeType.ofImage())//图片类型
                                .isCompress(true)//是否压缩
                                .isAndroidQTransform(true)
                                .isUseCustomCamera(false)
                                .loadImageEngine(ImageLoader.getEngine())//图片加载
                                .forResult(909);//结果回调
                    }

                    @Override
                    public void onDenied() {
                    }
                });
    }


    //消息转发
    public void forwardMessage(ChatMsgItem item) {
        // The item is stored on the view model first, because the picker result handled in
        // onActivityResult sends whatever item is stored there.
        viewModel.setCurrentItem(item);
        RouterHelper.navigate(this, "/Contact/SelectPerson", REQUEST_SELECT_PERSON);
    }

    public void reloadMessages() {
        // Public entry point that asks the view model to refresh the conversation.
        viewModel.refreshConversation();
    }

    public static void applyStatusBarColor(Activity activity, int colorId) {
        // The status bar color needs API 21, and older versions are left unchanged;
        // setStatusBarColor only takes effect with the translucent flag cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(colorId));
        }
    }


}
