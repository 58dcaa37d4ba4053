/*
 * Shows the message center screen: a list of stored messages plus a status overlay that switches
 * between an empty view and the list. The view model and a new adapter go into the layout binding,
 * whose rebind feeds the adapter the current value of the view model's messages LiveData. At the
 * same time a DAO update runs through an Rx pipeline. The activity also observes that same
 * LiveData to choose between the empty state and no overlay. Every StatusLayoutHost method hands
 * this activity to StatusLayoutHelper, and the overlay it works with is the binding's statusNotify
 * view.
 */
package com.solrino.module_message;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.RawRes;
import androidx.annotation.StringRes;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solrino.module_message.adapter.MessageCenterAdapter;
import com.solrino.module_message.databinding.MessageActivityMessageCenterBinding;
import com.solrino.module_message.viewmodel.MessageCenterModel;
import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.lib_base.mvvm.BaseMvvmActivity;
import com.valrivel.lib_db.entity.MessageEntity;
import com.valrivel.lib_widget.statuslayout.PageStatusLayout;

import d.g0.b.a.error.ResponseObserver;
import d.g0.b.a.util.RxTransformers;
import app.storage.DatabaseHelper;
import app.contact.dao.MessageDao;
import app.widget.statuslayout.StatusLayoutHost;
import app.widget.statuslayout.StatusLayoutHelper;
import app.util3.ResourceUtils;
import app.eventlog.StaticEventHelper;

import io.reactivex.Observable;

import java.util.List;

@Route(path = "/MESSAGE/MessageCenterActivity")
public class MessageCenterActivity extends BaseMvvmActivity<MessageActivityMessageCenterBinding, MessageCenterModel> implements StatusLayoutHost {

    @Override
    public int getLayoutId() {
        return R.layout.message_activity_message_center;
    }

    @Override
    public MessageCenterModel createViewModel() {
        // Returns the cached instance when one exists. Otherwise it asks ViewModelProvider with
        // the AndroidViewModelFactory, which hands back the same MessageCenterModel for this
        // activity's ViewModelStore across configuration changes.
        if(viewModel == null){
            ViewModelProvider viewModelProvider = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(this.getApplication()));
            viewModel = viewModelProvider.get(MessageCenterModel.class);
            return viewModel;
        }
        return viewModel;
    }

    @Override
    public void initData() {
        // Each setter marks its own dirty flag and requests a rebind. The generated binding then
        // passes this adapter and the messages list to RecyclerBindingAdapters.bindRecyclerView,
        // so the list needs no manual wiring here.
        binding.setViewModel(viewModel);
        binding.setAdapter(new MessageCenterAdapter());
        MessageDao messageDao = DatabaseHelper.getDatabase().messageDao();
        // The DAO call sits inside Observable.create, so it runs only once subscribe is called.
        // The scheduler chosen by the composed transformers decides which thread it runs on. The
        // lambda never calls the emitter.
        Observable.<Void>create(emitter -> messageDao.markNonType1Read())
                .compose(RxTransformers.ioToMain())
                .compose(RxTransformers.<Void>errorResume())
                .subscribe(new ResponseObserver<Void>() {
                    @Override
                    public void handleError(ResponseThrowable responseThrowable) {
                    }

                    @Override
                    public void handleResult(Void unused) {

                    }
                });
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Observing with the activity as LifecycleOwner delivers list changes only while the
        // screen is active and drops the observer on destroy. The binding observes the same
        // LiveData separately, for the adapter's data.
        viewModel.getMessages().observe(this, new Observer<List<MessageEntity>>() {
            @Override
            public void onChanged(List<MessageEntity> list) {
                // A null or empty list falls back to the status layout's empty view. A non-empty
                // list hides the status overlay so the messages are visible.
                if(list == null || list.size() == 0){
                    showEmpty();
                } else {
                    resetLayout();
                }
            }
        });
    }

    @Override
    public PageStatusLayout getStatusLayout() {
        // The overlay is the view with id status_notify, which the generated binding maps to
        // binding slot 2.
        return binding.statusNotify;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindStatusLayoutHost(this);
        setupActivity(this);
        setTitleText(ResourceUtils.getString(R.string.message_center_title));
        // Records an analytics event under this key with no extra parameters (null) each time the
        // screen is created.
        StaticEventHelper.saveEvent("e_open_msg_remind",null);
    }

    @Override
    public void resetLayout() {
        StatusLayoutHelper.hideStatus(this);
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void showEmpty() {
        // Shows the empty-state view. It is what an empty message list triggers.
        StatusLayoutHelper.showEmpty(this);
    }

    /**
     * This and the following show methods differ only in how they take the icon and text: drawable
     * resource id, Drawable, string resource, plain String or spannable. Each forwards to the
     * matching StatusLayoutHelper call with this activity as host.
     */
    @Override
    public void showIconAndText(@DrawableRes int drawableId, @StringRes int stringId, View.OnClickListener onClickListener) {
        StatusLayoutHelper.showIconHint(this,drawableId,stringId,onClickListener);
    }

    @Override
    public void showDrawableSpannedHint(Drawable drawable, SpannableStringBuilder spannableStringBuilder, View.OnClickListener onClickListener) {
        StatusLayoutHelper.showSpannedHint(this,drawable,spannableStringBuilder,onClickListener);
    }

    @Override
    public void showLoadingStatus() {
        StatusLayoutHelper.showLoading(this);
    }

    /**
     * Takes a ready String instead of a string resource id, for messages built at runtime.
     */
    @Override
    public void showIconStringHint(@DrawableRes int drawableId, String message, View.OnClickListener onClickListener) {
        StatusLayoutHelper.showIconTextHint(this,drawableId,message,onClickListener);
    }

    @Override
    public void showSpannedErrorHint(@DrawableRes int drawableId, SpannableStringBuilder spannableStringBuilder, View.OnClickListener onClickListener) {
        StatusLayoutHelper.showIconSpannedHint(this,drawableId,spannableStringBuilder,onClickListener);
    }

    @Override
    public void showError(View.OnClickListener onClickListener) {
        StatusLayoutHelper.showError(this, onClickListener);
    }

    @Override
    public void showDrawableMessage(Drawable drawable, CharSequence charSequence, View.OnClickListener onClickListener) {
        StatusLayoutHelper.showHint(this,drawable,charSequence,onClickListener);
    }

    @Override
    public void showLoadingAnimation(@RawRes int resId) {
        StatusLayoutHelper.showLoadingAnimation(this,resId);
    }

}
