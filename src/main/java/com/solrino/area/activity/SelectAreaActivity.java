/*
 * Lets the user pick an area one level at a time across three checkable tabs (stages 0, 1 and 2)
 * and returns a result once a domain arrives. Data flows one way: the view model publishes an area
 * list, which is drawn in the list; a tapped row comes back through onAreaSelected, which updates
 * the tab texts, stores the selection in the view model and asks it for child areas. The current
 * stage lives in the view model and is read by both the tab clicks and the selection handler. When
 * the empty event reports false, the stored selection and the "account" extra are sent to
 * queryDomain, and a non-null domain ends the screen with RESULT_OK.
 */
package com.solrino.area.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solrino.area.R;
import com.solrino.area.adapter.AreaListAdapter;
import com.solrino.area.databinding.AreaActivitySelectAreaBinding;
import com.solrino.area.viewmodel.SelectAreaViewModel;
import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_base.bean.SelectArea;
import com.valrivel.lib_base.mvvm.BaseMvvmActivity;

import java.util.List;

@Route(path = "/Area/select_area")
public class SelectAreaActivity extends BaseMvvmActivity<AreaActivitySelectAreaBinding, SelectAreaViewModel> implements View.OnClickListener, AreaListAdapter.OnAreaSelectListener {
    /**
     * Created on the first non-empty list and reused after that, so the RecyclerView keeps a
     * single adapter.
     */
    public AreaListAdapter areaAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.area_activity_select_area;
    }

    @Override
    public SelectAreaViewModel createViewModel() {
        // A ViewModelProvider scoped to this activity hands back the same instance across
        // configuration changes, and the null check skips the lookup when the field is already
        // set.
        if (this.viewModel == null) {
            this.viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(SelectAreaViewModel.class);
        }
        return this.viewModel;
    }

    @Override
    public void setupPage() {
        // Only starts the first load; its result comes back through the getAreaList observer set
        // up in observeData.
        this.viewModel.queryRootAreas();
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void observeData() {
        this.viewModel.getAreaList().observe(this, new Observer<List<SelectArea.AreaDataBean>>() {
            @Override
            public void onChanged(List<SelectArea.AreaDataBean> list) {
                // A null or empty list is ignored, so the rows and tabs from before stay on
                // screen.
                if (list != null && list.size() > 0) {
                    SelectAreaActivity.this.renderAreas(list);
                    SelectAreaActivity.this.updateTabSelection(SelectAreaActivity.this.viewModel.getStage());
                }
            }
        });
        this.viewModel.getDomainData().observe(this, new Observer<Domain>() {
            @Override
            public void onChanged(Domain domain) {
                if (domain != null) {
                    Intent intent = new Intent();
                    // The result intent only echoes the caller's "type" extra; the domain itself
                    // is not put into it.
                    intent.putExtra("type", SelectAreaActivity.this.getIntent().getExtras().getString("type"));
                    SelectAreaActivity.this.setResult(Activity.RESULT_OK, intent);
                    SelectAreaActivity.this.finish();
                }
            }
        });
        this.viewModel.getEmptyEvent().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean bool) {
                if (!bool.booleanValue()) {
                    // Sends the selection stored in onAreaSelected, with "" as the account when
                    // the extra is absent.
                    SelectAreaActivity.this.viewModel.queryDomain(SelectAreaActivity.this.viewModel.getSelectedArea().getValue(), SelectAreaActivity.this.getIntent().getExtras().getString("account", ""));
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Each tab first sets its stage and then asks the view model for that tab's list; for
        // example, tapping the city tab sets stage 1 and calls getProvinceList.
        if (id == R.id.ctv_province) {
            this.viewModel.setStage(0);
            this.viewModel.getRootAreaList();
        } else if (id == R.id.ctv_city) {
            this.viewModel.setStage(1);
            this.viewModel.getProvinceList();
        } else if (id == R.id.ctv_country) {
            this.viewModel.setStage(2);
            this.viewModel.getCityList();
        }
        // The tab check changes right away, before any new list arrives.
        updateTabSelection(this.viewModel.getStage());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        applySkin(this);
        setTitleText(getString(R.string.area_select));
        this.binding.ctvProvince.setOnClickListener(this);
        this.binding.ctvCity.setOnClickListener(this);
        this.binding.ctvCountry.setOnClickListener(this);
    }

    private void renderAreas(List<SelectArea.AreaDataBean> list) {
        if (this.areaAdapter == null) {
            // The layout manager is set only once, together with the first adapter; later lists
            // just replace the adapter's data.
            this.areaAdapter = new AreaListAdapter(this.context, list, this);
            this.binding.areaRecyclerView.setLayoutManager(new LinearLayoutManager(this.context));
            this.binding.areaRecyclerView.setAdapter(this.areaAdapter);
        } else {
            this.areaAdapter.setAreas(list);
        }
        // Both paths need a full redraw, because setAreas does not notify the adapter.
        this.areaAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAreaSelected(SelectArea.AreaDataBean areaDataBean) {
        int stage = this.viewModel.getStage();
        // Choosing at one level hides the deeper tabs and resets their text. This
        // stops a stale city or county from staying on screen after its parent changes.
        if (stage == 0) {
            this.binding.ctvProvince.setText(areaDataBean.getAreaname());
            this.binding.ctvCity.setVisibility(View.GONE);
            this.binding.ctvCountry.setVisibility(View.GONE);
            this.binding.ctvCity.setText(R.string.area_please_select);
            this.binding.ctvCountry.setText(R.string.area_please_select);
        } else if (stage == 1) {
            this.binding.ctvCity.setText(areaDataBean.getAreaname());
            this.binding.ctvCountry.setVisibility(View.GONE);
            this.binding.ctvCountry.setText(R.string.area_please_select);
        } else if (stage == 2) {
            this.binding.ctvCountry.setText(areaDataBean.getAreaname());
        }
        // The selection is stored before loadChildAreas runs, and the empty-event observer later
        // reads it back through getSelectedArea.
        this.viewModel.getSelectedArea().setValue(areaDataBean);
        this.viewModel.loadChildAreas();
        // The stage is read again after loadChildAreas, so the checked tab follows whatever stage
        // the view model reports after that call.
        updateTabSelection(this.viewModel.getStage());
    }

    // Checks only the tab of the given stage and makes it visible if it was hidden.
    private void updateTabSelection(int i) {
        // All three tabs are cleared first so that at most one stays checked; a stage outside 0 to
        // 2 leaves none checked.
        this.binding.ctvProvince.setChecked(false);
        this.binding.ctvCity.setChecked(false);
        this.binding.ctvCountry.setChecked(false);
        if (i == 0) {
            this.binding.ctvProvince.setChecked(true);
        } else if (i == 1) {
            this.binding.ctvCity.setVisibility(View.VISIBLE);
            this.binding.ctvCity.setChecked(true);
        } else if (i == 2) {
            this.binding.ctvCountry.setVisibility(View.VISIBLE);
            this.binding.ctvCountry.setChecked(true);
        }
    }
}
