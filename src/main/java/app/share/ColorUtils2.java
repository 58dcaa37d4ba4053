/*
 * Converts a hex color string, with or without a leading '#', into an Android ARGB int, and
 * returns white for empty or unparseable input.
 */
package app.share;

import android.graphics.Color;
import android.text.TextUtils;

public class ColorUtils2 {
    public static int parseColor(String colorString){
        if(TextUtils.isEmpty(colorString)){
            return Color.WHITE;
        }else{
            if(!colorString.startsWith("#")){
                colorString = "#"+colorString;
            }
            long colorvalue;
            try {
                colorvalue = Long.parseLong(colorString.substring(1), 16);
                if (colorString.length() == 7) {
                    //#RRGGBB形式，补上不透明的alpha
                    colorvalue |= 0x00000000ff000000;
                } else if (colorString.length() == 9) {
                    //#RRGGBBAA形式，转为AARRGGBB
                    colorvalue = (colorvalue << 24) | (colorvalue >> 8);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return Color.WHITE;
            }
            // The cast keeps the low 32 bits, so "#FF0000" becomes 0xFFFF0000 and "#11223344"
            // becomes 0x44112233.
            return (int) colorvalue;
        }
    }
}
