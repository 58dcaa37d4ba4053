package app.call.repo;

import android.text.TextUtils;

import com.renlavik.module_call.bean.CallRecordsBean;
import com.renlavik.module_call.bean.RTCParamsBean;
import com.valrivel.lib_base.bean.Domain;

import app.activity.UserSignService;
import app.network.NetworkManager;
import io.reactivex.Observable;
import okhttp3.ResponseBody;

/** The call server: RTC parameters, a call's minutes left and the call history. */
public class CallRepository extends UserSignService {
    private static volatile CallRepository instance;
    private final CallApi api;

    public static CallRepository getInstance() {
        if (instance == null) {
            synchronized (CallRepository.class) {
                if (instance == null) {
                    instance = new CallRepository();
                }
            }
        }
        return instance;
    }

    private CallRepository() {
        api = NetworkManager.createService(CallApi.class);
        Domain domain = getDomain();
        if (domain != null && !TextUtils.isEmpty(domain.getPortal_url())) {
            NetworkManager.registerDomain("portal_url", domain.getPortal_url());
        }
    }

    public Observable<RTCParamsBean> getTencentUserSig(String schoolId, String callingUser) {
        return api.getTencentUserSig(schoolId, callingUser);
    }

    /** The school's minutes for one call: {"data": "<minutes>"}, or "-" when it sets none. */
    public Observable<ResponseBody> queryDurationValue(String schoolId) {
        return api.queryDurationValue(schoolId);
    }

    /** The card's minutes left: {"data": {residue_duration, delay_residue_duration}}. */
    public Observable<ResponseBody> queryDuration(String callingNumber) {
        return api.queryDuration(callingNumber);
    }

    public Observable<CallRecordsBean> getRecordList(String parentAccount, int offset, int limit) {
        return api.getRecordList(parentAccount, offset, limit);
    }
}
