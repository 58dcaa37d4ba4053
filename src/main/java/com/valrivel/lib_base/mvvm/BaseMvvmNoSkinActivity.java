package com.valrivel.lib_base.mvvm;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.SkinAppCompatDelegateImpl;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valrivel.lib_base.base.BaseActivity;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;

import app.activity.PageView;

/**
 * description: không hỗ trợ da tùy chỉnh mô hình con Activity cơ bản của mô hình MVVM
 */
public abstract class BaseMvvmNoSkinActivity<V extends ViewDataBinding, VM extends BaseViewModel>
    extends BaseActivity implements PageView{

    public V binding;
    public VM viewModel;

    @LayoutRes
    public  abstract  int getLayoutId();

    /**
     * May return null, and the ViewModel is then not registered on the lifecycle.
     */
    public abstract  VM createViewModel();

    //Khởi tạo ViewModel
    private void initViewModel(){
        viewModel = createViewModel();
        if(viewModel != null){
            getLifecycle().addObserver(viewModel);
        }
    }

    //Khởi tạo binding
    private void initBinding(){
        // Data binding sets the content view here, so no separate setContentView call is needed.
        binding = DataBindingUtil.setContentView(this,getLayoutId());
        binding.setLifecycleOwner(this);
    }

    @NonNull
    @Override
    public AppCompatDelegate getDelegate() {
        return  SkinAppCompatDelegateImpl.get(this,this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Both viewModel and binding exist before super.onCreate and setupObservers run, so
        // overrides reached from either can use them.
        initViewModel();
        initBinding();
        super.onCreate(savedInstanceState);
        setupObservers();
    }
}
