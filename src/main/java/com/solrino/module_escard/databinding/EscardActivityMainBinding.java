package com.solrino.module_escard.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.solrino.module_escard.R;
import com.solrino.module_escard.viewmodel.EscardActivityViewModel;

import app.notify.BR;

/**
 * Binding of R.layout.escard_activity_main: the child's school and card number (slots 1, 2) from
 * the view model, and the four actions (slots 3-6) that call handleAction(100..103).
 */
public class EscardActivityMainBinding extends ViewDataBinding {
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.recyclerView, 7);
    }

    @NonNull
    public final RecyclerView recyclerView;
    private final TextView schoolInfo;
    private final TextView studentInfo;
    private final View[] actions = new View[4];

    @Bindable
    public EscardActivityViewModel viewModel;
    private boolean dirty;

    public EscardActivityMainBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, viewsWithIds));
    }

    private EscardActivityMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2);
        schoolInfo = (TextView) bindings[1];
        studentInfo = (TextView) bindings[2];
        for (int i = 0; i < actions.length; i++) {
            actions[i] = (View) bindings[3 + i];
        }
        recyclerView = (RecyclerView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable EscardActivityViewModel viewModel) {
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
        setViewModel((EscardActivityViewModel) variable);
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
        EscardActivityViewModel vm = viewModel;
        MutableLiveData<String> school = vm == null ? null : vm.getSchoolInfo();
        MutableLiveData<String> student = vm == null ? null : vm.getStudentInfoText();
        updateLiveDataRegistration(0, school);
        updateLiveDataRegistration(1, student);
        schoolInfo.setText(school == null ? null : school.getValue());
        studentInfo.setText(student == null ? null : student.getValue());
        for (int i = 0; i < actions.length; i++) {
            int action = 100 + i;
            actions[i].setOnClickListener(vm == null ? null : v -> vm.handleAction(action));
        }
    }
}
