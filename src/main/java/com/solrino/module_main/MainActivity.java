/*
 * Hosts a bottom navigation bar whose tabs are built at start from cached menu config, each backed
 * by one ViewPager page, and keeps the bar, the pager and the title in step. It also starts push,
 * the notification receiver and, for user type zero outside the teacher app, the call socket
 * service. It turns push-launched or stored call data into a route to the called screen. It reacts
 * to bus events for guest mode, logout, version and UI config updates, and runs the
 * password-strength check from onResume. Tab state lives in currentTabIndex and in the menu items,
 * whose id is the pager position and whose order is the config index.
 */
package com.solrino.module_main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.lxj.xpopup.XPopup;
import com.solrino.module_main.adapter.ViewPagerAdapter;
import com.solrino.module_main.bean.CheckPasswordResult;
import com.solrino.module_main.bus.ApplySkinEvent;
import com.solrino.module_main.databinding.MainActivityMainBinding;
import com.solrino.module_main.receiver.NotifyReceiver;
import com.solrino.module_main.ui.view.dialog.HomeUpdateDialog;
import com.solrino.module_main.ui.view.dialog.SimplePasswordDialog;
import com.solrino.module_main.viewmodel.MainActivityViewModel;
import com.valrivel.common.network.beans.NetErrorEvent;
import com.valrivel.lib_base.bean.VersionInfoDetail;
import com.valrivel.lib_base.bean.ViewConfigBean;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.bus.event.MessageEvent;
import com.valrivel.lib_base.config.AppConfig;
import com.valrivel.lib_base.mvvm.BaseMvvmActivity;
import com.renlavik.module_call.service.CallWebSocketService;
import com.valrivel.lanvavan.service.PushService;

import app.call.constant.CallConstants;
import app.main.remote.repo.PasswordRepository;
import app.web.media.UserSessionHelper;
import app.config.cache.AppConfigCache;
import app.config.cache.FragmentRouter;
import app.config.cache.GuestModeHelper;
import app.eventlog.StaticEventHelper;
import app.router.RouterHelper;
import app.storage.MmkvHelper;
import app.util.BroadcastUtil;
import app.util.DomainUtil;
import app.util.NotificationHelper;
import app.util.UserInfoHelper;
import app.util3.JsonUtils;
import app.util3.ToastUtils;
import app.util3.ImageUrlHelper;
import app.util3.PrefsUtils;
import app.common.ui.StatusBarUtils;
import app.core.common.ColorUtils;
import app.analytics.UmengAnalytics;
import d.player.report.ReportApi;
import router.share.SoundEffectPlayer;
import app.push.manager.PushManager;
import app.push.util.Logger2;
import push.user.impl.UserManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/Main/MainActivity")
public class MainActivity extends BaseMvvmActivity<MainActivityMainBinding, MainActivityViewModel> {

    /**
     * Filled by setupTabs with one fragment per config entry that produced a fragment, so its
     * count can be below the config size.
     */
    public ViewPagerAdapter viewPagerAdapter;
    /**
     * Menu config read in initView; getTabIndexById and onTabSelected index into its data list by
     * menu item order.
     */
    public ViewConfigBean viewConfig;
    public NotifyReceiver notifyReceiver;
    /**
     * Unread badge on the "hdxx" tab, shown or hidden by the view model's unread state.
     */
    public View redDot;
    /**
     * Back presses since the last resume: 0 shows the exit hint, 1 finishes; onResume resets it.
     */
    public int backPressCount = 0;
    /**
     * Pager position of the shown tab, saved under "index" and restored after recreation.
     */
    public int currentTabIndex = 0;

    /**
     * Preference key: true while the server last demanded a forced password change, so each resume
     * asks the server again.
     */
    public static final String FORCE_UPDATE_PASSWORD_KEY = "isForceUpdatePassword";
    /**
     * Read from the launch intent in onCreate and cleared by the first checkForcePassword, so the
     * post-login check runs once.
     */
    public boolean fromLoginActivity;
    /**
     * Holds the password check subscription so onDestroy can drop a pending result.
     */
    private final CompositeDisposable passwordDisposables = new CompositeDisposable();

    private void addRedDotView() {
        // Inflated with no parent; it is attached to the tab item below with explicit layout
        // params.
        redDot = LayoutInflater.from(this).inflate(R.layout.main_reddot_layout, null);
        // The bar's first child is its menu view, whose children are the item views in menu order.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) binding.bottomNavigation.getChildAt(0);
        // An unknown id yields index 0, so the badge then sits on the first tab.
        BottomNavigationItemView itemView = (BottomNavigationItemView) menuView.getChildAt(getTabIndexById("hdxx"));
        // The item view is a FrameLayout subclass, so FrameLayout params place the badge in its
        // top right corner.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT | Gravity.TOP;
        // Margins are raw pixels, not dp, so the offset looks different across screen densities.
        params.rightMargin = 60;
        params.topMargin = 20;
        itemView.addView(redDot, params);
        viewModel.getHasUnread().observe(this, hasUnread -> {
            redDot.setVisibility(hasUnread ? View.VISIBLE : View.GONE);
        });
    }

    private void checkSimplePassword() {
        // The request runs on a new thread and the result is handled on the main thread, where the
        // dialog can be shown.
        PasswordRepository.getInstance().checkPassword().subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CheckPasswordResult>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        passwordDisposables.add(d);
                    }

                    @Override
                    public void onNext(@NotNull CheckPasswordResult checkPasswordResult) {
                        String data = checkPasswordResult.getData();
                        Logger2.log("checkSimplePassword::" + checkPasswordResult.getData());
                        // Server codes: "1" forces a change and keeps re-checking on each resume,
                        // "2" prompts once, anything else clears the flag.
                        if (data.equals("1")) {
                            // 强制修改
                            showPasswordDialog(true);
                            PrefsUtils.getInstance().putBoolean(FORCE_UPDATE_PASSWORD_KEY, true);
                        } else if (data.equals("2")) {
                            // 提示一次
                            showPasswordDialog(false);
                            PrefsUtils.getInstance().putBoolean(FORCE_UPDATE_PASSWORD_KEY, false);
                        } else {
                            // 不提示
                            PrefsUtils.getInstance().putBoolean(FORCE_UPDATE_PASSWORD_KEY, false);
                        }
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        Logger2.log("checkSimplePassword::error::" + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void checkForcePassword() {
        // After a login the server is always asked once; later resumes ask only while the stored
        // force flag is true.
        if (fromLoginActivity) {
            // 校验是否需要修改密码
            checkSimplePassword();
            // Cleared so the next onResume falls through to the stored flag instead of repeating
            // the post-login check.
            fromLoginActivity = false;
            return;
        }
        boolean forceUpdate = PrefsUtils.getInstance().getBoolean(FORCE_UPDATE_PASSWORD_KEY, false);
        if (forceUpdate) {
            checkSimplePassword();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_activity_main;
    }

    public void checkUnread() {
        viewModel.checkUnread();
    }

    @Override
    public MainActivityViewModel createViewModel() {
        // Lazily created with the application factory; the provider returns the same instance for
        // this activity across config changes.
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()))
                    .get(MainActivityViewModel.class);
        }
        return viewModel;
    }

    @Override
    public void initView() {
        // Must be loaded before setupTabs, which builds the menu and pages from it.
        viewConfig = AppConfigCache.getInstance().getBottomMenu(this);

        // Created before setupTabs because setupTabs adds each fragment to it.
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());

        setupTabs();
        // Set after setupTabs so the count is known; a limit of count - 1 keeps every page alive,
        // e.g. 4 tabs give 3.
        binding.viewPager.setOffscreenPageLimit(viewPagerAdapter.getCount() - 1);
        binding.viewPager.setAdapter(viewPagerAdapter);
        // A tap goes through onTabSelected, which may refuse the tab for guests by returning
        // false.
        binding.bottomNavigation.setOnNavigationItemSelectedListener(item -> {
            return onTabSelected(item);
        });
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentTabIndex = position;
                MenuItem menuItem = binding.bottomNavigation.getMenu().getItem(position);
                menuItem.setChecked(true);
                viewModel.setTitle(String.valueOf(menuItem.getTitle()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Initial title from the first menu item, shown before any selection event fires.
        viewModel.setTitle(String.valueOf(binding.bottomNavigation.getMenu().getItem(0).getTitle()));
        StatusBarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));

        LiveBus.get("lb_key_version_info", String.class).observe(this, (versionInfoStr) -> {
            VersionInfoDetail versionInfo = JsonUtils.fromJson(versionInfoStr, VersionInfoDetail.class);
            // Item id 0 is the first added tab, so the update dialog appears only while the first
            // tab is selected.
            if (binding.bottomNavigation.getSelectedItemId() == 0) {
                showUpdateDialog(versionInfo.getData().getVersion(), versionInfo.getData().getPublishText(),
                        versionInfo.getData().getApkUrl(), versionInfo.getData().isForceUpdate());
            }
        });
    }

    @Override
    public void applySkin() {
        super.applySkin();
        // Forwards the skin change on the bus with an empty payload so observing views can
        // restyle.
        LiveBus.get(ApplySkinEvent.class).post(new ApplySkinEvent(""));
    }

    @Override
    @SuppressLint("ResourceType")
    public void initObservers() {
        // Each user detail update re-reads guest mode and pushes it into the view model's guest
        // status.
        LiveBus.get("lb_key_user_detail_info", String.class).observe(this, userInfo -> {
            viewModel.getGuestStatus().setValue(GuestModeHelper.getInstance().isGuest());
        });
        viewModel.getGuestStatus().observe(this, isGuest -> {
            // A guest state triggers the guard each time it is emitted.
            if (isGuest) {
                GuestModeHelper.getInstance().guardGuestMode();
            }
        });
        LiveBus.get(MessageEvent.class).observe(this, messageEvent -> {
            // Message type 13 logs the user out; the observer further down also runs checkUnread
            // for the same event.
            if (13 == messageEvent.getMessageType()) {
                UserSessionHelper.logout();
            }
        });

        // A new platform code triggers both a version check, whose result arrives on the version
        // bus key, and a UI config refresh.
        LiveBus.get("lb_key_platform_code", String.class).observe(this, (platform_code) -> {
            viewModel.checkVersion();
            viewModel.applyUiConfig(platform_code);
        });

        LiveBus.get("lb_key_user_switch_role", String.class).observe(this, userInfo -> {
            // A role switch reapplies UI config with the stored platform code, or an empty one
            // when none is stored.
            String platformCode = MmkvHelper.getString2("sp_brasavex_host_data", "");
            viewModel.applyUiConfig(platformCode);
        });
        // Every MessageEvent, of any type, refreshes the unread badge state.
        LiveBus.get(MessageEvent.class).observe(this, m -> checkUnread());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initStatusBar(this);
        setTitleBarVisible(false);
        binding.bottomNavigation.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        binding.bottomNavigation.setItemIconTintList(null);
        // Binds the view model created by the base class so layout expressions can read its state.
        binding.setViewModel(viewModel);

        createViewModel().initServices();
        // main opens after a login or with a stored one: the push connection starts for that user.
        // With no push user stored, the push service the first foreground started opened nothing
        // and registered nothing: it is stopped, so the start creates it anew for this user.
        if (UserManager.getInstance().getUser(this) == null) {
            stopService(new Intent(this, PushService.class));
        }
        // Runs after the stop above, so the push service starts fresh for the current user.
        PushManager.getInstance().startPush(getApplicationContext(), AppConfig.getInstance().getConfig().isDebug());
        notifyReceiver = new NotifyReceiver();
        final IntentFilter filter = new IntentFilter();
        filter.addAction(NotificationHelper.getNotifyAction());
        // Receives the notification action; onDestroy unregisters it.
        BroadcastUtil.registerReceiver(context, notifyReceiver, filter);

        LiveBus.get(NetErrorEvent.class).observe(this, item -> {
            UmengAnalytics.reportError(this, item.getReportString());
        });

        // Read before onResume runs, so the first checkForcePassword sees it.
        fromLoginActivity = getIntent().getBooleanExtra("isFromLoginActivity", false);

        StaticEventHelper.saveEvent("e_launch", null);
        // Only a launch that came from login records the first-login event with time, area, user
        // type and role.
        if (fromLoginActivity) {
            JSONObject loginJson = new JSONObject();
            try {
                // 将时间戳转换为指定格式
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                String formattedTime = sdf.format(System.currentTimeMillis());
                loginJson.put("loginTime", formattedTime);
                loginJson.put("areaId", UserInfoHelper.getCacheUserInfo().getAreaId());
                String userType = UserInfoHelper.getCacheUserInfo().getUserType();
                loginJson.put("userType", userType);
                String identity = "";
                // User type maps to a role: "0" parent, "2" teacher, "3" manager, "4" student;
                // e.g. "1" leaves identity empty.
                if (userType.equals("0")) {
                    identity = "parent";
                } else if (userType.equals("2")) {
                    identity = "teacher";
                } else if (userType.equals("3")) {
                    identity = "manager";
                } else if (userType.equals("4")) {
                    identity = "student";
                }
                loginJson.put("identity", identity);
                loginJson.put("source", "app");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            StaticEventHelper.saveEvent("e_login_first", loginJson.toString());

        }
        //事件检查
        StaticEventHelper.scheduleEventCheck();
        // Points the report API at the current domain's portal only when a domain is set;
        // otherwise its base URL is left unchanged.
        if (DomainUtil.getCurrentDomain() != null) {
            ReportApi.setBaseUrl(DomainUtil.getCurrentDomain().getPortal_url());
        }
        // Called after initView has built the menu, since it looks up the tab item view by menu
        // position.
        addRedDotView();

        // Call handling applies only outside the teacher app and only for user type zero, the same
        // test onNewIntent uses.
        if (!AppConfig.getInstance().getConfig().isTeacherApp() && UserInfoHelper.isUserTypeZero()) {
            // Runs before handleIntentExtras, so the service receives call values stored before
            // this launch, not ones written from this intent.
            startCallService();
            handleIntentExtras();// 处理路由事件
        }

        //初始化音频播放器
        SoundEffectPlayer.getInstance(this);
    }

    private void startCallService() {
        Intent intent = new Intent();
        // The stored intent URI is read then blanked, so a given value reaches the service once.
        String intentUri = MmkvHelper.getString2(CallConstants.INTENT_URI_KEY, "");
        MmkvHelper.putString4(CallConstants.INTENT_URI_KEY, "");
        intent.putExtra("calling", UserInfoHelper.getMaskedPhone());
        intent.putExtra("registerId", MmkvHelper.getString2("push_reg_id", ""));
        intent.putExtra(CallConstants.INTENT_URI_KEY, intentUri);
        // Reason is consumed once as well; the calling number below is passed but not cleared.
        String reason = MmkvHelper.getString2(CallConstants.REASON_KEY, "");
        MmkvHelper.putString4(CallConstants.REASON_KEY, "");
        intent.putExtra(CallConstants.REASON_KEY, reason);
        intent.putExtra(CallConstants.CALLING_NUMBER_KEY,
                MmkvHelper.getString2(CallConstants.CALLING_NUMBER_KEY, ""));
        // The school id is added only when student detail is cached.
        if (UserInfoHelper.getStudentDetail() != null) {
            intent.putExtra(CallConstants.SCHOOL_ID_KEY, UserInfoHelper.getStudentDetail().getSchoolId());
        }
        // Room id is read then cleared, like the reason and intent URI.
        intent.putExtra("room_id", MmkvHelper.getString2("room_id", ""));
        MmkvHelper.putString4("room_id", "");
        intent.setClass(this, CallWebSocketService.class);
        startService(intent);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onDestroy() {
        // Dropped before teardown so a late password result cannot open a dialog on a destroyed
        // activity.
        passwordDisposables.clear();
        super.onDestroy();
        // Set to null after unregistering so a repeated destroy does not unregister twice.
        if (notifyReceiver != null) {
            unregisterReceiver(notifyReceiver);
            notifyReceiver = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never reaches the base handling; the counter alone decides whether the activity
        // finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backPressCount == 0) {
                ToastUtils.show(getString(R.string.main_first_press_back));
                backPressCount++;
            } else if (backPressCount == 1) {
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // A tab id extra takes priority over a numeric index; an unknown id resolves to the
            // first tab.
            String tabId = intent.getStringExtra("id");
            if (!TextUtils.isEmpty(tabId)) {
                currentTabIndex = getTabIndexById(tabId);
            } else {
                // Missing index means tab 0; a negative index, or one past the last item, e.g. 3
                // with 3 items, returns without changing tab or handling a call.
                int tabIndex = intent.getIntExtra("tabIndex", 0);
                if (tabIndex < 0) {
                    return;
                }
                try {
                    if (tabIndex > binding.bottomNavigation.getMenu().size() - 1) {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                currentTabIndex = tabIndex;
            }
            // Goes through the tap path, so guest guards and screen mode apply as for a user tap.
            selectTab(currentTabIndex);
            if (!AppConfig.getInstance().getConfig().isTeacherApp() && UserInfoHelper.isUserTypeZero()) {
                handleCallIntent(intent);
            }
        }
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            currentTabIndex = savedInstanceState.getInt("index", 0);
            // Tab 0 is already shown after creation, so only other tabs need selecting.
            if (currentTabIndex != 0) {
                selectTab(currentTabIndex);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        backPressCount = 0;
        checkForcePassword();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Written before super so the index is saved with the rest of the state.
        outState.putInt("index", currentTabIndex);
        super.onSaveInstanceState(outState);
    }

    public void selectTab(int tabIndex) {
        // Takes a menu position, not a config index; the pager move then fires onPageSelected,
        // which checks the menu item.
        MenuItem item = binding.bottomNavigation.getMenu().getItem(tabIndex);
        onTabSelected(item);
    }

    private int getTabIndexById(String tabId) {
        int index = 0;
        if (TextUtils.isEmpty(tabId)) {
            return index;
        }
        if (viewConfig == null || viewConfig.getData() == null) {
            return index;
        }
        List<ViewConfigBean.Data> dataList = viewConfig.getData();
        for (int i = 0; i < dataList.size(); i++) {
            // Config entries whose fragment was null have no menu item, so the loop maps config
            // index to menu position by item order.
            if (tabId.equals(dataList.get(i).getId())) {
                // The menu position: entries whose fragment was not created have no menu item.
                for (int m = 0; m < binding.bottomNavigation.getMenu().size(); m++) {
                    // Example: entries A, B, C with no fragment for B give items with order 0 and
                    // 2; id C has i = 2, so the menu index is 1.
                    if (binding.bottomNavigation.getMenu().getItem(m).getOrder() == i) {
                        index = m;
                    }
                }
                // Stops at the first entry with a matching id.
                break;
            }
        }
        return index;
    }

    private void setupTabs() {
        if (viewConfig != null && viewConfig.getData() != null) {
            int i = 0;
            for (; i < viewConfig.getData().size(); i++) {
                ViewConfigBean.Data menu = viewConfig.getData().get(i);
                Fragment fragment = FragmentRouter.createFragment(menu.getPath(), menu.getParam());
                if (fragment != null) {
                    // Item id is the current menu size, which equals the page index the fragment
                    // gets next; order keeps the config index.
                    binding.bottomNavigation.getMenu()
                            .add(0, binding.bottomNavigation.getMenu().size(), i, menu.getTitle());
                    // The icon is set on the last item, the one just added.
                    binding.bottomNavigation.getMenu().getItem(binding.bottomNavigation.getMenu().size() - 1).setIcon(ImageUrlHelper.getIconUrl(menu.getIcon()));
                    viewPagerAdapter.addFragment(fragment);
                }
            }

        }
        // Item ids run from 0 to size - 1, so findViewById(i) reaches each item view.
        for (int i = 0; i < binding.bottomNavigation.getMenu().size(); i++) {
            // Returning true consumes the long press, so it triggers nothing else on the tab.
            binding.bottomNavigation.findViewById(i).setOnLongClickListener(v -> true);
        }
    }

    private boolean onTabSelected(@Nullable MenuItem item) {
        // Item id is the pager position; order is the config index used to find the menu entry.
        int position = item.getItemId();
        int tapPosition = item.getOrder();
        ViewConfigBean.Data data = viewConfig.getData().get(tapPosition);
        String id = data == null ? "" : data.getId();
        // A missing entry gives empty id and style, which selects the normal screen mode.
        String style = data == null ? "" : TextUtils.isEmpty(data.getStyle()) ? "" : data.getStyle();
        // Tabs whose id contains "login" are refused when the guest guard returns true, so neither
        // pager nor title change.
        if (id.contains("login") && GuestModeHelper.getInstance().guardGuestMode()) {
            return false;
        }
        binding.viewPager.setCurrentItem(position);
        // A style containing "fullscreen" selects screen mode 0; any other style selects mode 1.
        if (style.contains("fullscreen")) {
            setScreenMode(0);
        } else {
            setScreenMode(1);
        }
        viewModel.setTitle(String.valueOf(item.getTitle()));
        return true;
    }

    private void handleIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        String scheme = intent.getScheme();
        Bundle bundle = intent.getExtras();
        // Without extras nothing is stored and no call is handled.
        if (bundle != null) {
            // A reason sent directly in the extras can trigger call handling even without the push
            // action or scheme.
            String reason = bundle.getString(CallConstants.REASON_KEY);
            // Push-launched calls are recognised by this action or this scheme; their call fields
            // are stored for handleCallIntent and the call service.
            if ("com.coloros.push.demo.internal".equals(action) || "vpushscheme".equals(scheme)) {
                MmkvHelper.putString4(CallConstants.CALLING_NUMBER_KEY,
                        bundle.getString(CallConstants.CALLING_ROLE));
                MmkvHelper.putString4(CallConstants.REASON_KEY, "bypush");
                MmkvHelper.putString4("room_id", intent.getStringExtra("room_id"));
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(CallConstants.GROUP_ID_KEY, intent.getStringExtra(CallConstants.GROUP_ID_KEY));
                    jsonObject.put(CallConstants.CALLED_ROLE, intent.getStringExtra(CallConstants.CALLED_ROLE));
                    jsonObject.put(CallConstants.CALLING_ROLE, intent.getStringExtra(CallConstants.CALLING_ROLE));
                    jsonObject.put("room_id", intent.getStringExtra("room_id"));
                    jsonObject.put("name", intent.getStringExtra("name"));
                    jsonObject.put(CallConstants.CURRENT_DIRECTION_KEY,
                            intent.getStringExtra(CallConstants.CURRENT_DIRECTION_KEY));
                    jsonObject.put(CallConstants.CALLING_TYPE_KEY,
                            intent.getStringExtra(CallConstants.CALLING_TYPE_KEY));
                    // Stored as JSON under the intent URI key, the form the non-push branch of
                    // handleCallIntent parses.
                    MmkvHelper.putString4(CallConstants.INTENT_URI_KEY, jsonObject.toString());
                    // Set only when the JSON was built without error, so a failure skips the call
                    // handling below unless the extras carried "bypush".
                    reason = "bypush";
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Logger2.debug("processIntent: " + jsonObject.toString());
            }
            if ("bypush".equals(reason)) {
                // Reason and room id are cleared before handling, so they are not delivered again;
                // the stored JSON stays for handleCallIntent.
                MmkvHelper.putString4(CallConstants.REASON_KEY, "");
                MmkvHelper.putString4("room_id", "");
                handleCallIntent(intent);
            }
        }
    }

    private void showPasswordDialog(boolean isForce) {
        SimplePasswordDialog newPasswordDialog = new SimplePasswordDialog(this, isForce);
        // Back and outside taps cannot close the dialog, so the user must act in it.
        new XPopup.Builder(this).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(newPasswordDialog).show();
    }

    private void showUpdateDialog(String version, String content, String url, boolean isForceUpdate) {
        HomeUpdateDialog homeUpdateDialog = new HomeUpdateDialog(this);
        // A forced update hides the close button, leaving only the update path.
        homeUpdateDialog.setDownloadUrl(url).setVersionName(version).setUpdateContent(content).setHideCloseButton(isForceUpdate);
        // Destroyed on dismiss, so each version event builds a new dialog.
        new XPopup.Builder(this).isDestroyOnDismiss(true).asCustom(homeUpdateDialog).show();
    }

    private void handleCallIntent(Intent intent) {
        // Without a cached user the activity goes to login and closes instead of handling the
        // call.
        if (UserInfoHelper.getCacheUserInfo() == null) {
            // 用户未登录
            RouterHelper.navigateWithoutAnimation(this, "/Login/login");
            finish();
            return;
        }
        try {
            String action = intent.getAction();
            String scheme = intent.getScheme();
            Bundle bundle = new Bundle();
            // Continues only when the called role in the extras equals the user's masked phone;
            // otherwise nothing happens.
            if (intent.getStringExtra(CallConstants.CALLED_ROLE) != null
                    && TextUtils.equals(UserInfoHelper.getMaskedPhone(),
                    intent.getStringExtra(CallConstants.CALLED_ROLE))) {
                if ("com.coloros.push.demo.internal".equals(action) || "vpushscheme".equals(scheme)) {
                    MmkvHelper.putString4(CallConstants.CALLING_NUMBER_KEY,
                            intent.getStringExtra(CallConstants.CALLING_ROLE));
                    bundle.putString(CallConstants.GROUP_ID_KEY,
                            intent.getStringExtra(CallConstants.GROUP_ID_KEY));
                    bundle.putString(CallConstants.CALLED_ROLE,
                            intent.getStringExtra(CallConstants.CALLED_ROLE));
                    bundle.putString(CallConstants.CALLING_ROLE,
                            intent.getStringExtra(CallConstants.CALLING_ROLE));
                    bundle.putString("room_id", intent.getStringExtra("room_id"));
                    bundle.putString("name", intent.getStringExtra("name"));
                    bundle.putString(CallConstants.CURRENT_DIRECTION_KEY,
                            intent.getStringExtra(CallConstants.CURRENT_DIRECTION_KEY));
                    bundle.putString(CallConstants.CALLING_TYPE_KEY,
                            intent.getStringExtra(CallConstants.CALLING_TYPE_KEY));
                    RouterHelper.navigateWithBundleOnly("/Call/CalledRTCActivity", bundle);
                } else {
                    // Stored JSON from handleIntentExtras; an empty string or a missing key
                    // throws, the catch below ends handling and no screen opens.
                    String uriString = MmkvHelper.getString2(CallConstants.INTENT_URI_KEY, "");
                    JSONObject jsonObject = new JSONObject(uriString);
                    // An empty room id means no call to join, so no navigation.
                    if (!TextUtils.isEmpty(jsonObject.getString("room_id"))) {
                        MmkvHelper.putString4(CallConstants.CALLING_NUMBER_KEY,
                                jsonObject.getString(CallConstants.CALLING_ROLE));
                        bundle.putString(CallConstants.GROUP_ID_KEY,
                                jsonObject.getString(CallConstants.GROUP_ID_KEY));
                        bundle.putString(CallConstants.CALLED_ROLE,
                                jsonObject.getString(CallConstants.CALLED_ROLE));
                        bundle.putString("room_id", jsonObject.getString("room_id"));
                        bundle.putString("name", jsonObject.getString("name"));
                        bundle.putString(CallConstants.CURRENT_DIRECTION_KEY,
                                jsonObject.getString(CallConstants.CURRENT_DIRECTION_KEY));
                        bundle.putString(CallConstants.CALLING_TYPE_KEY,
                                jsonObject.getString(CallConstants.CALLING_TYPE_KEY));
                        // This route adds the new-task flag; the push branch above navigates
                        // without it.
                        RouterHelper.navigateWithBundleAndFlags("/Call/CalledRTCActivity", bundle,
                                Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
