package com.solrino.module_notify.activity;

import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.solrino.module_notify.R;
import com.solrino.module_notify.adapter.NotifyChooseImageAdapter;
import com.solrino.module_notify.adapter.NotifyChooseReceiverAdapter;
import com.solrino.module_notify.bus.MouldSelectEvent;
import com.solrino.module_notify.databinding.NotifyActivityPublishBinding;
import com.solrino.module_notify.viewmodel.PublishViewModel;
import com.valrivel.lib_base.bean.SelectResult;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.mvvm.BaseMvvmActivity;

import java.util.ArrayList;
import java.util.List;

import app.core.base.image.ImageLoader;
import app.notify.callback.PublishCallback;
import app.router.RouterHelper;
import app.util3.ResourceUtils;

/**
 * 发布通知（教师）: the text (or a template's), pictures from the picker, receivers from the
 * select-person page, then send.
 */
@Route(path = "/NOTIFY/PublishNotifyActivity")
public class PublishNotifyActivity extends BaseMvvmActivity<NotifyActivityPublishBinding, PublishViewModel> {
    public static final int REQUEST_SELECT_PERSON = 110;

    public NotifyChooseImageAdapter chooseImageAdapter;
    public NotifyChooseReceiverAdapter receiverAdapter;

    /** The page's view model, for the picker's callback. */
    public static Object accessViewModel(PublishNotifyActivity activity) {
        return activity.viewModel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.notify_activity_publish;
    }

    @Override
    public PublishViewModel createViewModel() {
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()))
                    .get(PublishViewModel.class);
        }
        return viewModel;
    }

    @Override
    public void initView() {
        binding.setViewModel(viewModel);
        binding.chooseImageRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        binding.receiverRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        chooseImageAdapter = new NotifyChooseImageAdapter(viewModel);
        receiverAdapter = new NotifyChooseReceiverAdapter(viewModel);
        binding.setChooseImageAdapter(chooseImageAdapter);
        binding.setReceiverAdapter(receiverAdapter);
        binding.useMouldLayout.setOnClickListener(v -> viewModel.openTemplate());
        binding.sendLayout.setOnClickListener(v -> RouterHelper.navigate(this, "/Contact/SelectPerson", REQUEST_SELECT_PERSON));
        binding.selectReceiverIcon.setOnClickListener(v -> binding.sendLayout.performClick());
    }

    @Override
    public void initObservable() {
        viewModel.getReceivers().observe(this, list -> receiverAdapter.setNewData(list));
        viewModel.getChooseImageEvent().observe(this, v -> PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(ImageLoader.getInstance())
                .maxSelectNum(PublishViewModel.MAX_MEDIA)
                .isCompress(true)
                .forResult(new PublishCallback(this)));
        viewModel.getStateLiveData().getShowLoadingEvent().observe(this, show -> {
            if (show) {
                showLoading(ResourceUtils.getString(R.string.notify_loading));
            } else {
                dismissLoading();
            }
        });
        LiveBus.get(MouldSelectEvent.class).observe(this, event -> viewModel.getContent().setValue(event.getContent()));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_PERSON && resultCode == RESULT_OK && data != null) {
            List<SelectResult> chosen = (List<SelectResult>) data.getSerializableExtra("select_person_result");
            viewModel.getReceivers().setValue(chosen == null ? new ArrayList<>() : new ArrayList<>(chosen));
        }
    }
}
