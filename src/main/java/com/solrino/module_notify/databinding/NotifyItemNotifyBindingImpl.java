/*
 * Binds one notice row: the sender's avatar, name and send time come from the data bean, while the
 * attachment badge, attachment name, visibility flags, toggle text and photo recycler come from
 * the presenter. Each setter stores its value, sets its own dirty bit and requests a rebind.
 * executeBindings takes and clears the bits and reruns only the groups whose mask matches, so a
 * new presenter leaves the sender views alone and new data leaves the presenter views alone. The
 * binding does not observe the presenter (local field count 0, onFieldChange false), so its values
 * are re-read only after a bit is set again. Clicking the toggle text calls the presenter's
 * onToggle.
 */
package com.solrino.module_notify.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrino.module_notify.R;

import app.notify.BR;

public class NotifyItemNotifyBindingImpl extends NotifyItemNotifyBinding implements app.me.listener.PositionClickListener.Callback {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.cl_notify_item, 9);
        sViewsWithIds.put(R.id.tv_notify_content, 10);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.widget.ImageView mboundView5;
    @NonNull
    public final android.widget.TextView mboundView6;
    @Nullable
    public final android.view.View.OnClickListener mCallback1;

    public NotifyItemNotifyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root at 0, the tagged views at 1 to 8, and the id-only views at 9 and
        // 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public NotifyItemNotifyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot to field: 1 avatar, 2 name, 3 recycler, 4 description layout, 7 time, 8 read count;
        // slots 5 and 6 (badge image and attachment name) are kept only in this class.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.valrivel.lib_widget.expandabletextview.ExpandableTextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            );
        // Only the views found by tag have their tags cleared; clNotifyItem and tvNotifyContent
        // are skipped because they were found by id.
        this.ivNotifyAvatar.setTag(null);
        this.llNotifyDesc.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.recyclerPhotos.setTag(null);
        this.tvNotifyReadCount.setTag(null);
        this.tvNotifyName.setTag(null);
        this.tvNotifyTime.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new app.me.listener.PositionClickListener(this, 1);
        // 0x8 lies in masks 0xb, 0xa, 0xc and 0x8, so the first pass runs every group, including
        // attaching the click listener.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Layout variable names differ from the setters: BR.adapter feeds setPhotosAdapter,
        // BR.viewModel feeds setPresenter and BR.item feeds setData.
        if (BR.adapter == variableId) {
            setPhotosAdapter((com.solrino.module_notify.adapter.NotifyListPhotosAdapter) variable);
        }
        else if (BR.viewModel == variableId) {
            setPresenter((app.module.notify.presenter.NotifyPresenter) variable);
        }
        else if (BR.item == variableId) {
            setData((com.solrino.module_notify.bean.NotifyBean.DataBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPhotosAdapter(@Nullable com.solrino.module_notify.adapter.NotifyListPhotosAdapter PhotosAdapter) {
        this.mPhotosAdapter = PhotosAdapter;
        synchronized(this) {
            // Bit 0x1 is matched only by 0xb, so a new adapter rebinds the recycler with the
            // current presenter's photo list and touches no text.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }
    @Override
    public void setPresenter(@Nullable app.module.notify.presenter.NotifyPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Bit 0x2 is matched by 0xb and 0xa, so the presenter views and the recycler refresh,
            // but not the sender views.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setData(@Nullable com.solrino.module_notify.bean.NotifyBean.DataBean Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x4 is matched only by 0xc, so just the avatar, name and time refresh.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.item);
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
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock so a setter called during this pass schedules a
            // new one.
            mDirtyFlags = 0;
        }
        java.util.List<com.solrino.module_notify.bean.AttachmentBean> photosAdapterListAttachmentsList = null;
        com.solrino.module_notify.adapter.NotifyListPhotosAdapter photosAdapter = mPhotosAdapter;
        java.lang.String dataAvatarUrl = null;
        com.solrino.module_notify.bean.AttachmentBean presenterAttachment = null;
        java.lang.String presenterAttachmentName = null;
        boolean presenterPhotosVisible = false;
        java.lang.String presenterToggleText = null;
        app.module.notify.presenter.NotifyPresenter presenter = mPresenter;
        java.lang.String dataSendAt = null;
        int presenterBadgeResId = 0;
        boolean presenterAttachmentVisible = false;
        com.solrino.module_notify.bean.NotifyBean.DataBean data = mData;
        java.lang.String dataSenderRealname = null;
        java.lang.String dataSenderUsername = null;

        // Example: after setPhotosAdapter alone the flags are 0x1; 0x1 & 0xb is nonzero but 0x1 &
        // 0xa is zero, so only the photo list is read and the other presenter values keep their
        // unused defaults.
        if ((dirtyFlags & 0xbL) != 0) {
            if ((dirtyFlags & 0xaL) != 0) {



                // With a null presenter the defaults stand: null text, badge 0, both visibility
                // flags false and no attachment.
                if (presenter != null) {
                    // read presenter.toggleText
                    presenterToggleText = presenter.getToggleText();
                    // read presenter.badgeResId
                    presenterBadgeResId = presenter.getBadgeResId();
                    // read presenter.attachmentVisible
                    presenterAttachmentVisible = presenter.isAttachmentVisible();
                    // read presenter.photosVisible
                    presenterPhotosVisible = presenter.isPhotosVisible();
                    // read presenter.attachment
                    presenterAttachment = presenter.getAttachment();
                }
                // The attachment name is read only when the presenter returned an attachment;
                // otherwise the name text is set to null.
                if (presenterAttachment != null) {
                    // read presenter.attachment.name
                    presenterAttachmentName = presenterAttachment.getName();
                }
            }



                // The photo list is read whenever either the adapter or the presenter changed,
                // because the recycler binding below needs both.
                if (presenter != null) {
                    // read presenter.photoList
                    photosAdapterListAttachmentsList = presenter.getPhotoList();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {



                // With null data the name, username and time are null, and the URL builder still
                // receives a null username.
                if (data != null) {
                    // read data.sender_realname
                    dataSenderRealname = data.getSender_realname();
                    // read data.sender_username
                    dataSenderUsername = data.getSender_username();
                    // read data.send_at
                    dataSendAt = data.getSend_at();
                }
                // read com.valrivel.lib_base.constant.ImageUrlProvideConstant.getBaseAvaTarUrl(data.sender_username, 50)
                dataAvatarUrl = com.valrivel.lib_base.constant.ImageUrlProvideConstant.getBaseAvaTarUrl(dataSenderUsername, 50);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // The real name goes to the image loader as well as to the name text.
            app.binding.ViewBindingAdapters.loadImageWithOptions(this.ivNotifyAvatar, dataAvatarUrl, null, true, 0, dataSenderRealname, 0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNotifyName, dataSenderRealname);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNotifyTime, dataSendAt);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // The visibility of llNotifyDesc follows presenter.attachmentVisible, not the sender
            // data.
            app.binding.ViewBindingAdapters.setVisible(this.llNotifyDesc, presenterAttachmentVisible);
            // The badge id is passed unchanged, so it is 0 when no presenter is set.
            app.binding.ViewBindingAdapters.setImageSrc(this.mboundView5, presenterBadgeResId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, presenterAttachmentName);

            // Only visibility is set here; the recycler's contents are bound separately below.
            app.binding.ViewBindingAdapters.setVisible(this.recyclerPhotos, presenterPhotosVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNotifyReadCount, presenterToggleText);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // Receives a null list when no presenter is set, and a null adapter when none has been
            // set.
            app.widget.recycler.binding.RecyclerBindingAdapters.bindRecyclerView(this.recyclerPhotos, photosAdapter, photosAdapterListAttachmentsList);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Only the first pass attaches the listener; the same object is reused afterwards.
            this.tvNotifyReadCount.setOnClickListener(mCallback1);
        }
    }
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // Presenter != null
        boolean presenterJavaLangObjectNull = false;
        // Presenter
        app.module.notify.presenter.NotifyPresenter presenter = mPresenter;


        // A click before a presenter is set does nothing. Because the presenter is read at click
        // time, the most recently set presenter receives the toggle.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {



            presenter.onToggle();
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): PhotosAdapter
        flag 1 (0x2L): Presenter
        flag 2 (0x4L): Data
        flag 3 (0x8L): null
    flag mapping end*/
}
