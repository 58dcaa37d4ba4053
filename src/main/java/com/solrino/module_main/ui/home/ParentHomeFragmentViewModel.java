package com.solrino.module_main.ui.home;

import android.app.Application;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.solrino.module_main.bean.StageSwitchItem;
import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.lib_base.constant.WebUri;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

import app.config.cache.WebNavigator;
import app.router.RouterHelper;
import app.storage.DatabaseHelper;
import app.storage.MmkvHelper;
import app.util3.JsonUtils;
import app.view.UserView;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The family home: the parent's header, the child's grade and term (kept once chosen) and the
 * unread notice count.
 */
public class ParentHomeFragmentViewModel extends BaseViewModel {
    public static final String STAGE_KEY = "sp_parent_home_stage";
    public static final String[] PRIMARY = {"一年级", "二年级", "三年级", "四年级", "五年级", "六年级"};
    public static final String[] JUNIOR = {"初一", "初二", "初三"};
    public final MutableLiveData<CacheUserInfo> userInfo = new MutableLiveData<>();
    public final MutableLiveData<String> title = new MutableLiveData<>();
    public final MutableLiveData<Drawable> avatar = new MutableLiveData<>();
    public final MutableLiveData<Integer> noticeCount = new MutableLiveData<>(0);
    public final MutableLiveData<String> noticeBadge = new MutableLiveData<>();
    public final MutableLiveData<Boolean> termVisible = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> senior = new MutableLiveData<>(false);
    public final MutableLiveData<StageSwitchItem> selectedGrade = new MutableLiveData<>();
    public final MutableLiveData<StageSwitchItem> selectedTerm = new MutableLiveData<>();
    public final MutableLiveData<List<StageSwitchItem>> gradeItems = new MutableLiveData<>();
    public final MutableLiveData<List<StageSwitchItem>> termItems = new MutableLiveData<>();

    public ParentHomeFragmentViewModel(@NonNull Application application) {
        super(application);
        UserView user = (UserView) RouterHelper.getService("/router_module_login/service_login");
        userInfo.setValue(user == null ? null : user.getCacheUserInfo());
        initData();
    }

    /** The grades of the child's stage, the two terms, and the stage chosen before (else the child's grade, first term). */
    public void initData() {
        CacheUserInfo user = userInfo.getValue();
        String stage = user == null || user.getStudyStageCode() == null ? "" : user.getStudyStageCode();
        title.setValue(user == null ? "" : user.getSchoolName());
        List<StageSwitchItem> grades = new ArrayList<>();
        String[] names = stage.endsWith("1") ? PRIMARY : stage.endsWith("2") ? JUNIOR : new String[0];
        for (int i = 0; i < names.length; i++) {
            grades.add(item(stage, stage.substring(stage.length() - 1) + (i + 1), names[i], "1", "上学期"));
        }
        List<StageSwitchItem> terms = new ArrayList<>();
        terms.add(item(stage, null, null, "1", "上学期"));
        terms.add(item(stage, null, null, "2", "下学期"));
        gradeItems.setValue(grades);
        termItems.setValue(terms);
        StageSwitchItem current = JsonUtils.fromJson(MmkvHelper.getString2(STAGE_KEY, ""), StageSwitchItem.class);
        if (current == null && user != null) {
            current = item(stage, user.getGradeCode(), user.getGradeName(), "1", "上学期");
        }
        if (current != null) {
            senior.setValue(current.isSeniorStage());
            selectedGrade.setValue(current);
            selectedTerm.setValue(current);
        }
    }

    private static StageSwitchItem item(String stage, String gradeCode, String gradeName, String termCode, String termName) {
        StageSwitchItem item = new StageSwitchItem();
        item.stageCode = stage;
        item.gradeCode = gradeCode;
        item.gradeName = gradeName;
        item.termCode = termCode;
        item.termName = termName;
        return item;
    }

    /** Keeps the chosen stage; a new term reloads the page. */
    public void saveStage(StageSwitchItem item) {
        MmkvHelper.putString4(STAGE_KEY, JsonUtils.toJson(item));
        StageSwitchItem term = selectedTerm.getValue();
        if (term == null || !item.getTermCode().equals(term.getTermCode())) {
            selectedTerm.setValue(item);
        }
    }

    public int findGradeIndex() {
        return indexOf(gradeItems.getValue(), selectedGrade.getValue() == null ? null : selectedGrade.getValue().getGradeCode(), true);
    }

    public int findTermIndex() {
        return indexOf(termItems.getValue(), selectedTerm.getValue() == null ? null : selectedTerm.getValue().getTermCode(), false);
    }

    private static int indexOf(List<StageSwitchItem> items, String code, boolean grade) {
        for (int i = 0; items != null && i < items.size(); i++) {
            if (code != null && code.equals(grade ? items.get(i).getGradeCode() : items.get(i).getTermCode())) {
                return i;
            }
        }
        return 0;
    }

    public void refreshNoticeCount() {
        Observable.fromCallable(() -> DatabaseHelper.getDatabase().messageDao().countUnreadByType(1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(noticeCount::setValue, e -> noticeCount.setValue(0));
    }

    public void openMyInfo() {
        WebNavigator.getInstance().openWeb(WebUri.PARENT.URL_USER_INFO_PARENT);
    }

    public void openPortal() {
        WebNavigator.getInstance().openWebFullScreen(WebUri.URL_UBER_MAIN);
    }

    public MutableLiveData<CacheUserInfo> getUserInfo() { return userInfo; }
    public MutableLiveData<String> getTitle() { return title; }
    public MutableLiveData<Drawable> getAvatar() { return avatar; }
    public MutableLiveData<Integer> getNoticeCount() { return noticeCount; }
    public MutableLiveData<String> getNoticeBadge() { return noticeBadge; }
    public MutableLiveData<Boolean> getTermVisible() { return termVisible; }
    public MutableLiveData<Boolean> getSenior() { return senior; }
    public MutableLiveData<StageSwitchItem> getSelectedGrade() { return selectedGrade; }
    public MutableLiveData<StageSwitchItem> getSelectedTerm() { return selectedTerm; }
    public MutableLiveData<List<StageSwitchItem>> getGradeItems() { return gradeItems; }
    public MutableLiveData<List<StageSwitchItem>> getTermItems() { return termItems; }
}
