package app.network.body;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * A response body read through once when the response arrives and kept in memory, so it can be
 * read again (each source() starts from the first byte). A read error surfaces as the request's
 * IOException.
 */
public class CachedResponseBody extends ResponseBody {
    public final MediaType contentType;
    public final Buffer cache = new Buffer();

    public CachedResponseBody(ResponseBody body) throws IOException {
        contentType = body.contentType();
        try (BufferedSource source = body.source()) {
            cache.writeAll(source);
        }
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public long contentLength() {
        return cache.size();
    }

    @Override
    public BufferedSource source() {
        return cache.clone();
    }
}
