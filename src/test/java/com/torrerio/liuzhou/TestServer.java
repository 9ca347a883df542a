package com.torrerio.liuzhou;

import com.lzy.okgo.OkGo;
import com.torrerio.liuzhou.base.App;

import java.io.IOException;
import java.io.UncheckedIOException;

import server.ReplacementServer;

/**
 * The replacement server for tests: one per test JVM, on a free loopback port, with the app's host
 * setting pointed at it.
 */
public final class TestServer {
    private static ReplacementServer server;

    private TestServer() {
    }

    public static synchronized ReplacementServer get() {
        // The server starts once per JVM on a free port. Later calls only point the settings at it
        // again.
        if (server == null) {
            try {
                server = ReplacementServer.start(0, null);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        // This runs on every call, since down() or point() may have moved the settings elsewhere.
        point(server);
        return server;
    }

    /**
     * Robolectric keeps a test's activities alive and EventBus is one per JVM: a new EventBus keeps
     * fragments of earlier tests from receiving this test's events.
     */
    public static void freshEventBus() {
        try {
            java.lang.reflect.Field instance = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            instance.setAccessible(true);
            // With the static field cleared, EventBus.getDefault() builds a new bus on its next
            // call.
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Points the app's host setting at a server that has stopped: no request is answered until get(). */
    public static void down() throws IOException {
        ReplacementServer down = ReplacementServer.start(0, null);
        // Its port had a server a moment ago and now has none, so requests there get no answer.
        down.stop();
        point(down);
    }

    /** Points the app's host setting at the given server; open connections to another one are dropped. */
    public static void point(ReplacementServer target) {
        System.setProperty(App.SERVER_SETTING, "127.0.0.1:" + target.getPort());
        System.setProperty(App.FTP_SETTING, target.getFtpAddress());
        // Idle pooled connections are closed so that new requests connect to the new address.
        OkGo.getInstance().getOkHttpClient().connectionPool().evictAll();
    }
}
