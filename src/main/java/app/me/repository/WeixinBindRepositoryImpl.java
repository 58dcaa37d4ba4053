/*
 * Lazily created singleton that implements WeixinBindRepository on the Retrofit WeixinBindApi.
 * Construction creates the API service and, when the inherited getDomain() gives a non-empty
 * portal URL, registers it under portal_url, the name every WeixinBindApi method sends as its
 * Domain-Name header. Each call adds the inherited getAuthorization() value, and bind also
 * encrypts the auth code before sending it.
 */
package app.me.repository;

import android.text.TextUtils;

import com.solrino.module_me.bean.BindStatusBean;
import com.valrivel.lib_base.base.BaseApplication;
import com.valrivel.lib_base.bean.BaseRequestBean;
import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_base.util.NativeHelper;

import app.network.NetworkManager;
import app.me.api.WeixinBindApi;
import app.util.SignatureUtil;
import app.crypto.AesHelper;
import app.activity.UserSignService;

import io.reactivex.Observable;

public class WeixinBindRepositoryImpl extends UserSignService implements WeixinBindRepository {

    public volatile static WeixinBindRepositoryImpl instance;

    /**
     * Double-checked locking: because instance is volatile, other threads see a fully built
     * object, and the second null check stops two threads that passed the first check from both
     * constructing one.
     */
    public static WeixinBindRepositoryImpl getInstance() {
        if (instance == null) {
            synchronized (WeixinBindRepositoryImpl.class) {
                if (instance == null) {
                    instance = new WeixinBindRepositoryImpl();
                }
            }
        }
        return instance;
    }

    public WeixinBindApi api;

    public WeixinBindRepositoryImpl() {
        api = NetworkManager.createService(WeixinBindApi.class);

        // Registration happens only here, once, because the singleton is built once; if no portal
        // URL is available at that moment, this class does not try again later.
        Domain domain = getDomain();
        if (domain != null && !TextUtils.isEmpty(domain.getPortal_url())) {
            NetworkManager.registerDomain("portal_url", domain.getPortal_url());
        }
    }

    @Override
    public Observable<BaseRequestBean> unbind() {
        return api.unbindWeixin(getAuthorization());
    }

    @Override
    public Observable<BindStatusBean> getBindStatus() {
        return api.queryBindState(getAuthorization());
    }

    @Override
    public Observable<BaseRequestBean> bind(String authCode) {

        // The key is derived on each bind call: the MD5 of the app signature goes to native code,
        // and its result becomes the AES key for the auth code.
        String source = SignatureUtil.getAppSignatureMd5(BaseApplication.getContext());
        String key = NativeHelper.getInstance().stringFromJNI(source);

        // If encryption throws, codeNative stays null and the request is still sent; Retrofit
        // leaves a null query value out of the URL, so unionId is then absent.
        String codeNative = null;
        try {
            codeNative = AesHelper.encrypt(key, authCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return api.bindWeixin(getAuthorization(), codeNative);
    }
}
