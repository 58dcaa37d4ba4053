/*
 * Drives the notification list: loading, paging, marking read and fetching attachments.
 * loadNotifies fetches page 1 into notifyList and sets the next page to 2, while loadMoreData
 * requests the stored page, advances it and pushes each batch through the base class's list live
 * data. Each successful batch goes to markRead, which reports its unread message ids to the
 * server, and lastUpdateTime records when a load last finished. downloadAttachment either signals
 * that a cached copy can be opened or obtains a download signature and emits the attachment with
 * its signed URL.
 */
package com.solrino.module_notify.viewmodel;

import android.app.Application;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.solrino.module_notify.R;
import com.solrino.module_notify.bean.AttachmentBean;
import com.solrino.module_notify.bean.NotifyBean;
import com.valrivel.common.network.beans.BaseResponse;
import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.lib_base.bean.UploadSignBean;
import com.valrivel.lib_base.bus.SingleLiveEvent;
import com.valrivel.lib_base.constant.ImageUrlProvideConstant;
import com.valrivel.lib_base.mvvm.viewmodel.BaseRefreshViewModel;

import app.module.base.DisposableModule;

import app.download.FileUtils;
import d.g0.b.a.error.ResponseObserver;
import d.g0.b.a.util.RxTransformers;
import app.push.util.Logger2;
import app.router.RouterHelper;
import app.util3.ResourceUtils;
import app.util3.ToastUtils;
import app.notify.data.NotifyRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class NotifyViewModel extends BaseRefreshViewModel<NotifyBean.DataBean, DisposableModule> {

    public MutableLiveData<List<NotifyBean.DataBean>> notifyList;

    /**
     * Set to the current time via dateFormat when a first page arrives with both codes 200 or
     * fails, and when a load-more batch holds data.
     */
    public String lastUpdateTime;

    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public SingleLiveEvent<AttachmentBean> attachmentEvent;

    public SingleLiveEvent openEvent;

    /**
     * Attachments are looked up here by their name to decide whether a download is needed.
     */
    public String cacheDir;

    public NotifyViewModel(@NonNull Application application) {
        super(application);
        cacheDir = FileUtils.getCacheDirPath(getApplication());
    }

    public MutableLiveData<List<NotifyBean.DataBean>> getNotifyList() {
        if (notifyList == null) {
            notifyList = new MutableLiveData<>();
        }
        return notifyList;
    }

    /**
     * silent is true when called from refreshData and skips setting the loading flag; the response
     * still clears it and fires refresh-finish.
     */
    public void loadNotifies(boolean silent) {
        if (!silent) {
            setLoading(true);
        }

        // The first page is loaded here, so the next load-more request asks for page 2.
        page.set(2);
        NotifyRepository.getInstance().getNotifyList("1")
                .compose(RxTransformers.ioToMain())
                .compose(RxTransformers.errorResume())
                .subscribe(new ResponseObserver<NotifyBean>() {
                    @Override
                    public void handleResult(NotifyBean notifyBean) {
                        Logger2.info("success: " + notifyBean);
                        setLoading(false);
                        getUIChangeLiveData().getRefreshFinishEvent().call();
                        // Only when code and sub-code are both 200 does the list update, the
                        // timestamp move and unread items get marked; any other pair raises the
                        // error event.
                        if (notifyBean.getCode() == 200 && notifyBean.getSubCode() == 200) {
                            getNotifyList().setValue(notifyBean.getData());
                            lastUpdateTime = dateFormat.format(new Date());
                            markRead(notifyBean);
                        } else {
                            getUiChange().getErrorEvent().call();
                        }
                    }

                    @Override
                    public void handleError(ResponseThrowable ex) {
                        Logger2.error("failure: " + ex.getLocalMessage() + ": " + ex.getMessage());
                        ToastUtils.showToast(ex.getLocalMessage());
                        setLoading(false);
                        getUIChangeLiveData().getRefreshFinishEvent().call();
                        lastUpdateTime = dateFormat.format(new Date());
                        getUiChange().getErrorEvent().call();
                    }
                });
    }

    @Override
    public void refreshData() {
        loadNotifies(true);
    }

    @Override
    public void loadMoreData() {
        NotifyRepository.getInstance().getNotifyList("" + page.get())
                .compose(RxTransformers.ioToMain())
                .compose(RxTransformers.errorResume())
                .subscribe(new ResponseObserver<NotifyBean>() {
                    @Override
                    public void handleResult(NotifyBean notifyBean) {
                        Logger2.info("success: " + notifyBean);
                        if (notifyBean.getCode() == 200 && notifyBean.getSubCode() == 200) {
                            // An empty page ends paging: the page counter stays put and the
                            // load-more-finish event below is not fired.
                            if (notifyBean.getData().size() == 0) {
                                getUIChangeLiveData().getNoMoreDataEvent().call();
                                return;
                            }
                            // Advances the next page only for a non-empty batch; for example after
                            // page 2 arrives the next request asks for page 3.
                            int p = page.get();
                            page.set(++p);
                            lastUpdateTime = dateFormat.format(new Date());
                            markRead(notifyBean);
                            getListLiveData().setValue(notifyBean.getData());
                        }
                        // Also reached for non-200 replies, which end the load without changing
                        // the page or the list.
                        getUIChangeLiveData().getLoadMoreFinishEvent().call();
                    }

                    @Override
                    public void handleError(ResponseThrowable ex) {
                        Logger2.error("failure: " + ex.getLocalMessage() + ": " + ex.getMessage());
                        ToastUtils.showToast(ex.getLocalMessage());
                        getUIChangeLiveData().getLoadMoreFinishEvent().call();
                    }
                });
    }

    /**
     * Builds one request for all unread items in the batch and sends nothing when the batch is
     * empty or none are unread.
     */
    public void markRead(NotifyBean result) {
        StringBuilder stringBuilder = new StringBuilder();
        if (result == null || result.getData() == null || result.getData().size() == 0) {
            return;
        }
        NotifyBean.DataBean bean;
        // Collect the ids of the unread messages as a comma-separated list.
        for (int i = 0; i < result.getData().size(); i++) {
            bean = (NotifyBean.DataBean) result.getData().get(i);
            // Only the read flag "0" counts as unread; for ids 5, 7 and 9 flagged "0", "1", "0"
            // the request carries "5,9".
            if ("0".equals(bean.getRead())) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(",");
                }
                stringBuilder.append(bean.getMsg_id());
            }
        }
        if (stringBuilder.length() == 0) {
            return;
        }
        NotifyRepository.getInstance().markRead(stringBuilder.toString())
                .compose(RxTransformers.ioToMain())
                .compose(RxTransformers.errorResume())
                .subscribe(new ResponseObserver<BaseResponse>() {
                    // The outcome is only logged; nothing here changes the items already in the
                    // list.
                    @Override
                    public void handleResult(BaseResponse o) {
                        Logger2.info("readNotify success: ");
                    }

                    @Override
                    public void handleError(ResponseThrowable ex) {
                        Logger2.info("readNotify onFailure: " + ex.getMessage());
                    }
                });

    }

    /**
     * Emits openEvent when a file with the attachment's name already sits in cacheDir, otherwise
     * requests a download signature and emits attachmentEvent carrying the built URL. A null
     * attachment or an empty rcode or name shows a failure toast and clears the loading flag. A
     * failed signature request, or an exception thrown while building the chain, does the same.
     */
    public void downloadAttachment(AttachmentBean attachment) {
        if (attachment == null || TextUtils.isEmpty(attachment.getRcode()) || TextUtils.isEmpty(attachment.getName())) {
            ToastUtils.showMessage(ResourceUtils.getString(R.string.notify_publish_getDownloadSign_fail));
            getUiChange().getLoadingEvent().setValue(false);
            return;
        }
        // Already downloaded: open the cached file instead of fetching it again.
        if (FileUtils.exists(cacheDir + File.separator + attachment.getName())) {
            getOpenEvent().setValue(attachment);
            return;
        }

        getUiChange().getLoadingEvent().setValue(true);
        String appId = "YOUR_APP_ID";
        String app = "YOUR_APP_NAME";
        Map<String, String> mapParams = new ArrayMap<>();
        // Whole seconds since the epoch, truncated, as a string; e.g. 12,345 ms gives "12". The
        // same string goes into both the sign request and the final URL.
        String timestamp = (int) (System.currentTimeMillis() / 1000) + "";
        mapParams.put("timestamp", timestamp);
        mapParams.put("rcode", attachment.getRcode());
        mapParams.put("appId", appId);
        mapParams.put("app", app);
        try {
            NotifyRepository.getInstance().getDownloadSign(mapParams)
                    .flatMap(new Function<UploadSignBean, ObservableSource<?>>() {
                        @Override
                        public ObservableSource<?> apply(UploadSignBean bean) {
                            // The URL template from ImageUrlProvideConstant is filled in order
                            // with appId, app, timestamp, rcode and the value returned in the sign
                            // response's data.
                            return Observable.just(String.format(ImageUrlProvideConstant.getBaseDownUrl(), appId, app, timestamp, attachment.getRcode(), bean.getData()));
                        }
                    })
                    .compose(RxTransformers.ioToMain())
                    .compose(RxTransformers.errorResume())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) {
                            // The URL is stored on the attachment object itself, so observers of
                            // attachmentEvent read it from the object they receive.
                            attachment.setUrl(s);
                            getAttachmentEvent().setValue(attachment);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            ToastUtils.showMessage(ResourceUtils.getString(R.string.notify_publish_getDownloadSign_fail));
                            getUiChange().getLoadingEvent().setValue(false);
                        }
                    });
        } catch (Exception e) {
            ToastUtils.showMessage(ResourceUtils.getString(R.string.notify_publish_getDownloadSign_fail));
            getUiChange().getLoadingEvent().setValue(false);
        }
    }

    /**
     * Stores the result of createLiveData back into the field on every call.
     */
    public SingleLiveEvent getAttachmentEvent() {
        return attachmentEvent = createLiveData(attachmentEvent);
    }

    public SingleLiveEvent getOpenEvent() {
        return openEvent = createLiveData(openEvent);
    }

    public void openPublishPage() {
        RouterHelper.getService("/NOTIFY/PublishNotifyActivity");
    }

    @Override
    public void accept(Object object) throws Exception {}

}
