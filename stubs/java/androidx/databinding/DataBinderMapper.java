package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the data-binding runtime's DataBinderMapper (databinding-runtime is not served): the
 * base of each module's generated mapper from layout ids to binding classes.
 */
public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId);

    /** The layout id for a root tag "layout/<name>_0", or 0 when this mapper does not know it. */
    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);

    /** Mappers of the modules this one depends on. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
