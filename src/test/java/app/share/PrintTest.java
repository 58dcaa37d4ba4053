package app.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.print.UrlPrintDocumentAdapter;
import stubserver.StubServer;

/**
 * Job 7: a document's bytes become the print file; a picture is printed between the two launcher
 * images, scaled to its width. This host has no print service: PrintManager says so when the
 * helpers hand it their jobs.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintTest {

    @Test
    public void documentsAndPicturesBecomePrintJobs() throws Exception {
        StubServer server = new StubServer();
        String url = "http://127.0.0.1:" + server.start(0);
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        try {
            String photo = url + "/gw/ucsapi/head_photo/user/st_li1/120";
            assertEquals("f1", layout(url + "/appnass/v1/appshow/f1"));
            assertArrayEquals("欢迎新同学！".getBytes(StandardCharsets.UTF_8), write(activity, url + "/appnass/v1/appshow/f1"));
            try (java.io.InputStream in = new URL(photo).openStream()) {
                assertArrayEquals(in.readAllBytes(), write(activity, photo));
            }
            assertEquals(null, write(activity, url + "/appnass/v1/appshow/none"));

            ImagePrintHelper helper = new ImagePrintHelper();
            helper.printDocument(activity, url + "/appnass/v1/appshow/f1");
            helper.printPicture(activity, photo);
            Wait.until(() -> ShadowLog.getLogsForTag("PrintManager").size() == 2);
            Bitmap top = helper.topBitmap;
            Bitmap picture = BitmapFactory.decodeStream(new URL(photo).openStream());
            Bitmap page = helper.stackBitmaps(top, picture, helper.bottomBitmap);
            assertEquals(120, page.getWidth());
            assertEquals(120 + 2 * top.getHeight() * 120 / top.getWidth(), page.getHeight());
            Bitmap same = helper.stackBitmaps(picture, picture, picture);
            assertEquals(360, same.getHeight());
        } finally {
            server.stop();
        }
    }

    private static String layout(String url) {
        String[] name = new String[1];
        new UrlPrintDocumentAdapter(null, url).onLayout(null, null, new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                name[0] = info.getName();
            }
        }, null);
        return name[0];
    }

    /** Writes the document as the print system asks; null when the write fails. */
    private static byte[] write(Activity activity, String url) throws Exception {
        File out = File.createTempFile("print", ".pdf", activity.getCacheDir());
        String[] result = new String[1];
        try (FileOutputStream file = new FileOutputStream(out)) {
            // The print system's file (this host's ParcelFileDescriptor.open needs JDK internals).
            ParcelFileDescriptor fd = new ParcelFileDescriptor((ParcelFileDescriptor) null) {
                @Override
                public FileDescriptor getFileDescriptor() {
                    try {
                        return file.getFD();
                    } catch (java.io.IOException e) {
                        throw new IllegalStateException(e);
                    }
                }
            };
            new UrlPrintDocumentAdapter(activity, url).onWrite(new PageRange[]{PageRange.ALL_PAGES}, fd, new CancellationSignal(),
                    new PrintDocumentAdapter.WriteResultCallback() {
                        @Override
                        public void onWriteFinished(PageRange[] pages) {
                            result[0] = "done";
                        }

                        @Override
                        public void onWriteFailed(CharSequence error) {
                            result[0] = "failed";
                        }
                    });
            Wait.until(() -> result[0] != null);
        }
        return result[0].equals("done") ? Files.readAllBytes(out.toPath()) : null;
    }
}
