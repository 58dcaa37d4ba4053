/*
 * ARouter service that loads the platform config, stores its host in MMKV under
 * sp_brasavex_host_data, and posts the same host on the LiveBus channel lb_key_platform_code.
 * clearPlatformCache blanks that same key together with three stage keys, so the two methods share
 * this stored state. After a clear, the stored host stays empty until the next successful load.
 */
package app.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.lib_base.bean.PlatformEntry;
import com.valrivel.lib_base.bus.LiveBus;

import app.main.remote.repo.PlatformRepository;
import d.g0.b.a.error.ResponseObserver;
import d.g0.b.a.util.RxTransformers;
import app.view.NotifyView;
import app.push.util.Logger2;
import app.storage.MmkvHelper;

/**
 * Registered under this ARouter path. loadPlatformConfig fetches the platform config;
 * clearPlatformCache clears the cached stage and platform data.
 */
@Route(path = "/router_module_main/service_main")
public class PlatformService implements NotifyView {
    @Override
    public void loadPlatformConfig() {
        PlatformRepository.getInstance()
                .getPlatformConfig()
                .compose(RxTransformers.<PlatformEntry>ioToMain())
                .compose(RxTransformers.<PlatformEntry>errorResume())
                .subscribe(new ResponseObserver<PlatformEntry>() {
                    @Override
                    public void handleError(ResponseThrowable error) {
                        Logger2.error("failure: " + error.getLocalMessage() + ": " + error.getMessage());
                    }

                    @Override
                    public void handleResult(PlatformEntry entry) {
                        Logger2.info("success: " + entry);
                        // The host is stored before it is posted, so an observer that reads MMKV
                        // from inside its LiveBus callback already sees the new value.
                        MmkvHelper.putString("sp_brasavex_host_data", entry.getData().getHost());
                        LiveBus.get("lb_key_platform_code", String.class).post(entry.getData().getHost());
                    }
                });
    }

    @Override
    public void clearPlatformCache() {
        // 清除本地缓存的学段信息和平台信息
        MmkvHelper.putString("sp_all_stage_info", "");
        MmkvHelper.putString("sp_user_stage_selected", "");
        MmkvHelper.putString("sp_user_stage_term_code", "");
        MmkvHelper.putString("sp_brasavex_host_data", "");
    }

    /**
     * init is the ARouter provider hook and does nothing here, so no setup call is needed before
     * the other methods.
     */
    @Override
    public void init(Context context) {

    }


}
