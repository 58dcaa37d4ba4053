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
 * Binding for the embedded audio player view: its views are found by id (slots 1 to 10 after the
 * root); nothing is bound from variables.
 */
public class WebAudioPlayViewBindingImpl extends WebAudioPlayViewBinding {
    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.currentTimeText, 1);
        viewsWithIds.put(R.id.loopModeButton, 2);
        viewsWithIds.put(R.id.loopModeIcon, 3);
        viewsWithIds.put(R.id.loopModeText, 4);
        viewsWithIds.put(R.id.nextButton, 5);
        viewsWithIds.put(R.id.playButton, 6);
        viewsWithIds.put(R.id.playListButton, 7);
        viewsWithIds.put(R.id.previousButton, 8);
        viewsWithIds.put(R.id.seekBar, 9);
        viewsWithIds.put(R.id.totalTimeText, 10);
    }

    public WebAudioPlayViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, viewsWithIds));
    }

    private WebAudioPlayViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (View) bindings[2], (ImageView) bindings[3],
                (TextView) bindings[4], (View) bindings[5], (View) bindings[6], (View) bindings[7],
                (View) bindings[8], (SeekBar) bindings[9], (TextView) bindings[10]);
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
