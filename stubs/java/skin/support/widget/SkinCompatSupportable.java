package skin.support.widget;

/**
 * Stand-in for skin-support's SkinCompatSupportable (the library is not served): a view or
 * activity that re-reads its skinnable resources when the skin changes.
 */
public interface SkinCompatSupportable {
    void applySkin();
}
