/*
 * Shows the notice list backed by NotifyViewModel and routes its LiveData events to the refresh
 * layout, the status layout and the adapter. Tapping a row's child view sends that row's
 * attachment to the view model. The attachment event then starts a DownloadManager download into
 * the cache directory, and a successful download fires the open event, which opens the file by
 * name from viewModel.cacheDir. When the observers are set up, notices are also marked read in the
 * database on a background thread, and a MessageEvent of type 1 is posted on LiveBus. initView,
 * initData and initObservable all dereference viewModel, so createViewModel must run before any of
 * them.
 */
package com.solrino.module_notify.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solrino.module_notify.R;
import com.solrino.module_notify.adapter.NotifyAdapter;
import com.solrino.module_notify.bean.AttachmentBean;
import com.solrino.module_notify.bean.NotifyBean;
import com.solrino.module_notify.databinding.NotifyActivityNotifyBinding;
import com.solrino.module_notify.viewmodel.NotifyViewModel;
import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.bus.event.MessageEvent;
import com.valrivel.lib_base.config.AppConfig;
import com.valrivel.lib_base.mvvm.BaseMvvmActivity;
import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;
import com.valrivel.lib_widget.statuslayout.PageStatusLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import app.download.DownloadListener;
import app.download.DownloadManager;
import app.download.FileUtils;
import d.g0.b.a.util.RxTransformers;
import d.g0.b.a.error.ResponseObserver;
import app.push.util.Logger2;
import app.util3.ResourceUtils;
import app.storage.DatabaseHelper;
import com.core.support.file.FileOpenHelper;
import app.contact.dao.MessageDao;
import app.eventlog.StaticEventHelper;
import app.widget.statuslayout.StatusLayoutHost;
import app.module.notify.presenter.NotifyPresenter;

import io.reactivex.Observable;

import java.io.File;

/**
 * 通告页面
 */
@Route(path = "/NOTIFY/NotifyActivity")
public class NotifyActivity extends BaseMvvmActivity<NotifyActivityNotifyBinding, NotifyViewModel> implements
        StatusLayoutHost, View.OnClickListener {

    /**
     * Created in initView. The list observers in initObservable read and replace its data, so
     * initView has to run before those events arrive.
     */
    public NotifyAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.notify_activity_notify;
    }

    @Override
    public NotifyViewModel createViewModel() {
        // Reuses the cached instance if there is one. Otherwise it asks a ViewModelProvider with
        // the AndroidViewModelFactory, so the view model is scoped to this activity and survives
        // configuration changes.
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()))
                    .get(NotifyViewModel.class);
        }
        return viewModel;
    }

    @Override
    public void initData() {
        // The same loadNotifies(false) call is also made on the publish refresh bus event and on
        // the retry click in onClick.
        viewModel.loadNotifies(false);
    }

    @Override
    public void initView() {
        binding.setViewModel(viewModel);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NotifyAdapter(this);
        // Wraps the clicked row's NotifyBean.DataBean in a NotifyPresenter and passes its
        // attachment to the view model, which leads to the attachment event handled in
        // initObservable.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                NotifyPresenter item = new NotifyPresenter((NotifyBean.DataBean) adapter.getData().get
                        (position));
                viewModel.downloadAttachment(item.getAttachment());
            }
        });
        binding.recyclerView.setAdapter(adapter);
        // The title bar's right view is VISIBLE only when the app config reports a teacher app,
        // and GONE otherwise.
        int visibility;
        if (AppConfig.getInstance().getConfig().isTeacherApp()) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        binding.titleBar.getRightView().setVisibility(visibility);
    }

    @Override
    public void initObservable() {
        // On the "publish_refresh_update" key, the list reloads after a 100 ms sleep. If the sleep
        // is interrupted, the reload is skipped and only the stack trace is printed.
        LiveBus.get("publish_refresh_update")
                .observe(this, o -> {
                    try {
                        Thread.sleep(100);
                        viewModel.loadNotifies(false);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                });
        viewModel.getUIChangeLiveData().getRefreshFinishEvent().observe(this, o -> {
            binding.refreshLayout.finishRefresh();
        });
        viewModel.getUIChangeLiveData().getLoadMoreFinishEvent().observe(this, o -> {
            binding.refreshLayout.finishLoadMore();
        });
        // This stream appends to the rows already in the adapter with addData, while the
        // getNotifyList observer below replaces them with setNewData.
        viewModel.getListLiveData().observe(this, cloudVideoBeans -> {
            adapter.addData(cloudVideoBeans);
        });
        viewModel.getUIChangeLiveData().getNoMoreDataEvent().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                binding.refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
        // true shows the loading dialog with the notify_loading text and false hides it. Each
        // download callback except onStart and onProgress sets this back to false.
        viewModel.getStateLiveData().getShowLoadingEvent().observe(this, aBoolean -> {
            if (aBoolean) {
                showLoading(ResourceUtils.getString(R.string.notify_loading));
            } else {
                hideLoading();
            }
        });

        viewModel.getStateLiveData().getFinishEvent().observe(this, o -> finish());
        // The error page appears only when the adapter has no rows, so rows already on screen stay
        // visible after a failed reload. This activity is passed as the retry click listener, and
        // its onClick reloads.
        viewModel.getStateLiveData().getErrorEvent().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                if (adapter.getData().size() == 0) {
                    showError(NotifyActivity.this);
                }
            }
        });

        // The empty page appears only when both the adapter and the new list are empty. For
        // example, 5 rows on screen and a 0-item result gives resetLayout, and setNewData then
        // leaves 0 rows without the empty page.
        viewModel.getNotifyList().observe(this, notifyBeans -> {
            if (adapter.getData().size() == 0 && notifyBeans.size() == 0) {
                showEmpty();
            } else {
                resetLayout();
            }
            adapter.setNewData(notifyBeans);
        });
        // Opens the file named by the attachment inside viewModel.cacheDir and passes the
        // attachment's file type to FileOpenHelper.
        viewModel.getOpenEvent().observe(this, new Observer<AttachmentBean>() {
            @Override
            public void onChanged(AttachmentBean attachmentBean) {
                FileOpenHelper.openFile(NotifyActivity.this,
                        new File(viewModel.cacheDir, attachmentBean.getName()),
                        attachmentBean.getFileType());
            }
        });
        viewModel.getAttachmentEvent().observe(this, new Observer<AttachmentBean>() {
            @Override
            public void onChanged(AttachmentBean attachment) {
                // Downloads the attachment URL into FileUtils.getCacheDirPath, using the
                // attachment name as the file name. If start returns false, the loading indicator
                // is turned off at once.
                if (!DownloadManager.getInstance().start(NotifyActivity.this, attachment.getUrl(),
                        FileUtils.getCacheDirPath(NotifyActivity.this), attachment.getName(), new DownloadListener
                                () {

                    @Override
                    public void onPause() {
                        // Pause, cancel, success and error each clear the loading state, so a
                        // stopped download does not leave the dialog showing.
                        viewModel.getStateLiveData().getShowLoadingEvent().setValue(false);
                        Logger2.log("down", "onPauseDownload");
                    }

                    @Override
                    public void onStart() {
                        Logger2.log("down", "onStartDownload");
                    }

                    @Override
                    public void onCancel() {
                        viewModel.getStateLiveData().getShowLoadingEvent().setValue(false);
                    }

                    // Hides loading and sets the open event with the same attachment, which the
                    // open observer above handles. The absolutePath argument is not used.
                    @Override
                    public void onSuccess(String absolutePath) {
                        viewModel.getStateLiveData().getShowLoadingEvent().setValue(false);
                        Logger2.log("down", "onFinishDownload");

                        viewModel.getOpenEvent().setValue(attachment);

                    }

                    @Override
                    public void onError(String errorMsg) {
                        viewModel.getStateLiveData().getShowLoadingEvent().setValue(false);
                        Logger2.log("down", "onFail");
                    }

                    @Override
                    public void onProgress(long total, long current) {
                        // Progress is only logged with the total size; the UI is not updated.
                        Logger2.log("down", "onProgress" + total);
                    }

                })) {
                    viewModel.getStateLiveData().getShowLoadingEvent().setValue(false);
                }
            }
        });
        // The DAO comes from the shared database. ioToMain is applied to the Observable below, so
        // the work inside create is meant to run off the main thread.
        MessageDao dao = DatabaseHelper.getUxinDatabase().messageDao();
        // Marks notices read, then posts a MessageEvent with type 1 on LiveBus for other
        // observers. The emitter e is never used, so no item is emitted from here.
        Observable.create(e -> {
                    dao.markNotifyRead();
                    MessageEvent messageEvent = new MessageEvent();
                    messageEvent.setMessageType(1);
                    LiveBus.get(MessageEvent.class).post(messageEvent);
                })
                .compose(RxTransformers.ioToMain())
                .compose(RxTransformers.errorResume())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void handleError(ResponseThrowable e) {

                    }

                    @Override
                    public void handleResult(Object o) {

                    }
                });
    }

    @Override
    public PageStatusLayout getStatusLayout() {
        return binding.statusLayout;
    }

    /**
     * Acts as the retry listener passed to showError, and reloads the first page of notices.
     */
    @Override
    public void onClick(View v) {
        viewModel.loadNotifies(false);
    }

    @Override
    public void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records the "e_open_notify" event with null extra data after the base onCreate has run.
        StaticEventHelper.saveEvent("e_open_notify", null);
    }
}
