/*
 * Base class for the server-backed tests. It starts one ApiServer per test class from
 * src/test/resources/seed.json and logs out before each test. After each test it waits up to 10 s
 * for running OkGo calls to end, then tears down Glide. It also provides the shared helpers: await
 * runs the main looper until a condition holds, login and fetch reach the server, and Recorder
 * captures a request's callbacks. The server and its store are static, so whatever one test adds
 * stays there for the following tests of the class.
 */
package com.sy277.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.bdtracker.CertificationManager;
import com.bytedance.bdtracker.ResultCallback;
import com.sy277.server.ApiServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/** Runs the API server stand-in on its port for the tests, with the test seed. */
public abstract class ServerTest {
    protected static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        String seed = new String(Files.readAllBytes(Paths.get("src/test/resources/seed.json")), StandardCharsets.UTF_8);
        server = new ApiServer(seed);
        bind(server);
    }

    /** Starts this server on the port. Another test run on this machine may hold it for a while: wait for it. */
    public static void bind(ApiServer s) throws Exception {
        // Retries every 200 ms while the port is taken. The BindException is rethrown only after
        // 601 failed tries, about two minutes.
        for (int tries = 0; ; tries++) {
            try {
                s.start(ApiServer.PORT);
                return;
            } catch (java.net.BindException e) {
                if (tries > 600) throw e;
                Thread.sleep(200);
            }
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void loggedOut() {
        CertificationManager.getInstance().logout();
    }

    /** No answer of this test may arrive during the next one. */
    @After
    public void noRequestInFlight() {
        long end = System.currentTimeMillis() + 10000;
        // Spins without running the looper, stopping when OkGo's dispatcher has no running calls
        // or when the 10 s have passed, whichever comes first.
        while (com.lzy.okgo.OkGo.getClient().dispatcher().runningCallsCount() > 0 && System.currentTimeMillis() < end) {
            Thread.yield();
        }
        com.bumptech.glide.Glide.tearDown();
    }

    /** Logs in as a user of the seed, as the login screen does. */
    public static void login(String account, String password) {
        Recorder<Object> r = new Recorder<>();
        new com.bytedance.bdtracker.AuditLoginRepository().login(account, password, r);
        r.await();
    }

    /** Lets the main looper run until the condition holds (at most 10 s). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked first, so one that already holds returns at once. Otherwise
        // each pass idles the main looper so posted callbacks run, then sleeps 5 ms for network
        // threads. After 10 s it fails with "timed out".
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** What the stand-in serves at the address (a 404 throws). */
    public static byte[] fetch(String address) throws java.io.IOException {
        try (java.io.InputStream in = new java.net.URL(address).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Records what a request called back. */
    public static class Recorder<T> implements ResultCallback<T> {
        public final StringBuilder calls = new StringBuilder();
        public T data;
        public String failure;
        /**
         * Both onSuccess and onFailure set done, so await returns on either outcome. calls keeps
         * the order the callbacks came in, for example "before after failure ".
         */
        public boolean done;

        @Override
        public void onBefore() {
            calls.append("before ");
        }

        @Override
        public void onAfter() {
            calls.append("after ");
        }

        @Override
        public void onFailure(String message) {
            calls.append("failure ");
            failure = message;
            done = true;
        }

        @Override
        public void onSuccess(T data) {
            calls.append("success ");
            this.data = data;
            done = true;
        }

        public Recorder<T> await() {
            // Runs the main looper while waiting, because the callbacks are delivered through it.
            ServerTest.await(() -> done);
            return this;
        }
    }
}
