/*
 * Shows a checkable list of classes: tapping a row flips that class's checked flag and redraws the
 * list. The selection is kept in the ShareClassInfo objects themselves, so whoever passed in the
 * list reads the choice back from those same objects. A null list shows no rows.
 */
package com.brabedor.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brabedor.player.R;
import com.brabedor.player.bean.ShareClassInfo;

import java.util.List;

public class ShareClassAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<ShareClassInfo> items;

    public ShareClassAdapter(Context context, List<ShareClassInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ShareClassInfo item = items.get(position);
        if (holder instanceof ClassViewHolder) {
            ClassViewHolder classViewHolder = (ClassViewHolder) holder;
            // The label is the grade name, then the class name in full-width brackets, then 班. For
            // example, grade 三年级 with class 2 gives 三年级（2）班.
            classViewHolder.title.setText(item.getGradeName() + "（" + item.getClassName() + "）班");
            classViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the flag on the item, then rebinds every row so the checkbox below
                    // picks up the new state. The checkbox itself is never toggled directly.
                    item.setChecked(!item.isChecked());
                    notifyDataSetChanged();
                }
            });
            // The checkbox always mirrors the item's stored flag, which also overwrites leftover
            // state on recycled rows.
            classViewHolder.checkBox.setChecked(item.isChecked());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.share_class_item, null);
        return   new ClassViewHolder(view);
    }

    public class ClassViewHolder extends RecyclerView.ViewHolder {

        public CheckBox checkBox;
        public TextView title;
        public RelativeLayout itemLayout;

        public ClassViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkbox);
            title = itemView.findViewById(R.id.title);
            itemLayout = itemView.findViewById(R.id.itemLayout);
        }
    }

    public interface OnClassClickListener {
        void onClassSelected(ShareClassInfo classInfo);
    }
}
