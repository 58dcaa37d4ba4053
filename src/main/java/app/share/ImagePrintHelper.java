/*
 * Sends content to the Android print framework in two ways: a document URL goes through a
 * UrlPrintDocumentAdapter, and a picture is loaded by Glide as a bitmap. For a picture,
 * printPicture decodes the launcher icon into the public topBitmap and bottomBitmap fields. When
 * Glide delivers the image, stackBitmaps joins header, image and footer vertically, and
 * PrintHelper prints the result scaled to fit the page. The callback reads the two fields only
 * when the load finishes, so they must still hold bitmaps at that moment.
 */
package app.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.print.PrintHelper;

import app.print.UrlPrintDocumentAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solrino.module_web.R;

public class ImagePrintHelper {

    /**
     * Header drawn above the picture; each printPicture call overwrites it.
     */
    public Bitmap topBitmap;
    /**
     * Footer drawn below the picture; each printPicture call overwrites it.
     */
    public Bitmap bottomBitmap;

    public void printDocument(Context context, String fileUrl){
        //Get a print manager instance
        PrintManager printManager = (PrintManager)context.getSystemService(Context.PRINT_SERVICE);
        //Build Print Attributes
        PrintAttributes.Builder printAttributebuilder = new PrintAttributes.Builder();
        // Only the color mode is set here; media size and margins are not specified.
        printAttributebuilder.setColorMode(PrintAttributes.COLOR_MODE_COLOR);
        //Start print job
        PrintDocumentAdapter printDocumentAdapter = new UrlPrintDocumentAdapter(context, fileUrl);
        printManager.print("document print", printDocumentAdapter, printAttributebuilder.build());
    }

    public void printPicture(Context context, String url){
        // Header and footer both come from the same launcher resource, which is decoded again on
        // each call.
        topBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        bottomBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                PrintHelper printHelper = new PrintHelper(context);
                printHelper.setScaleMode(PrintHelper.SCALE_MODE_FIT);
                // The static getters read the fields when the image is delivered, not when the
                // load starts, so any change made between the two is what gets printed.
                printHelper.printBitmap("picture print", stackBitmaps(getTopBitmap(ImagePrintHelper.this), resource, getBottomBitmap(ImagePrintHelper.this)));
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    public ImagePrintHelper() {
    }

    public static Bitmap getTopBitmap(ImagePrintHelper helper) {
        return helper.topBitmap;
    }

    public static Bitmap getBottomBitmap(ImagePrintHelper helper) {
        return helper.bottomBitmap;
    }

    /**
     * 将三张图片上下拼接得到一张新图
     */

    public Bitmap stackBitmaps(Bitmap topBitmap, Bitmap middleBitmap, Bitmap bottomBitmap) {
        // The loaded middle image sets the output width and is never scaled.
        int targetWidth = middleBitmap.getWidth();

        Bitmap bgBitmap;
        // Scaling is skipped only when both header and footer already have that width.
        if (topBitmap.getWidth() == targetWidth && bottomBitmap.getWidth() == targetWidth) {
            // 三张图宽度相等,不需要缩放
            int targetHeight = topBitmap.getHeight() + middleBitmap.getHeight() + bottomBitmap.getHeight();
            bgBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bgBitmap);
            canvas.drawBitmap(topBitmap, 0, 0, null);
            canvas.drawBitmap(middleBitmap, 0, topBitmap.getHeight(), null);
            canvas.drawBitmap(bottomBitmap, 0, topBitmap.getHeight() + middleBitmap.getHeight(), null);
        } else {
            // 三张图宽度不相等,需要缩放
            int targetTopHeight = topBitmap.getHeight() * targetWidth / topBitmap.getWidth();
            int targetMiddleHeight = middleBitmap.getHeight();
            int targetBottomHeight = bottomBitmap.getHeight() * targetWidth / bottomBitmap.getWidth();
            int targetHeight = targetTopHeight + targetMiddleHeight + targetBottomHeight;

            bgBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bgBitmap);
            // Header and footer are scaled to exactly the computed sizes, so the draw offsets
            // below match the scaled heights.
            topBitmap = scaleBitmap(topBitmap, targetWidth, targetTopHeight);
            bottomBitmap = scaleBitmap(bottomBitmap, targetWidth, targetBottomHeight);
            canvas.drawBitmap(topBitmap, 0, 0, null);
            canvas.drawBitmap(middleBitmap, 0, targetTopHeight, null);
            canvas.drawBitmap(bottomBitmap, 0, targetTopHeight + targetMiddleHeight, null);
        }
        return bgBitmap;
    }

    /**
     * 根据宽高对Bitmap进行缩放
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int scaleWidth, int scaleHeight) {
        // X and Y factors are independent, so the aspect ratio is kept only if the caller computed
        // the sizes in proportion; for 200x100 to 400x200 both factors are 2.0.
        float scaleX = (float) scaleWidth / bitmap.getWidth();
        float scaleY = (float) scaleHeight / bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        // The final true turns on filtering, which smooths the scaled pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

}
