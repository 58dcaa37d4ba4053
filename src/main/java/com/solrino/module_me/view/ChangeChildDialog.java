/*
 * Bottom popup that lists child roles for the user to pick from. The caller chains setData,
 * setSelectedPosition and setSelectListener before showing it, because onCreate reads dataList
 * once to fill the adapter. Each row shows a formatted role name and an avatar. A tap reports the
 * position and username to the listener, can move the check mark, and then closes the popup after
 * a short delay. A selectedPosition of -1 turns the check mark off entirely.
 */
package com.solrino.module_me.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.solrino.module_me.R;
import com.valrivel.lib_base.bean.ChooseRoleBean.DataBean;
import com.valrivel.lib_base.constant.ImageUrlProvideConstant;
import com.valrivel.lib_widget.recyclerview.BaseViewHolder;
import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;

import app.core.common.image.AvatarLoader;
import app.util.NameFormatter;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.util.List;

public class ChangeChildDialog extends BottomPopupView {

    public RecyclerView recyclerView;
    public ImageView closeView;
    /**
     * Read only in onCreate, so setting it after the popup is created does not change the list.
     */
    public List<DataBean> dataList;
    // 记录被选中的位置
    public int selectedPosition = -1;

    public ChangeChildDialog(@NonNull Context context) {
        super(context);
    }

    public ChangeChildDialog setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        return this;
    }

    public ChangeChildDialog setSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    public OnSelectListener selectListener;

    public ChangeChildDialog setData(List<DataBean> dataList) {
        this.dataList = dataList;
        return this;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.me_dialog_change_child;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.rv_me_remind_time);
        closeView = findViewById(R.id.iv_me_dialog_child_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        final BaseQuickAdapter<DataBean, BaseViewHolder> adapter = new BaseQuickAdapter<DataBean, BaseViewHolder>(R.layout.me_item_dialog_change_child) {

            @Override
            public void convert(@NonNull BaseViewHolder baseViewHolder, DataBean bean) {
                int position = baseViewHolder.getPosition();
                baseViewHolder.setText(R.id.tv_me_dialog_child_name, NameFormatter.format(bean.getBizRole()));
                loadAvatar((ImageView) baseViewHolder.getView(R.id.iv_me_dialog_child), ImageUrlProvideConstant.getBaseAvaTarUrl(bean.getBizUsername(), 50), NameFormatter.format(bean.getBizRole()));
                // -1 hides the check on every row; otherwise only the row whose position equals
                // selectedPosition shows it, e.g. selectedPosition 1 shows it on the second row
                // only.
                if (selectedPosition != -1) {
                    baseViewHolder.getView(R.id.iv_me_dialog_child_select).setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
                } else {
                    baseViewHolder.getView(R.id.iv_me_dialog_child_select).setVisibility(View.GONE);
                }

            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (selectListener != null) {
                    DataBean bean = (DataBean) adapter.getData().get(position);
                    // The listener gets the row index and the username, not the formatted role
                    // name shown on screen.
                    selectListener.onSelect(position, bean.getBizUsername());
                }
                // The selection moves only when a mark is already active. With selectedPosition 2
                // and a tap on row 0, it becomes 0 and notifyDataSetChanged redraws every row, so
                // the mark jumps; with -1 it stays -1.
                if (selectedPosition != -1) {
                    selectedPosition = position;
                    adapter.notifyDataSetChanged();
                }
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Closes only when the popup's autoDismiss option is on, 100 ms after the
                        // tap.
                        if (popupInfo.autoDismiss) {
                            dismiss();
                        }
                    }
                }, 100);

            }
        });
        // With no data set, the adapter is attached empty.
        if (dataList != null) {
            adapter.setNewData(dataList);
        }
        recyclerView.setAdapter(adapter);

    }

    /**
     * Skips the load when the name is empty or null, which leaves the ImageView as it was.
     * Otherwise the name and the URL are both passed to AvatarLoader.
     */
    public static void loadAvatar(ImageView iv_head_portrait, String absoluteImgUrl, String name) {
        if (!TextUtils.isEmpty(name)) {
            AvatarLoader.load(iv_head_portrait.getContext(), name, absoluteImgUrl, iv_head_portrait);
        }
    }

}
