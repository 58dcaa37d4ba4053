/*
 * Backs a call screen by exposing lazily created LiveData for a status, a duration and a flag,
 * fetching the duration from the call repository, and opening a registration web page.
 * loadDurationValue either posts a DurationBean built from the numeric data field or, when that
 * field is "-", hands off to loadDuration. loadDuration queries by the calling number saved in
 * MMKV and posts a bean parsed from the data object. Both requests run on the io scheduler and
 * deliver on the main thread, which MutableLiveData.setValue requires. Network errors are logged
 * and shown as a toast, while malformed responses are caught and only printed.
 */
package com.renlavik.module_call.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.lib_base.config.AppConfig;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;
import com.renlavik.module_call.bean.DurationBean;

import com.alibaba.fastjson.JSON;
import d.g0.b.a.error.ResponseObserver;
import app.config.cache.WebNavigator;
import app.storage.MmkvHelper;
import app.push.util.Logger2;
import app.util3.ToastUtils;
import app.call.repo.CallRepository;
import app.call.constant.CallConstants;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class CalledViewModel extends BaseViewModel {
    public MutableLiveData<Integer> statusLive;
    public MutableLiveData<DurationBean> durationLive;
    public MutableLiveData<Boolean> flagLive;

    public CalledViewModel(@NonNull Application application) {
        super(application);
        init();
    }

    /**
     *  初始化
     */
    private void init() {
    }

    public MutableLiveData<Integer> getStatusLiveData() {
        if (statusLive == null) {
            statusLive = new MutableLiveData<>();
            // Starts at -1, so observers receive a value before any real status is set.
            statusLive.setValue(-1);
        }
        return statusLive;
    }

    public MutableLiveData<DurationBean> getDurationLiveData() {
        if (durationLive == null) {
            durationLive = new MutableLiveData<>();
        }
        return durationLive;
    }

    public MutableLiveData<Boolean> getFlagLiveData() {
        if (flagLive == null) {
            flagLive = new MutableLiveData<>();
        }
        return flagLive;
    }

    /**
     * Queries a duration value for the school. A "-" result falls back to the full duration query
     * for the stored calling number instead of schoolId.
     */
    public void loadDurationValue(String schoolId) {
        CallRepository.getInstance()
                .queryDurationValue(schoolId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void handleError(ResponseThrowable e) {
                        Logger2.warn("failure: " + e.getLocalMessage() + ": " + e.getMessage());
                        ToastUtils.show(e.getLocalMessage());
                    }

                    @Override
                    public void handleResult(ResponseBody body) {
                        try {
                            // ResponseBody.string() reads and consumes the body, so the text is
                            // kept in content for both logging and parsing.
                            String content = body.string();
                            Logger2.info("success: " + content);
                            JSONObject jsonObject = new JSONObject(content);
                            // A missing or empty data field posts nothing.
                            if (!TextUtils.isEmpty(jsonObject.optString("data"))) {
                                String data = jsonObject.optString("data");
                                if (TextUtils.equals("-", data)) {
                                    // Uses an empty calling number when none is stored.
                                    loadDuration(MmkvHelper.getString(CallConstants.CALLING_NUMBER_KEY, ""));
                                } else {
                                    // Data such as "12" yields DurationBean(12). Non-numeric data
                                    // throws NumberFormatException, which the catch below absorbs,
                                    // leaving the duration unchanged.
                                    int value = Integer.parseInt(jsonObject.optString("data"));
                                    DurationBean bean = new DurationBean(value);
                                    getDurationLiveData().setValue(bean);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Second stage of the duration lookup, reached only from loadDurationValue when the school
     * query answers "-".
     */
    private void loadDuration(String callingNumber) {
        CallRepository.getInstance()
                .queryDuration(callingNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void handleError(ResponseThrowable e) {
                        Logger2.warn("failure: " + e.getLocalMessage() + ": " + e.getMessage());
                        ToastUtils.show(e.getLocalMessage());
                    }

                    @Override
                    public void handleResult(ResponseBody body) {
                        if (body != null) {
                            try {
                                String content = body.string();
                                Logger2.info("success: " + content);
                                JSONObject jsonObject = new JSONObject(content);
                                // data must be a JSON object. optJSONObject returns null for a
                                // missing or non-object value, and then nothing is posted.
                                JSONObject jsonObject2 = jsonObject.optJSONObject("data");
                                if (jsonObject2 != null) {
                                    String result = jsonObject2.toString();
                                    // The object is turned back into text so that fastjson can map
                                    // its fields onto DurationBean.
                                    DurationBean bean = JSON.parseObject(result, DurationBean.class);
                                    getDurationLiveData().setValue(bean);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    public void openRegistration() {
        // The app-level config flag picks either the teacher route or the parent-and-student
        // registration route, and the chosen route is handed to WebNavigator unchanged.
        boolean isTeacher = AppConfig.getInstance().getConfig().isTeacherApp();
        if (isTeacher) {
            String url = "vcom-center://center_url/ucsui/usercentermobilecn/teacherManagement/teacherRegistration";
            WebNavigator.getInstance().openWeb(url);
        } else {
            String url = "vcom-center://center_url/ucsui/usercentermobilecn/parentManagement/studentParentRegistration";
            WebNavigator.getInstance().openWeb(url);
        }
    }
}
