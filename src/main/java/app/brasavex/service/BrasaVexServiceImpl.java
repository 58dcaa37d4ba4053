/*
 * Loads the popup configuration for the app home and acts on it. setEnabled downloads the config,
 * stores in MMKV the JSON array that follows the expected prefix, and calls onLoadComplete when
 * enabled is true. onLoadComplete parses the stored array into events and hands them to
 * PopEventSelector. It posts any chosen event as JSON on a LiveBus channel after the event's
 * delay. onLoadComplete can also run on its own, against whatever config was stored earlier.
 */
package app.brasavex.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.lib_base.bean.BrasaVexEventBean;
import com.valrivel.lib_base.bus.LiveBus;

import app.brasavex.PopEventSelector;
import app.brasavex.remote.ConfigRepository;
import app.storage.MmkvHelper;
import app.push.util.Logger2;
import app.util3.JsonUtils;
import app.view.HealthView;
import d.g0.b.a.error.ResponseObserver;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

@Route(path = "/router_module_brasavex/service_brasavex")
public class BrasaVexServiceImpl implements HealthView {
    /**
     * The downloaded body must start with this text; any other body is ignored and not stored.
     */
    public String prefix="var";
    @Override
    public void init(Context context) {
    }

    @Override
    public void onLoadComplete() {


          try {
          // Returns quietly when no config has been stored yet. A JSON parse failure ends in the
          // log call of the catch below.
          String value= MmkvHelper.getString2("sp_brasavex_ALL_data","");

          if (TextUtils.isEmpty(value)){
              return;
          }
        Gson gson = new Gson();
        //noinspection serial
        java.lang.reflect.Type type = new TypeToken<List<BrasaVexEventBean>>() {
        }.getType();
        List<BrasaVexEventBean> list = gson.fromJson(value, type);

              new PopEventSelector().selectAndShow(list, new PopEventSelector.ResultCallback() {
                  @Override
                  public void onResult(BrasaVexEventBean bean) {
                      if (bean != null) {

                          Log.e("LiveBusCount","onPopEventEntryResult");
                          // The delay is in seconds: a delay of 3 posts after 3000 ms.
                          LiveBus.get("lb_key_brasavex", String.class).postDelay(JsonUtils.toJson(bean), bean.getDelayTime()*1000);


                      }
                  }
              });
          }catch (Exception e){
              Log.e("getShowPopData","Exception");
          }

    }

    @Override
    public void setEnabled(boolean enabled) {
        // The response is handled on the main thread, and a failed request is only logged.
        ConfigRepository.getInstance().fetchAppHomeConfig().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<ResponseBody>() {


                    @Override
                    public void handleResult(ResponseBody responseBody) {
                        try {
                            String s=responseBody.string();
                            // the payload starts with a script prefix; keep the JSON array that follows it
                            if (s!=null&&s.startsWith(prefix)){
                                // Drops everything before the first '['. A body without one makes
                                // substring throw, the catch below prints the exception, and
                                // nothing is stored.
                                s=s.substring(s.indexOf("["));
                                // The new text replaces the previous config even when enabled is
                                // false, so a later onLoadComplete uses it.
                                MmkvHelper.putString4("sp_brasavex_ALL_data", s);
                                if (enabled){
                                    onLoadComplete();
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void handleError(ResponseThrowable throwable) {
                        Logger2.w("getPopData error: " + throwable.getMessage());
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
