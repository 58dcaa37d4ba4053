package app.contact.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemAdapter<T extends RecyclerView.ViewHolder> {
    /**
     * Same value as RecyclerView.NO_ID, used when an item has no stable id.
     */
    long NO_ID = -1;
    T onCreateViewHolder2(ViewGroup parent);
    void onBindViewHolder2(T holder, int position);
    long getItemId(int position);
}
