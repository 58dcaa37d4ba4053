/*
 * Wraps a file in a request body that reports upload progress. The file body is written through a
 * CountingSink, which after each chunk passes the bytes written so far and the total length to the
 * listener's updateProgress.
 */
package d.g0.b.a.upload;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {
    // 实际的待包装请求体
    public RequestBody delegate;

    // 进度回调接口
    public ProgressObserver<ResponseBody> listener;

    // 包装完成的BufferedSink
    public BufferedSink bufferedSink;

    public ProgressRequestBody(File file, ProgressObserver<ResponseBody> lis) {
        delegate = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        listener = lis;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A counting sink is built around the sink of each writeTo (a retried request writes the
        // body again into a new sink), so its counters start from 0 each time.
        bufferedSink = Okio.buffer(new CountingSink(sink));
        delegate.writeTo(bufferedSink);
        // Flushing pushes the last buffered bytes into the counting sink; without it they could
        // stay in the buffer, unsent and uncounted.
        bufferedSink.flush();
    }

    public final class CountingSink extends ForwardingSink {
        public long bytesWritten = 0;
        public long totalBytes = 0;

        public CountingSink(Sink delegate) {
            super(delegate);
        }

        /**
         * 重写调用实际的上传，并回调进度
         */
        @Override
        public void write(Buffer source, long byteCount)
                throws IOException {
            super.write(source, byteCount);
            // The total is read once, on the first write, from the file body's length.
            if (0 == totalBytes) {
                totalBytes = contentLength();
            }
            bytesWritten += byteCount;
            // For a 2048-byte file written in 1024-byte chunks this reports 1024/2048 and then
            // 2048/2048, which updateProgress turns into 50 and 100.
            listener.updateProgress(bytesWritten, totalBytes);
        }
    }
}
