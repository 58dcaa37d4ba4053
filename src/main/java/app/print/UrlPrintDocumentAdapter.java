package app.print;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Prints a ready-made document (a PDF), a local file or one found at a URL: its bytes are read off
 * the main thread and copied to the print system's file as they are.
 */
public class UrlPrintDocumentAdapter extends PrintDocumentAdapter {
    private final String url;

    public UrlPrintDocumentAdapter(Context context, String url) {
        this.url = url;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal,
                         LayoutResultCallback callback, Bundle extras) {
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }
        String name = Uri.parse(url).getLastPathSegment();
        callback.onLayoutFinished(new PrintDocumentInfo.Builder(name == null ? "document" : name)
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build(), true);
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal,
                        WriteResultCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try (InputStream in = new File(url).isFile() ? new FileInputStream(url) : new URL(url).openStream();
                 OutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1 && !cancellationSignal.isCanceled(); ) {
                    out.write(buf, 0, n);
                }
                main.post(() -> {
                    if (cancellationSignal.isCanceled()) callback.onWriteCancelled();
                    else callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
                });
            } catch (Exception e) {
                main.post(() -> callback.onWriteFailed(e.getMessage()));
            }
        }).start();
    }
}
