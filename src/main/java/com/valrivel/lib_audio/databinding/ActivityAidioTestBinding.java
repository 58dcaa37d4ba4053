package com.valrivel.lib_audio.databinding;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valrivel.lib_audio.R;

/**
 * Binding of R.layout.activity_aidio_test (the recorder demo's buttons, format choice and texts); it has no variables.
 */
public class ActivityAidioTestBinding extends ViewDataBinding {
    @NonNull
    public final View btnStartRecord;
    @NonNull
    public final View btnStopRecord;
    @NonNull
    public final View btnCancelRecord;
    @NonNull
    public final View btnPlay;
    @NonNull
    public final View btnClearCache;
    @NonNull
    public final View btnOpenDir;
    @NonNull
    public final View btnHoldToRecord;
    @NonNull
    public final RadioGroup rgAudioFormat;
    @NonNull
    public final TextView tvFilePath;
    @NonNull
    public final TextView tvPlayStatus;

    public ActivityAidioTestBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        btnStartRecord = root.findViewById(R.id.btnStartRecord);
        btnStopRecord = root.findViewById(R.id.btnStopRecord);
        btnCancelRecord = root.findViewById(R.id.btnCancelRecord);
        btnPlay = root.findViewById(R.id.btnPlay);
        btnClearCache = root.findViewById(R.id.btnClearCache);
        btnOpenDir = root.findViewById(R.id.btnOpenDir);
        btnHoldToRecord = root.findViewById(R.id.btnHoldToRecord);
        rgAudioFormat = root.findViewById(R.id.rgAudioFormat);
        tvFilePath = root.findViewById(R.id.tvFilePath);
        tvPlayStatus = root.findViewById(R.id.tvPlayStatus);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
