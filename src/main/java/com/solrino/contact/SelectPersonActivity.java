/*
 * Lets the user pick people from an expandable list of organisations and contacts and returns the
 * picks to the caller. initView builds an empty list adapter and asks the view model to load
 * contacts. It also routes row taps and select-icon taps to the view model according to each row's
 * payload type. initObserver pushes each new item list from the view model into the adapter, and
 * the confirm button collects the view model's results and finishes with them under
 * "select_person_result".
 */
package com.solrino.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solrino.contact.adapter.SelectPersonListAdapter;
import com.solrino.contact.bean.SelectItem;
import com.solrino.contact.databinding.ContactActivitySelectPersonBinding;
import com.solrino.contact.viewmodel.SelectPersonViewModel;
import com.valrivel.lib_base.bean.SelectResult;
import com.valrivel.lib_base.mvvm.BaseMvvmActivity;
import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;

import app.storage.model.NamedItem;
import app.storage.model.ProfileEntry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Route(path ="/Contact/SelectPerson")
public class SelectPersonActivity extends BaseMvvmActivity<ContactActivitySelectPersonBinding, SelectPersonViewModel> {

    /**
     * Starts empty in initView; its data is replaced wholesale whenever the observed item list
     * changes.
     */
    public SelectPersonListAdapter listAdapter;
    /**
     * Read from the "showSchoolOrg" intent extra, defaulting to true when the caller sets none,
     * and passed to loadContacts.
     */
    public boolean showSchoolOrg = true;

    @Override
    public SelectPersonViewModel createViewModel() {
        // Reuses the existing instance, so repeated calls return the same view model; the Android
        // factory supplies the application to its constructor.
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this,
                    ((ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()))))
                    .get(SelectPersonViewModel.class);
        }
        return viewModel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.contact_activity_select_person;
    }

    @Override
    public void initView() {
        List<SelectItem> data = new ArrayList<>();
        listAdapter = new SelectPersonListAdapter(data, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(listAdapter);

        //初始化联系人列表
        showSchoolOrg = getIntent().getBooleanExtra("showSchoolOrg", true);
        viewModel.loadContacts(showSchoolOrg);
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The payload type decides the action: ProfileEntry rows expand or collapse at
                // this position, NamedItem rows toggle their own selection, and any other payload
                // does nothing.
                SelectItem item = listAdapter.getData().get(position);
                if (item.getT() instanceof ProfileEntry) { // 如果是组织，就展开或关闭
                    viewModel.expandOrCollapse(item, SelectPersonActivity.this, position);
                } else if (item.getT() instanceof NamedItem) {  // 如果是联系人，就选中或取消
                    viewModel.toggleSelection(item,SelectPersonActivity.this);
                }

            }
        });

        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //选择或取消选择
                if (view.getId() == R.id.igvSelect) {
                    // In SelectPersonListAdapter only org rows register igvSelect as a child-click
                    // view, so this path checks or unchecks an organisation through
                    // toggleChildrenCheck.
                    SelectItem item = listAdapter.getData().get(position);
                    viewModel.toggleChildrenCheck(item, SelectPersonActivity.this, position);
                }
            }
        });

        //返回 传递信息
        binding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<SelectResult> results = viewModel.buildSelectResults();
                Intent intent = new Intent();
                // The list is cast to Serializable so it fits the Intent extra; the caller reads
                // it back under this key after RESULT_OK.
                intent.putExtra("select_person_result", (Serializable) results);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void initObserver() {
        viewModel.getSelectItems().observe(this, new Observer<List<SelectItem>>() {
            @Override
            public void onChanged(List<SelectItem> selectItems) {
                // Null emissions are skipped, so the list keeps its current rows.
                if (selectItems != null) {
                    setAdapterData(selectItems);
                }
            }
        });

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initToolbar(this);
        setToolbarTitle(getString(R.string.contact_select_person));
    }

    private void setAdapterData(List<SelectItem> selectItems) {
        // Guards against an emission arriving while the adapter has not yet been created.
        if (listAdapter != null) {
            listAdapter.setNewData(selectItems);
        }
    }
}
