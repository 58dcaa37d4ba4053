/*
 * Binds one item of the choose-image list. The content string is loaded into the image view, and a
 * click on the delete view reports this item's position to the shared PublishViewModel. Variables
 * arrive through setVariable or the typed setters, each of which marks a bit. executeBindings
 * reloads the image only when the content changes or on a full rebind, and it installs the delete
 * listener only on a full rebind. Nothing is observed, so onFieldChange always returns false.
 */
package com.solrino.module_notify.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solrino.module_notify.viewmodel.PublishViewModel;

import app.binding.ViewBindingAdapters;
import app.notify.BR;
import app.me.listener.PositionClickListener;

public class NotifyItemChooseImageBindingImpl extends NotifyItemChooseImageBinding implements PositionClickListener.Callback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final RelativeLayout rootLayout;
    // variables
    @Nullable
    public final View.OnClickListener mCallback66;
    /**
     * Bits: 0x1 view model, 0x2 position, 0x4 content, 0x8 full rebind; -1L only until the
     * constructor's invalidateAll.
     */
    public long dirtyFlags = -1L;


    public NotifyItemChooseImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public NotifyItemChooseImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            );
        this.image.setTag(null);
        this.deleteView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback66 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 passes both the 0xc and 0x8 masks, so the first pass loads the image and
                // sets the delete listener.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The position value must be an Integer (or null), and content a String, or the cast
        // throws.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((PublishViewModel) variable);
        }
        else if (BR.position == variableId) {
            setPosition((Integer) variable);
        }
        else if (BR.content == variableId) {
            setContent((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PublishViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bits 0x1 and 0x2 (position) match no mask in executeBindings, so these setters
            // change no view. onItemClick reads both fields at click time instead.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setPosition(@Nullable Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }
    @Override
    public void setContent(@Nullable String Content) {
        this.mContent = Content;
        synchronized(this) {
            // Bit 0x4 is in the 0xc mask, so a new content string reloads the image.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.content);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        // content.toString()
        String contentToString = null;
        // content
        String content = mContent;


        if ((dirtyFlags & 0xcL) != 0) {

            // A null content leaves contentToString null, and null is passed to
            // loadImageWithOptions.
            if (content != null) {
                // read content.toString()
                contentToString = content.toString();
            }
                ViewBindingAdapters.loadImageWithOptions(this.image, contentToString, null, false, 4, null, 0);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Set once on a full rebind; later setPosition calls need no new listener, because the
            // position is read when the click happens.
            this.deleteView.setOnClickListener(mCallback66);
        }
    }
    // Listener Stub Implementations

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        PublishViewModel viewModel = mViewModel;
        // position
        Integer position = mPosition;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            // Passes the value from the latest setPosition call as read at click time. Nothing
            // happens if no view model was set.
            viewModel.setState(position);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): position
        flag 2 (0x4L): content
        flag 3 (0x8L): null
    flag mapping end*/
}
