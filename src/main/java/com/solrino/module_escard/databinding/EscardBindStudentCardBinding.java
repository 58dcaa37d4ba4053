package com.solrino.module_escard.databinding;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.ailiwean.core.view.CusScanView;
import com.solrino.module_escard.R;
import com.solrino.module_escard.viewmodel.BindStudentCardViewModel;

import app.notify.BR;

/**
 * Binding of R.layout.escard_bind_student_card: the card number field (slot 1) both ways with
 * viewModel.cardNumber, bind (slot 2), help (slot 3) and back (slot 4).
 */
public class EscardBindStudentCardBinding extends ViewDataBinding {
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.titleLayout, 5);
        viewsWithIds.put(R.id.scanView, 6);
    }

    @NonNull
    public final EditText etCardNumber;
    @NonNull
    public final View titleLayout;
    @NonNull
    public final CusScanView scanView;
    private final View bind;
    private final View help;
    private final View back;

    @Bindable
    public BindStudentCardViewModel viewModel;
    private boolean dirty;

    public EscardBindStudentCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, viewsWithIds));
    }

    private EscardBindStudentCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        etCardNumber = (EditText) bindings[1];
        bind = (View) bindings[2];
        help = (View) bindings[3];
        back = (View) bindings[4];
        titleLayout = (View) bindings[5];
        scanView = (CusScanView) bindings[6];
        etCardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (viewModel != null) {
                    viewModel.getCardNumber().setValue(s.toString());
                }
            }
        });
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable BindStudentCardViewModel viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != BR.viewModel) {
            return false;
        }
        setViewModel((BindStudentCardViewModel) variable);
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            dirty = true;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirty = false;
        }
        BindStudentCardViewModel vm = viewModel;
        MutableLiveData<String> cardNumber = vm == null ? null : vm.getCardNumber();
        updateLiveDataRegistration(0, cardNumber);
        String number = cardNumber == null ? null : cardNumber.getValue();
        // The field is rewritten only when the value differs, so typing keeps its cursor.
        if (!TextUtils.equals(number, etCardNumber.getText())) {
            etCardNumber.setText(number);
        }
        bind.setOnClickListener(vm == null ? null : v -> vm.bindStudentCard());
        help.setOnClickListener(vm == null ? null : v -> vm.openHelp());
        back.setOnClickListener(vm == null ? null : v -> vm.onLeftClick());
    }
}
