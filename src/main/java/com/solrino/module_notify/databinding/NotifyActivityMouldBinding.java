package com.solrino.module_notify.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.solrino.module_notify.R;
import com.solrino.module_notify.viewmodel.MouldActivityViewModel;
import com.valrivel.lib_widget.statuslayout.PageStatusLayout;
import com.valrivel.lib_widget.titlebar.TitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

import app.notify.BR;
import app.widget.titlebar.binding.TitleBarBindings;

/**
 * Binding of R.layout.notify_activity_mould (the template types): a tab strip over a pager, and
 * the title bar's back closes the page.
 */
public class NotifyActivityMouldBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.magic_indicator, 2);
        sViewsWithIds.put(R.id.view_pager, 3);
        sViewsWithIds.put(R.id.status_mould, 4);
    }

    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final MagicIndicator magicIndicator;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final PageStatusLayout statusLayout;
    @Nullable
    public MouldActivityViewModel mViewModel;
    public long dirtyFlags;

    public NotifyActivityMouldBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private NotifyActivityMouldBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        titleBar = (TitleBar) bindings[1];
        magicIndicator = (MagicIndicator) bindings[2];
        viewPager = (ViewPager) bindings[3];
        statusLayout = (PageStatusLayout) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable MouldActivityViewModel viewModel) {
        mViewModel = viewModel;
        notifyPropertyChanged(BR.viewModel);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((MouldActivityViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        TitleBarBindings.setLeftImageClickListener(titleBar, v -> {
            if (mViewModel != null) {
                mViewModel.finish();
            }
        });
    }
}
