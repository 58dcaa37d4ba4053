package com.solrino.module_message.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brabedor.player.bean.VideoExtraInfo;
import com.solrino.module_message.R;
import com.solrino.module_message.databinding.MessageItemInteractMessageBinding;
import com.valrivel.lib_base.bean.AudioSourceBean;
import com.valrivel.lib_base.config.AppConfig;
import com.valrivel.lib_db.entity.MessageEntity;
import com.valrivel.lib_widget.recyclerview.BaseDatabindingViewHolder;
import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;

import org.jetbrains.annotations.NotNull;

import app.util.UserInfoHelper;
import app.base.media.type.UrlTypeHelper;
import app.util3.JsonUtils;
import app.util3.ToastUtils;
import app.config.cache.DeepLinkHandler;
import app.config.cache.WebNavigator;

public class MessageCenterAdapter extends BaseQuickAdapter<MessageEntity, BaseDatabindingViewHolder<MessageItemInteractMessageBinding>> {
    public MessageCenterAdapter() {
        super(R.layout.message_item_interact_message);
    }

    @Override
    public void convert(@NotNull BaseDatabindingViewHolder<MessageItemInteractMessageBinding> holder, MessageEntity messageEntity) {
        MessageItemInteractMessageBinding binding = holder.getDataBinding();
        binding.setItem(messageEntity);
        // TextUtils.isEmpty is true for both null and "", so either one hides the extension area.
        // Because a GONE view receives no clicks, the listener below only fires when the url is
        // non-empty.
        if(TextUtils.isEmpty(messageEntity.getUrl())){
            binding.llMessageCenterExt.setVisibility(View.GONE);
        }else{
            binding.llMessageCenterExt.setVisibility(View.VISIBLE);
        }
        // Set on every bind, so a recycled row always refers to the entity it currently shows.
        binding.llMessageCenterExt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "http" also matches "https". The prefixes are checked in order, so only the
                // first match applies.
                if (messageEntity.getUrl().startsWith("http")) {
                    // Type 1 opens the audio route with a JSON AudioSourceBean built from the url.
                    // Type 2 opens a video route. Every other value opens the url in the common
                    // web route.
                    int type = UrlTypeHelper.getUrlType(messageEntity.getUrl());
                    if (1 == type){
                        String audioJson = JsonUtils.toJson(AudioSourceBean.autoCreateByUrl(messageEntity.getUrl()), AudioSourceBean.class);
                        ARouter.getInstance().build("/Web/audio")
                                .withString("dataString", audioJson)
                                .navigation();
                    }else if (2 == type){
                        VideoExtraInfo info = new VideoExtraInfo();
                        // The user's access token goes with the video request inside the
                        // serialized extra info.
                        info.setAccessToken(UserInfoHelper.getAccessToken());
                        // The app config picks between the two video routes. Both receive the same
                        // url and extra info.
                        if (AppConfig.getInstance().getConfig().isTeacherApp()) {
                            ARouter.getInstance().build("/Media/tvideo")
                                    .withString("url", messageEntity.getUrl())
                                    .withSerializable("video_extra_info",info)
                                    .navigation();
                        } else {
                            ARouter.getInstance().build("/Media/pvideo")
                                    .withString("url", messageEntity.getUrl())
                                    .withSerializable("video_extra_info",info)
                                    .navigation();
                        }
                    }else {
                        ARouter.getInstance().build("/Web/common")
                                .withString("url", messageEntity.getUrl())
                                .navigation();
                    }
                } else if (messageEntity.getUrl().startsWith("vcom-area://")) {
                    // The scheme-specific url is first mapped to a loadable address by
                    // WebNavigator, then opened in the common web route.
                    String url = WebNavigator.getInstance().resolveUrl(messageEntity.getUrl());
                    ARouter.getInstance().build("/Web/common")
                            .withString("url", url)
                            .navigation();
                } else if (messageEntity.getUrl().startsWith("vcom://")) {
                    DeepLinkHandler.getInstance().handleUri(Uri.parse(messageEntity.getUrl()));
                } else {
                    // The message url is appended to the portal url with no separator added. For
                    // example, a portal url P and a message url "news/1" open P + "news/1".
                    String url = UserInfoHelper.getPortalUrl();
                    if(!TextUtils.isEmpty(url)){
                        ARouter.getInstance().build("/Web/common")
                                .withString("url", url + messageEntity.getUrl())
                                .navigation();
                    }else{
                        // With no portal url there is nothing to append to, so a short toast is
                        // shown and no navigation happens.
                        ToastUtils.showShort("访问地址无法打开");
                    }
                }
            }
        });
    }
}
