/*
 * Gives each header group in a RecyclerView a sticky header: getItemOffsets leaves room above the
 * first item of every group, and onDrawOver paints one header per run of visible children that
 * share a header id. Header holders come from the adapter and are bound, measured and laid out
 * once per id, then kept in headerViews and reused on later passes. While scrolling, the topmost
 * child's header stays pinned at the top until the next group's header pushes it upward.
 */
package com.solrino.contact.stickyheader;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.contact.adapter.ItemAdapter;

/**
 * Draws sticky group headers over a RecyclerView. Group identity is the adapter's getHeaderId.
 * RecyclerView.NO_ID means the item has no header.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration
{
    
    public final ItemAdapter callbacks;
    
    /**
     * Cache keyed by header id; an entry is never replaced, so a header keeps the content bound at
     * the position that first produced it.
     */
    public final LongSparseArray< RecyclerView.ViewHolder> headerViews;
    
    public StickyHeaderDecoration(ItemAdapter callbacks)
    {
        this.callbacks = callbacks;
        this.headerViews = new LongSparseArray< >();
    }
    
    private RecyclerView.ViewHolder getHeaderHolder(RecyclerView parent, int position)
    {
        long key = callbacks.getHeaderId(position);
        RecyclerView.ViewHolder holder = headerViews.get(key);
        if (holder == null)
        {
            holder = callbacks.onCreateHeaderViewHolder(parent);
            final View headerView = holder.itemView;
            callbacks.onBindHeaderViewHolder(holder, position);
            // Width is fixed to the parent's and height is left open, both minus padding; e.g. a
            // 1080-wide parent with 16 padding on each side gives a MATCH_PARENT header exactly
            // 1048 wide.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getMeasuredWidth(),
                    View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getMeasuredHeight(),
                    View.MeasureSpec.UNSPECIFIED);
            int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
                    parent.getPaddingLeft() + parent.getPaddingRight(),
                    headerView.getLayoutParams().width);
            int childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
                    parent.getPaddingTop() + parent.getPaddingBottom(),
                    headerView.getLayoutParams().height);
            headerView.measure(childWidth, childHeight);
            // Laid out at the origin because the view is never attached to the parent; onDrawOver
            // places it by translating the canvas.
            headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
            headerViews.put(key, holder);
        }
        return holder;
    }
    
    private int getHeaderOffset(RecyclerView parent, View itemView, View headerView, int adapterPos,
            int layoutPos)
    {
        // By default the header sits directly above its item.
        int offset = (int) itemView.getY() - headerView.getHeight();
        // Only the topmost visible child gets sticky behaviour. The loop finds the first later
        // child with a different header id, and if that child's top is less than both header
        // heights together, the shortfall becomes a negative offset; e.g. next at y 100 with two
        // 60-high headers gives -20.
        if (layoutPos == 0)
        {
            final int count = parent.getChildCount();
            final long currentId = callbacks.getHeaderId(adapterPos);
            // find next view with header and compute the offscreen push if needed
            for (int i = 1; i < count; i++)
            {
                int adapterPosHere = parent.getChildAdapterPosition(parent.getChildAt(i));
                if (adapterPosHere != RecyclerView.NO_POSITION)
                {
                    long nextId = callbacks.getHeaderId(adapterPosHere);
                    if (nextId != currentId)
                    {
                        final View next = parent.getChildAt(i);
                        final int offset2 = (int) next.getY() - (headerView.getHeight()
                                + getHeaderHolder(parent, adapterPosHere).itemView.getHeight());
                        if (offset2 < 0)
                        {
                            return offset2;
                        }
                        else
                        {
                            break;
                        }
                    }
                }
            }
            // Otherwise the header is pinned at 0, so it stays visible above a partly scrolled-off
            // item.
            offset = Math.max(0, offset);
        }
        return offset;
    }
    
    public boolean isHeaderPosition(int position)
    {
        return callbacks.getHeaderId(position) != RecyclerView.NO_ID;
    }
    
    public boolean isFirstInGroup(int pos)
    {
        if (pos == 0)
        {
            return true;
        }
        else
        {
            long groupId = callbacks.getHeaderId(pos);
            long prevGroupId = callbacks.getHeaderId(pos - 1);
            return prevGroupId != groupId;
        }
    }
    
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        final int adapterPos = parent.getChildAdapterPosition(view);
        if (adapterPos != RecyclerView.NO_POSITION
                && (isHeaderPosition(adapterPos) && isFirstInGroup(adapterPos)))
        {
            // Only the first item of a group gets a top inset equal to its header's height; the
            // call also creates and caches that header on first layout.
            outRect.set(0, getHeaderHolder(parent, adapterPos).itemView.getHeight(), 0, 0);
        }
        else
        {
            outRect.setEmpty();
        }
    }
    
    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state)
    {
        // -1 equals RecyclerView.NO_ID, which isHeaderPosition already excludes, so it cannot
        // match a real header id.
        long previousHeaderId = -1;
        final int count = parent.getChildCount();
        for (int layoutPos = 0; layoutPos < count; layoutPos++)
        {
            final View child = parent.getChildAt(layoutPos);
            final int adapterPos = parent.getChildAdapterPosition(child);
            long headerId;
            if (adapterPos != RecyclerView.NO_POSITION && isHeaderPosition(adapterPos)
                    && ((headerId = callbacks.getHeaderId(adapterPos)) != previousHeaderId))
            {
                previousHeaderId = headerId;
                final View headerView = getHeaderHolder(parent, adapterPos).itemView;
                // Saving and restoring the canvas keeps this translation from carrying over to the
                // next header or to later drawing.
                canvas.save();
                final int left = child.getLeft();
                final int top = getHeaderOffset(parent, child, headerView, adapterPos, layoutPos);
                canvas.translate(left, top);
                headerView.setTranslationX(left);
                headerView.setTranslationY(top);
                headerView.draw(canvas);
                canvas.restore();
            }
        }
    }
    
}
