/*
 * Hosts the home screen: a pager of web fragments built from the view model's column list, a tab
 * indicator above it, and scan and web-entry buttons. createViewModel obtains the view model and
 * registers the observers. They rebuild the pages and titles when columns change, refresh header
 * and notice state from bus events, switch tabs on navigation requests and show business popups.
 * All tab changes go through scrollToTab, which opens activity-style columns as separate pages and
 * snaps the pager back to the previous tab. Swiping is turned on and off by a callback from the
 * web fragments, and a delayed runnable turns it back on after a touch ends.
 */
package com.solrino.module_main.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.solrino.module_main.R;
import com.solrino.module_main.adapter.ViewPagerAdapter;
import com.solrino.module_main.bean.ColumnInfo;
import com.solrino.module_main.bus.ApplySkinEvent;
import com.solrino.module_main.databinding.MainFragmentHomeBinding;
import com.solrino.module_main.ui.view.indicator.ScaleTransitionPagerTitleView;
import com.valrivel.lib_base.bean.BrasaVexEventBean;
import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.bus.event.MessageEvent;
import com.valrivel.lib_base.mvvm.BaseMvvmFragment;
import com.valrivel.lib_widget.NoScrollViewPager;
import com.valrivel.lib_widget.dialog.bizdialog.BusinessPopupView;

import app.config.cache.BrasaVexHelper;
import app.config.cache.WebNavigator;
import app.view.ScanView;
import app.permission.PermissionUtil;
import app.util3.JsonUtils;
import com.app.util.ScreenUtils;

import com.scan.qrcode.ScanCallback;
import com.scan.qrcode.builder.QrScannerBuilder;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lxj.xpopup.XPopup;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import skin.support.content.res.SkinCompatResources;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 首页fragment
 */
@Route(path = "/home/main/teacher/fragment")
public class HomeFragment extends BaseMvvmFragment<MainFragmentHomeBinding, HomeFragmentViewModel> implements View.OnClickListener {
    /**
     * Parallel lists: index i of each belongs to the same column. Both are cleared and refilled
     * whenever the columns change.
     */
    public List<String> columnNames;
    public List<Fragment> fragments;
    public HomeFragmentViewModel homeViewModel;
    public Handler handler;
    /**
     * Re-enables swiping. It is posted 800 ms after a touch ends in a web page and cancelled when
     * a fragment reports a visibility change.
     */
    public Runnable pagingRunnable;

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.main_fragment_home;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A skin change rebuilds the indicator so the title colors are read again through the skin
        // resources.
        LiveBus.get(ApplySkinEvent.class).observe(this, new Observer<ApplySkinEvent>() {
            @Override
            public void onChanged(ApplySkinEvent applySkinEvent) {
                initIndicator();
            }
        });

        handler = new Handler();
        pagingRunnable = new Runnable() {
            @Override
            public void run() {
                if (binding.viewPager != null) {
                    binding.viewPager.setPagingEnabled(true);
                }
            }
        };
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.main_scan).setOnClickListener(this);
        view.findViewById(R.id.main_uber).setOnClickListener(this);
    }

    /**
     * The callback does not capture webFragment; it only drives the pager. A null fragment or
     * pager clears the callback instead.
     */
    private void bindPagingControl(HomeWebFragment webFragment, NoScrollViewPager viewPager) {
        if (webFragment == null || viewPager == null) {
            HomeWebFragment.setHomeCallback(null);
            return;
        }

        HomeWebFragment.setHomeCallback(new HomeWebFragment.WebCallback() {
            @Override
            public void onShow() {
                // Showing a page always re-enables swiping, whatever state a previous page left.
                if (viewPager != null) {
                    viewPager.setPagingEnabled(true);
                }
            }

            @Override
            public void onVisibilityChanged(boolean enable) {
                if (viewPager != null) {
                    viewPager.setPagingEnabled(enable);

                    // Cancelling the queued runnable stops a pending re-enable from overriding the
                    // state the fragment just reported.
                    handler.removeCallbacks(pagingRunnable);
                }
            }

            @Override
            public void onTouch(View view, MotionEvent event) {
                // Only the end of a gesture schedules the re-enable. Down and move events leave
                // paging as the fragment set it.
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    if (viewPager != null) {
                        handler.postDelayed(pagingRunnable, 800);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Clears the static callback and the queued runnable so nothing drives the pager after its
        // view is gone.
        HomeWebFragment.setHomeCallback(null);
        handler.removeCallbacks(pagingRunnable);
        super.onDestroyView();
    }

    @Override
    public void onReceiveResult(String result) {

    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onLazyLoad() {

    }

    private void openUberPage() {
        WebNavigator.getInstance().openWebFullScreen("vcom-area://portal_url/ub_mobile_ui/");
    }

    private void initObservers() {
        // The lists are created once per call and later only cleared and refilled, so the adapter
        // and indicator keep reading the same list objects.
        columnNames = new ArrayList<>();
        fragments = new ArrayList<>();

        homeViewModel.getColumns().observe(this, new Observer<List<ColumnInfo>>() {
            @Override
            public void onChanged(List<ColumnInfo> columnInfos) {
                columnNames.clear();
                fragments.clear();
                // A null or empty list just clears names and fragments and leaves the current
                // adapter and indicator untouched.
                if (columnInfos != null && columnInfos.size() > 0) {
                    for (int i = 0; i < columnInfos.size(); i++) {
                        columnNames.add(columnInfos.get(i).getColumnsName());

                        HomeWebFragment webFragment = HomeWebFragment.newInstance(columnInfos.get(i).getPath(), columnInfos.get(i).getStyle());
                        bindPagingControl(webFragment, binding.viewPager);
                        fragments.add(webFragment);
                    }
                    initIndicator();

                    ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
                    viewPagerAdapter.setFragments(fragments);
                    binding.viewPager.setAdapter(viewPagerAdapter);
                    // Keeps every page alive. With 4 columns the limit is 3, so no web page is
                    // destroyed while swiping.
                    binding.viewPager.setOffscreenPageLimit(fragments.size() - 1);
                }
            }
        });

        // The user detail arrives as JSON text. It is parsed into CacheUserInfo and stored before
        // the header refresh, which reads it.
        LiveBus.get("lb_key_user_detail_info", String.class).observe(this, response -> {
            CacheUserInfo info = JsonUtils.fromJson(response, CacheUserInfo.class);
            homeViewModel.getUserInfo().setValue(info);

            homeViewModel.refreshHeader();
        });

        LiveBus.get(MessageEvent.class).observe(this, event -> {
            // Only message type 1 reloads the unread notice status. Other message types are
            // ignored here.
            if (1 == event.getMessageType()) {
                if (homeViewModel != null) {
                    homeViewModel.refreshNoticeNotReadStatus();
                }
            }
        });

        // 业务弹窗信息
        observeBrasaVex();

        homeViewModel.getNoticeCount().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
            }
        });

        // Text from the bus is copied into the view model's notice text.
        LiveBus.get("lb_key_uber_get", String.class).observe(this, s -> {
            if (homeViewModel != null)
                homeViewModel.getNoticeText().setValue(s);
        });

        // 全局监听页面跳转时，切换子tab页面。
        LiveBus.get("lb_key_home_fragment", String.class).observe(this, url -> {
            if (!TextUtils.isEmpty(url)) {
                // The tab index is the last path segment, so a value ending in "/2" selects tab 2.
                // It is then handled like a title tap, with fromPager false.
                String index = url.substring(url.lastIndexOf("/") + 1);
                if (!TextUtils.isEmpty(index)) {
                    int tabIndex = Integer.valueOf(index);
                    scrollToTab(false, currentIndex, tabIndex);
                }
            }
        });
    }

    /**
     * Index of the page the pager last settled on. scrollToTab returns to it when an
     * activity-style column is chosen.
     */
    public int currentIndex = 0;
    private ViewPager.OnPageChangeListener pageChangeListener;

    private void initIndicator() {
        // A new navigator is built on each call. The old page listener is removed before the new
        // one is added, so a rebuild does not stack listeners.
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return columnNames == null ? 0 : columnNames.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(R.color.color_main_blue));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setNormalColor(SkinCompatResources.getColor(getContext(), R.color.black85));
                titleView.setTextSize(18);
                titleView.setEllipsize(null);
                titleView.setPadding(22, 0, 22, 0);
                titleView.setSelectedColor(SkinCompatResources.getColor(getContext(), R.color.black85));
                // The title text comes from the list index, so titles follow the columnNames order
                // built alongside the fragments.
                titleView.setText(columnNames.get(index));

                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps pass fromPager false: normal columns are scrolled to, and
                        // activity-style columns are opened as their own page.
                        scrollToTab(false, currentIndex, index);
                    }
                });

                return titleView;
            }
        });
        // Marks the remembered tab as selected on the fresh navigator, so a rebuild after a skin
        // change keeps the highlight.
        commonNavigator.onPageSelected(currentIndex);

        binding.magicIndicator.setNavigator(commonNavigator);
        binding.viewPager.removeOnPageChangeListener(pageChangeListener);
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // currentIndex still holds the previous page here and is updated only afterwards,
                // so scrollToTab can snap back to it.
                scrollToTab(true, currentIndex, position);
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        binding.viewPager.addOnPageChangeListener(pageChangeListener);
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager);
    }

    /**
     * When the pager has already moved (fromPager true), only activity-style columns need
     * handling. For example, swiping from tab 0 to activity-style tab 2 opens tab 2's url, and 100
     * ms later the pager returns to 0 without animation. Tapping a normal tab 3 animates the pager
     * to 3.
     */
    private void scrollToTab(boolean fromPager, int current, int index) {
        String url = null;
        boolean activityStyle = false;
        if (fragments != null) {
            HomeWebFragment webFragment = (HomeWebFragment) fragments.get(index);
            activityStyle = webFragment.isActivityStyle();
            url = webFragment.getUrl();
        }

        if (fromPager) {
            if (!activityStyle) return;
        }

        if (activityStyle) {
            // Delayed so the jump back runs after the selection that triggered this call has been
            // handled. It uses no animation.
            handler.postDelayed(() -> binding.viewPager.setCurrentItem(current, false), 100);
            if (!TextUtils.isEmpty(url)) {
                WebNavigator.getInstance().openResolvedWebPage(url, false);
            }
        } else {
            binding.viewPager.setCurrentItem(index, true);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.main_scan) {
            //获取权限
            openScanner();
        } else if (view.getId() == R.id.main_uber) {
            openUberPage();
        }
    }

    public void openScanner() {
        //获取权限
        PermissionUtil.getInstance().requestCamera(getContext(), R.string.permission_camera_for_scan,
                R.string.permission_camera_for_scan_deny, new PermissionUtil.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // The scanner is started on the UI thread, whichever thread the permission
                        // result arrives on.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                QrScannerBuilder.from(getContext())
                                        .setEnabled(true).forResult(new ScanCallback() {
                                    @Override
                                    public void onResult(String result) {
                                        // The scanned text is passed unchanged as the url of the
                                        // common web route.
                                        ARouter.getInstance().build("/Web/common")
                                                .withString("url", result).navigation();
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void onDenied() {
                    }
                });
    }

    public void openMessageService() {
        // The router returns a service instance, which is cast to ScanView before its messages are
        // refreshed.
        ScanView scanView = (ScanView) ARouter.getInstance().build("/router_module_message/service_message").navigation();
        scanView.refreshMessages();
    }


    @Override
    public HomeFragmentViewModel createViewModel() {
        // Registers every observer and needs binding to exist. A second call would add a second
        // set of observers to the same sources.
        homeViewModel = new ViewModelProvider(this).get(HomeFragmentViewModel.class);
        initObservers();

        binding.setViewModel(homeViewModel);

        return homeViewModel;
    }

    public void observeBrasaVex() {
        // Each bus message is parsed into a popup description. The popup is shown only if the
        // screen is marked visible to the user.
        LiveBus.get("lb_key_brasavex", String.class).observe(this, response -> {
            BrasaVexEventBean brasaVexEventBean = new Gson().fromJson(response, BrasaVexEventBean.class);
            if (brasaVexEventBean != null) {
                BusinessPopupView popupView = new BusinessPopupView(getContext());
                popupView.setImageUrl(brasaVexEventBean.getTemplatePic());
                popupView.setTitleText(brasaVexEventBean.getTemplateTitle());
                popupView.setType(brasaVexEventBean.getTemplateType());
                popupView.setContentText(brasaVexEventBean.getTemplateContent());
                popupView.setButtonText(brasaVexEventBean.getTemplateBtnText());
                popupView.setButtonColor(brasaVexEventBean.getTemplateBtnColor());
                // The first listener does nothing. The second opens the link and dismisses the
                // popup, but only when a link is present; otherwise the popup stays open.
                popupView.setListeners(() -> {
                }, () -> {
                    if (!TextUtils.isEmpty(brasaVexEventBean.getHttpUrl())) {
                        ARouter.getInstance().build("/Web/common")
                                .withString("url", brasaVexEventBean.getHttpUrl())
                                .navigation();
                        popupView.dismiss();
                    }
                });
                if (homeViewModel.getVisibleToUser().getValue()) {
                    new XPopup.Builder(getContext()).isDestroyOnDismiss(true).moveUpToKeyboard(false)
                            .maxWidth(ScreenUtils.getScreenWidth(getContext()))
                            .asCustom(popupView).show();
                }
            }
        });
    }

    @Override
    public void onUserVisibilityChanged(boolean isVisibleToUser) {
        super.onUserVisibilityChanged(isVisibleToUser);

        // Stored first, so a popup arriving during the helper calls below sees the current
        // visibility.
        homeViewModel.getVisibleToUser().setValue(isVisibleToUser);

        if (isVisibleToUser) {
            // 配置业务弹窗
            if (BrasaVexHelper.getInstance().needsBrasaVexSync()) {
                BrasaVexHelper.getInstance().setBrasaVexVisible(true);
            } else {
                BrasaVexHelper.getInstance().refreshBrasaVex();
            }
        }
    }
}
