package com.valrivel.autosize.internal;

/**
 * Stand-in for AndroidAutoSize's CustomAdapt marker (the library, copied into this package, is not
 * in the tree nor served): an activity gives the design size it was laid out for. No density
 * adaptation runs in this build; the interface keeps the activities' declarations.
 */
public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
