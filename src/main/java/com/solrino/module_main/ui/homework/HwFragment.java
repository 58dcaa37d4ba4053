/*
 * Hosts a routable web page whose address arrives in the fragment arguments. Whenever a
 * user-detail bus event fires, it tells the page's bridge that user info changed.
 */
package com.solrino.module_main.ui.homework;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solrino.module_web.base.BaseWebFragment;
import com.valrivel.lib_base.bus.LiveBus;

@Route(path = "/homework/main/webFragment")
public class HwFragment extends BaseWebFragment {

    /**
     * Stores the url under the "url" key that onCreate reads back; without arguments onCreate
     * skips setUrl.
     */
    public static HwFragment newInstance(String url){

        HwFragment fragment = new HwFragment();

        Bundle bundle = new Bundle();
        bundle.putString("url", url);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getArguments() != null){
            setUrl(getArguments().getString("url"));
        }
        LiveBus.get("lb_key_user_detail_info", String.class).observe(this, loginChanged -> {
            if(getWebBridge() != null) {
                getWebBridge().notifyUserInfoChanged();
            }
        });
    }

}
