/*
 * Shows call records in a RecyclerView with pull-to-refresh, load-more and page status states
 * (loading, empty, error), all driven by LiveData from the view model. createViewModel supplies
 * the view model, setupPage asks it to refresh, and hideLoading binds it and builds the adapter.
 * Observers from initObservers then send refresh results, appended pages, popups and errors to the
 * layout and adapter. A click on any view using this listener triggers another refresh.
 */
package com.renlavik.module_call.activity;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valrivel.lib_base.mvvm.BaseMvvmActivity;
import com.valrivel.lib_widget.statuslayout.PageStatusLayout;
import com.renlavik.module_call.R;
import com.renlavik.module_call.adapter.CallHistoryAdapter;
import com.renlavik.module_call.bean.CallRecordsBean;
import com.renlavik.module_call.databinding.CalledActivityRecordsBinding;
import com.renlavik.module_call.viewmodel.CalledRecordsModel;

import app.widget.statuslayout.StatusLayoutHost;
import app.util3.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/Call/RTCCallListActivity")
public class CallRecordsActivity extends BaseMvvmActivity<CalledActivityRecordsBinding, CalledRecordsModel> implements StatusLayoutHost, View.OnClickListener {
    public CallHistoryAdapter callHistoryAdapter;
    public List<CallRecordsBean.DataBean> records = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.called_activity_records;
    }

    @Override
    public CalledRecordsModel createViewModel() {
        // Reuses an existing view model, so repeated calls return the same instance.
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(CalledRecordsModel.class);
        }
        return viewModel;
    }

    @Override
    public void setupPage() {
        // Starts the first load when the page is set up; the argument is passed unchanged to
        // refreshRecords.
        viewModel.refreshRecords(false);
    }

    @Override
    public void hideLoading() {
        binding.setViewModel(viewModel);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A new adapter is built on each call, and the observers below use callHistoryAdapter, so
        // list and error events must arrive after this has run.
        callHistoryAdapter = new CallHistoryAdapter();
        callHistoryAdapter.addRecords(records);
        binding.recyclerView.setAdapter(callHistoryAdapter);

    }

    @Override
    public void initObservers() {
        super.initObservers();
        viewModel.getUIChangeLiveData().getRefreshFinishEvent().observe(this, o -> binding.refreshLayout.finishRefresh());
        viewModel.getUIChangeLiveData().getLoadMoreFinishEvent().observe(this, o -> binding.refreshLayout.finishLoadMore());
        // Each emitted list is appended to the adapter's rows rather than replacing them.
        viewModel.getListLiveData().observe(this, list -> callHistoryAdapter.addRecords(list));
        viewModel.getUIChangeLiveData().getNoMoreDataEvent().observe(this, o -> binding.refreshLayout.finishLoadMoreWithNoMoreData());
        viewModel.getViewEvents().getShowLoadingEvent().observe(this, aBoolean -> {
            if (aBoolean) {
                showLoadingPopup(ResourceUtils.getString(R.string.call_loading));
            } else {
                dismissLoadingPopup();
            }
        });
        viewModel.getViewEvents().getFinishEvent().observe(this, o -> {
            finish();
        });
        viewModel.getViewEvents().getErrorEvent().observe(this, o -> {
            // The error view appears only when no rows are shown; with existing rows the list
            // stays visible.
            if (callHistoryAdapter.getData().size() == 0) {
                showError(CallRecordsActivity.this);
            }
        });
        viewModel.getRecordsLiveData().observe(this, dataBeans -> {
            // With 0 rows shown and 0 received this gives the empty view; with 3 shown and 0
            // received it resets the layout, and setNewData then replaces the rows.
            if (callHistoryAdapter.getData().size() == 0 && dataBeans.size() == 0) {
                showEmpty();
            } else {
                resetLayout();
            }
            callHistoryAdapter.setNewData(dataBeans);
        });
    }


    @Override
    public PageStatusLayout getStatusLayout() {
        return binding.statusLayout;
    }

    @Override
    public void onClick(View v) {
        // Restarts loading with the same argument as setupPage.
        viewModel.refreshRecords(false);
    }
}
