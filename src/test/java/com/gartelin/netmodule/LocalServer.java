package com.gartelin.netmodule;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.gartelin.base.utils.UrlsUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * Test HTTP server on 127.0.0.1 that records each request and answers with the set reply; the
 * app's hosts (setting pictorial.server) point at it while it runs.
 */
public class LocalServer implements AutoCloseable {
    private final HttpServer server;
    public volatile int replyCode = 200;
    public volatile String reply = "";
    public volatile String path;
    public volatile String body;
    public volatile int hits;

    public LocalServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            path = exchange.getRequestURI().getPath();
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            hits++;
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(replyCode, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        System.setProperty(UrlsUtil.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        UrlsUtil.changeURLHOST();
        RetrofitHelper.getInstance().resetApp();
    }

    /** Runs the main looper until done is true (main-thread callbacks), for at most 10 s. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Override
    public void close() {
        server.stop(0);
        System.clearProperty(UrlsUtil.SERVER_PROPERTY);
        UrlsUtil.changeURLHOST();
    }
}
