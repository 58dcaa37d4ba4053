/*
 * Binds the notice-publishing screen's views to a PublishViewModel and two adapters, and turns
 * clicks on four views into view-model calls. The setters and the LiveData change callbacks only
 * OR bits into dirtyFlags and request a rebind. executeBindings later takes and clears those bits,
 * re-registers the LiveData it reads and pushes only the values whose bits are set. The content
 * and content-count text views write user edits back through the two inverse listeners. The four
 * PositionClickListener instances route clicks to onItemClick by id. After its initial value,
 * dirtyFlags is read and changed only inside synchronized(this).
 */
package com.solrino.module_notify.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.solrino.module_notify.R;
import com.solrino.module_notify.adapter.NotifyChooseImageAdapter;
import com.solrino.module_notify.adapter.NotifyChooseReceiverAdapter;
import com.solrino.module_notify.viewmodel.PublishViewModel;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;
import com.valrivel.lib_widget.titlebar.TitleBar;

import app.widget.recycler.binding.RecyclerBindingAdapters;
import app.widget.titlebar.binding.TitleBarBindings;
import app.notify.BR;
import app.me.listener.PositionClickListener;

import java.util.List;

/**
 * Implements PositionClickListener.Callback so the four listeners built in the constructor, each
 * given this binding and an id, lead back into onItemClick.
 */
public class NotifyActivityPublishBindingImpl extends NotifyActivityPublishBinding implements PositionClickListener.Callback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by these three ids fill slots 11 to 13 of the bindings array, which the
        // constructor passes to the superclass as two LinearLayouts and the receiver-select
        // ImageView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_notify_publish_use_mould, 11);
        sViewsWithIds.put(R.id.iv_notify_publish_select_receiver, 12);
        sViewsWithIds.put(R.id.ll_notify_publish_send, 13);
    }
    // views
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final Button publishButton;
    @NonNull
    public final TextView useMouldText;
    @NonNull
    public final TextView contentCountText;
    @NonNull
    public final ImageView addImageIcon;
    @NonNull
    public final TextView addImageText;
    // variables
    @Nullable
    public final View.OnClickListener mCallback63;
    /**
     * Each mCallback6N field is built once in the constructor with id N, and that id is the
     * sourceId that onItemClick switches on.
     */
    @Nullable
    public final View.OnClickListener mCallback61;
    @Nullable
    public final View.OnClickListener mCallback64;
    @Nullable
    public final View.OnClickListener mCallback62;
    // listeners
    public InverseBindingListener contentListener = new InverseBindingListener() {
        // Runs on each text change of contentEdit, as installed by setTextWatcher in
        // executeBindings. Storing the value marks bit 0x1 through onContentChanged, so the next
        // executeBindings puts the same string back into contentEdit. LiveData.setValue must be
        // called on the main thread.
        @Override
        public void onChange() {
            // writes the edited text back into viewModel.getContent()
            String callbackArg_0 = TextViewBindingAdapter.getTextString(contentEdit);
            // localize variables for thread safety
            // viewModel
            PublishViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.getContent()
                MutableLiveData<String> viewModelContent = viewModel.getContent();
                // viewModel.getContent() != null
                boolean viewModelContentJavaLangObjectNull = (viewModelContent) != (null);
                if (viewModelContentJavaLangObjectNull) {
                    viewModelContent.setValue(callbackArg_0);
                }
            }
        }
    };
    public InverseBindingListener contentCountListener = new InverseBindingListener() {
        // Two-way binding for contentCountText. As with contentListener, nothing is written while
        // the view model or the target LiveData is null.
        @Override
        public void onChange() {
            // writes the edited text back into viewModel.getContentCount()
            String callbackArg_0 = TextViewBindingAdapter.getTextString(NotifyActivityPublishBindingImpl.this.contentCountText);
            // localize variables for thread safety
            // viewModel
            PublishViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.getContentCount()
                MutableLiveData<String> viewModelContentCount = viewModel.getContentCount();
                // viewModel.getContentCount() != null
                boolean viewModelContentCountJavaLangObjectNull = (viewModelContentCount) != (null);
                if (viewModelContentCountJavaLangObjectNull) {
                    viewModelContentCount.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Pending-change bits, decoded by the flag mapping at the end of the class: bits 0x1 to 0x8
     * are the four LiveData fields, 0x10 to 0x40 the three variables, and 0x80 a full rebind. It
     * starts as -1L (all bits set) until the constructor's invalidateAll replaces it with 0x80.
     */
    public long dirtyFlags = -1L;


    /**
     * mapBindings fills a 14-slot array, indexes 0 to 13, which the second constructor unpacks by
     * fixed index.
     */
    public NotifyActivityPublishBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public NotifyActivityPublishBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable LiveData slots, matching localFieldId 0 to 3 in
        // onFieldChange and the indexes given to updateLiveDataRegistration.
        super(bindingComponent, root, 4
            , (EditText) bindings[3]
            , (ImageView) bindings[12]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[13]
            , (LinearLayout) bindings[11]
            , (RecyclerView) bindings[5]
            , (RecyclerView) bindings[9]
            , (TitleBar) bindings[1]
            );
        this.contentEdit.setTag(null);
        this.addImageLayout.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.publishButton = (Button) bindings[10];
        this.publishButton.setTag(null);
        this.useMouldText = (TextView) bindings[2];
        this.useMouldText.setTag(null);
        this.contentCountText = (TextView) bindings[4];
        this.contentCountText.setTag(null);
        this.addImageIcon = (ImageView) bindings[7];
        this.addImageIcon.setTag(null);
        this.addImageText = (TextView) bindings[8];
        this.addImageText.setTag(null);
        this.chooseImageRecycler.setTag(null);
        this.receiverRecycler.setTag(null);
        this.titleBar.setTag(null);
        // Associates this binding with the root view so the binding can be looked up from it
        // later.
        setRootTag(root);
        // listeners
        mCallback63 = new PositionClickListener(this, 3);
        mCallback61 = new PositionClickListener(this, 1);
        mCallback64 = new PositionClickListener(this, 4);
        mCallback62 = new PositionClickListener(this, 2);
        // invalidateAll comes after the four listeners are assigned, because the first
        // executeBindings (bit 0x80) installs mCallback61 to mCallback64 on the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x80 is set, but every mask tested in executeBindings includes 0x80, so
                // a full rebind runs every section.
                dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setter or LiveData change until executeBindings zeroes the field at
            // its start.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a variable id to its typed setter and returns false for any id this layout does
        // not declare. A value of the wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((PublishViewModel) variable);
        }
        else if (BR.chooseImageAdapter == variableId) {
            setChooseImageAdapter((NotifyChooseImageAdapter) variable);
        }
        else if (BR.receiverAdapter == variableId) {
            setReceiverAdapter((NotifyChooseReceiverAdapter) variable);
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
            // Bit 0x10 is in every LiveData mask (0x91, 0x92, 0x94, 0xb8), so a new view model
            // makes executeBindings re-read and re-register all four of its LiveData.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setChooseImageAdapter(@Nullable NotifyChooseImageAdapter ChooseImageAdapter) {
        this.mChooseImageAdapter = ChooseImageAdapter;
        synchronized(this) {
            // Bit 0x20 is tested only by the 0xb8 mask, so a new image adapter rebinds
            // chooseImageRecycler with the current media list and leaves the other views alone.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.chooseImageAdapter);
        super.requestRebind();
    }
    @Override
    public void setReceiverAdapter(@Nullable NotifyChooseReceiverAdapter ReceiverAdapter) {
        this.mReceiverAdapter = ReceiverAdapter;
        synchronized(this) {
            // Bit 0x40 is outside 0xbf, so a receiver-adapter-only change reads no LiveData and
            // only rebinds receiverRecycler through the 0xc0 block.
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.receiverAdapter);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateLiveDataRegistration in executeBindings (0
        // content, 1 contentCount, 2 canAddMedia, 3 mediaList), and the casts rely on that
        // pairing. Any other index returns false.
        switch (localFieldId) {
            case 0 :
                return onContentChanged((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onContentCountChanged((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onCanAddMediaChanged((MutableLiveData<Boolean>) object, fieldId);
            case 3 :
                return onImageListChanged((MutableLiveData<List<LocalMedia>>) object, fieldId);
        }
        return false;
    }
    /**
     * The four handlers below share one rule: only the all-fields id marks the LiveData's bit and
     * reports a change. Any other fieldId returns false and leaves dirtyFlags untouched.
     */
    private boolean onContentChanged(MutableLiveData<String> ViewModelContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onContentCountChanged(MutableLiveData<String> ViewModelContentCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onCanAddMediaChanged(MutableLiveData<Boolean> ViewModelCanAddMedia, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onImageListChanged(MutableLiveData<List<LocalMedia>> ViewModelMediaList, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copying and clearing the flags under the lock first means a change that arrives while
        // views are being updated sets a fresh bit and is handled by a later pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        PublishViewModel viewModel = mViewModel;
        // chooseImageAdapter
        NotifyChooseImageAdapter chooseImageAdapter = mChooseImageAdapter;
        // receiverAdapter
        NotifyChooseReceiverAdapter receiverAdapter = mReceiverAdapter;
        // viewModel.getContent()
        MutableLiveData<String> viewModelContent = null;
        // viewModel.getContent().getValue()
        String viewModelContentValue = null;
        // viewModel.getContentCount()
        MutableLiveData<String> viewModelContentCount = null;
        // viewModel.getContentCount().getValue()
        String viewModelContentCountValue = null;
        // viewModel.getCanAddMedia()
        MutableLiveData<Boolean> viewModelCanAddMedia = null;
        // safeUnbox(viewModel.getCanAddMedia().getValue())
        boolean viewModelCanAddMediaValue = false;
        // viewModel.getMediaList()
        MutableLiveData<List<LocalMedia>> viewModelMediaList = null;
        // viewModel.getMediaList().getValue()
        List<LocalMedia> viewModelMediaListValue = null;

        // 0xbf is every bit except 0x40, so only a receiverAdapter change skips the LiveData
        // reads, which receiverRecycler does not use.
        if ((dirtyFlags & 0xbfL) != 0) {

                // Worked case: a content edit sets 0x1. Since 0x1 & 0x91 is non-zero, this block
                // and the contentEdit setText below run, while 0x1 & 0x92 is 0, so contentCount is
                // neither read nor pushed.
                if ((dirtyFlags & 0x91L) != 0) {
                    if (viewModel != null) {
                        viewModelContent = viewModel.getContent();
                    }
                    // Registration happens even when viewModelContent is null, so an observer left
                    // on a previous view model's LiveData in slot 0 is replaced or dropped.
                    updateLiveDataRegistration(0, viewModelContent);

                    if (viewModelContent != null) {
                        viewModelContentValue = viewModelContent.getValue();
                    }
                }
                if ((dirtyFlags & 0x92L) != 0) {
                    if (viewModel != null) {
                        viewModelContentCount = viewModel.getContentCount();
                    }
                    updateLiveDataRegistration(1, viewModelContentCount);

                    if (viewModelContentCount != null) {
                        viewModelContentCountValue = viewModelContentCount.getValue();
                    }
                }
                if ((dirtyFlags & 0x94L) != 0) {
                    if (viewModel != null) {
                        viewModelCanAddMedia = viewModel.getCanAddMedia();
                    }
                    updateLiveDataRegistration(2, viewModelCanAddMedia);

                    // safeUnbox turns a null value or a null LiveData into false. The add-image
                    // layout, icon and text stay disabled until canAddMedia holds true.
                    viewModelCanAddMediaValue = ViewDataBinding.safeUnbox(viewModelCanAddMedia != null ? viewModelCanAddMedia.getValue() : null);
                }
                // 0xb8 combines mediaList, viewModel, chooseImageAdapter and full rebind, so a new
                // adapter alone still reads the media list it is bound with.
                if ((dirtyFlags & 0xb8L) != 0) {
                    if (viewModel != null) {
                        viewModelMediaList = viewModel.getMediaList();
                    }
                    updateLiveDataRegistration(3, viewModelMediaList);

                    if (viewModelMediaList != null) {
                        viewModelMediaListValue = viewModelMediaList.getValue();
                    }
                }
        }
        // Setup that uses no variable, done only on a full rebind, so setting a new view model or
        // adapter does not reinstall listeners, watchers or decorations.
        if ((dirtyFlags & 0x80L) != 0) {

            // The string resource must hold a decimal integer, or parseInt throws
            // NumberFormatException during binding.
            TextViewBindingAdapter.setMaxLength(this.contentEdit, Integer.parseInt(this.contentEdit.getResources().getString(R.string.notify_publish_content_max_length)));
            // Only the inverse listener is passed and the three plain text callbacks are null, so
            // edits reach the view model through contentListener alone.
            TextViewBindingAdapter.setTextWatcher(this.contentEdit
                , (TextViewBindingAdapter.BeforeTextChanged)null
                , (TextViewBindingAdapter.OnTextChanged)null
                , (TextViewBindingAdapter.AfterTextChanged)null
                , contentListener);

            this.publishButton.setOnClickListener(mCallback64);

            this.useMouldText.setOnClickListener(mCallback62);

            TextViewBindingAdapter.setTextWatcher(this.contentCountText
                , (TextViewBindingAdapter.BeforeTextChanged)null
                , (TextViewBindingAdapter.OnTextChanged)null
                , (TextViewBindingAdapter.AfterTextChanged)null
                , contentCountListener);

                RecyclerBindingAdapters.setItemDecoration(this.chooseImageRecycler, 10);

            TitleBarBindings.setLeftImageClickListener(this.titleBar, mCallback61);
        }
        // On a full rebind this follows the 0x80 block, so the length limit is already installed
        // on contentEdit when the view model's text is put in.
        if ((dirtyFlags & 0x91L) != 0) {

            TextViewBindingAdapter.setText(this.contentEdit, viewModelContentValue);
        }
        if ((dirtyFlags & 0x94L) != 0) {

            // With canAddMedia false, the add-image layout still gets the listener but is set not
            // clickable.
            ViewBindingAdapter.setOnClick(this.addImageLayout, mCallback63, viewModelCanAddMediaValue);
            this.addImageIcon.setEnabled(viewModelCanAddMediaValue);
            this.addImageText.setEnabled(viewModelCanAddMediaValue);
        }
        if ((dirtyFlags & 0x92L) != 0) {

            TextViewBindingAdapter.setText(this.contentCountText, viewModelContentCountValue);
        }
        // A null adapter or list from a missing view model is passed on as null, and how it is
        // handled is up to bindRecyclerView.
        if ((dirtyFlags & 0xb8L) != 0) {

                RecyclerBindingAdapters.bindRecyclerView(this.chooseImageRecycler, chooseImageAdapter, viewModelMediaListValue);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

                // The receiver list is given its adapter with a null item list, so no items are
                // supplied from this binding.
                RecyclerBindingAdapters.bindRecyclerView(this.receiverRecycler, receiverAdapter, null);
        }
    }
    // Listener Stub Implementations

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        // sourceId is the id given to PositionClickListener in the constructor. An unmatched id
        // does nothing, and every case does nothing without a view model.
        switch(sourceId) {
            // Id 3 is mCallback63 on addImageLayout. Clicks reach here only while canAddMedia made
            // the layout clickable.
            case 3: {
                // localize variables for thread safety
                // viewModel
                PublishViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.fireTrigger();
                }
                break;
            }
            // Id 1 is mCallback61, the title bar's left image. The view model is held as
            // BaseViewModel here only to call finish().
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                BaseViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.finish();
                }
                break;
            }
            // Id 4 is mCallback64 on the publish button, which always calls submit with the fixed
            // argument 1.
            case 4: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                PublishViewModel viewModel = mViewModel;

                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.submit(1);
                }
                break;
            }
            // Id 2 is mCallback62 on useMouldText.
            case 2: {
                // localize variables for thread safety
                // viewModel
                PublishViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.openTemplate();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.content
        flag 1 (0x2L): viewModel.contentCount
        flag 2 (0x4L): viewModel.canAddMedia
        flag 3 (0x8L): viewModel.mediaList
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): chooseImageAdapter
        flag 6 (0x40L): receiverAdapter
        flag 7 (0x80L): null
    flag mapping end*/
}
