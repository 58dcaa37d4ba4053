/*
 * Generated binding implementation for one message row. setItem stores the entity, sets dirty bit
 * 0x1 and requests a rebind. executeBindings takes and clears the flags under a lock, and when bit
 * 0x1 or 0x2 is set it copies the item's content, extra_data, title and send_at into four text
 * views. No observable fields are registered, so later changes inside the entity show only after
 * setItem or invalidateAll.
 */
package com.solrino.module_message.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrino.module_message.R;

import app.notify.BR;

public class MessageItemInteractMessageBindingImpl extends MessageItemInteractMessageBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These two views carry ids but no expressions. They fill slots 5 and 6 of the 7-slot
        // array, and the bound text views come from tags in slots 1 through 4.
        sViewsWithIds.put(R.id.ll_message_center_ext, 5);
        sViewsWithIds.put(R.id.iv_interact_arrow, 6);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.TextView extraDataText;

    public MessageItemInteractMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public MessageItemInteractMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, so onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.content.setTag(null);
        // extraDataText appears only here, not in the public base class, so callers cannot reach
        // it through MessageItemInteractMessageBinding.
        this.extraDataText = (android.widget.TextView) bindings[2];
        this.extraDataText.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.sendAt.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 1 (0x2), which is still inside the 0x3 mask that executeBindings
                // checks, so all four texts are rewritten.
                mDirtyFlags = 0x2L;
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
        if (BR.item == variableId) {
            setItem((com.valrivel.lib_db.entity.MessageEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.valrivel.lib_db.entity.MessageEntity Item) {
        this.mItem = Item;
        synchronized(this) {
            // Flag 0 (0x1) marks a new item. Setting the same entity again still triggers a full
            // rebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence itemContent = null;
        java.lang.CharSequence itemExtra_data = null;
        java.lang.CharSequence itemTitle = null;
        java.lang.CharSequence itemSend_at = null;
        com.valrivel.lib_db.entity.MessageEntity item = mItem;

        // Both defined flags lead to the same work, so either one refreshes all four texts
        // together.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item all four values stay null. Passing null to setText clears any
                // text left from an earlier item in a recycled row.
                if (item != null) {
                    // read item.content
                    itemContent = item.getContent();
                    // read item.extra_data
                    itemExtra_data = item.getExtra_data();
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.send_at
                    itemSend_at = item.getSend_at();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // TextViewBindingAdapter.setText skips the update when the new text equals the current
            // one, so rebinding the same item does not re-set the text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.content, itemContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.extraDataText, itemExtra_data);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sendAt, itemSend_at);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemTitle);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
