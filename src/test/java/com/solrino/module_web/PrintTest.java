package com.solrino.module_web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.print.ILayoutResultCallback;
import android.print.IPrintDocumentAdapter;
import android.print.IPrintManager;
import android.print.IWriteResultCallback;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentInfo;

import com.solrino.module_web.ui.CommonWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.config.cache.WebNavigator;

/**
 * A page prints through the app (printDirect): a local PDF's bytes become the print job's
 * document as they are, other files are refused, a picture is printed between the two launcher
 * images at its width. This host has no print spooler: the test's takes each job and has it laid
 * out, written to a file and finished as the system's does.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintTest {
    private final List<Object> taken = new ArrayList<>();
    private final List<PrintDocumentInfo> laidOut = new ArrayList<>();
    /** Each job's written file; null where the write failed. */
    private final List<byte[]> written = new ArrayList<>();

    @Test
    public void pagePrintsLocalPdfsAndPictures() throws Exception {
        Web web = new Web("p_li", "st_li2", "Parent1234");
        try {
            WebNavigator.getInstance().openWebWithTitle("vcom-area://portal_url/h5/page.html", "校园");
            CommonWebActivity screen = Web.started(CommonWebActivity.class);
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            // This host hands every screen the application's print manager; a device, the screen's own.
            Object printManager = screen.getSystemService(Context.PRINT_SERVICE);
            ReflectionHelpers.setField(printManager, "mContext", screen);
            ReflectionHelpers.setField(printManager, "mService", new Spooler(screen));

            byte[] notice = "%PDF-1.4\n1 0 obj <<>> endobj\n%%EOF\n".getBytes(StandardCharsets.US_ASCII);
            byte[] timetable = new byte[20000];
            for (int i = 0; i < timetable.length; i++) timetable[i] = (byte) i;
            byte[][] pdfs = {notice, timetable};
            String[] names = {"notice.pdf", "timetable.pdf"};
            for (int i = 0; i < 2; i++) {
                File file = new File(screen.getFilesDir(), names[i]);
                Files.write(file.toPath(), pdfs[i]);
                Web.call(screen, "printDirect", "{\"uri\":\"" + file + "\",\"type\":\"application/pdf\",\"name\":\"" + names[i] + "\"}");
                int done = i + 1;
                Web.until(() -> written.size() == done);
                assertEquals(names[i], laidOut.get(i).getName());
                assertArrayEquals(pdfs[i], written.get(i));
            }

            File doc = new File(screen.getFilesDir(), "notice.doc");
            Files.write(doc.toPath(), notice);
            Web.call(screen, "printDirect", "{\"uri\":\"" + doc + "\",\"type\":\"application/pdf\",\"name\":\"notice.doc\"}");
            Web.until(() -> "不支持的文件类型！".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(2, taken.size());

            // This host draws no PDF (its PdfDocument has no native side): the picture job's page stands for it.
            Web.call(screen, "printDirect", "{\"uri\":\"" + web.url + "/gw/ucsapi/head_photo/user/st_li1/120\",\"type\":\"image/png\"}");
            Web.until(() -> written.size() == 3);
            assertEquals("picture print", laidOut.get(2).getName());
            assertEquals(PrintDocumentInfo.CONTENT_TYPE_PHOTO, laidOut.get(2).getContentType());
            Bitmap page = ReflectionHelpers.getField(taken.get(2), "mBitmap");
            Bitmap logo = BitmapFactory.decodeResource(screen.getResources(), R.mipmap.ic_launcher);
            assertEquals(120, page.getWidth());
            assertEquals(120 + 2 * (logo.getHeight() * 120 / logo.getWidth()), page.getHeight());
        } finally {
            web.close();
        }
    }

    /** The system's print spooler: takes a job, has it laid out, written to a file, and finished. */
    private class Spooler extends IPrintManager.Default {
        private final Context context;

        Spooler(Context context) {
            this.context = context;
        }

        @Override
        public Bundle print(String name, IPrintDocumentAdapter job, PrintAttributes asked, String packageName, int appId, int userId) throws RemoteException {
            taken.add(ReflectionHelpers.getField(job, "mDocumentAdapter"));
            PrintAttributes attributes = new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                    .setResolution(new PrintAttributes.Resolution("300", "300 dpi", 300, 300))
                    .setMinMargins(PrintAttributes.Margins.NO_MARGINS).setColorMode(PrintAttributes.COLOR_MODE_COLOR).build();
            File out = new File(context.getCacheDir(), "job" + taken.size() + ".pdf");
            job.start();
            job.layout(null, attributes, new ILayoutResultCallback.Default() {
                @Override
                public void onLayoutFinished(PrintDocumentInfo info, boolean changed, int sequence) throws RemoteException {
                    laidOut.add(info);
                    job.write(new PageRange[]{PageRange.ALL_PAGES}, open(out), new IWriteResultCallback.Default() {
                        @Override
                        public void onWriteFinished(PageRange[] pages, int sequence) throws RemoteException {
                            job.finish();
                            try {
                                written.add(Files.readAllBytes(out.toPath()));
                            } catch (IOException e) {
                                throw new IllegalStateException(e);
                            }
                        }

                        @Override
                        public void onWriteFailed(CharSequence error, int sequence) throws RemoteException {
                            job.finish();
                            written.add(null);
                        }
                    }, sequence);
                }
            }, new Bundle(), 1);
            return null;
        }
    }

    /** The print file, as the spooler hands it (this host's ParcelFileDescriptor.close needs JDK internals). */
    private static ParcelFileDescriptor open(File file) {
        try {
            FileOutputStream out = new FileOutputStream(file);
            return new ParcelFileDescriptor((ParcelFileDescriptor) null) {
                @Override
                public FileDescriptor getFileDescriptor() {
                    try {
                        return out.getFD();
                    } catch (IOException e) {
                        throw new IllegalStateException(e);
                    }
                }

                @Override
                public void close() throws IOException {
                    out.close();
                }
            };
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
