/*
 * Splits an ampersand-separated query string into a map of names to values.
 */
package app.bluetooth2;

import java.util.HashMap;
import java.util.Map;

public class QueryParser {

    public static Map<String, String> parseQueryString(String path) {
        Map<String, String> query_pairs = new HashMap<>();
        // A null input gives null, while an empty string gives an empty map.
        if (path == null)
            return null;
        String[] pairs = path.split("[&]");
        for (String pair : pairs) {
            // Only the first two parts of each pair are kept. For example, "a=1&b&c=x=y&=3" gives
            // a→1, b→"", c→x and ""→3. A repeated name keeps its last value.
            String[] param = pair.split("[=]");
            if (param.length > 1) {
                query_pairs.put(param[0], param[1]);
            } else {
                if (!"".equals(param[0]))
                    query_pairs.put(param[0], "");
            }
        }
        return query_pairs;
    }
}
