/*
 * Loads the template type list for the signed-in user and publishes it through typeList. loadTypes
 * gets the login service by router path, reads the cached user type, and runs the request off the
 * main thread, with the result delivered back on it. A loading flag is set before the request and
 * cleared in both callbacks. A reply with a code or sub-code other than 200, or with no data,
 * raises the shared error event instead of updating the list.
 */
package com.solrino.module_notify.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.module_notify.bean.MouldTypeBean;
import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;

import app.module.base.DisposableModule;

import d.g0.b.a.error.ResponseObserver;
import d.g0.b.a.util.RxTransformers;
import app.push.util.Logger2;
import app.view.UserView;
import app.util3.ToastUtils;
import app.notify.data.NotifyRepository;

import java.util.List;

public class MouldActivityViewModel extends BaseViewModel<DisposableModule> {

    public MutableLiveData<List<MouldTypeBean.DataBean>> typeList;

    public MutableLiveData<String> toastMessage = new MutableLiveData<>();

    public MouldActivityViewModel(Application application) {
        super(application);
    }

    /**
     * Created on first call, so the success callback and every observer share one instance.
     */
    public MutableLiveData<List<MouldTypeBean.DataBean>> getTypeList() {
        if (typeList == null) {
            typeList = new MutableLiveData<>();
        }
        return typeList;
    }

    public void loadTypes() {
        setLoading(true);
        // The service comes from the router by path; its cached user info supplies the user type
        // sent with the request.
        UserView loginService = (UserView) ARouter.getInstance().build("/router_module_login/service_login").navigation();
        String userType = loginService.getCacheUserInfo().getUserType();
        NotifyRepository.getInstance().getMouldTypes(userType)
                .compose(RxTransformers.ioToMain())
                .compose(RxTransformers.errorResume())
                .subscribe(new ResponseObserver<MouldTypeBean>() {
                    @Override
                    public void handleResult(MouldTypeBean mouldTypeBean) {
                        setLoading(false);
                        Logger2.info("success: " + mouldTypeBean);

                        // Both the outer code and the sub-code must be 200 and the data non-null;
                        // for example code 200 with sub-code 500 raises the error event and leaves
                        // the list unchanged.
                        if (mouldTypeBean.getCode() == 200
                                && mouldTypeBean.getSubCode() == 200
                                && mouldTypeBean.getData() != null) {
                            getTypeList().setValue(mouldTypeBean.getData());
                        } else {
                            getUiChange().getErrorEvent().call();
                        }
                    }

                    @Override
                    public void handleError(ResponseThrowable ex) {
                        setLoading(false);
                        Logger2.error("failure: " + ex.getLocalMessage() + ": " + ex.getMessage());
                        ToastUtils.showToast(ex.getLocalMessage());
                        getUiChange().getErrorEvent().call();
                    }
                });
    }

    public LiveData<String> getToastMessage() {
        return toastMessage;
    }

}
