package com.solrino.module_notify.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.luck.picture.lib.entity.LocalMedia;
import com.solrino.module_notify.R;
import com.solrino.module_notify.bean.AttachmentBean;
import com.solrino.module_notify.bean.PublishResultBean;
import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.lib_base.bean.SelectResult;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.bus.SingleLiveEvent;
import com.valrivel.lib_base.constant.ImageUrlProvideConstant;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.module.base.DisposableModule;
import app.notify.constant.NotifyKeys;
import app.notify.data.NotifyRepository;
import app.router.RouterHelper;
import app.util.UserInfoHelper;
import app.util3.JsonUtils;
import app.util3.ResourceUtils;
import app.util3.ToastUtils;
import d.g0.b.a.error.ResponseObserver;
import d.g0.b.a.upload.ProgressObserver;
import d.g0.b.a.upload.UploadClient;
import d.g0.b.a.util.RxTransformers;
import io.reactivex.Observable;
import okhttp3.FormBody;
import okhttp3.ResponseBody;

/**
 * The publish page (teacher): the text and its count, up to nine pictures, the chosen receivers
 * and the send. Pictures are uploaded to the file service first (each with its own signature),
 * then the notice goes out with them as its attachments.
 */
public class PublishViewModel extends BaseViewModel<DisposableModule> {
    public static final int MAX_MEDIA = 9;
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP = "YOUR_APP_NAME";

    public MutableLiveData<String> content;
    public MediatorLiveData<String> contentCount;
    public MutableLiveData<List<LocalMedia>> mediaList;
    public MediatorLiveData<Boolean> canAddMedia;
    public MutableLiveData<List<SelectResult>> receivers;
    public SingleLiveEvent<Void> chooseImageEvent;

    public PublishViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<String> getContent() {
        if (content == null) {
            content = new MutableLiveData<>("");
        }
        return content;
    }

    /** "n/max" as the text changes. */
    public MutableLiveData<String> getContentCount() {
        if (contentCount == null) {
            contentCount = new MediatorLiveData<>();
            String max = ResourceUtils.getString(R.string.notify_publish_content_max_length);
            contentCount.addSource(getContent(), text -> contentCount.setValue((text == null ? 0 : text.length()) + "/" + max));
        }
        return contentCount;
    }

    public MutableLiveData<List<LocalMedia>> getMediaList() {
        if (mediaList == null) {
            mediaList = new MutableLiveData<>(new ArrayList<>());
        }
        return mediaList;
    }

    /** True while fewer than MAX_MEDIA pictures are chosen. */
    public MutableLiveData<Boolean> getCanAddMedia() {
        if (canAddMedia == null) {
            canAddMedia = new MediatorLiveData<>();
            canAddMedia.addSource(getMediaList(), list -> canAddMedia.setValue(list == null || list.size() < MAX_MEDIA));
        }
        return canAddMedia;
    }

    public MutableLiveData<List<SelectResult>> getReceivers() {
        if (receivers == null) {
            receivers = new MutableLiveData<>(new ArrayList<>());
        }
        return receivers;
    }

    /** The page opens the picture picker on this event. */
    public SingleLiveEvent<Void> getChooseImageEvent() {
        return chooseImageEvent = createLiveData(chooseImageEvent);
    }

    public void fireTrigger() {
        getChooseImageEvent().call();
    }

    public void openTemplate() {
        RouterHelper.getService("/NOTIFY/NotifyMouldActivity");
    }

    /** Removes the picture at position. */
    public void setState(Integer position) {
        List<LocalMedia> list = new ArrayList<>(getMediaList().getValue());
        if (position != null && position >= 0 && position < list.size()) {
            list.remove((int) position);
            getMediaList().setValue(list);
        }
    }

    /** Removes the receiver at position. */
    public void setStep(Integer position) {
        List<SelectResult> list = new ArrayList<>(getReceivers().getValue());
        if (position != null && position >= 0 && position < list.size()) {
            list.remove((int) position);
            getReceivers().setValue(list);
        }
    }

    /**
     * Sends the notice as msgType; an empty text or no receiver is refused with a hint. On success
     * the notice list reloads and the page closes.
     */
    public void submit(int msgType) {
        String text = getContent().getValue();
        if (text == null || text.trim().isEmpty()) {
            ToastUtils.showToastRes(R.string.notify_publish_content_empty);
            return;
        }
        List<String> to = new ArrayList<>();
        for (SelectResult r : getReceivers().getValue()) {
            to.add(TextUtils.isEmpty(r.getUsername()) ? r.getOrgId() : r.getUsername());
        }
        if (to.isEmpty()) {
            ToastUtils.showToastRes(R.string.notify_publish_receiver_empty);
            return;
        }
        setLoading(true);
        Observable.fromIterable(new ArrayList<>(getMediaList().getValue()))
                .concatMap(this::upload)
                .toList()
                .toObservable()
                .flatMap(attachments -> {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Authorization", NotifyRepository.getInstance().getAuthorization());
                    FormBody body = new FormBody.Builder()
                            .add("content", text)
                            .add("receivers", TextUtils.join(",", to))
                            .add("attachment", attachments.isEmpty() ? "" : JsonUtils.toJson(attachments))
                            .add("msgType", String.valueOf(msgType))
                            .build();
                    return NotifyRepository.getInstance().publish(headers, body);
                })
                .compose(RxTransformers.ioToMain())
                .compose(RxTransformers.errorResume())
                .subscribe(new ResponseObserver<PublishResultBean>() {
                    @Override
                    public void handleResult(PublishResultBean result) {
                        setLoading(false);
                        if (result.getCode() == 200 && result.getSubCode() == 200) {
                            ToastUtils.showToastRes(R.string.notify_publish_success);
                            LiveBus.get(NotifyKeys.REFRESH_UPDATE_ACTION).post(result.getData().getMsg_id());
                            finish();
                        } else {
                            ToastUtils.showToast(result.getSubMsg());
                        }
                    }

                    @Override
                    public void handleError(ResponseThrowable e) {
                        setLoading(false);
                        ToastUtils.showToast(e.getLocalMessage());
                    }
                });
    }

    /** Signs and uploads one picture; its attachment entry once stored. */
    public Observable<AttachmentBean> upload(LocalMedia media) {
        File file = new File(localPath(media));
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String rcode = UserInfoHelper.getUserName() + timestamp + file.getName().hashCode();
        Map<String, String> sign = new HashMap<>();
        sign.put("timestamp", timestamp);
        sign.put("rcode", rcode);
        sign.put("appId", APP_ID);
        sign.put("app", APP);
        return NotifyRepository.getInstance().getUploadSign(sign).flatMap(bean -> {
            Map<String, String> form = new HashMap<>();
            String area = UserInfoHelper.getAreaId2();
            form.put("areacode", TextUtils.isEmpty(area) ? "android" : area);
            form.put("expire", "30");
            form.put("isbackup", "0");
            form.put("filetype", "P");
            form.put("app", APP);
            form.put("rcode", rcode);
            form.put("timestamp", timestamp);
            form.put("appid", APP_ID);
            form.put("sign", bean.getData());
            Observable<ResponseBody> call = UploadClient.getInstance().uploadFileObservable(
                    ImageUrlProvideConstant.getBaseUploadFileUrl(), file, form, new ProgressObserver<ResponseBody>() {
                        @Override
                        public void onSuccess(ResponseBody data) {
                        }

                        @Override
                        public void onFailure(Throwable e) {
                        }

                        @Override
                        public void onProgress(int progress) {
                        }
                    });
            return call.map(body -> {
                JSONObject data = new JSONObject(body.string()).optJSONObject("data");
                if (data == null) {
                    throw new IllegalStateException(ResourceUtils.getString(R.string.notify_publish_upload_fail));
                }
                AttachmentBean attachment = new AttachmentBean();
                attachment.name = file.getName();
                int dot = file.getName().lastIndexOf('.');
                attachment.fileType = dot < 0 ? "jpg" : file.getName().substring(dot + 1);
                attachment.rcode = data.getString("rcode");
                attachment.url = "";
                return attachment;
            });
        });
    }

    /** The picked file as stored: compressed copy, then app copy, then real path, then the raw path. */
    public static String localPath(LocalMedia media) {
        if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) {
            return media.getCompressPath();
        }
        if (!TextUtils.isEmpty(media.getAndroidQToPath())) {
            return media.getAndroidQToPath();
        }
        return TextUtils.isEmpty(media.getRealPath()) ? media.getPath() : media.getRealPath();
    }
}
