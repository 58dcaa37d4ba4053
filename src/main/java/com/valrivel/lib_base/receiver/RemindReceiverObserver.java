/*
 * Shows a reminder popup with a single confirm button when a broadcast with the remind action
 * arrives, but only while the observed lifecycle is between ON_RESUME and ON_PAUSE. The receiver
 * is registered on resume and unregistered on pause, so broadcasts sent while paused produce no
 * popup. Confirming closes the popup and starts RemindService.
 */
package com.valrivel.lib_base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.valrivel.lib_base.R;
import com.valrivel.lib_widget.dialog.ConfirmPopupView;

import app.util.BroadcastUtil;
import app.push.util.Logger2;
import app.util3.ResourceUtils;
import app.widget.popup.PopupHelper;

public class RemindReceiverObserver implements LifecycleObserver {

    /**
     * The same instance is used to register and unregister the receiver and to build and show the
     * popup, so unregistering only matches a registration made with this context.
     */
    public Context context;
    public RemindReceiverObserver(Context context){
        this.context=context;
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void register(){
        BroadcastUtil.registerReceiver(context,remindReceiver,new IntentFilter("com.solrino.RemindAction"));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void unRegister(){
        // Unregistering a receiver that is not currently registered throws, and that exception is
        // swallowed here, so a pause without a matching registration does not crash.
        try {
            context.unregisterReceiver(remindReceiver);
        }catch (Exception ignore){
            // the receiver may not be registered
        }
    }
    public BroadcastReceiver remindReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger2.w("onreceiver","onReceive");
            if(intent!=null){
                // Only the action given in the registered filter is handled; any other intent
                // reaching this receiver is ignored.
                if(intent.getAction().equals("com.solrino.RemindAction")){
                    ConfirmPopupView confirmPopupView = new ConfirmPopupView(RemindReceiverObserver.this.context);
                    confirmPopupView.setTitleAndContent(ResourceUtils.getString(R.string.xiaoyou_tips),ResourceUtils.getString(R.string.releax_your_eyes));
                    confirmPopupView.setConfirmText(ResourceUtils.getString(R.string.i_know));
                    confirmPopupView.hideCancelButton();
                    // The second listener does nothing; the cancel button is hidden above, so
                    // confirm is the only action the popup offers.
                    confirmPopupView.setListeners(() -> {
                                confirmPopupView.dismiss();
                                // The outer observer's context is used rather than the onReceive
                                // parameter, the same one the popup was built with.
                                RemindReceiverObserver.this.context.startService(new Intent(RemindReceiverObserver.this.context,RemindService.class));
                            }, () -> {

                            }
                    );
                    // Back press and outside touches cannot close the popup, so the only way to
                    // close it is confirm, which always starts the service.
                    new PopupHelper.PopupBuilder(RemindReceiverObserver.this.context)
                            .setDestroyOnDismiss(true)
                            .setDismissOnBackPressed(false)
                            .setDismissOnTouchOutside(false)
                            .show(confirmPopupView);
                }
            }

        }
    };
}
