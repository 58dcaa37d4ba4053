/*
 * Shows a scrolling list of recommendation items under a header that holds a picture banner and
 * two horizontal menus, all fed from BlankViewModel. Loading starts when the activity is created,
 * and the list is built on the UI thread after a delay. Pull-to-refresh clears and reloads the
 * list and reports a random result, while load-more appends a copy of the current items.
 */
package com.solrino.module_main.ui.business;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.solrino.module_main.R;
import com.solrino.module_main.adapter.MultiItemListAdapter;
import com.solrino.module_main.bean.Recomment;
import com.solrino.module_main.bus.LoadEvent;
import com.solrino.module_main.databinding.MainBlankFragmentBinding;
import com.solrino.module_main.ui.view.banner.BannerView;
import com.solrino.module_main.ui.view.horizontal_menu.HorizontalMenuView;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.mvvm.BaseMvvmFragment;
import com.valrivel.lib_widget.recyclerview.header.LoadHeaderToutiao;
import com.youth.banner.listener.OnBannerListener;

import app.stage.model.StageSelection;
import app.term.model.TermInfo;
import app.util3.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BlankFragment extends BaseMvvmFragment<MainBlankFragmentBinding, BlankViewModel> {

    /**
     * Created in setupRecyclerView, so it stays null until the delayed build has run. The refresh
     * and load-more callbacks depend on it.
     */
    public MultiItemListAdapter listAdapter;

    public BlankViewModel blankViewModel;

    public static BlankFragment newInstance() {
        return new BlankFragment();
    }

    @Override
    public BlankViewModel createViewModel() {
        // Scoped to this fragment, so the same view model is returned while the fragment lives.
        // The instance is also kept in blankViewModel.
        blankViewModel = new ViewModelProvider(this).get(BlankViewModel.class);
        return blankViewModel;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both loads start here, before the delayed step reads their values for the header.
        viewModel.loadPictures();
        viewModel.loadApps();
        // The list and header are built on the UI thread one second after the loads are started.
        // The header uses whatever picture and app values are present at that moment. The refresh
        // layout becomes visible only after this step, which is skipped once the fragment has left
        // its activity or lost its view.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(1000);
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again on the UI thread because the view can be destroyed
                            // between posting the Runnable and running it.
                            if (getView() == null) {
                                return;
                            }
                            setupRecyclerView();
                            binding.refreshLayout.setVisibility(View.VISIBLE);
                            LiveBus.get(LoadEvent.class).post(new LoadEvent("加载完毕~"));
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }


    private void setupRecyclerView() {
        // Whatever list the LiveData holds at this moment becomes the adapter's data. This is null
        // if no value has been set yet.
        List<Recomment> recomments = viewModel.getRecomments().getValue();
        listAdapter = new MultiItemListAdapter(recomments);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(layoutManager);
        listAdapter.addHeaderView(createHeaderView());
        binding.recyclerView.setAdapter(listAdapter);
        // The observer only redraws from the adapter's current data and does not pass the new list
        // to the adapter. It is registered before loadRecomments so that load's result reaches it,
        // and it is tied to the view lifecycle so it stops when the view is destroyed.
        viewModel.getRecomments().observe(getViewLifecycleOwner(), list -> listAdapter.notifyDataSetChanged());
        viewModel.loadRecomments();

        // 下拉刷新
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The adapter's list is emptied and redrawn before reloading, so the old rows
                // disappear while the refresh runs.
                listAdapter.getData().clear();
                listAdapter.notifyDataSetChanged();
                viewModel.loadRecomments();
                // A random number from 0 to 99 decides the outcome. An even value such as 42 shows
                // a finish text containing 42 and finishes successfully after 1200 ms. An odd
                // value such as 7 shows a failure text and finishes as failed after the same
                // delay.
                int updateEvents = new Random().nextInt(100);
                if (updateEvents % 2 == 0) {
                    ((LoadHeaderToutiao) refreshLayout.getRefreshHeader()).setTextFinish("更新了" + updateEvents + "条数据~");
                    refreshLayout.finishRefresh(1200);
                } else {
                    ((LoadHeaderToutiao) refreshLayout.getRefreshHeader()).setTextFailed("加载失败~");
                    refreshLayout.finishRefresh(1200, false, false);
                }
            }
        });

        // 加载更多
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Appends a copy of the view model's current list, so each load-more adds those
                // same items again as separate entries in the adapter.
                listAdapter.addData(new ArrayList<>(viewModel.getRecomments().getValue()));
                refreshLayout.finishLoadMore();
            }
        });
    }

    private View createHeaderView() {
        // Inflated against the list's parent to get layout parameters, but not attached, because
        // the adapter adds the header itself.
        View headerView = getLayoutInflater().inflate(R.layout.main_item_list_header, (ViewGroup) binding.recyclerView.getParent(), false);
        // Pictures and apps are read once here, so later changes to those LiveData values do not
        // update the header.
        List<StageSelection> stageSelections = viewModel.getPictures().getValue();

        //start banner
        BannerView bannerView = headerView.findViewById(R.id.banner);
        bannerView.setupBanner(getActivity(), this, stageSelections);

        //监听banner点击事件
        bannerView.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                ToastUtils.show("点击了Banner位置：" + position);
            }
        });
        //end banner


        List<TermInfo> termInfos = viewModel.getApps().getValue();
        //start menu
        HorizontalMenuView horizontalMenuVertical = headerView.findViewById(R.id.horizontalMenuVertical);
        horizontalMenuVertical.setMenuItems(getActivity(), termInfos,
                R.layout.main_horizontal_menu_item_vertical, null);
        //end menu


        //start menu static data.

        List<TermInfo> studys = viewModel.createStudyItems();
        // The second menu uses items built by the view model rather than loaded data, laid out
        // with the same item layout as the first menu.
        HorizontalMenuView horizontalMenu = headerView.findViewById(R.id.horizontalMenu);
        horizontalMenu.setMenuItems(getActivity(), studys,
                R.layout.main_horizontal_menu_item_vertical, null);
        //endmenu

        return headerView;
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This overload supplies the fragment's layout. The no-argument overload below returns 0.
        return R.layout.main_blank_fragment;
    }
    
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void showLoadingPopup(String message) {

    }

    @Override
    public void hideLoadingPopup() {
    }
}
