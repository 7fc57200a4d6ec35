/*
 * Helpers for the tests: openMain runs MainActivity through full setup, startStubServer and
 * stopStubServer go in pairs so the proxy properties never outlive the server, and waitUntil polls
 * with a deadline.
 */
package com.example.yasuo.circleprogessbar;

import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** What the tests share: the main screen, the stub server as the JVM's HTTP proxy, waiting. */
final class TestSupport {

    private TestSupport() {
    }

    static MainActivity openMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static HttpServer startStubServer() throws IOException {
        // Port 0 lets the system pick a free port, which is read back below for the proxy setting.
        HttpServer server = StubServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    static void stopStubServer(HttpServer server) {
        server.stop(0);
        clearProxy();
    }

    static void clearProxy() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Runs the main looper until done holds, while background tasks work. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // The 20000 ms deadline fails the test instead of hanging; each 20 ms sleep lets
        // background threads work before idling delivers their posted results.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }
}
