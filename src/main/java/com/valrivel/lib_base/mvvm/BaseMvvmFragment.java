package com.valrivel.lib_base.mvvm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valrivel.lib_base.base.BaseFragment;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;

import app.activity.PageView;

/**
 * de: mô hình con Fragment cơ bản của mô hình MVVM, không bao gồm cơ chế hộp thoại
 */
public abstract class BaseMvvmFragment<V extends ViewDataBinding, VM extends BaseViewModel>
        extends BaseFragment implements PageView {

    /**
     * ID biến dùng để gắn ViewModel vào binding
     */
    public int variableId;
    /**
     * ViewModel của trang
     */
    public VM viewModel;

    public V binding;

    /**
     *Lấy ID bố trí từ lớp dẫn xuất
     *
     * @return 布局ID
     */
    public abstract int getLayoutId();

    /**
     * Gắn ViewModel vào biến của binding
     */
    public void bindVariable() {
        if (viewModel != null) {
            // variableId stays 0 unless a subclass sets it. setVariable binds nothing when the
            // layout declares no variable with that id.
            binding.setVariable(variableId, viewModel);
        }
    }

    /**
     * This default is for fragments without a ViewModel, and initViewModel then skips lifecycle
     * registration.
     */
    public VM createViewModel() {
        return null;
    }

    /**
     * Khởi tạo ViewModel
     */
    private void initViewModel() {
        viewModel = createViewModel();
        binding.setLifecycleOwner(this);
        if (viewModel != null) {
            getLifecycle().addObserver(viewModel);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = DataBindingUtil
                .inflate(inflater, getContentLayoutId(inflater, container, savedInstanceState),
                        container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //Giải phóng binding
        if (binding != null) {
            binding.unbind();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after onCreateView, so binding is already set. createViewModel is called again
        // each time the view is recreated.
        initViewModel();
        // Fragments that load lazily skip these hooks here; like the activity's, setupObservers
        // comes first, then setupPage.
        if (!isLazyLoad()) {
            setupObservers();
            setupPage();
        }
    }

    @Override
    public boolean showTitleBar() {
        return false;
    }

    @Override
    public void setupObservers() {

    }

    @Override
    public void setupPage() {

    }

}
