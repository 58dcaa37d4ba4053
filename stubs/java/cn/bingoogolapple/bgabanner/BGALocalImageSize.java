package cn.bingoogolapple.bgabanner;

/**
 * Stand-in for BGABanner's BGALocalImageSize (the library is not served): the size hint for local
 * banner images. The stand-in's ImageViews scale the drawables themselves, so it needs no hint.
 */
public class BGALocalImageSize {

    public BGALocalImageSize(int maxWidth, int maxHeight, float minWidth, float minHeight) {
    }
}
