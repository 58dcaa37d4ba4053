package app.contact.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemAdapter<T extends RecyclerView.ViewHolder> {
    /**
     * Same value as RecyclerView.NO_ID, used when an item has no header.
     */
    long NO_ID = -1;
    T onCreateHeaderViewHolder(ViewGroup parent);
    void onBindHeaderViewHolder(T holder, int position);
    long getHeaderId(int position);
}
