package com.app.base.util;

import android.net.Uri;

import java.util.Map;

/**
 * Query strings for page addresses.
 */
public class UrlUtils {

    /** The map as an encoded query, without the leading "?". */
    public static String buildQuery(Map<String, String> params) {
        Uri.Builder builder = new Uri.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        String query = builder.build().getEncodedQuery();
        return query == null ? "" : query;
    }
}
