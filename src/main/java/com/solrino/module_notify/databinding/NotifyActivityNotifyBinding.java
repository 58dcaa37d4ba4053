package com.solrino.module_notify.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solrino.module_notify.R;
import com.solrino.module_notify.viewmodel.NotifyViewModel;
import com.valrivel.lib_widget.statuslayout.PageStatusLayout;
import com.valrivel.lib_widget.titlebar.TitleBar;

import android.util.SparseIntArray;

import app.binding.ViewBindingAdapters;
import app.notify.BR;
import app.widget.titlebar.binding.TitleBarBindings;

/**
 * Binding of R.layout.notify_activity_notify (the notice list): pull and load-more run the view
 * model's commands, the title bar's back closes the page and its right action opens the publish
 * page.
 */
public class NotifyActivityNotifyBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.status_notify, 4);
    }

    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final PageStatusLayout statusLayout;
    @Nullable
    public NotifyViewModel mViewModel;
    public long dirtyFlags;

    public NotifyActivityNotifyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private NotifyActivityNotifyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        titleBar = (TitleBar) bindings[1];
        refreshLayout = (SmartRefreshLayout) bindings[2];
        recyclerView = (RecyclerView) bindings[3];
        statusLayout = (PageStatusLayout) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable NotifyViewModel viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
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
            setViewModel((NotifyViewModel) variable);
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
        NotifyViewModel viewModel = mViewModel;
        ViewBindingAdapters.bindRefreshCommands(refreshLayout, viewModel == null ? null : viewModel.refreshCommand,
                viewModel == null ? null : viewModel.loadMoreCommand);
        TitleBarBindings.setLeftImageClickListener(titleBar, v -> {
            if (mViewModel != null) {
                mViewModel.finish();
            }
        });
        TitleBarBindings.setRightClickListener(titleBar, v -> {
            if (mViewModel != null) {
                mViewModel.openPublishPage();
            }
        });
    }
}
