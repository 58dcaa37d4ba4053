package com.solrino.contact.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrino.contact.R;

/**
 * A teacher or parent row of the member list; actionView opens the chat.
 */
public class Contact2LevelHolder extends RecyclerView.ViewHolder {
    public final TextView nameText;
    public final View detailLayout;
    public final TextView headshipText;
    public final View actionView;
    public final ImageView avatarImage;
    public final TextView phoneText;

    public Contact2LevelHolder(View itemView) {
        super(itemView);
        nameText = itemView.findViewById(R.id.tvName);
        detailLayout = itemView.findViewById(R.id.llDetail);
        headshipText = itemView.findViewById(R.id.tvHeadship);
        actionView = itemView.findViewById(R.id.llAction);
        avatarImage = itemView.findViewById(R.id.igvHeadIcon);
        phoneText = itemView.findViewById(R.id.tvPhone);
    }
}
