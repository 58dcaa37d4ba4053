/*
 * Shows the "me" page's menu rows, which are supplied as groups and flattened into a single list.
 * setGroupedData appends each group and records the cumulative end positions. convert uses those
 * ends to give the last row of each group a wide divider instead of a thin line. Rows whose ids
 * are known display extra values from shared state (user info, badge text, unread count). A tapped
 * row logs its event id, if it has one, and then opens its path in a way chosen by its id.
 */
package com.solrino.module_me.adapter;

import android.text.TextUtils;
import android.view.View;

import com.solrino.module_me.R;
import com.solrino.module_me.databinding.MeItemMainPageBinding;
import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.lib_base.bean.ViewChildDataBean;
import com.valrivel.lib_widget.recyclerview.BaseDatabindingViewHolder;
import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;

import app.eventlog.StaticEventHelper;
import app.router.RouterHelper;
import app.config.cache.WebNavigator;
import app.view.UserView;
import app.util.UserInfoHelper;
import app.util3.ToastUtils;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class MinePageItemAdapter extends BaseQuickAdapter<ViewChildDataBean, BaseDatabindingViewHolder<MeItemMainPageBinding>> {

    /**
     * The count shown on the "me_rbsh" row. Setting it does not refresh any row.
     */
    public int unreadCount;
    public String badgeText;
    public CacheUserInfo userInfo;
    /**
     * Holds exclusive end positions of each group in the flattened list. convert reads this
     * without a null check, so setGroupedData must run before the first bind.
     */
    public List<Integer> groupEnds;

    public MinePageItemAdapter() {
        super(R.layout.me_item_main_page);
    }

    public String getBadgeText() {
        return badgeText;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    /**
     * Example: groups with sizes 3 and 2 give groupEnds [3, 5], so the rows at positions 2 and 4
     * end their groups. The ends count from zero within this call, so they match adapter positions
     * only when the adapter held no rows before. A null argument leaves groupEnds empty.
     */
    public void setGroupedData(List<List<ViewChildDataBean>> groupedData) {

        this.groupEnds = new ArrayList<>();
        if (groupedData != null) {
            int lastIndex = 0;
            for (int i = 0; i < groupedData.size(); i++) {
                List<ViewChildDataBean> item = groupedData.get(i);
                addData(item);
                lastIndex += item.size();
                this.groupEnds.add(lastIndex);
            }
        }

    }

    private void setGroupEnds(List<Integer> groupEnds) {
        this.groupEnds = groupEnds;
    }

    /**
     * Only the "me_wdyb" row shows the badge text, so only that row is redrawn. If no such row is
     * present, nothing is notified.
     */
    public void setBadgeText(String badgeText) {
        this.badgeText = badgeText;
        int indexOfBadgeText = indexOfId("me_wdyb");
        if (indexOfBadgeText != -1) {
            notifyItemChanged(indexOfBadgeText);
        }

    }

    /**
     * Returns the position of the first row whose id equals itemID, or -1 if the list is null,
     * empty, or has no match.
     */
    private int indexOfId(String itemID) {
        List<ViewChildDataBean> viewChildDataBeanList = getData();
        int indexOfBadgeText = -1;
        if (viewChildDataBeanList != null && !viewChildDataBeanList.isEmpty()) {
            for (int i = 0; i < viewChildDataBeanList.size(); i++) {
                ViewChildDataBean childDataBean = viewChildDataBeanList.get(i);
                if (itemID.equals(childDataBean.getId())) {
                    indexOfBadgeText = i;
                    break;
                }
            }
        }
        return indexOfBadgeText;
    }

    public void setUserInfo(CacheUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public void convert(@NotNull BaseDatabindingViewHolder<MeItemMainPageBinding> helper,
                        ViewChildDataBean item) {
        MeItemMainPageBinding binding = helper.getBinding();
        if (binding != null) {
            binding.setChildData(item);
            binding.executePendingBindings();
            final String id = item.getId();
            // A null id is mapped to an empty string, which reaches the default branch and hides
            // the value text.
            switch (id != null ? id : "") {
                case "me_wdxx":
                    binding.valueText.setVisibility(View.VISIBLE);
                    if(userInfo != null){
                        binding.valueText.setText(userInfo.getSchoolName());
                    } else {
                        binding.valueText.setText("请选择学校");
                    }
                    break;
                case "me_bjgl":
                    binding.valueText.setVisibility(View.VISIBLE);
                    if(userInfo != null){
                        binding.valueText.setText(userInfo.getClassInfo());
                    } else {
                        binding.valueText.setText("请选择班级");
                    }
                    break;
                case "me_wdyb":
                    binding.valueText.setVisibility(View.VISIBLE);
                    binding.valueText.setText(getBadgeText());
                    break;
                case "me_rbsh":
                    binding.valueText.setVisibility(View.GONE);
                    // A count of zero hides the number badge instead of showing "0". Any other
                    // value, including a negative one, is shown as text.
                    if (unreadCount != 0) {
                        binding.tvMeItemNum.setText(unreadCount + "");
                        binding.tvMeItemNum.setVisibility(View.VISIBLE);
                    } else {
                        binding.tvMeItemNum.setVisibility(View.GONE);
                    }
                    break;
                default:
                    binding.valueText.setVisibility(View.GONE);
                    break;
            }
            //展示是否需要展示分隔线
            binding.divider.setVisibility(View.GONE);
            binding.dividerLine.setVisibility(View.VISIBLE);
            for (int i = 0; i < groupEnds.size(); i++) {
                // If the row's layout position is one less than a group end, it is the last row of
                // that group.
                if (groupEnds.get(i) - 1 == helper.getLayoutPosition()) {
                    binding.dividerLine.setVisibility(View.GONE);
                    binding.divider.setVisibility(View.VISIBLE);
                }

            }
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String path = item.getPath();
                    String eid = item.getEid();
                    // The event is saved before navigation, so each tap with a non-empty eid is
                    // logged whichever branch runs.
                    if (!TextUtils.isEmpty(eid)) {
                        StaticEventHelper.saveEvent(eid, null);
                    }

                    if ("me_yqtx".equals(id)) {
                        openWithClassInfo(path);
                    } else if ("me_bzyts".equals(id)) {
                        openWebPage(path, item.getTitle());
                    } else if ("me_jsyp".equals(id)) {
                        WebNavigator.getInstance().openResolvedWebPage(path, false);
                    } else if ("me_wdyb".equals(id)) {
                        WebNavigator.getInstance().openWebFullScreen(path);
                    } else {
                        // Rows that have no path show a "still in development" hint instead of
                        // opening a URL.
                        if (TextUtils.isEmpty(path)) {
                            WebNavigator.getInstance().showDevelopingHint(MinePageItemAdapter.this.mContext);
                        } else {
                            WebNavigator.getInstance().openUrl(path);
                        }
                    }
                }
            });
        }
    }

    /**
     * Adds query parameters to the URL. For example, "page" with classId 7 and user name "ann"
     * becomes "page?classId=7&username=ann". If the login service or its cached user info is null,
     * a toast reports missing class info and nothing opens.
     */
    private void openWithClassInfo(String url) {
        UserView userView = (UserView) RouterHelper.getService("/router_module_login/service_login");
        if (userView != null) {
            CacheUserInfo cacheUserInfo = userView.getCacheUserInfo();
            if (cacheUserInfo != null) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(url).append("?classId=").append(cacheUserInfo.getClassId()).append("&username=").append(UserInfoHelper.getUserName());
                WebNavigator.getInstance().openUrl(stringBuilder.toString());
                return;
            }
        }
        ToastUtils.show("缺少班级信息");
    }

    private void openWebPage(String url, String title) {
        WebNavigator.getInstance().openWebWithTitle(url, title);
    }

}
