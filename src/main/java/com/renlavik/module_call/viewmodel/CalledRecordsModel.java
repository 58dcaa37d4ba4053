/*
 * Loads a user's call records page by page for a refreshable list. refreshRecords fetches the
 * first page at offset 0 and posts it to the records LiveData. loadMoreData fetches later pages at
 * an offset derived from the inherited page counter and posts each page to the base class's list
 * LiveData. refreshRecords resets that counter to 2 and each successful load-more advances it by
 * one, so both methods depend on this shared state. Finish, no-more-data and failure events go out
 * through the base class's event holders.
 */
package com.renlavik.module_call.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.lib_base.mvvm.viewmodel.BaseRefreshViewModel;
import com.renlavik.module_call.bean.CallRecordsBean;

import app.module.base.DisposableModule;

import d.g0.b.a.error.ResponseObserver;
import d.g0.b.a.util.RxTransformers;
import app.push.util.Logger2;
import app.util3.ToastUtils;
import app.call.repo.CallRepository;
import app.util.UserInfoHelper;

import java.util.List;

public class CalledRecordsModel extends BaseRefreshViewModel<CallRecordsBean.DataBean, DisposableModule> {
    /**
     * Serves both as the request size and as the threshold below which a page counts as the last
     * one.
     */
    public int pageSize = 15;
    /**
     * Created lazily by getRecordsLiveData. It only ever receives the first page from
     * refreshRecords, never the pages fetched by loadMoreData.
     */
    public MutableLiveData<List<CallRecordsBean.DataBean>> records;
    /**
     * 当前用户
     */
    public String userId = UserInfoHelper.getMaskedPhone();

    public CalledRecordsModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void accept(Object o) throws Exception {

    }

    /**
     * 刷新数据
     */
    @Override
    public void refreshData() {
        // Passing true skips showLoading, so only the refresh-finish event marks the end of the
        // request.
        refreshRecords(true);
    }

    /**
     * 加载更多数据
     */
    @Override
    public void loadMoreData() {
        // The second argument is the offset of the page to load, (page - 1) × pageSize, so page 2
        // with a size of 15 starts at 15.
        CallRepository.getInstance().getRecordList(userId, (Integer.parseInt(page.get() + "") - 1) * pageSize, pageSize)
                .compose(RxTransformers.ioToMain())
                .compose(RxTransformers.errorResume())
                .subscribe(new ResponseObserver<CallRecordsBean>() {
                    @Override
                    public void handleError(ResponseThrowable e) {
                        // On failure the page counter is left unchanged, so the next load-more
                        // requests the same offset again.
                        Logger2.warn("failure: " + e.getLocalMessage() + ": " + e.getMessage());
                        ToastUtils.show(e.getLocalMessage());
                        getUIChangeLiveData().getLoadMoreFinishEvent().call();
                    }

                    @Override
                    public void handleResult(CallRecordsBean datas) {
                        // A non-zero code leaves the counter and the list untouched, but the
                        // load-more state is still ended below.
                        if (datas.getCode() == 0) {
                            // A short page, such as 7 of 15 items, fires the no-more-data event. A
                            // null list skips this check, yet the page still advances and null is
                            // posted.
                            if (datas.getData() != null && datas.getData().size() < pageSize) {
                                //没有更多数据
                                getUIChangeLiveData().getNoMoreDataEvent().call();
                            }
                            // After a full page at page 2 the counter becomes 3, so the next
                            // request starts at offset 30.
                            int page = CalledRecordsModel.this.page.get();
                            CalledRecordsModel.this.page.set(++page);
                            //添加数据
                            getListLiveData().setValue(datas.getData());
                        }
                        getUIChangeLiveData().getLoadMoreFinishEvent().call();
                    }
                });
    }

    public MutableLiveData<List<CallRecordsBean.DataBean>> getRecordsLiveData() {
        if (records == null) {
            records = new MutableLiveData<>();
        }
        return records;
    }

    /**
     * 刷新通话记录
     */
    public void refreshRecords(boolean isRefresh) {
        // Only a non-pull refresh shows the loading indicator, but both outcomes below hide it
        // again.
        if (!isRefresh) {
            showLoading(true);
        }
        // The first page is loaded; the page is reset before the request, whether or not it
        // succeeds, so later load-more calls continue from page 2.
        page.set(2);
        CallRepository
                .getInstance()
                .getRecordList(userId, 0, pageSize)
                .compose(RxTransformers.ioToMain())
                .compose(RxTransformers.errorResume())
                .subscribe(new ResponseObserver<CallRecordsBean>() {
                    @Override
                    public void handleError(ResponseThrowable e) {
                        Logger2.warn("failure: " + e.getLocalMessage() + ": " + e.getMessage());
                        ToastUtils.show(e.getLocalMessage());
                        showLoading(false);
                        getUIChangeLiveData().getRefreshFinishEvent().call();
                        getViewEvents().getLoadFailedEvent().call();
                    }

                    @Override
                    public void handleResult(CallRecordsBean datas) {
                        showLoading(false);
                        getUIChangeLiveData().getRefreshFinishEvent().call();
                        // A non-zero code posts nothing and fires the same load-failed event as
                        // the network error path.
                        if (datas.getCode() == 0) {
                            getRecordsLiveData().setValue(datas.getData());
                        } else {
                            getViewEvents().getLoadFailedEvent().call();
                        }
                    }
                });
    }
}
