/*
 * ButterKnife.bind fills a subclass's annotated view fields from itemView during construction, so
 * they are ready before any binding.
 */
package com.cyvozo.children.parents.am.modules.video.course.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * Desction:ViewHolder基类，通过ButterKnife将View和控件绑定在一起
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

}
