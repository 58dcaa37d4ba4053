/*
 * Converts a JSON array of action descriptors into MoreActionItem objects in array order; an empty
 * array gives an empty list.
 */
package app.share;

import com.brabedor.player.bean.MoreActionItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreActionParser {
    public static List<MoreActionItem> parseMoreActions(JSONArray moreActionsJson) {
        List<MoreActionItem> list = new ArrayList<>();
        for (int i = 0; i < moreActionsJson.length(); i++) {
            JSONObject json = moreActionsJson.optJSONObject(i);
            MoreActionItem manuItem = new MoreActionItem();
            // optString returns an empty string for a missing key, so absent text fields become ""
            // rather than null.
            manuItem.setId(json.optString("id"));
            manuItem.setTitle(json.optString("title"));
            manuItem.setIcon(json.optString("icon"));
            manuItem.setType(json.optString("type"));
            manuItem.setUrl(json.optString("url"));
            manuItem.setIcon_black(json.optString("icon_black"));
            // The has checks leave extra and stat unset when the key is absent; if the key is
            // present but not an object, the setter gets null.
            if(json.has("extra")){
                manuItem.setExtra(json.optJSONObject("extra"));
            }
            if(json.has("stat")){
                manuItem.setStat(json.optJSONObject("stat"));
            }
            list.add(manuItem);
        }
        return list;
    }
}
