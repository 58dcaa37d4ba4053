/*
 * Binds one receiver row: a root layout holding an avatar image, a name text and a delete image.
 * The setters for position, view model and select result each store their value, set their own
 * dirty bit and request a rebind. executeBindings then takes and clears the bits under the object
 * lock and, only when the select result or the first pass is involved, shows the formatted real
 * name and loads an avatar from a URL built from the username. Position and view model reach no
 * view: they are read only when the delete image is clicked, and onItemClick then passes the
 * stored position to the view model's setStep.
 */
package com.solrino.module_notify.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.notify.BR;

public class NotifyItemChooseReceiverBindingImpl extends NotifyItemChooseReceiverBinding implements app.me.listener.PositionClickListener.Callback {

    /**
     * Both are null, so mapBindings finds the views only through their binding tags, with no
     * included layouts and no extra id lookups.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * The root RelativeLayout sits at binding index 0; the other three views reach the base class
     * from indices 1 to 3.
     */
    @NonNull
    public final android.widget.RelativeLayout mboundView0;
    @Nullable
    public final android.view.View.OnClickListener mCallback1;

    public NotifyItemChooseReceiverBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 4 covers the root plus the three child views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public NotifyItemChooseReceiverBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clearing the tags that mapBindings used to find each view leaves them free for other
        // use; setRootTag then tags the root with this binding.
        this.deleteImage.setTag(null);
        this.avatarImage.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new app.me.listener.PositionClickListener(this, 1);
        // Replaces the all-ones initial flag value with only 0x8, which lies inside both masks of
        // executeBindings, so the first pass attaches the listener and fills the name and avatar.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the 0x8 left by invalidateAll, means a change has not yet
            // been pushed to the views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // BR.item feeds setSelectResult; an unknown id returns false and stores nothing.
        boolean variableSet = true;
        if (BR.position == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.solrino.module_notify.viewmodel.PublishViewModel) variable);
        }
        else if (BR.item == variableId) {
            setSelectResult((com.valrivel.lib_base.bean.SelectResult) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPosition(@Nullable java.lang.Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            // Bit 0x1 is outside every mask in executeBindings, so a new position updates no view
            // and only affects the next click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.solrino.module_notify.viewmodel.PublishViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Like the position bit, 0x2 triggers no view update; the view model is read at click
            // time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setSelectResult(@Nullable com.valrivel.lib_base.bean.SelectResult SelectResult) {
        this.mSelectResult = SelectResult;
        synchronized(this) {
            // Bit 0x4 falls inside mask 0xc, so the next pass reformats the name and rebuilds the
            // avatar URL.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes a local field count of 0, so there are no observed fields to
        // react to.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags inside the lock means a setter called while the views
            // are being updated sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valrivel.lib_base.bean.SelectResult selectResult = mSelectResult;
        java.lang.String imageUrl = null;
        java.lang.String nameStringFormatNameUserName = null;
        java.lang.String selectResultRealname = null;
        java.lang.String selectResultUsername = null;

        // 0xc is the select result bit (0x4) or the first pass (0x8). With a null select result
        // both strings stay null, and the formatter and URL builder still receive null.
        if ((dirtyFlags & 0xcL) != 0) {


                if (selectResult != null) {
                    // read selectResult.realname
                    selectResultRealname = selectResult.getRealname();
                    // read selectResult.username
                    selectResultUsername = selectResult.getUsername();
                }
            // read NameFormatter.format(selectResult.realname)
            nameStringFormatNameUserName = app.util.NameFormatter.format(selectResultRealname);
            // read com.valrivel.lib_base.constant.ImageUrlProvideConstant.getBaseAvaTarUrl(selectResult.username, 50)
            imageUrl = com.valrivel.lib_base.constant.ImageUrlProvideConstant.getBaseAvaTarUrl(selectResultUsername, 50);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            this.deleteImage.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // The same formatted name goes to the image loader as well as to the name text below.
            app.binding.ViewBindingAdapters.loadImageWithOptions(this.avatarImage, imageUrl, null, true, 4, nameStringFormatNameUserName, 0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, nameStringFormatNameUserName);
        }
    }
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        com.solrino.module_notify.viewmodel.PublishViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.setStep(Position)
        java.lang.Integer positionInt = null;
        // Position
        java.lang.Integer position = mPosition;



        // A click before a view model is set does nothing; the position is passed on as stored,
        // which may be null.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            positionInt = position;


            viewModel.setStep(positionInt);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Position
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): selectResult
        flag 3 (0x8L): null
    flag mapping end*/
}
