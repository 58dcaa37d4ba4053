package com.valrivel.lib_widget.recyclerview.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap of space dp after each item: to its right (mode 0), below it (mode 1) or both (mode 2);
 * includeEdge puts the gap before the first item too.
 */
public class RecyclerViewItemDecoration extends RecyclerView.ItemDecoration {
    public final int mode;
    public final int space;
    public final boolean includeEdge;

    public RecyclerViewItemDecoration(int mode, int space, boolean includeEdge) {
        this.mode = mode;
        this.space = space;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        int px = (int) (space * view.getResources().getDisplayMetrics().density);
        int h = mode == 1 ? 0 : px;
        int v = mode == 0 ? 0 : px;
        boolean edge = includeEdge && parent.getChildAdapterPosition(view) == 0;
        outRect.set(edge ? h : 0, edge ? v : 0, h, v);
    }
}
