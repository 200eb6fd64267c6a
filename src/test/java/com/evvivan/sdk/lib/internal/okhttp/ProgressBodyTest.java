/*
 * Progress bodies over loopback HTTP; TypedCallback's type.
 */
package com.evvivan.sdk.lib.internal.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.Okio;

import org.junit.Test;

public class ProgressBodyTest implements ProgressCallback {

    /**
     * Progress reports as "current/total" text, from the upload body (up) and the download body
     * (down).
     */
    private final List<String> up = new ArrayList<>(), down = new ArrayList<>();

    public void onProgress(long current, long total) { up.add(current + "/" + total); }

    @Test
    public void bodiesReportCumulativeBytesAndTypedCallbackNeedsItsType() throws Exception {
        // Port 0 lets the system pick a free loopback port, which is read back later from
        // server.getAddress(). The handler echoes the request body with a fixed length, so the
        // download total is 20000 as well.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                byte[] echo = Okio.buffer(Okio.source(ex.getRequestBody())).readByteArray();
                ex.sendResponseHeaders(200, echo.length);
                ex.getResponseBody().write(echo);
                ex.close();
            }
        });
        server.start();
        // 20000 zero bytes with no media type, wrapped so that this test's onProgress sees each
        // chunk as it is written.
        RequestBody body = new ProgressRequestBody(RequestBody.create(null, new byte[20000]), this);
        Request request = new Request.Builder().url("http://127.0.0.1:" + server.getAddress().getPort()).post(body).build();
        new ProgressResponseBody(new OkHttpClient().newCall(request).execute().body(), new ProgressListener() {
            public void onProgress(long current, long total) { down.add(current + "/" + total); }
            public void onFile(File f) { }
            public void onText(String s) { }
        }).bytes();
        server.stop(0);
        // More than one report per side shows that progress arrives in steps. The last one being
        // 20000/20000 shows that current is cumulative, not per chunk.
        assertTrue(up.size() > 1 && down.size() > 1);
        assertEquals("20000/20000", up.get(up.size() - 1));
        assertEquals("20000/20000", down.get(down.size() - 1));
        // The same body is written twice. The last report after the second write is still
        // 20000/20000, not 40000/20000, so the count starts again on each write.
        Buffer first = new Buffer(), second = new Buffer();
        body.writeTo(first);
        body.writeTo(second);
        assertEquals(20000, second.size());
        assertEquals("20000/20000", up.get(up.size() - 1));

        // The anonymous subclass fixes the type argument, which getType returns. The raw subclass
        // below has none, and its constructor throws.
        assertEquals(String.class, new TypedCallback<String>() {
            public void onData(int code, String data) { }
        }.getType());
        try {
            new TypedCallback() {
                public void onData(int code, Object data) { }
            };
            fail();
        } catch (RuntimeException e) {
            assertEquals("Missing type parameter.", e.getMessage());
        }
    }
}
