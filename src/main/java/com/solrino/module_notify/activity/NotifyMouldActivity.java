/*
 * Shows notice template types as tabs with one page each. loadTypes fetches the types, and each
 * emitted list rebuilds the titles and one MouldFragment per type id, then attaches a fresh
 * indicator navigator and ViewPager adapter. The titles and fragments lists are created in
 * initView and shared by the type observer, the error observer and the navigator adapter, which
 * reads titles whenever it needs counts or labels. Tapping a tab records currentIndex and switches
 * the page, and ViewPagerHelper keeps the indicator and the pager moving together.
 */
package com.solrino.module_notify.activity;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.solrino.module_notify.R;
import com.solrino.module_notify.adapter.MouldViewPagerAdapter;
import com.solrino.module_notify.bean.MouldTypeBean;
import com.solrino.module_notify.databinding.NotifyActivityMouldBinding;
import com.solrino.module_notify.fragment.MouldFragment;
import com.solrino.module_notify.viewmodel.MouldActivityViewModel;
import com.valrivel.lib_base.mvvm.BaseMvvmActivity;
import com.valrivel.lib_widget.statuslayout.PageStatusLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import app.widget.statuslayout.StatusLayoutHost;
import app.util3.ResourceUtils;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

@Route(path = "/NOTIFY/NotifyMouldActivity")
public class NotifyMouldActivity extends BaseMvvmActivity<NotifyActivityMouldBinding, MouldActivityViewModel>
        implements StatusLayoutHost {

    /**
     * Holds the index of the last tapped tab. It is changed only in the tab click handler, not on
     * swipes, and is preselected whenever the navigator is rebuilt.
     */
    public int currentIndex = 0;
    /**
     * titles and fragments are parallel lists: entry i of each comes from the same type.
     */
    public List<String> titles;
    public List<Fragment> fragments;

    @Override
    public int getLayoutId() {
        return R.layout.notify_activity_mould;
    }

    @Override
    public MouldActivityViewModel createViewModel() {
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()))
                    .get(MouldActivityViewModel.class);
        }
        return viewModel;
    }

    @Override
    public void initData() {
        // The binding gets the view model before loadTypes starts the fetch.
        binding.setViewModel(viewModel);
        viewModel.loadTypes();
    }

    @Override
    public void initView() {
        // The lists must exist before any type or error event arrives, because both observers call
        // methods on them.
        initLists();
    }

    @Override
    public void initObservable() {
        viewModel.getStateLiveData().getShowLoadingEvent().observe(this, aBoolean -> {
            if (aBoolean) {
                showLoading(ResourceUtils.getString(R.string.notify_loading));
            } else {
                dismissLoading();
            }
        });
        viewModel.getStateLiveData().getFinishEvent().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                finish();
            }
        });
        viewModel.getStateLiveData().getErrorEvent().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // The error page with a retry shows only when no tabs are loaded, so an error
                // after tabs exist keeps them visible. The retry calls loadTypes again.
                if (titles.size() == 0) {
                    showError(view -> viewModel.loadTypes());
                }
            }
        });

        viewModel.getTypeList().observe(this, new Observer<List<MouldTypeBean.DataBean>>() {
            @Override
            public void onChanged(List<MouldTypeBean.DataBean> dataBeans) {
                // Clearing first means each emission replaces the tabs instead of adding to them.
                // A null or empty list leaves both lists empty and shows the empty page.
                titles.clear();
                fragments.clear();
                if (dataBeans == null || dataBeans.size() == 0) {
                    showEmpty();
                } else {
                    resetLayout();
                }
                if (dataBeans != null && dataBeans.size() > 0) {
                    for (int i = 0; i < dataBeans.size(); i++) {
                        titles.add(dataBeans.get(i).getName());
                        // The fragment gets the type id as a string, for example id 7 becomes "7".
                        fragments.add(MouldFragment.newInstance(dataBeans.get(i).getId() + ""));
                    }
                    // The navigator is built only after titles is filled, because its adapter
                    // reads titles for the count and the labels.
                    initNavigator();
                    MouldViewPagerAdapter adapter = new MouldViewPagerAdapter(getSupportFragmentManager());
                    adapter.setFragments(fragments);
                    binding.viewPager.setAdapter(adapter);
                    // A limit of size minus one keeps every page alive. For example, 4 types give
                    // a limit of 3, so every other page stays loaded from any position. With one
                    // type the limit is 0, which ViewPager raises to 1.
                    binding.viewPager.setOffscreenPageLimit(fragments.size() - 1);
                }
            }
        });

    }

    @Override
    public PageStatusLayout getStatusLayout() {
        return binding.statusLayout;
    }

    private void initLists() {
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
    }

    private void initNavigator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Returns 0 tabs if the lists have not been created yet.
                if (titles == null) {
                    return 0;
                }
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Draws a fixed 20 dp wide, 4 dp high line with 3 dp rounded ends in the main
                // blue. It accelerates as it leaves a tab and decelerates as it arrives.
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 4.0));
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 20.0));
                linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 3.0));
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                linePagerIndicator.setColors(getResources().getColor(R.color.color_main_blue));
                return linePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The title colors come from SkinCompatResources so they follow the active skin:
                // black65 when not selected and black85 when selected, at 16 sp.
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(
                        skin.support.content.res.SkinCompatResources.getColor(NotifyMouldActivity.this, com.solrino.lib_res.R.color.black65));
                colorTransitionPagerTitleView.setTextSize(16);
                colorTransitionPagerTitleView.setSelectedColor
                        (skin.support.content.res.SkinCompatResources.getColor(NotifyMouldActivity.this, com.solrino.lib_res.R.color.black85));
                colorTransitionPagerTitleView.setText(titles.get(index));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records the tapped index so a later rebuild of the navigator preselects
                        // this tab, then moves the pager to it.
                        currentIndex = index;
                        binding.viewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }
        });
        // Highlights currentIndex before the navigator is attached, so after a reload the
        // indicator starts on the last tapped tab.
        commonNavigator.onPageSelected(currentIndex);
        binding.magicIndicator.setNavigator(commonNavigator);
        // Binding links the two so that swiping the pager moves the indicator, and the indicator
        // follows page scroll offsets.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager);

    }
}
