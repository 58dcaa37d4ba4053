package com.solrino.module_main.ui.home;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import app.storage.DatabaseHelper;
import app.config.cache.AppConfigCache;
import app.config.cache.WebNavigator;
import app.view.UserView;
import app.util.NameFormatter;
import app.push.util.Logger2;
import d.g0.b.a.error.ResponseObserver;
import com.solrino.module_main.bean.ColumnInfo;
import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.lib_base.bean.ViewChildDataBean;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * @Des: 主界面ViewModel类
 */
public class HomeFragmentViewModel extends BaseViewModel {
    public MutableLiveData<CacheUserInfo> userInfo;
    public MutableLiveData<List<ColumnInfo>> columns;
    /**
     * 消息数
     */
    public MutableLiveData<Integer> noticeCount;
    /**
     * 消息标签
     */
    public MutableLiveData<String> noticeText;
    /**
     * 用户名
     */
    public MutableLiveData<String> title;
    public MutableLiveData<Boolean> visibleToUser;

    /**
     * Order matters: loadUserInfo must run before refreshHeader, because updateTitle reads the
     * user value that loadUserInfo sets. getColumns seeds an empty list before loadTopNavigation
     * replaces it.
     */
    public HomeFragmentViewModel(Application app) {
        super(app);
        getColumns();
        loadTopNavigation();
        loadUserInfo();
        refreshHeader();
    }

    /**
     * A null info leaves the title unchanged. Otherwise the formatted real name gets " 老师"
     * appended, so a formatted name "Li" becomes "Li 老师".
     */
    private void updateTitle(CacheUserInfo info) {
        if (info != null) {

            String title = NameFormatter.format(info.getRealName());
            title += " 老师";
            getTitle().setValue(title);
        }
    }

    /**
     * 用户数据
     */
    public MutableLiveData<CacheUserInfo> getUserInfo() {
        if (userInfo == null) {
            userInfo = new MutableLiveData<>();
        }
        return userInfo;
    }


    /**
     * 子模块标题
     */
    public MutableLiveData<List<ColumnInfo>> getColumns() {
        // Created lazily and seeded with an empty list, so observers see an empty list rather than
        // null until the columns load.
        if (columns == null) {
            columns = new MutableLiveData<>();
            columns.setValue(new ArrayList<>());
        }
        return columns;
    }

    /**
     * 消息数目
     */
    public MutableLiveData<Integer> getNoticeCount() {
        if (noticeCount == null) {
            noticeCount = new MutableLiveData<>();
            // Starts at 0, matching the "0" that seeds noticeText.
            noticeCount.setValue(0);
        }
        return noticeCount;
    }

    /***
     * 布局更新，读取顶部Tab
     */
    public void loadTopNavigation() {
        // The list is always published, even on failure. An absent or empty cache gives an empty
        // list. If an exception occurs partway, the items added before it are still published.
        List<ColumnInfo> list = new ArrayList<>();
        try {
            // The cast is unchecked. An element of the wrong type fails inside the loop and is
            // caught below.
            List<ViewChildDataBean> cacheNavigationList = (List<ViewChildDataBean>) AppConfigCache.getInstance().getCachedData("sp_ui_cache_teacher_home_top_navigation");
            if (cacheNavigationList != null && cacheNavigationList.size() > 0) {
                for (ViewChildDataBean item : cacheNavigationList) {
                    list.add(new ColumnInfo(item.getId(), item.getTitle(), WebNavigator.getInstance().resolveUrl(item.getPath()), item.getStyle()));
                }
            }
        } catch (Exception e) {
            Logger2.w("load app home class list cache error: " + e.getMessage());
        }
        getColumns().setValue(list);
    }

    /**
     * 消息数字符串形式
     */
    public MutableLiveData<String> getNoticeText() {
        if (noticeText == null) {
            noticeText = new MutableLiveData<>();
            noticeText.setValue("0");
        }
        return noticeText;
    }

    /**
     * 用户名
     */
    public MutableLiveData<String> getTitle() {
        if (title == null) {
            title = new MutableLiveData<>();
        }
        return title;
    }

    /**
     * 用户数据载入
     */
    public void loadUserInfo() {
        UserView userView = (UserView) ARouter.getInstance().build("/router_module_login/service_login").navigation();
        CacheUserInfo userInfo = userView.getCacheUserInfo();
        getUserInfo().setValue(userInfo);
    }

    public MutableLiveData<Boolean> getVisibleToUser() {
        if (visibleToUser == null) {
            visibleToUser = new MutableLiveData<>();
        }
        return visibleToUser;
    }

    /**
     * 刷新头部数据
     */
    public void refreshHeader() {
        updateTitle(getUserInfo().getValue());
        refreshNoticeNotReadStatus();
    }

    /***
     * 获取消息总数
     */
    public void refreshNoticeNotReadStatus() {
        // The count is read inside subscribe. handleResult calls LiveData.setValue, which must run
        // on the main thread.
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Integer> emitter) throws Exception {
                Integer count = DatabaseHelper.getDatabase().messageDao().countUnreadByType(1);
                emitter.onNext(count);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<Integer>() {
                    @Override
                    public void handleError(ResponseThrowable throwable) {
                        Logger2.w("refreshNoticeNotReadStatus error: " + throwable.getMessage());
                    }

                    @Override
                    public void handleResult(Integer count) {
                        Logger2.info("new notice message: [" + count + "]");
                        // Only noticeCount is updated here. noticeText keeps its current value.
                        getNoticeCount().setValue(count);
                    }
                });
    }

    /**
     * 打开教师信息
     */
    public void openTeacherInfo() {
        WebNavigator.getInstance().openWeb("vcom-area://portal_url/ucsui/usercentermobile/myInfo/teacher");
    }
}
