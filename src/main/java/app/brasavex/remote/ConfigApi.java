package app.brasavex.remote;

import e.a.z;

import k.e0;

public interface ConfigApi {

    /**
     * Returns the raw body; callers strip any prefix and parse it.
     */
    z<e0> fetchAppHomeConfig();
}
