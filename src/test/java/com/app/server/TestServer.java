package com.app.server;

import android.support.v4.content.FileProvider;

import com.arialyy.aria.core.scheduler.TaskSchedulers;
import com.evtatro.sdk.payment.utils.Urls;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.OkUrlFactory;

/**
 * Test rule: starts the app's server stand-in in-process on a free port, points the app's server
 * setting (Urls.HOST) at it, and stops it after the test. Payments stay unpaid unless the test
 * calls TestPayments.pay(); they are unpaid again after it.
 */
public class TestServer extends ExternalResource {
    private final String defaultHost = Urls.HOST;
    private AppServer server;

    @Override
    protected void before() throws Throwable {
        try {
            // HttpURLConnection clients (Aria) get OkHttp's, which reads headers regardless of case as Android's does
            URL.setURLStreamHandlerFactory(new OkUrlFactory(new OkHttpClient()));
        } catch (Error alreadySet) {
            // once per JVM
        }
        forgetStorageRoots();
        forgetAriaScreens();
        server = AppServer.start(0, new File(AppServer.DATA_DIR));
        up();
    }

    @Override
    protected void after() {
        TestPayments.reset();
        Urls.HOST = defaultHost;
        server.stop();
        forgetStorageRoots();
    }

    /** Before and after each test: a test that shares without this rule may have left its folders. */
    private static void forgetStorageRoots() {
        try {
            // FileProvider keeps the folders of the first test's storage (each test has its own) for good
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Forgets the screens an earlier test's application registered with Aria, as a new process would (Aria's
     * singletons outlive the test, and its lifecycle callback that drops destroyed screens sits on the first
     * test's application).
     */
    private static void forgetAriaScreens() throws ReflectiveOperationException {
        Field instance = TaskSchedulers.class.getDeclaredField("INSTANCE");
        Field observers = TaskSchedulers.class.getDeclaredField("mObservers");
        instance.setAccessible(true);
        observers.setAccessible(true);
        if (instance.get(null) != null) {
            ((Map<?, ?>) observers.get(instance.get(null))).clear();
        }
    }

    /** The server is out of reach: the app's server setting points at a closed port. */
    public void down() throws IOException {
        try (ServerSocket closed = new ServerSocket(0)) {
            Urls.HOST = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
    }

    /** The app's server setting points at the server again. */
    public void up() {
        Urls.HOST = "http://127.0.0.1:" + server.getPort() + "/";
    }

    public int getPort() {
        return server.getPort();
    }
}
