/*
 * Wraps another request body so that every chunk written during an upload is reported to a
 * ProgressCallback as bytes written so far against the total length. The length and media type
 * come straight from the wrapped body. writeTo routes the wrapped body's output through a counting
 * sink inside an Okio buffer, and the flush afterwards pushes the last buffered bytes through the
 * counter.
 */
package com.evvivan.sdk.lib.internal.okhttp;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import java.io.IOException;

public class ProgressRequestBody extends RequestBody {

    private ProgressCallback listener;
    private RequestBody body;
    private BufferedSink bufferedSink;

    public ProgressRequestBody(RequestBody body, ProgressCallback listener) {
        this.listener = listener;
        this.body = body;
    }

    /**
     * Each write adds byteCount to a running total. For example, a 20000-byte body written as
     * 8192, 8192 and 3616 bytes reports 8192, 16384 and 20000. The unqualified contentLength() is
     * this body's own, fetched on the first write; a length of 0 is fetched again on every write.
     */
    private Sink wrapSink(Sink sink) {
        return new ForwardingSink(sink) {
            long bytesWritten = 0L;
            long contentLength = 0L;
            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                if (contentLength == 0L) {
                    contentLength = contentLength();
                }
                bytesWritten += byteCount;
                listener.onProgress(bytesWritten, contentLength);
            }

        };
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        //包装
        bufferedSink = Okio.buffer(wrapSink(sink));
        //写入
        body.writeTo(bufferedSink);
        //必须调用flush，否则最后一部分数据可能不会被写入
        bufferedSink.flush();
    }
}
