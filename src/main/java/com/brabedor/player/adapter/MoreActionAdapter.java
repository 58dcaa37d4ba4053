/*
 * Shows a list of menu actions as rows, each with a title and an icon image, and reports the
 * tapped action to a listener the caller supplies. The context, list and listener all come in
 * through the constructor and are kept by reference. getItemCount reads the list on each call, so
 * later changes to it appear only after the caller notifies the adapter. onCreateViewHolder builds
 * each row holder, and onBindViewHolder fills it from the item at that position.
 */
package com.brabedor.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.brabedor.player.R;
import com.brabedor.player.bean.MoreActionItem;

import com.bumptech.glide.Glide;

import java.util.List;

public class MoreActionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<MoreActionItem> items;
    public OnActionClickListener listener;


    public MoreActionAdapter(Context context, List<MoreActionItem> items, OnActionClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound and items.get is never reached.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MoreActionItem item = items.get(position);
        // onCreateViewHolder only ever creates ActionViewHolder, so this check passes for every
        // holder this adapter made.
        if (holder instanceof ActionViewHolder) {
            ActionViewHolder actionViewHolder = (ActionViewHolder) holder;
            actionViewHolder.title.setText(item.getTitle());
            // The black icon variant is the one shown; the plain icon field is not read here.
            Glide.with(context)
                    .load(item.getIcon_black())
                    .into(actionViewHolder.icon);
            // The listener is replaced on every bind, so a recycled row reports the item it now
            // shows rather than an earlier one. With a null listener, taps do nothing.
            actionViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onActionClick(item);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.more_action_item, null);
        return   new ActionViewHolder(view);
    }

    public class ActionViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView icon;
        public TextView title;
        public LinearLayout itemLayout;

        public ActionViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
            itemLayout = itemView.findViewById(R.id.llItem);
        }
    }

    public interface OnActionClickListener {
        void onActionClick(MoreActionItem actionItem);
    }
}
