package com.solrino.module_web.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.solrino.module_web.R;

/**
 * Binding for the audio list player screen: its views are found by id (slots 1 to 9 after the
 * root); nothing is bound from variables.
 */
public class WebActiityAudioPlayBindingImpl extends WebActiityAudioPlayBinding {
    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.btnNext, 1);
        viewsWithIds.put(R.id.btnPlay, 2);
        viewsWithIds.put(R.id.btnPrevious, 3);
        viewsWithIds.put(R.id.ivLoopMode, 4);
        viewsWithIds.put(R.id.layoutLoopMode, 5);
        viewsWithIds.put(R.id.seekBar, 6);
        viewsWithIds.put(R.id.tvCurrentTime, 7);
        viewsWithIds.put(R.id.tvDuration, 8);
        viewsWithIds.put(R.id.tvLoopMode, 9);
    }

    public WebActiityAudioPlayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, viewsWithIds));
    }

    private WebActiityAudioPlayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (View) bindings[1], (View) bindings[2], (View) bindings[3],
                (ImageView) bindings[4], (View) bindings[5], (SeekBar) bindings[6], (TextView) bindings[7],
                (TextView) bindings[8], (TextView) bindings[9]);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
