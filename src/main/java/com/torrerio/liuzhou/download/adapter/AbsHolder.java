/*
 * Base RecyclerView holder that runs ButterKnife binding in its constructor, so a subclass's bound
 * view fields are filled as soon as the holder exists.
 */
package com.torrerio.liuzhou.download.adapter;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * 标准Holder，用来缓存布局中的每一个UI控件
 */
public abstract class AbsHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> views = new SparseArray<>();


    public AbsHolder(final View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }



}
