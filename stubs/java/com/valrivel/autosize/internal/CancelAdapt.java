package com.valrivel.autosize.internal;

/**
 * Stand-in for AndroidAutoSize's CancelAdapt marker (see CustomAdapt): an activity that opts out
 * of density adaptation.
 */
public interface CancelAdapt {
}
