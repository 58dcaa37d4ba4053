/*
 * ResponseBody wrapper that counts bytes as the caller reads through source(). After each read it
 * reports the running total, the wrapped body's declared length and an end flag to
 * ProgressReporter. Content type and length come straight from the wrapped body.
 */
package app.download;

import java.io.IOException;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {

    public BufferedSource source;
    public ResponseBody delegate;
    public ProgressReporter reporter;

    public ProgressResponseBody(ResponseBody delegate, ProgressReporter reporter) {
        this.delegate = delegate;
        this.reporter = reporter;
    }

    private Source wrapWithProgress(Source source) {
        return new ForwardingSource(source) {
            // Counts bytes for this response only, starting at 0; ProgressReporter adds any
            // earlier offset.
            long totalRead = 0;

            @Override
            public long read(@NonNull Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // A result of -1 marks the end of the stream: it adds nothing to the total and
                // sets the done flag in the report.
                totalRead += bytesRead != -1 ? bytesRead : 0;
                if (reporter != null) {
                    reporter.updateProgress(totalRead, delegate.contentLength(), bytesRead == -1);
                }
                return bytesRead;
            }
        };
    }

    @Nullable
    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() {
        return delegate.contentLength();
    }

    @NonNull
    @Override
    public BufferedSource source() {
        // The wrapped source is built once and cached, so every caller shares one counter;
        // wrapping again would restart the count at 0.
        if (source == null) {
            source = Okio.buffer(wrapWithProgress(delegate.source()));
        }
        return source;
    }
}
