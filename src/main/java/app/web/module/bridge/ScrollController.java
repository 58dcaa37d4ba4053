package app.web.module.bridge;

/**
 * A page's say over the pager that holds it: horizontal paging on or off, and the vertical band of
 * its banner, where paging is left to the page.
 */
public interface ScrollController {

    void setScrollable(boolean scrollable);

    void setBannerLocation(double startHeight, double endHeight);
}
