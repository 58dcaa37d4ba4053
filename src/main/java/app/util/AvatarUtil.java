/*
 * Converts avatar images to and from data-URI Base64 strings, and draws text avatars. createAvatar
 * fills a circle with the link color on a transparent square bitmap, then draws two characters
 * from getAvatarText, centered, in white. containsChinese and isChineseChar decide which two
 * characters are kept.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.solrino.lib_res.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class AvatarUtil {
    public static final int AVATAR_SIZE = 80;

    public static Bitmap decodeImage(String encodedStr) {
        // Only the first occurrence of the JPEG data-URI prefix is removed. Base64.decode throws
        // IllegalArgumentException on malformed input, and BitmapFactory returns null when the
        // bytes are not an image.
        encodedStr = encodedStr.replaceFirst("data:image/jpeg;base64,", "").trim();
        byte[] bitmapArray;
        bitmapArray = Base64.decode(encodedStr, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
    }

    public static String encodeImage(Bitmap bitmap) {
        ByteArrayOutputStream baos = null;
        String imageString = null;

        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                baos.flush();
                baos.close();
                imageString = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (baos != null) {
                try {
                    baos.flush();
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return "data:image/jpeg;base64," + imageString;
    }

    /**
     * 头像内容，如果是中文截取后两个，如果是英文截取前两个
     *
     */
    public static String getAvatarText(String text) {
        if (containsChinese(text)) {
            // Text with Chinese keeps its last two characters and other text keeps its first two;
            // for example, "中文字符" gives "字符" and "Hello" gives "He". Text of two or fewer
            // characters is kept whole.
            if (text.length() > 2) {
                text = text.substring(text.length() - 2, text.length());
            }
        } else {
            if (text.length() > 2) {
                text = text.substring(0, 2);
            }
        }
        return text;
    }

    /**
     * 生成文字头像
     *
     */
    public static Bitmap createAvatar(Context context, String text) {
        return createAvatar(context, text, AVATAR_SIZE);
    }

    public static Bitmap createAvatar(Context context, String text, int avatarWidth) {
        int xc = avatarWidth / 2;
        int yc = avatarWidth / 2;
        // For the default width of 80, the circle is centered at (40, 40) with radius 40, filling
        // the bitmap edge to edge.
        int r = avatarWidth / 2;
        Bitmap circlePhoto = Bitmap.createBitmap(avatarWidth, avatarWidth, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);

        Canvas temp = new Canvas(circlePhoto);
        temp.drawColor(Color.TRANSPARENT);

        paint.setColor(context.getResources().getColor(R.color.color_link));
        paint.setStyle(Paint.Style.FILL);
        temp.drawCircle(xc, yc, r, paint);

        paint.setColor(Color.WHITE);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The size is r / 5 sp in integer math, converted to pixels for the screen; width 80 gives
        // radius 40 and therefore 8 sp.
        int fontSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, r / 5, dm);
        paint.setTextSize(fontSize);
        Rect bounds = new Rect();
        text = getAvatarText(text);
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Shifting left by half the text width and down by half its height from the center places
        // the baseline so the text bounds sit roughly centered in the circle.
        temp.drawText(text, xc - bounds.width() / 2, yc + bounds.height() / 2, paint);

        return circlePhoto;
    }

    /**
     * 有中文字符串
     *
     */
    public static boolean containsChinese(String text) {
        if (text == null) {
            return false;
        }

        char[] ch = text.toCharArray();
        for (char c : ch) {
            if (isChineseChar(c)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 是中文字符
     *
     */
    public static boolean isChineseChar(char c) {
        // Checks the range U+4E00 to U+9FA5 of the CJK Unified Ideographs block. Chinese
        // punctuation such as '，' and characters outside that range give false.
        return c >= 0x4E00 && c <= 0x9FA5;// 根据字节码判断
    }
}
