/*
 * Feeds a carousel banner with images from a list of StageSelection items. onCreateHolder builds
 * one full-size, center-cropped ImageView per page and wraps it in ImageViewHolder. onBindView
 * then fills that view either from a bundled drawable resource or by loading a remote image
 * through Glide with the context given at construction.
 */
package com.solrino.module_main.ui.view.banner;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;

import com.bumptech.glide.Glide;

import app.stage.model.StageSelection;

import java.util.List;

/**
 * 类描述：轮播图片适配器
 **/

public class BannerImgAdapter extends BannerAdapter<StageSelection, BannerImgAdapter.ImageViewHolder> {

    public Context context;

    /**
     * The context given here is the one Glide later loads remote images with in onBindView.
     */
    public BannerImgAdapter(List<StageSelection> mDatas, Context context) {
        super(mDatas);
        this.context = context;
    }

    @Override
    public void onBindView(@NonNull ImageViewHolder holder, StageSelection data, int position, int size) {
        // An id of 0 marks a bundled image, and the level field then carries a drawable resource
        // id. Any other id means the name field holds the image location handed to Glide.
        if (data.getId() == 0) {//加载本地图片
            holder.imageView.setImageResource(data.getLevel());
        } else {
            Glide.with(context).load(data.getName()).into(holder.imageView);
        }
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // MATCH_PARENT in both directions makes each image fill the whole banner page, and
        // CENTER_CROP trims the overflow instead of letterboxing.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageViewHolder(imageView);
    }

    public BannerImgAdapter(List<StageSelection> mDatas) {
        super(mDatas);
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public ImageViewHolder(@NonNull ImageView view) {
            super(view);
            imageView = view;
        }
    }
}
