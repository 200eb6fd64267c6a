/*
 * Wraps a response body so that reading it reports cumulative bytes read, against the wrapped
 * body's content length, to a ProgressListener. The wrapping source is built on the first source()
 * call and reused afterwards, so one counter covers the whole read. The length and media type pass
 * through unchanged.
 */
package com.evvivan.sdk.lib.internal.okhttp;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import java.io.IOException;

public class ProgressResponseBody extends ResponseBody {

    private ResponseBody body;
    private ProgressListener listener;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody body, ProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead;
            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                //read()方法返回读取的字节数，如果已经读取完，则返回-1
                //依次累积，赋值给totalBytesRead
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                // A null listener only skips reporting. The end-of-stream read adds 0, so it
                // reports the final total once more.
                if (listener != null) {
                    // The length is read from the wrapped body on every call; OkHttp uses -1 when
                    // the length is unknown.
                    listener.onProgress(totalBytesRead, body.contentLength());
                }
                return bytesRead;
            }
        };
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(body.source()));
        }
        return bufferedSource;
    }
}
