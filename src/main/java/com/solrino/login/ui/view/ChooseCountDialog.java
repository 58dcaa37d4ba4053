/*
 * Shows a bottom sheet that lists user roles; each row has a formatted role name, an avatar and a
 * selection mark. Callers set roles, selectedIndex and the listener through chained setters before
 * the sheet is created. onCreate then builds the adapter once from those values. A tap reports the
 * row's position and username to the listener and moves the mark when selection is enabled. About
 * 100 ms later it dismisses the sheet if popupInfo.autoDismiss is set at that moment.
 */
package com.solrino.login.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.solrino.login.R;
import com.solrino.login.bean.UserRoleInfo;
import com.valrivel.lib_base.constant.ImageUrlProvideConstant;
import com.valrivel.lib_widget.recyclerview.BaseViewHolder;
import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;

import app.core.base.image.ImageLoader;
import app.util.NameFormatter;

import java.util.List;

public class ChooseCountDialog extends BottomPopupView {

    public RecyclerView childList;
    public ImageView closeButton;
    /**
     * The list is read only once, in onCreate, so replacing it after the sheet is created does not
     * refresh the rows.
     */
    public List<UserRoleInfo.DataBean> roles;
    // -1 表示不可选择
    public int selectedIndex = -1;
    /**
     * Optional; when it is null, a tap still moves the mark and may still dismiss the sheet.
     */
    public OnSelectListener listener;


    public ChooseCountDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Any value other than -1 enables the mark. A value outside the list's range enables selection
     * but marks no row until a tap stores a valid position.
     */
    public ChooseCountDialog setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        return this;
    }

    public ChooseCountDialog setListener(OnSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public ChooseCountDialog setRoles(List<UserRoleInfo.DataBean> roles) {
        this.roles = roles;
        return this;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.login_dialog_choose_count;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        childList = findViewById(R.id.rv_me_remind_time);
        closeButton = findViewById(R.id.iv_me_dialog_child_close);
        closeButton.setOnClickListener(v -> dismiss());
        BaseQuickAdapter<UserRoleInfo.DataBean, BaseViewHolder> adapter = new BaseQuickAdapter<UserRoleInfo.DataBean, BaseViewHolder>(R.layout.login_item_dialog_change_child) {
            @Override
            public void convert(@NonNull BaseViewHolder baseViewHolder, UserRoleInfo.DataBean item) {

                // This is the adapter position of the row being bound, and it is compared with
                // selectedIndex to decide whether the row shows the mark.
                int position = baseViewHolder.getPosition();
                baseViewHolder.setText(R.id.tv_me_dialog_child_name, NameFormatter.format(item.getBizRole()));
                ImageView imageView = (ImageView) baseViewHolder.getView(R.id.iv_me_dialog_child);
                // The avatar URL is built from the username and 50, and the formatted role name
                // goes along as the name. If that name is empty, loadAvatar loads nothing.
                loadAvatar(imageView, ImageUrlProvideConstant.getBaseAvaTarUrl(item.getBizUsername(), 50), NameFormatter.format(item.getBizRole()));

                //可以选择
                if (selectedIndex != -1) {
                    baseViewHolder.getView(R.id.iv_me_dialog_child_select).setVisibility(position == selectedIndex ? View.VISIBLE : View.GONE);
                } else {
                    //不能选择 隐藏选中标识
                    baseViewHolder.getView(R.id.iv_me_dialog_child_select).setVisibility(View.GONE);
                }
            }
        };

        childList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (listener != null) {
                    // The item is taken from the adapter's own data at the tapped position, so the
                    // listener gets that row's username, not its role name.
                    UserRoleInfo.DataBean dataBean = (UserRoleInfo.DataBean) adapter.getData().get(position);
                    listener.onSelect(position, dataBean.getBizUsername());
                }
                //可以选择
                if (selectedIndex != -1) {
                    selectedIndex = position;
                    // A full refresh rebinds every row, which hides the mark on the previous row
                    // and shows it on the new one.
                    adapter.notifyDataSetChanged();
                }
                // dismiss() is posted 100 ms after the tap. popupInfo.autoDismiss is checked when the post runs, not when
                // the tap happens.
                postDelayed(() -> {
                    if (popupInfo.autoDismiss) {
                        dismiss();
                    }
                }, 100);

            }
        });
        // Roles are handed to the adapter only here, so setRoles must be called before onCreate() runs. A
        // null list leaves the sheet empty.
        if (roles != null) {
            adapter.setNewData(roles);
        }
        childList.setAdapter(adapter);
    }

    /**
     * When name is null or empty, no load is started and the view keeps whatever image it already
     * had.
     */
    public static void loadAvatar(ImageView imageView, String url, String name) {
        if (!TextUtils.isEmpty(name)) {
            ImageLoader.load(imageView.getContext(), name, url, imageView);
        }
    }


}
