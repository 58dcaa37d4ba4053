/*
 * Backs the bind-student-card screen. bindStudentCard sends the entered card number to the
 * repository. A response with sub-code "200" posts true to bindSuccess; any other sub-code shows
 * the server's message, and network errors show their local message or a default failure string.
 * openHelp opens one of two help pages chosen by helpType. All three LiveData fields are created
 * lazily by their getters, so views should read them through the getters rather than the fields.
 */
package com.solrino.module_escard.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.solrino.module_escard.R;
import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.lib_base.bean.BaseRequestBean;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;

import app.config.cache.WebNavigator;
import app.push.util.Logger2;
import d.g0.b.a.error.ResponseObserver;
import app.util3.ResourceUtils;
import app.util3.ToastUtils;
import app.escard.repository.EscardRepositoryImpl;

import io.reactivex.schedulers.Schedulers;

/**
 * 绑定学生卡
 */
public class BindStudentCardViewModel extends BaseViewModel {

    public MutableLiveData<String> helpType;
    public MutableLiveData<Boolean> bindSuccess;
    public MutableLiveData<String> cardNumber;
    public void bindStudentCard() {
        // An empty or null card number stops here with a toast, before any loading state is shown.
        if (TextUtils.isEmpty(getCardNumber().getValue())) {
            ToastUtils.showToastRes(R.string.escard_num_cannot_empty);
            return;
        }
        showLoading(true);
        EscardRepositoryImpl.getInstance().updatePatCard(getCardNumber().getValue())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new ResponseObserver<BaseRequestBean<String>>() {
                    @Override
                    public void handleError(ResponseThrowable e) {
                        Logger2.w("getMessageList error: " + e.getMessage());
                        showLoading(false);
                        // Falls back to the bind-failure string when the error carries no local
                        // message.
                        ToastUtils.showToast(TextUtils.isEmpty(e.getLocalMessage()) ? ResourceUtils.getString(R.string.bind_card_num_failure) : e.getLocalMessage());
                    }

                    @Override
                    public void handleResult(BaseRequestBean<String> result) {
                        showLoading(false);
                        // A null result only hides the loading state; no toast or success event
                        // follows.
                        if(result != null){
                            if(result.getSubCode().equals("200")){
                                getBindSuccess().postValue(true);
                            }else{
                                ToastUtils.showToast(result.getSubMsg());
                            }
                        }
                    }
                });
    }


    public BindStudentCardViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<String> getHelpType() {
        if(helpType == null){
            helpType = new MutableLiveData<>();
        }
        return helpType;
    }

    public MutableLiveData<Boolean> getBindSuccess() {
        if(bindSuccess == null){
            bindSuccess = new MutableLiveData<>();
        }
        return bindSuccess;
    }

    public MutableLiveData<String> getCardNumber() {
        if(cardNumber == null){
            cardNumber = new MutableLiveData<>();
        }
        return cardNumber;
    }

    public void openHelp(){
        // helpType "1" and "2" pick the two help pages; any other value, including null, does
        // nothing.
        if("1".equals(getHelpType().getValue())){
            WebNavigator.getInstance().openWeb("vcom-area://portal_url/ucsui/usercentermobile/studentCardManagement/modules/studentHelp");
        }else if("2".equals(getHelpType().getValue())){
            WebNavigator.getInstance().openWeb("vcom-area://portal_url/ucsui/usercentermobile/studentCardManagement/modules/studentElectronHelp");
        }
    }
}
