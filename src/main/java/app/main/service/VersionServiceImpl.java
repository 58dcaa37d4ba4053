package app.main.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_base.bean.VersionInfoDetail;
import com.valrivel.lib_base.bus.LiveBus;

import app.login.api.AppVersionApi;
import app.network.NetworkManager;
import app.push.util.Logger2;
import app.storage.MmkvHelper;
import app.util.DomainUtil;
import app.util.VersionUtil;
import app.util3.AppChannel;
import app.util3.JsonUtils;
import app.view.DetailView;
import d.g0.b.a.error.ResponseObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The app's version service: asks the server for the newest version of the app named by its code
 * and posts it as lb_key_version_info (JSON) when it is newer than the installed one.
 */
@Route(path = "/router_module_version/service_version")
public class VersionServiceImpl implements DetailView {

    @Override
    public void init(Context context) {
    }

    @Override
    public void checkVersion(String appCode) {
        Domain domain = DomainUtil.getCurrentDomain();
        NetworkManager.createService(AppVersionApi.class)
                .queryAppVersion(appCode, "android", MmkvHelper.getString2("sp_brasavex_host_data", ""),
                        domain == null ? "" : domain.getAreaCode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<VersionInfoDetail>() {
                    @Override
                    public void handleResult(VersionInfoDetail info) {
                        if (info.getData() != null
                                && VersionUtil.compareVersion(AppChannel.getVersionName(), info.getData().getVersion()) == -1) {
                            LiveBus.get("lb_key_version_info", String.class).post(JsonUtils.toJson(info));
                        }
                    }

                    @Override
                    public void handleError(ResponseThrowable throwable) {
                        Logger2.w("queryAppVersion error: " + throwable.getMessage());
                    }
                });
    }
}
