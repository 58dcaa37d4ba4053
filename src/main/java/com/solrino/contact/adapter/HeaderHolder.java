package com.solrino.contact.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrino.contact.R;

/**
 * The sticky letter header of the member list.
 */
public class HeaderHolder extends RecyclerView.ViewHolder {
    public final TextView titleText;

    public HeaderHolder(View itemView) {
        super(itemView);
        titleText = itemView.findViewById(R.id.tvHeader);
    }
}
