/*
 * Lists the receivers of a published notification, identified by a message id, type and num taken
 * from the fragment arguments. onActivityCreated requests the first page and creates the adapter.
 * setupObservers sends each non-empty data list to updateReceivers, which drops entries whose
 * usertype is "0" and hides the reminder bar when nothing remains. When a pull-to-refresh
 * finishes, the current list is applied again. The load-more and no-more-data events only drive
 * the refresh layout, and the success event shows a toast.
 */
package com.solrino.module_notify.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.solrino.module_notify.R;
import com.solrino.module_notify.adapter.NotifyReceiverapter;
import com.solrino.module_notify.bean.NotifyReceiverBean;
import com.solrino.module_notify.databinding.NotifyFragmentReceiverBinding;
import com.solrino.module_notify.viewmodel.ReceiverFragmentViewModel;
import com.valrivel.lib_base.mvvm.BaseMvvmFragment;

import app.util3.ResourceUtils;
import app.util3.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ReceiverListFragment extends BaseMvvmFragment<NotifyFragmentReceiverBinding, ReceiverFragmentViewModel> {

    public NotifyReceiverapter adapter;

    /**
     * These three keys must match the reads in onActivityCreated, or the request receives nulls.
     */
    public static ReceiverListFragment newInstance(String messageId, String type, String num) {
        Bundle bundle = new Bundle();
        ReceiverListFragment fragment = new ReceiverListFragment();
        bundle.putString("publish_receiver_msg_id", messageId);
        bundle.putString("publish_receiver_type", type);
        bundle.putString("publish_receiver_num", num);
        fragment.setArguments(bundle);

        return fragment;
    }

    // 更新数据源
    private void updateReceivers(List<NotifyReceiverBean.DataBean> dataList) {
        // Nothing in this method sets the reminder bar back to VISIBLE, so once it is hidden it
        // stays hidden here.
        if (dataList == null || dataList.size() == 0) {
            binding.llNotifyReceiverRemind.setVisibility(View.GONE);
        }
        // A fresh list is built, so the adapter never holds the caller's list.
        List<NotifyReceiverBean.DataBean> data = new ArrayList<>();
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                NotifyReceiverBean.DataBean dataBean = dataList.get(i);
                // 过滤 userType = 0 的用户对象
                if ("0".equals(dataBean.getUsertype())) {
                    continue;
                }
                data.add(dataBean);
            }
        }
        adapter.setNewData(data);
        // This catches the case where every entry was filtered out, even though the incoming list
        // was not empty.
        if (data.size() == 0) {
            binding.llNotifyReceiverRemind.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.notify_fragment_receiver;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public ReceiverFragmentViewModel createViewModel() {
        // The view model is scoped to this fragment and stored in the viewModel field that the
        // observers use.
        viewModel = new ViewModelProvider(this).get(ReceiverFragmentViewModel.class);
        return viewModel;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        binding.setViewModel(viewModel);
        // The types of the keys follow newInstance. A missing key yields null here.
        String type = getArguments().getString("publish_receiver_type");
        String num = getArguments().getString("publish_receiver_num");
        // 消息ID
        String messageId = getArguments().getString("publish_receiver_msg_id");
        // Issued before the adapter is created. Items arrive through the data list observer
        // registered in setupObservers.
        viewModel.requestFirstPage(messageId, type, num);
        // The adapter is created after the request, so observers must not run before this line.
        adapter = new NotifyReceiverapter();
        binding.setReceiverAdapter(adapter);
    }

    @Override
    public void setupObservers() {
        viewModel.getDataList().observe(this, dataList -> {

            // An empty or null list skips updateReceivers, so the adapter keeps its previous items
            // and only the bar is hidden.
            if (dataList != null && dataList.size() != 0) {
                updateReceivers(dataList);
            } else {
                // 列表为空时隐藏
                binding.llNotifyReceiverRemind.setVisibility(View.GONE);
            }
        });
        // 上拉加载
        viewModel.getUIChangeLiveData().getLoadMoreFinishEvent().observe(this, result->{
            binding.refreshLayout.finishLoadMore();
        });
        // 下拉刷新
        viewModel.getUIChangeLiveData().getRefreshFinishEvent().observe(this, result -> {
            binding.refreshLayout.finishRefresh();

            // The refresh re-reads the latest LiveData value, which may be null; updateReceivers
            // handles null.
            List<NotifyReceiverBean.DataBean> dataList = viewModel.getDataList().getValue();
            updateReceivers(dataList);
        });
        // 无更多数据
        viewModel.getUIChangeLiveData().getNoMoreDataEvent().observe(this, result ->  binding.refreshLayout.finishLoadMoreWithNoMoreData());

        // 显示状态页面
        viewModel.getUiChange().getLoadingEvent().observe(this, aBoolean ->{
            // 显示加载中状态页面
            if (aBoolean) {
                // showLoadingPopup is an empty override below, so this branch has no visible
                // effect.
                showLoadingPopup(ResourceUtils.getString(R.string.notify_loading));
            } else {
                hideLoadingPopup();
            }

        });

        // 通知成功
        viewModel.getSuccessEvent().observe(this, aBoolean -> {
            // The toast appears only for true; a false value does nothing.
            if (aBoolean) {
                ToastUtils.showToastRes(R.string.notify_receiver_notice_success);
            }
        });
    }

    /**
     * Both popup overrides are empty, so the loading event in setupObservers does nothing.
     */
    @Override
    public void showLoadingPopup(String message) {
    }

    @Override
    public void hideLoadingPopup() {
    }

}
