/*
 * Loads the guest audit status on an IO thread and maps the reply to a small code: 0 for the
 * default, 1 for under review and 2 for rejected. It publishes that code with matching button
 * labels and hint text through LiveData fields. Each getter creates its LiveData on first use and
 * fills it with a default string resource, so the view has values before the request returns. The
 * dialog reads the code to choose between joinClass, which opens a role-specific web page, and
 * sendRemind, which posts an audit reminder and toasts the outcome.
 */
package com.solrino.module_main.ui.guest;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.solrino.module_main.R;
import com.solrino.module_main.bean.AuditDataBean;
import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.lib_base.bean.BaseRequestBean;
import com.valrivel.lib_base.config.AppConfig;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;

import app.config.cache.WebNavigator;
import app.main.remote.repo.AuditRepository;
import app.util3.ToastUtils;
import d.g0.b.a.error.ResponseObserver;
import app.push.util.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class GuestModeViewModel extends BaseViewModel {

    // 访客审核状态
    public MutableLiveData<Integer> auditState;

    // 访客账号，主文案
    public MutableLiveData<String> primaryText;

    // 访客账号提示文档
    public MutableLiveData<String> hintContent;

    // 访客账号，次文案
    public MutableLiveData<String> secondaryText;

    public GuestModeViewModel(Application application) {
        super(application);
    }

    // API request commands
    public void requestAuditStatus() {
        AuditRepository.getInstance().getAuditInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<BaseRequestBean<AuditDataBean>>() {
                    @Override
                    public void handleError(ResponseThrowable t) {
                        Logger2.w("获取审核状态失败： " + t.getMessage());
                    }

                    @Override
                    public void handleResult(BaseRequestBean<AuditDataBean> result) {
                        if (result != null) {
                            // Starts at 0, so any reply other than code "200" with audit state "0"
                            // or "2" keeps the default labels. For example, "200" with state "0"
                            // gives 1, "200" with "1" stays 0, and code "500" stays 0.
                            int auditState = 0;
                            if ("200".equals(result.getCode())) {
                                if ("0".equals(result.getData().getAuditState())) {
                                    // 正在审核中
                                    auditState = 1;
                                } else if ("2".equals(result.getData().getAuditState())) {
                                    // 审核不通过
                                    auditState = 2;
                                }
                            } else if ("500".equals(result.getCode())) {
                                if ("507".equals(result.getSubCode())) {
                                    // 未加入班级
                                }
                            }

                            // Stays empty when the reply has no data. updateAuditViews then keeps
                            // the current hint instead of blanking it.
                            String hintContent = "";
                            if(result.getData() != null){
                                hintContent = result.getData().getMessage();
                            }

                            // The state is mapped and published on the main thread because
                            // observeOn switched there before this callback.
                            updateAuditViews(auditState, hintContent);
                        }
                    }
                });
    }

    // ==============================================================================
    // private methods
    // ==============================================================================
    private void updateAuditViews(int auditState2,String hintContent) {
        // Only a non-empty server message replaces the hint, so the default resource text survives
        // an empty reply.
        if(!TextUtils.isEmpty(hintContent)){
            getHintContent().setValue(hintContent);
        }
        // States 0 and 2 share the try-use / join-class pair. State 1 swaps in the change-class
        // and remind labels. Any other value leaves the labels as they were.
        if(auditState2 ==0 || 2 ==auditState2){
            getPrimaryText().setValue(getApplication().getString(R.string.main_perfect_info_try_use));
            getSecondaryText().setValue(getApplication().getString(R.string.main_perfect_info_join_class));
        }else if(1 == auditState2){
            // 正在审核中
            getPrimaryText().setValue(getApplication().getString(R.string.perfect_info_change_class));
            getSecondaryText().setValue(getApplication().getString(R.string.perfect_info_audit_remind));
        }
        // Set after the labels, so an observer of the state already sees the matching texts.
        getAuditState().setValue(auditState2);
    }

    // ==============================================================================
    // getter & setter
    // ==============================================================================
    public MutableLiveData<Integer> getAuditState() {
        // Created with 0 so the dialog's onClick reads a value even before the request completes.
        if (auditState == null) {
            auditState = new MutableLiveData<>();
            auditState.setValue(0);
        }
        return auditState;
    }

    public MutableLiveData<String> getPrimaryText() {
        if (primaryText == null) {
            primaryText = new MutableLiveData<>();
            // Each text getter seeds its field with the same resource that state 0 would set, so
            // the first layout matches the default case.
            primaryText.setValue(getApplication().getString(R.string.main_perfect_info_try_use));
        }
        return primaryText;
    }

    public MutableLiveData<String> getHintContent() {
        if (hintContent == null) {
            hintContent = new MutableLiveData<>();
            hintContent.setValue(getApplication().getString(R.string.main_alert_hint_content_perfect_info));
        }
        return hintContent;
    }

    public MutableLiveData<String> getSecondaryText() {
        if (secondaryText == null) {
            secondaryText = new MutableLiveData<>();
            secondaryText.setValue(getApplication().getString(R.string.main_perfect_info_join_class));
        }
        return secondaryText;
    }

    public void joinClass(){
        String joinClassUrl ;
        // The app-role flag in the config picks the teacher or the parent join-class page. The
        // address is resolved before it is opened.
        if(AppConfig.getInstance().getConfig().isTeacherApp()){
            joinClassUrl = WebNavigator.getInstance().resolveUrl("vcom-area://portal_url/ucsui/usercentermobile/teacherManagement/teacherJoinClass/teacherJoinClass");
        }else {
            joinClassUrl = WebNavigator.getInstance().resolveUrl("vcom-area://portal_url/ucsui/usercentermobile/parentManagement/parentJoinClass/parentJoinClass");
        }
        WebNavigator.getInstance().openWeb(joinClassUrl);
    }

    public void sendRemind(){
        AuditRepository.getInstance().remindAudit()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<BaseRequestBean<String>>() {
                    @Override
                    public void handleError(ResponseThrowable t) {
                        ToastUtils.show("提醒失败");
                    }

                    @Override
                    public void handleResult(BaseRequestBean<String> result) {
                        // Text from the server wins. Without it, the toast depends only on whether
                        // the code is "200".
                        if(!TextUtils.isEmpty(result.getData())){
                            ToastUtils.show(result.getData());
                        }else {
                           if("200".equals(result.getCode())){
                               ToastUtils.show("提醒成功!");
                           }else {
                               ToastUtils.show("提醒失败!");
                           }
                        }
                    }
                });
    }


}
