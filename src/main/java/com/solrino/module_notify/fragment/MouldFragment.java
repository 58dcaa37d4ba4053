/*
 * Shows a refreshable, pageable list of template content for a title passed in the fragment
 * arguments, and lets the user choose recipients in a bottom popup. onActivityCreated requests
 * page "1", binds the view model and creates the adapter. setupObservers connects the view model's
 * LiveData to that adapter, the refresh layout, the status layout and the popup. A confirmed
 * choice is posted on LiveBus as a MouldSelectEvent, and then the host activity finishes.
 */
package com.solrino.module_notify.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.solrino.module_notify.R;
import com.solrino.module_notify.adapter.MouldContentAdapter;
import com.solrino.module_notify.bus.MouldSelectEvent;
import com.solrino.module_notify.databinding.NotifyFragmentMouldBinding;
import com.solrino.module_notify.view.MouldBottomPopup;
import com.solrino.module_notify.viewmodel.MouldFragmentViewModel;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.mvvm.BaseMvvmFragment;
import com.valrivel.lib_widget.statuslayout.PageStatusLayout;

import app.widget.statuslayout.StatusLayoutHost;
import app.widget.popup.PopupHelper;

public class MouldFragment extends BaseMvvmFragment<NotifyFragmentMouldBinding, MouldFragmentViewModel> implements StatusLayoutHost {

    public MouldContentAdapter adapter;

    /**
     * The "title" argument is read again in onActivityCreated and in the error retry, so the
     * fragment must be created through this factory.
     */
    public static MouldFragment newInstance(String data) {
        MouldFragment mouldFragment = new MouldFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", data);
        mouldFragment.setArguments(bundle);
        return mouldFragment;
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.notify_fragment_mould;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public MouldFragmentViewModel createViewModel() {
        // ViewModelProvider(this) scopes the view model to this fragment, not to the activity, and
        // the result is also kept in the viewModel field.
        viewModel = new ViewModelProvider(this).get(MouldFragmentViewModel.class);
        return viewModel;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requests page "1" before the adapter exists. Results reach the adapter only through
        // observers registered in setupObservers.
        viewModel.refreshContent(false, getArguments().getString("title"), "1");
        binding.setViewModel(viewModel);
        // The adapter gets the view model so that item actions can reach it.
        adapter = new MouldContentAdapter(viewModel);
        binding.setMouldAdapter(adapter);
    }

    @Override
    public void setupObservers() {

        viewModel.getMessageEvent().observe(this, messageData -> {
            //去选择发送给哪些人弹框
            MouldBottomPopup bottomPopup = new MouldBottomPopup(getContext());
            new PopupHelper.PopupBuilder(getContext())
                .setDismissOnTouchOutside(true)
                    .show(bottomPopup);
            bottomPopup.setContent(messageData);
            bottomPopup.setOnSureClick(unitypeAll->{
                // Listeners for MouldSelectEvent on the bus receive the selected units before this
                // activity closes.
                LiveBus.get(MouldSelectEvent.class).post(new MouldSelectEvent(unitypeAll));
                getActivity().finish();
            });
        });

        viewModel.getUIChangeLiveData().getRefreshFinishEvent().observe(this, result -> {
            binding.refreshLayout.finishRefresh();
        });

        viewModel.getUIChangeLiveData().getLoadMoreFinishEvent().observe(this, result -> {
            binding.refreshLayout.finishLoadMore();
        });


        viewModel.getContentList().observe(this, listDataBeans -> {
            // The adapter size is read before setNewData, so this compares the previous list with
            // the new one. showEmpty is called only when both are empty.
            if (adapter.getData().size() == 0 && listDataBeans.size() == 0) {
                showEmpty();
            } else {
                // Any case with at least one non-empty list resets the layout. For example, old 3
                // and new 0 resets the layout and leaves an empty list with no empty page.
                resetLayout();
            }
            adapter.setNewData(listDataBeans);
        });

        viewModel.getUiChange().getShowErrorEvent().observe(this, aBoolean ->{
            // The error page appears only when nothing is displayed. Its retry repeats the
            // first-page request with the same title.
            if (adapter.getData().size() == 0){
                showError(view -> {
                    viewModel.refreshContent(false, getArguments().getString("title"), "1");
                });
            }
        });

        viewModel.getUiChange().getFinishEvent().observe(this, aBoolean ->{
            getActivity().finish();
        });

        // Pages added by load-more are appended, while getContentList replaces the whole list.
        viewModel.getListLiveData().observe(this, response -> adapter.addData(response));


        viewModel.getUIChangeLiveData().getNoMoreDataEvent().observe(this, result -> binding.refreshLayout.finishLoadMoreWithNoMoreData());

    }

    @Override
    public PageStatusLayout getStatusLayout() {
        return binding.statusLayout;
    }

    /**
     * Both loading-popup overrides are empty, so loading events have no visible effect in this
     * fragment.
     */
    @Override
    public void hideLoadingPopup() {
    }

    @Override
    public void showLoadingPopup(String message) {
    }

}
