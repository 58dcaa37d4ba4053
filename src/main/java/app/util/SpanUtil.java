/*
 * Makes the text between 《 and 》 brackets clickable and coloured, attaching one span to each given
 * title in order.
 */
package app.util;

import android.text.SpannableString;
import android.text.Spanned;

import com.valrivel.lib_widget.NoUnderLineSpan;

/**
 * 描述：SpanUtil
 */
public class SpanUtil {

    /**
     * 书名号内链接
     */
    public static SpannableString linkBookTitles(String content, int color, NoUnderLineSpan.ClickListener clickListener, String... bookTitles) {
        SpannableString spannableString = new SpannableString(content);
        if (bookTitles == null || bookTitles.length == 0) return spannableString;
        int sIndex = 0;
        int ns = 0;
        // Each title takes the next 《…》 pair after the previous closing bracket, and the span
        // covers both brackets. For "看《甲》和《乙》" with two titles, it marks characters 1–3 and then
        // 5–7. The method returns early with the spans made so far when no pair remains, and it
        // leaves pairs beyond the title count unmarked.
        for (String title : bookTitles) {
            //查找字符串中是否有书名号
            sIndex = content.indexOf("《", ns);
            if (sIndex < 0) return spannableString;
            ns = content.indexOf("》", sIndex);
            if (ns < 0) return spannableString;
            spannableString.setSpan(new NoUnderLineSpan(title).setColor(color).setClickListener(clickListener),
                    sIndex, ns + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ns++;
        }
        return spannableString;
    }

}
