package com.valrivel.lib_widget.recyclerview.layout_manager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that survives the list changing under a layout pass (RecyclerView's
 * "Inconsistency detected" IndexOutOfBoundsException): the pass is dropped and the next one lays
 * out the new data.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {
    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The adapter changed during the pass; its notification lays the list out again.
        }
    }
}
