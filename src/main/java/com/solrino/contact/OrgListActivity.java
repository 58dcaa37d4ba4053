/*
 * Lists the user's organizations and routes each row to a member list or a chat. onResume asks
 * OrgListViewModel to reload, and the organizations LiveData replaces the adapter's data through
 * setOrganizations. Type "101" rows get a swipe delete menu that removes the record, drops the row
 * and reloads. Tapping any row but the first opens ContactActivity for types "1", "3" and "4", or
 * a chat for type "101".
 */
package com.solrino.contact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solrino.contact.adapter.OrgListAdapter;
import com.solrino.contact.bean.Organization;
import com.solrino.contact.databinding.ContactActivityOrglistBinding;
import com.solrino.contact.viewmodel.OrgListViewModel;
import com.valrivel.lib_base.mvvm.BaseMvvmActivity;
import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import app.contact.chat.ChatSessionManager;
import app.router.RouterHelper;
import app.util.NameFormatter;
import app.util2.LogHelper;
import com.app.util.ScreenUtils;

import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/Contact/OrgList")
public class OrgListActivity extends BaseMvvmActivity<ContactActivityOrglistBinding, OrgListViewModel> {

    /**
     * Built in setupPage with an empty list. Each LiveData emission then swaps its data through
     * setOrganizations.
     */
    public OrgListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.contact_activity_orglist;
    }

    @Override
    public OrgListViewModel createViewModel() {
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory
                    .getInstance(getApplication())).get(OrgListViewModel.class);
        }
        return viewModel;
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setupPage() {
        List<Organization> organizationList = new ArrayList<>();
        //组织数据
        adapter = new OrgListAdapter(organizationList);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //RecyclerView
        binding.recyclerView.setLayoutManager(layoutManager);

        // 设置菜单创建器。
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // The entry is looked up at index viewType. Only type "101" entries get a delete
                // item on the right, and all others get no swipe menu.
                if(((Organization) adapter.getData().get(viewType)).getOrgType().equals("101")){
                    SwipeMenuItem deleteItem = new SwipeMenuItem(activity);
                    deleteItem.setBackgroundColor(getResources().getColor(R.color.color_error));
                    deleteItem.setTextColor(getResources().getColor(R.color.white));
                    // The width is 72dp converted to pixels, and the height fills the row.
                    deleteItem.setWidth(ScreenUtils.dp2px(activity, 72f));
                    deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    deleteItem.setText("删除");
                    deleteItem.setTextSize(14);
                    rightMenu.addMenuItem(deleteItem);

                }
            }
        };

        binding.recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);

        // 菜单点击监听。滑动删除
        binding.recyclerView.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                // The menu is closed before the row is removed.
                menuBridge.closeMenu();
                int direction = menuBridge.getDirection();
                // -1 is the direction the swipe library reports for the right-side menu, the only
                // side given an item, so this branch is the delete.
                if (direction == -1) {
                    Organization data = (Organization) adapter.getData().get(adapterPosition);
                    // The record is removed through the view model, the row is dropped with an
                    // animated notifyItemRemoved, and a reload follows. The reload's emission
                    // replaces the whole list again.
                    viewModel.removeOrgRecord(data);
                    adapter.getData().remove(adapterPosition);
                    adapter.notifyItemRemoved(adapterPosition);
                    viewModel.loadOrganizations();
                }
            }
        });
        binding.recyclerView.setAdapter(adapter);
        //列表点击
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // adapter here is the listener's parameter, which shadows the field.
                Organization organization = (Organization) adapter.getItem(position);
                // Position 0 never reacts to taps.
                if (position != 0) {
                    // These types open the member list with the Organization as the Serializable
                    // extra "organization", which ContactActivity reads in onCreate.
                    if (organization.getOrgType().equals("1") || organization.getOrgType().equals("3") || organization.getOrgType().equals("4")) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("organization", organization);
                        RouterHelper.navigateWithBundleOnly("/Contact/ContactList", bundle);
                    } else {
                        // Type "101" opens a chat directly, with orgId as the account, the
                        // formatted orgName as the display name and orgTypeName in the phone slot.
                        // Any other type does nothing.
                        if (organization.getOrgType().equals("101")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("contactAccount", organization.getOrgId());
                            String name = NameFormatter.format(organization.getOrgName());
                            bundle.putString("contactRealName", name);
                            bundle.putString("contactPhone", organization.getOrgTypeName());
                            ChatSessionManager.openChatActivity(bundle);
                        }
                    }

                }
            }
        });
    }

    @Override
    public void setupObservers() {
        viewModel.getOrganizations().observe(this, new Observer<List<Organization>>() {
            @Override
            public void onChanged(List<Organization> list) {
                // Null emissions are ignored.
                if(list != null){
                    setOrganizations(list);
                }
            }
        });
    }

    private void setOrganizations(List<Organization> organizationList) {
        if(adapter != null){
            adapter.setNewData(organizationList);
        }
        adapter.notifyDataSetChanged();
    }

    public void toSeach(View view) {
        RouterHelper.getService("/Contact/SearchContact");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Only request code 110 is handled, and only by logging the size of the
            // "select_person_result" list.
            if (requestCode == 110) {
                List<?> list = (List<?>) data.getSerializableExtra("select_person_result");
                LogHelper.log("dev--->" + "contact" + "::" + "select_result:::" + (list.size()));
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActivity(this);
        setToolbarTitle(getString(R.string.contact_rrt_title));
        // Paired with removePendingChat in onDestroy under the same route string.
        ChatSessionManager.addPendingChat("/Contact/OrgList");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate refreshes the list on first start and each time
        // the screen returns to the foreground.
        viewModel.loadOrganizations();
    }

    @Override
    public void onDestroy() {
        ChatSessionManager.removePendingChat("/Contact/OrgList");
        super.onDestroy();
    }
}
