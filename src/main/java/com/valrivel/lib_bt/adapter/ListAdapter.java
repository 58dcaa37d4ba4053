/*
 * Lists temperature readings in a RecyclerView, one row per TemData with name, class name,
 * reading, time, a row number and a state icon. A row is marked abnormal only when temState is -1;
 * every other value, including the default 0, shows as normal. The list is held by reference, so
 * callers must notify the adapter after they change it.
 */
package com.valrivel.lib_bt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrivel.lib_bt.R;
import com.valrivel.lib_bt.db.bean.TemData;

import java.util.List;

public class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * May be null, which counts as an empty list.
     */
    public List<TemData> temDataList;

    public ListAdapter(Context context, List<TemData> temDataList) {
        this.context = context;
        this.temDataList = temDataList;
    }

    @Override
    public int getItemCount() {
        return temDataList==null?0:temDataList.size();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tem_list, null);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TemData data = temDataList.get(position);
        // The row number shown is the adapter position plus one, not the stored index, so the
        // first row always reads 1 whatever its database id.
        if(holder instanceof ListViewHolder)
        {
            ((ListViewHolder) holder).nameView.setText(data.getName());
            ((ListViewHolder) holder).classNameView.setText(data.getClassname());
            ((ListViewHolder) holder).temView.setText(data.getTem());
            ((ListViewHolder) holder).timeView.setText(data.getTime());
            ((ListViewHolder) holder).indexView.setText(String.valueOf(position+1));
            // Icon and text colour are set in both branches so a recycled row never keeps the
            // other state's look; for example, a row bound with temState 5 gets the right icon and
            // green text.
            if(data.getTemState()==-1)
            {
                ((ListViewHolder) holder).stateImage.setImageResource(R.mipmap.error);
                ((ListViewHolder) holder).temView.setTextColor(context.getResources().getColor(R.color.text_red));
            }
            else
            {
                ((ListViewHolder) holder).stateImage.setImageResource(R.mipmap.right);
                ((ListViewHolder) holder).temView.setTextColor(context.getResources().getColor(R.color.text_green));
            }
        }
    }

    /**
     * Finds the six row views once when the row is inflated.
     */
    public class ListViewHolder extends RecyclerView.ViewHolder
    {
        public TextView nameView,classNameView,temView,timeView,indexView;
        public ImageView stateImage;
        public ListViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
            classNameView = itemView.findViewById(R.id.tvClassName);
            temView = itemView.findViewById(R.id.tvTem);
            timeView = itemView.findViewById(R.id.tvTime);
            indexView = itemView.findViewById(R.id.tvIndex);
            stateImage = itemView.findViewById(R.id.igvTemState);
        }
    }
}
