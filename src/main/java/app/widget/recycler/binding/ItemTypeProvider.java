package app.widget.recycler.binding;

/**
 * Provides the item type for an Object from a List
 */
public interface ItemTypeProvider {

    /**
     * Called on each element, so the object itself decides its type rather than its position.
     */
    int getItemType();

}
