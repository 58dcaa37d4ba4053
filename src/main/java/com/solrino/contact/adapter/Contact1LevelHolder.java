package com.solrino.contact.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrino.contact.R;

/**
 * A student row of the member list.
 */
public class Contact1LevelHolder extends RecyclerView.ViewHolder {
    public final ImageView avatarImage;
    public final TextView nameText;

    public Contact1LevelHolder(View itemView) {
        super(itemView);
        avatarImage = itemView.findViewById(R.id.igvHeadIcon);
        nameText = itemView.findViewById(R.id.tvName);
    }
}
