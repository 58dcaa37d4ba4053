/*
 * Drives the student card home screen. loadStudentInfo fills the school and student-number texts
 * from cached user data and the login service, then sets the card-kind flags. When isTianBoCard is
 * true, it also chains a background token request into a security-URL request, storing results in
 * accessToken and securityUrl. loadData fetches the class-mode status and the permission flag.
 * handleAction maps codes 100 to 103 to the contact screen, two portal pages and the security
 * guard page. Each page-opening path first checks isEsCard and shows a switch-card toast instead
 * when it is false.
 */
package com.solrino.module_escard.viewmodel;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.solrino.module_escard.R;
import com.solrino.module_escard.bean.ClassModeBean;
import com.solrino.module_escard.bean.EscardPermissionBean;
import com.solrino.module_escard.bean.TelpoAccessTokenResult;
import com.solrino.module_escard.bean.TelpoAccessTokenRq;
import com.solrino.module_escard.bean.TelpoSecurityUrl;
import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.lib_base.bean.BaseUserResponse;
import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.lib_base.bean.StudentDetailInfo;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;

import com.alibaba.android.arouter.launcher.ARouter;

import app.router.RouterHelper;
import app.view.UserView;
import app.config.cache.WebNavigator;
import app.util.NameFormatter;
import app.push.util.Logger2;
import d.g0.b.a.error.ResponseObserver;
import app.util3.ToastUtils;
import app.escard.rcode.RsaUtils;
import app.escard.repository.EscardRepositoryImpl;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;

public class EscardActivityViewModel extends BaseViewModel {

    // 学校信息，格式是：学校名称 年级班级
    public MutableLiveData<String> schoolInfo;

    // 学生信息文本，格式是：学生证号：证号
    public MutableLiveData<String> studentInfoText;

    // 是否为 ESCard
    public MutableLiveData<Boolean> isEsCard;

    // 是否绑定了天波卡
    public MutableLiveData<Boolean> isTianBoCard;

    // 查询学生上课模式返回的状态，是打开还是关闭
    public MutableLiveData<String> classModeStatus;

    // 从接口获取的天波token
    public MutableLiveData<String> accessToken;

    // 从接口获取的安全守护url
    public MutableLiveData<String> securityUrl;

    // 权限接口返回的 val 为 0 时为 true
    public boolean permissionGranted = false;


    public EscardActivityViewModel(Application application) {
        super(application);
        // Only accessToken and securityUrl are created here; the other LiveData fields stay null
        // until their getters run, so fetchSecurityUrl, which reads isTianBoCard and
        // studentInfoText as fields, depends on loadStudentInfo having called those getters first.
        accessToken = new MutableLiveData<>();
        securityUrl = new MutableLiveData<>();
    }

    private void fetchPermission() {
        // Runs on a new thread and delivers on the main thread; errors are ignored, so
        // permissionGranted keeps its previous value, which starts as false.
        EscardRepositoryImpl.getInstance()
                .getPermission()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseUserResponse<EscardPermissionBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull BaseUserResponse<EscardPermissionBean> result) {
                        if (result != null && result.isSuccess()) {
                            // A val of 0 grants permission, and any other val clears it.
                            permissionGranted = result.getData().getVal() == 0;
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void fetchSecurityUrl(boolean openGuard) {
        // Proceeds only when isTianBoCard is true and a student-number text exists; otherwise it
        // just clears the loading state.
        if (isTianBoCard.getValue() && !TextUtils.isEmpty(studentInfoText.getValue())) {
            // Takes everything after the five-character label prefix; for the text 学生证号：A123 the
            // id is A123.
            String studentId = studentInfoText.getValue().substring(studentInfoText.getValue().indexOf("学生证号：") + 5);
            // The student id goes in as both the second and third arguments, beside the stored
            // accessToken, so the token request must have succeeded first.
            EscardRepositoryImpl.getInstance()
                    .verifyUser(accessToken.getValue(), studentId, studentId, "http://www.portal.example/")
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TelpoSecurityUrl>() {
                        @Override
                        public void onSubscribe(@NotNull Disposable d) {
                        }

                        @Override
                        public void onNext(@NotNull TelpoSecurityUrl data) {
                            setLoading(false);
                            // Code 0 stores the redirect URL for later guard clicks and opens the
                            // page at once when this fetch came from the guard action; for other
                            // codes, a toast shows only when openGuard is set, so background
                            // fetches stay silent.
                            if (data.getCode() == 0) {
                                securityUrl.setValue(data.getData().getRedirectUrl());
                                if (openGuard) {
                                    openSecurityGuard();
                                }
                            } else if (openGuard) {
                                ToastUtils.showToast(getApplication().getString(R.string.geting_security_url_failed_hint));
                            }
                        }

                        @Override
                        public void onError(@NotNull Throwable e) {
                            setLoading(false);
                            Logger2.log(e.toString());
                            if (openGuard) {
                                ToastUtils.showToast(getApplication().getString(R.string.geting_security_url_failed_hint));
                            }
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else {
            // Clears loading on the skip path so that a spinner started by the guard action does
            // not stay up.
            setLoading(false);
        }
    }

    private void fetchTelpoAccessToken(boolean openGuard) {
        Logger2.log("getTelboAccessToken::getTelpoToken");
        if (isTianBoCard.getValue() && !TextUtils.isEmpty(getStudentInfoText().getValue())) {
            // Signs the manufacturer id with the embedded public key; the same id is also sent in
            // plain form beside the signature.
            String sign = RsaUtils.encryptBase64WithPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCmKIqLd5xwd07ThKSfonXiWliKsJqCIE5wCXeZbxjBecD8K1UU2I8lXBnUYseifiyCGY1/JBj4jgqPGzUN75FZT6FnKVDvHQJu1ms2JumUS0jbk4p+4UcZkHl/ZLcQj2QVkEfq0G6UJTor8cE5cCJudiVeI0QLGfpSv8lgqWOShwIDAQAB", "YOUR_TELPO_MANUFACTURER_ID");
            TelpoAccessTokenRq docTypeRq = new TelpoAccessTokenRq();
            docTypeRq.setSign(sign);
            docTypeRq.setManufactorId("YOUR_TELPO_MANUFACTURER_ID");
            EscardRepositoryImpl.getInstance().getAccessToken(docTypeRq)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TelpoAccessTokenResult>() {
                        @Override
                        public void onSubscribe(@NotNull Disposable d) {
                        }

                        @Override
                        public void onNext(@NotNull TelpoAccessTokenResult data) {
                            // A missing body, missing data or empty token ends the chain here with
                            // a log and cleared loading; no toast appears, even when openGuard is
                            // set.
                            if (data == null || data.getData() == null || TextUtils.isEmpty(data.getData().getAccessToken())) {
                                Logger2.log("获取天波厂商token信息失败!");
                                setLoading(false);
                            } else {
                                // The token is stored before the URL request because
                                // fetchSecurityUrl reads it from accessToken.
                                accessToken.setValue(data.getData().getAccessToken());
                                fetchSecurityUrl(openGuard);
                            }
                        }

                        @Override
                        public void onError(@NotNull Throwable e) {
                            setLoading(false);
                            Logger2.log(e.toString());
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    private void openUrl(String url) {
        // getIsEsCard defaults to false, so before loadStudentInfo sets it, every page opened
        // through here shows the switch-card toast.
        if (!getIsEsCard().getValue()) {
            ToastUtils.showToast(getApplication().getString(R.string.please_change_smart_card));
            return;
        }
        WebNavigator.getInstance().openWeb(url);
    }

    public void openSecurityGuard() {
        if (!getIsEsCard().getValue()) {
            ToastUtils.showToast(getApplication().getString(R.string.please_change_smart_card));
            return;
        }
        StudentDetailInfo studentDetailInfo = getStudentDetail();
        if (studentDetailInfo == null) {
            ToastUtils.showToast("缺少学生信息");
            return;
        }
        // Source is 1 when isTianBoCard is true and 0 otherwise; for 1, the built URL is replaced
        // by the cached securityUrl, which stays empty until fetchSecurityUrl succeeds and then
        // leads to the error toast.
        int source = getIsTianBoCard().getValue() ? 1 : 0;
        String formatName = NameFormatter.formatName(studentDetailInfo.getRealName());
        // Falls back to the student number when the formatted name is empty.
        String name = TextUtils.isEmpty(formatName) ? studentDetailInfo.getStudentNumber() : formatName;
        String studentUrl = EscardRepositoryImpl.getInstance().buildSecurityUrl(source,studentDetailInfo.getPatCard(), name);
        if (source == 1) {
            studentUrl = securityUrl.getValue();
        }
        if (TextUtils.isEmpty(studentUrl)) {
            ToastUtils.showToast(getApplication().getString(R.string.escard_error_hint));
            return;
        }
        WebNavigator.getInstance().openWebWithTitle(studentUrl, "安全守护");
    }

    public boolean isPermissionGranted() {
        return permissionGranted;
    }

    public void updateClassModeStatus() {
        // Code "200" maps a switch value of "1" to the open word and any other value to the closed
        // word; other codes and errors only log, leaving the previous status, which the getter
        // starts as closed.
        EscardRepositoryImpl.getInstance().getClassMode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<ClassModeBean>() {
                    @Override
                    public void handleError(ResponseThrowable e) {
                        Logger2.w("updateClassModeStatus error: " + e.getMessage());
                    }

                    @Override
                    public void handleResult(ClassModeBean result) {
                        if ("200".equals(result.getCode())) {
                            String status = "1".equals(result.getData().getStudyTimeSwitch())?"打开":"关闭";
                            getClassModeStatus().setValue(status);
                        } else {
                            Logger2.w("updateClassModeStatus error: " + result.getMessage());
                        }
                    }
                });
    }

    public void loadData() {
        // Both requests are started without waiting on each other, so their results may arrive in
        // either order.
        updateClassModeStatus();
        fetchPermission();
    }

    public void loadStudentInfo() {
        CacheUserInfo cacheUserInfo = getCachedUserInfo();
        if (cacheUserInfo != null) {
            // The school text is set only when both the school name and the class info are
            // present; the grade is joined to the class with no space, so "No.1 School", "Grade 3"
            // and "Class 2" give "No.1 School Grade 3Class 2".
            if (!TextUtils.isEmpty(cacheUserInfo.getSchoolName()) && !TextUtils.isEmpty(cacheUserInfo.getClassInfo())) {
                String info = cacheUserInfo.getSchoolName() + " " + cacheUserInfo.getGradeName() + cacheUserInfo.getClassInfo();
                getSchoolInfo().setValue(info);
            }
        }
        StudentDetailInfo studentDetailInfo = getStudentDetail();
        if (studentDetailInfo == null) {
            return;
        }
        if (!TextUtils.isEmpty(studentDetailInfo.getPatCard())) {
            // Without a card number, the text keeps its current value, which is the getter's
            // not-bound default on first load.
            getStudentInfoText().setValue("学生证号：" + studentDetailInfo.getPatCard());
        }
        getIsEsCard().setValue(studentDetailInfo.isESCard());
        getIsTianBoCard().setValue(studentDetailInfo.isTianBoECard());
        // Starts the background token and URL fetch with openGuard false, so that a later guard
        // click can open the cached URL directly.
        fetchTelpoAccessToken(false);
    }

    public MutableLiveData<String> getClassModeStatus() {
        if (classModeStatus == null) {
            classModeStatus = new MutableLiveData<>();
            classModeStatus.setValue("关闭");
        }
        return classModeStatus;
    }


    public MutableLiveData<Boolean> getIsEsCard() {
        if (isEsCard == null) {
            isEsCard = new MutableLiveData<>();
            isEsCard.setValue(false);
        }
        return isEsCard;
    }

    public MutableLiveData<String> getSchoolInfo() {
        if (this.schoolInfo == null) {
            this.schoolInfo = new MutableLiveData<>();
            this.schoolInfo.setValue("");
        }
        return schoolInfo;
    }

    public MutableLiveData<String> getStudentInfoText() {
        if (studentInfoText == null) {
            studentInfoText = new MutableLiveData<>();
            studentInfoText.setValue("学生证号：未绑定");
        }
        return studentInfoText;
    }

    public StudentDetailInfo getStudentDetail() {
        // Falls back to an empty StudentDetailInfo when the login service or its detail is
        // missing, so callers get an object rather than null.
        UserView userView = (UserView) RouterHelper.getService("/router_module_login/service_login");
        if (userView != null) {
            StudentDetailInfo userInfo = userView.getStudentDetail();
            if (userInfo != null) {
                return userInfo;
            }
        }
        return new StudentDetailInfo();
    }

    public MutableLiveData<Boolean> getIsTianBoCard() {
        if (isTianBoCard == null) {
            isTianBoCard = new MutableLiveData<>();
            isTianBoCard.setValue(false);
        }
        return isTianBoCard;
    }

    public CacheUserInfo getCachedUserInfo() {
        // Looks up the same login service path through ARouter; returns null when either the
        // service or its cached info is absent.
        UserView userView = (UserView) ARouter.getInstance().build("/router_module_login/service_login").navigation();
        if (userView != null) {
            if (userView.getCacheUserInfo() != null) {
                return userView.getCacheUserInfo();
            }
        }
        return null;
    }

    public void openContact() {
        if (!getIsEsCard().getValue()) {
            ToastUtils.showToast(getApplication().getString(R.string.please_change_smart_card));
            return;
        }
        if (getIsTianBoCard().getValue()) {
            // 跳转到家长消息界面
            RouterHelper.getService("/EsCard/ParentMsgActivity");
            return;
        }
        // The chat screen receives the student's number, phone and formatted name, with mode 1.
        StudentDetailInfo studentDetailInfo = getStudentDetail();
        Bundle bundle = new Bundle();
        bundle.putString("contactAccount", studentDetailInfo.getStudentNumber());
        bundle.putString("contactPhone", studentDetailInfo.getPhone());
        bundle.putString("contactRealName", NameFormatter.formatName(studentDetailInfo.getRealName()));
        bundle.putInt("mode", 1);
        RouterHelper.navigateWithBundleOnly("/Chat/ChatActivity", bundle);
    }

    public void handleAction(int actionCode) {
        // Codes 100 to 103 open the contact screen, the alarm page, the security guard and the
        // contacts page; any other code does nothing.
        switch (actionCode) {
            case 100:
                openContact();
                break;
            case 101://一键报警
                openUrl("vcom-area://portal_url/ucsui/usercentermobile/parentManagement/sos/parentSOS");
                break;
            case 102://安全守护
                // When isTianBoCard is true and no URL is cached yet, the token and URL are
                // fetched first and the page opens once they arrive; otherwise the page opens now.
                if (getIsTianBoCard().getValue() && TextUtils.isEmpty(securityUrl.getValue())) {
                    setLoading(true);
                    fetchTelpoAccessToken(true);
                } else {
                    openSecurityGuard();
                }
                break;
            case 103:
                openUrl("vcom-area://portal_url/ucsui/usercentermobile/parentManagement/contacts/parentContacts");
                break;
        }
    }
}
