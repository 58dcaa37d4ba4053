/*
 * Feeds a paged list of template contents for one type id. refreshContent stores the type id, sets
 * the next page to 2 and delivers the first batch through contentList. loadMoreData requests the
 * stored page, advances it on success and pushes the records through the base class's list live
 * data. refreshData reloads page 1 of the last stored type, so refreshContent has to run once
 * first to set typeId. Every request ends by firing a refresh-finish, load-more-finish or
 * no-more-data event for the list UI.
 */
package com.solrino.module_notify.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.solrino.module_notify.bean.MouldContentBean;
import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.lib_base.bus.SingleLiveEvent;
import com.valrivel.lib_base.mvvm.viewmodel.BaseRefreshViewModel;

import app.module.base.DisposableModule;

import d.g0.b.a.error.ResponseObserver;
import d.g0.b.a.util.RxTransformers;
import app.push.util.Logger2;
import app.util3.ToastUtils;
import app.notify.data.NotifyRepository;

import java.util.List;

public class MouldFragmentViewModel extends BaseRefreshViewModel<MouldContentBean.DataBean.RecordsBean, DisposableModule> {

    public MutableLiveData<List<MouldContentBean.DataBean.RecordsBean>> contentList;

    /**
     * Set by refreshContent and reused by refreshData and loadMoreData.
     */
    public String typeId;

    public SingleLiveEvent<String> messageEvent;

    public MouldFragmentViewModel(Application application) {
        super(application);
    }

    @Override
    public void refreshData() {
        refreshContent(true, typeId, "1");
    }

    @Override
    public void loadMoreData() {
        // page holds the next page to fetch and is sent as a decimal string.
        NotifyRepository.getInstance().getMouldContent(typeId, "" + page.get())
                .compose(RxTransformers.ioToMain())
                .compose(RxTransformers.errorResume())
                .subscribe(new ResponseObserver<MouldContentBean>() {
                    @Override
                    public void handleResult(MouldContentBean mouldContentBean) {
                        Logger2.info("success: " + mouldContentBean);

                        if (mouldContentBean.getData() == null
                                || mouldContentBean.getData().getRecords() == null) {
                            // A body without records ends the load but keeps the page number, so
                            // the next load-more asks for the same page again.
                            getUIChangeLiveData().getLoadMoreFinishEvent().call();
                            return;
                        }
                        // The page advances only after a non-null record list arrives; for example
                        // 2 becomes 3.
                        int p = page.get();
                        page.set(++p);

                        getListLiveData().setValue(mouldContentBean.getData().getRecords());
                        // When the current page equals the page count, e.g. current 3 of 3 pages,
                        // the list reports no more data; otherwise it may load again.
                        if (mouldContentBean.getData().getCurrent() == mouldContentBean.getData().getPages()) {
                            getUIChangeLiveData().getNoMoreDataEvent().call();
                        } else {
                            getUIChangeLiveData().getLoadMoreFinishEvent().call();
                        }
                    }

                    @Override
                    public void handleError(ResponseThrowable ex) {
                        Logger2.error("failure: " + ex.getLocalMessage() + ": " + ex.getMessage());
                        ToastUtils.showToast(ex.getLocalMessage());
                        getUIChangeLiveData().getLoadMoreFinishEvent().call();
                    }
                });
    }

    public void refreshContent(boolean scrollToTop, String typeId, String pageNo) {
        this.typeId = typeId;
        // The first page is loaded here, so the next load-more request asks for page 2.
        page.set(2);
        NotifyRepository.getInstance().getMouldContent(typeId, pageNo)
                .compose(RxTransformers.ioToMain())
                .compose(RxTransformers.errorResume())
                .subscribe(new ResponseObserver<MouldContentBean>() {
                    @Override
                    public void handleResult(MouldContentBean mouldContentBean) {
                        Logger2.info("success: " + mouldContentBean);
                        // Fires before the data check, so the refresh indicator stops even when
                        // the body holds no records.
                        getUIChangeLiveData().getRefreshFinishEvent().call();

                        if (mouldContentBean.getData() != null
                                && mouldContentBean.getData().getRecords() != null) {
                            getContentList().setValue(mouldContentBean.getData().getRecords());
                        }
                    }

                    @Override
                    public void handleError(ResponseThrowable ex) {
                        Logger2.error("failure: " + ex.getLocalMessage() + ": " + ex.getMessage());
                        ToastUtils.showToast(ex.getLocalMessage());
                        getUIChangeLiveData().getRefreshFinishEvent().call();
                        // An error both stops the refresh indicator and raises the shared error
                        // event; the current list is left as it was.
                        getUiChange().getErrorEvent().call();
                    }
                });
    }

    /**
     * Created on first call, so the success callback and observers get the same instance.
     */
    public MutableLiveData<List<MouldContentBean.DataBean.RecordsBean>> getContentList() {
        if (contentList == null) {
            contentList = new MutableLiveData<>();
        }
        return contentList;
    }

    /**
     * Created on first call like contentList; postMessage writes to the field directly, so this
     * getter has to be called before postMessage.
     */
    public SingleLiveEvent<String> getMessageEvent() {
        if (messageEvent == null) {
            messageEvent = new SingleLiveEvent<>();
        }
        return messageEvent;
    }

    public void postMessage(String msg) {
        messageEvent.setValue(msg);
    }

    @Override
    public void accept(Object object) throws Exception {}

}
