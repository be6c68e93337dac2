package com.android.adks.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.adks.app.utils.AccountUtils;

import java.lang.reflect.Field;
import java.util.Set;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;

import standin.StandInServer;

/**
 * Base of the tests and of the start: the server stand-in, reached through the proxy settings,
 * and a wait that runs the main looper while the app's background work answers.
 */
public abstract class HostTest {

    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = StandInServer.start();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", String.valueOf(server.tlsPort()));
            System.setProperty("javax.net.ssl.trustStore", StandInServer.keystore());
            System.setProperty("javax.net.ssl.trustStorePassword", "standin");
        }
    }

    /** Screens that earlier tests left open stay registered with AccountUtils: forget them. */
    @Before
    public void forgetListeners() throws Exception {
        for (String name : new String[]{"listeners", "listentSearch"}) {
            Field f = AccountUtils.class.getDeclaredField(name);
            f.setAccessible(true);
            ((Set<?>) f.get(null)).clear();
        }
    }

    /** Runs the main looper until the condition holds, for at most thirty seconds (the first request of a sandbox is slow). */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }
}
