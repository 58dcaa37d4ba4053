/*
 * Shows a list of areas as rows that each carry one name, and passes a tap on a row's name to the
 * listener given at construction. The list is held by reference and is swapped by setAreas without
 * any notify call, so the caller must refresh the adapter afterwards, as SelectAreaActivity does
 * after each new list.
 */
package com.solrino.area.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrino.area.R;
import com.valrivel.lib_base.bean.SelectArea;

import java.util.List;

public class AreaListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * A null list counts as empty in getItemCount.
     */
    public List<SelectArea.AreaDataBean> areas;
    public Context context;
    public OnAreaSelectListener listener;

    public interface OnAreaSelectListener {
        void onAreaSelected(SelectArea.AreaDataBean areaDataBean);
    }

    public AreaListAdapter(Context context, List<SelectArea.AreaDataBean> list, OnAreaSelectListener onAreaSelectListener) {
        this.context = context;
        this.areas = list;
        this.listener = onAreaSelectListener;
    }

    /**
     * Does not notify; the caller must call notifyDataSetChanged afterwards.
     */
    public void setAreas(List<SelectArea.AreaDataBean> list) {
        this.areas = list;
    }

    @Override
    public int getItemCount() {
        List<SelectArea.AreaDataBean> list = this.areas;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The row is fetched before the type check; onCreateViewHolder only ever creates
        // AreaViewHolder.
        final SelectArea.AreaDataBean areaDataBean = this.areas.get(i);
        if (viewHolder instanceof AreaViewHolder) {
            AreaViewHolder areaViewHolder = (AreaViewHolder) viewHolder;
            areaViewHolder.nameView.setText(areaDataBean.getAreaname());
            // A new listener is set on every bind, so a recycled row reports the area it now shows
            // and not the one it showed before. Only the name view takes clicks.
            areaViewHolder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AreaListAdapter.this.listener.onAreaSelected(areaDataBean);
                }
            });
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with no parent view.
        return new AreaViewHolder(LayoutInflater.from(this.context).inflate(R.layout.area_select_item, (ViewGroup) null));
    }

    public class AreaViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public AreaViewHolder(@NonNull View view) {
            super(view);
            // The name view is looked up once per holder rather than on every bind.
            this.nameView = (TextView) view.findViewById(R.id.tv_area_name);
        }
    }
}
