/*
 * Data-binding adapters for RecyclerView. One attaches an adapter and its list, swapping the
 * current layout manager for a wrap-content variant of the same kind. One adds an item decoration,
 * and one forces a full refresh when a bound flag is true.
 */
package app.widget.recycler.binding;

import androidx.databinding.BindingAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;
import com.valrivel.lib_widget.recyclerview.decoration.RecyclerViewItemDecoration;
import com.valrivel.lib_widget.recyclerview.layout_manager.WrapContentGridLayoutManager;
import com.valrivel.lib_widget.recyclerview.layout_manager.WrapContentLinearLayoutManager;
import com.valrivel.lib_widget.recyclerview.layout_manager.WrapContentStaggeredGridLayoutManager;

import java.util.List;

/**
 * Binding adapter for RecyclerView.
 */
@SuppressWarnings ("unused")
public class RecyclerBindingAdapters {

    @BindingAdapter (requireAll = false, value = {"adapter", "submitList"})
    public static void bindRecyclerView(RecyclerView recyclerView, BaseQuickAdapter adapter, List submitList) {
        if (recyclerView == null) {
            return;
        }
        // With no layout manager set, nothing is replaced. GridLayoutManager extends
        // LinearLayoutManager, so the grid test must come first, or grids would become linear
        // lists.
        if (recyclerView.getLayoutManager() != null) {
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                // The span count is carried over, so a 3-column grid becomes a 3-column
                // wrap-content grid.
                int spanCount = ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount();
                recyclerView.setLayoutManager(new WrapContentGridLayoutManager(recyclerView.getContext(), spanCount));
            } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(recyclerView.getContext()));
            } else if(recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager){
                int spanCount = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).getSpanCount();
                int orientation = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).getOrientation();
                recyclerView.setLayoutManager(new WrapContentStaggeredGridLayoutManager(spanCount, orientation));
            }
        }
        recyclerView.setAdapter(adapter);
        // A null list leaves the adapter's existing data unchanged; only the adapter is set.
        if (submitList != null) {
            adapter.setNewData(submitList);
        }
    }

    @BindingAdapter ({"itemDecoration"})
    public static void setItemDecoration(RecyclerView recyclerView, int itemDecoration) {
        if (recyclerView == null) {
            return;
        }
        // Each call adds another decoration, and earlier ones are not removed, so rebinding stacks
        // them.
        recyclerView.addItemDecoration(new RecyclerViewItemDecoration(2, itemDecoration, true));
    }

    @SuppressWarnings ("rawtypes")
    @BindingAdapter ({"notifyCurrentListChanged"})
    public static void refreshOnCurrentListChanged(RecyclerView recyclerView, boolean notifyChange) {
        // Only a true value triggers notifyDataSetChanged; false or a missing adapter does
        // nothing.
        if (notifyChange && recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

}
