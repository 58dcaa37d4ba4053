package com.solrino.module_notify.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.solrino.module_notify.bean.NotifyReceiverBean;
import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.lib_base.bean.BaseRequestBean;
import com.valrivel.lib_base.bus.SingleLiveEvent;
import com.valrivel.lib_base.mvvm.viewmodel.BaseRefreshViewModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.module.base.DisposableModule;
import app.notify.data.NotifyRepository;
import app.util3.ToastUtils;
import d.g0.b.a.error.ResponseObserver;
import d.g0.b.a.util.RxTransformers;

/**
 * The receivers of one sent notice who read it (type "1") or not yet (type "0"); the unread ones
 * can be reminded. The server answers them all at once, so there is no further page.
 */
public class ReceiverFragmentViewModel extends BaseRefreshViewModel<NotifyReceiverBean.DataBean, DisposableModule> {
    public String messageId;
    public String type;
    public String num;
    public MutableLiveData<List<NotifyReceiverBean.DataBean>> dataList;
    public SingleLiveEvent<Boolean> successEvent;

    public ReceiverFragmentViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<NotifyReceiverBean.DataBean>> getDataList() {
        if (dataList == null) {
            dataList = new MutableLiveData<>();
        }
        return dataList;
    }

    public SingleLiveEvent<Boolean> getSuccessEvent() {
        return successEvent = createLiveData(successEvent);
    }

    public boolean isUnread() {
        return "0".equals(type);
    }

    public void requestFirstPage(String messageId, String type, String num) {
        this.messageId = messageId;
        this.type = type;
        this.num = num;
        setLoading(true);
        load();
    }

    @Override
    public void refreshData() {
        load();
    }

    @Override
    public void loadMoreData() {
        getUIChangeLiveData().getNoMoreDataEvent().call();
    }

    public void load() {
        Map<String, String> query = new HashMap<>();
        query.put("msgId", messageId);
        query.put("type", type);
        query.put("num", num);
        NotifyRepository.getInstance().getReceivers(query)
                .compose(RxTransformers.ioToMain())
                .compose(RxTransformers.errorResume())
                .subscribe(new ResponseObserver<NotifyReceiverBean>() {
                    @Override
                    public void handleResult(NotifyReceiverBean bean) {
                        setLoading(false);
                        if (bean.getCode() == 200 && bean.getSubCode() == 200) {
                            getDataList().setValue(bean.getData());
                        }
                        getUIChangeLiveData().getRefreshFinishEvent().call();
                    }

                    @Override
                    public void handleError(ResponseThrowable e) {
                        setLoading(false);
                        ToastUtils.showToast(e.getLocalMessage());
                        getUIChangeLiveData().getRefreshFinishEvent().call();
                    }
                });
    }

    /** Reminds the unread receivers of the notice. */
    public void sendNoticeMessage() {
        NotifyRepository.getInstance().remindUnread(messageId)
                .compose(RxTransformers.ioToMain())
                .compose(RxTransformers.errorResume())
                .subscribe(new ResponseObserver<BaseRequestBean<Object>>() {
                    @Override
                    public void handleResult(BaseRequestBean<Object> response) {
                        if (!response.isSuccess()) {
                            ToastUtils.showToast(response.getSubMsg());
                        }
                        getSuccessEvent().setValue(response.isSuccess());
                    }

                    @Override
                    public void handleError(ResponseThrowable e) {
                        ToastUtils.showToast(e.getLocalMessage());
                        getSuccessEvent().setValue(false);
                    }
                });
    }
}
