/*
 * Fetches the user's privacy record and stores it as JSON under the "user_privacy_version" MMKV
 * key, where other code can read it later.
 */
package app.login.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solrino.login.bean.UserPrivacyEntity;
import com.valrivel.common.network.error.ResponseThrowable;

import app.push.util.Logger2;
import app.login.repository.PrivacyRepository2;
import d.g0.b.a.error.ResponseObserver;
import app.storage.MmkvHelper;
import app.util3.JsonUtils;
import app.view.ResultView;

@Route(path = "/router_module_version/privacy_version")
public class PrivacyVersionServiceImpl implements ResultView {
    @Override
    public void init(Context context) {
    }

    @Override
    public void loadPrivacyVersion() {

        // The request and its result both run on the io scheduler, and nothing is posted to the
        // bus.
        PrivacyRepository2.getInstance().getPrivacy()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new ResponseObserver<UserPrivacyEntity>() {

                    @Override
                    public void handleError(ResponseThrowable throwable) {
                        Logger2.warn("getVersionInfo error: " + throwable.getMessage());
                    }

                    @Override
                    public void handleResult(UserPrivacyEntity response) {
                        // A failure only logs, so the previously stored record stays in place; a
                        // success overwrites it whole.
                        MmkvHelper.putString4("user_privacy_version", JsonUtils.toJson(response));
                    }
                });

    }
}
