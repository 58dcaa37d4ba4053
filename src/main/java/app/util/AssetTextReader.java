/*
 * Reads a text asset into one string by joining its lines with no separators between them, because
 * readLine drops line endings, and then trims the result. Any failure while opening or reading
 * yields an empty string.
 */
package app.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetTextReader {

    public static String readAsset(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        AssetManager am = context.getAssets();
        BufferedReader reader = null;

        try {
            reader = new BufferedReader(new InputStreamReader(am.open(fileName)));
            String str;
            while ((str = reader.readLine()) != null) {
                sb.append(str);
            }
        } catch (Exception e) {
            // Clearing drops any lines already read, so a read that fails partway returns an empty
            // string instead of a fragment.
            sb.delete(0, sb.length());
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return sb.toString().trim();
    }

}
