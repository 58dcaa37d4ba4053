/*
 * Shows a swipeable list of message rows: configured entry items and chat conversations, filled
 * from the view model's conversations LiveData. setupPage builds the adapter, the swipe-to-delete
 * menu and click routing, and setupObservers starts a load and subscribes to its result. Further
 * reloads happen on resume and on chat, message and user-detail bus events, each calling
 * loadConversations, whose result replaces the adapter data. Type 1 rows open a chat screen with
 * the contact's fields; type 2 rows open a web page or url taken from the row's config data.
 */
package com.solrino.module_main.ui.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solrino.module_main.MainActivity;
import com.solrino.module_main.R;
import com.solrino.module_main.adapter.IMConversationAdapter;
import com.solrino.module_main.bean.ConversationItem;
import com.solrino.module_main.databinding.MainFragmentMessageBinding;
import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.lib_base.bean.ParentDetailInfo;
import com.valrivel.lib_base.bean.StudentDetailInfo;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.bus.event.ChatEvent;
import com.valrivel.lib_base.bus.event.MessageEvent;
import com.valrivel.lib_base.mvvm.BaseMvvmFragment;
import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;

import app.router.RouterHelper;
import app.config.cache.WebNavigator;
import app.util.NameFormatter;
import app.util.UserInfoHelper;
import app.util2.LogHelper;
import com.app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/msg/main/fragment")
public class MessageFragment extends BaseMvvmFragment<MainFragmentMessageBinding, MessageFragmentViewModel> {

    public IMConversationAdapter conversationAdapter;


    /**
     * Replaces the whole list with the latest load result and redraws every row; called by the
     * conversations observer each time the view model publishes.
     */
    private void updateAdapter(List<ConversationItem> conversationItemList) {
        if (conversationAdapter != null) {
            conversationAdapter.setNewData(conversationItemList);
        }
        conversationAdapter.notifyDataSetChanged();
    }


    @Override
    public int getLayoutId() {
        // The layout actually used is supplied by resolveLayoutId below.
        return 0;
    }

    @Override
    public int resolveLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.main_fragment_message;
    }

    @Override
    public MessageFragmentViewModel createViewModel() {
        // Scoped to this fragment, so the same instance is returned across its configuration
        // changes; it is also stored in viewModel for the other methods.
        viewModel = new ViewModelProvider(this).get(MessageFragmentViewModel.class);

        return viewModel;
    }


    @Override
    public void setupPage() {
        super.setupPage();

        // Starts empty; real rows arrive later through updateAdapter once loadConversations
        // publishes.
        List<ConversationItem> temp = new ArrayList<>();
        conversationAdapter = new IMConversationAdapter(temp);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        binding.recyclerView.setLayoutManager(linearLayoutManager);

        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu,
                                     int viewType) {

                // only chat conversations get a delete menu
                if (conversationAdapter.getData().get(viewType).getItemType() != 1) {
                    return;
                }

                SwipeMenuItem deleteItem = new SwipeMenuItem(activity);


                deleteItem.setBackgroundColor(getResources().getColor(R.color.color_error));

                deleteItem.setTextColor(getResources().getColor(R.color.white));

                // 72dp is converted to pixels for the screen density, and the height fills the
                // whole row.
                deleteItem.setWidth(ScreenUtils.dp2px(activity, 72.0F));
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                deleteItem.setText("删除");
                deleteItem.setTextSize(14);

                rightMenu.addMenuItem(deleteItem);

            }
        };
        binding.recyclerView.setSwipeMenuCreator(swipeMenuCreator);

        // Deletion removes the record through the view model in the background, then drops the row
        // from the adapter list and animates it out without waiting for a reload.
        binding.recyclerView.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(final SwipeMenuBridge menuBridge, final int adapterPosition) {

                // Closes the open swipe menu before the row is removed.
                menuBridge.closeMenu();

                int direction = menuBridge.getDirection();
                // -1 is the value for the right-hand menu, the only side onCreateMenu fills, so a
                // click here means the delete item.
                if (direction == -1) {
                    // The item is read before removal; removing first would shift the next row
                    // into this index and delete the wrong record.
                    final ConversationItem conversationItem = conversationAdapter.getData().get(adapterPosition);
                    viewModel.deleteConversation(conversationItem);

                    conversationAdapter.getData().remove(adapterPosition);
                    conversationAdapter.notifyItemRemoved(adapterPosition);

                }
            }
        });
        binding.recyclerView.setAdapter(conversationAdapter);
        conversationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Type 1 rows carry a chat record, type 2 rows carry config data; any other type
                // does nothing on click.
                ConversationItem conversationItem = (ConversationItem) adapter.getItem(position);
                if (conversationItem.getItemType() == 1) {
                    ConversationItem conversation = (ConversationItem) adapter.getItem(position);
                    Bundle bundle = new Bundle();
                    // The chat screen gets the record's title as the account, its link formatted
                    // as the real name, and its author as the phone.
                    bundle.putString("contactAccount", conversation.getImConversation().getTitle());
                    bundle.putString("contactRealName", NameFormatter.format(conversation.getImConversation().getLink()));

                    bundle.putString("contactPhone", conversation.getImConversation().getAuthor());
                    RouterHelper.navigateWithBundleOnly("/Chat/ChatActivity", bundle);
                } else if (conversationItem.getItemType() == 2) {
                    // A style containing "web" opens through the resolved web-page route, with a
                    // header unless the style also contains "noHeader"; for example "web,noHeader"
                    // gives needHeader false. An empty or non-web style opens the raw path with
                    // openUrl.
                    if (!TextUtils.isEmpty(conversationItem.getCommonItemData().getStyle()) && conversationItem.getCommonItemData().getStyle().contains("web")) {

                        boolean needHeader = !(conversationItem.getCommonItemData().getStyle().contains("noHeader"));


                        // For this one entry id, query parameters are appended to the stored path.
                        // Nothing is inserted before "parentId=", so the stored path has to end
                        // where a parameter can begin.
                        if("hdxx_bpyy_lyhd".equals(conversationItem.getCommonItemData().getId())){
                            //需要拼接一些参数
                            CacheUserInfo userInfo = UserInfoHelper.getCacheUserInfo();
                            StudentDetailInfo studentDetailInfo = UserInfoHelper.getStudentDetail();
                            ParentDetailInfo parentDetailInfo = UserInfoHelper.getParentDetail();

                            // All three cached records must be present, otherwise the path opens
                            // unchanged. Example: path "…?", parent account "p1", school id "7"
                            // and biz user name "s9" give "…?parentId=p1&schoolId=7&studentId=s9".
                            if(userInfo != null && studentDetailInfo != null && parentDetailInfo != null) {
                                conversationItem.getCommonItemData().setPath(
                                        conversationItem.getCommonItemData().getPath() +
                                                "parentId="+ parentDetailInfo.getParentAccount() + "" +
                                                "&schoolId=" + studentDetailInfo.getSchoolId() + "" +
                                                "&studentId=" + userInfo.getBizUserName()
                                );

                            }

                        }

                        WebNavigator.getInstance().openResolvedWebPage(conversationItem.getCommonItemData().getPath(), needHeader);

                    }else {
                        WebNavigator.getInstance().openUrl(conversationItem.getCommonItemData().getPath());

                    }
                }

            }
        });

        // Only the help view inside a row reacts, by calling showDevelopingHint instead of
        // navigating.
        conversationAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(R.id.tvUseHelp == view.getId()) {
                    WebNavigator.getInstance().showDevelopingHint(activity);
                }
            }
        });
    }

    @Override
    public void setupObservers() {

        super.setupObservers();

        // Starting the load before observing still works: LiveData hands its latest value to a new
        // observer, and the load finishes asynchronously anyway.
        viewModel.loadConversations();

        viewModel.getConversations().observe(this, new Observer<List<ConversationItem>>() {
            @Override
            public void onChanged(List<ConversationItem> conversationItemList) {
                if (conversationItemList != null) {
                    updateAdapter(conversationItemList);
                }
            }
        });



    }

    /**
     * Both popup hooks are left empty, so this page shows no loading popup.
     */
    @Override
    public void hideLoadingPopup() {

    }

    @Override
    public void showLoadingPopup(String message) {

    }

    /**
     * All three bus events trigger the same full reload, so a chat update, a message event or
     * changed user details each rebuild the list. The observers are tied to this fragment's
     * lifecycle.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LiveBus.get(ChatEvent.class).observe(this, new Observer<ChatEvent>() {
            @Override
            public void onChanged(ChatEvent chatEvent) {
                LogHelper.log("chat::get update event");

                viewModel.loadConversations();
            }
        });
        LiveBus.get("lb_key_user_detail_info", String.class).observe(this, stringData -> {
            viewModel.loadConversations();
        });
        LiveBus.get(MessageEvent.class).observe(this, event -> {
            viewModel.loadConversations();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to the page, and when hosted by MainActivity asks it to recheck
        // the unread state.
        viewModel.loadConversations();
        if(getActivity() instanceof MainActivity){
            ((MainActivity)getActivity()).checkUnread();
        }

    }
}
