/*
 * Static helpers shared by the Robolectric tests: they seed the app's stored settings, launch and
 * end MainActivity, pump the main looper, read view texts and captured logs, and serve pages from
 * a loopback HTTP server. Tests pair launch(), which clears two static fields first, with end(),
 * which stops the VPN and idles before destroying. A Site must exist before the app makes its
 * request, because its constructor publishes the port that the https redirection reads on each
 * connection.
 */
package com.lansania.cactusvpn;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lansania.cactusvpn.data.Settings;
import com.lansania.cactusvpn.logic.cactusVPNApplication;
import com.lansania.cactusvpn.ui.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/** What the tests need of the app's host: its start, its looper, its storage and a web site. */
public final class TestHost {
    /** The bundled server list, as the app's site serves it. */
    public static final String SERVER_LIST = read("src/main/res/raw/test");

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Stores the JSON through Settings as the app's remote config; the tests call this before
     * launch().
     */
    public static void remoteConfig(String json) {
        new Settings(app()).WriteJsonString(json);
    }

    /** The list and its countries as an earlier run of the app saved them. */
    public static void savedServerList() {
        app().getSharedPreferences("ips", 0).edit().putString("ipsu", SERVER_LIST).commit();
        new Settings(app()).writeCountries("Random|Germany|France|Netherlands|Canada");
    }

    public static ActivityController<MainActivity> launch() {
        // Static fields outlive an activity, and a true IsSplashEnough left over from an earlier
        // test would let waits on it pass at once.
        MainActivity.IsSplashEnough = false;
        cactusVPNApplication.ReadyConfig = null;
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Stops the VPN while the screen still hears it, then closes the screen. */
    public static void end(ActivityController<MainActivity> controller) {
        new de.blinkt.openvpn.core.OpenVPNThread().stopProcess();
        // LocalBroadcastManager delivers on the main looper, so this idle hands the disconnect to
        // the screen before it is destroyed.
        idle();
        controller.pause().stop().destroy();
    }

    public static void idle() {
        // Runs the main looper's due tasks on this thread; work posted from background threads
        // waits until this is called.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as background work finishes. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // InterruptedException is checked, so it is rethrown as an AssertionError to fail
                // the test.
                throw new AssertionError(e);
            }
        }
        // A last check lets a condition that turned true on the final round pass; otherwise the
        // message reads, for example, "timed out waiting for the label".
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    public static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String label(MainActivity activity) {
        return text(activity, R.id.text_view_main_button);
    }

    public static void broadcast(String key, String value) {
        LocalBroadcastManager.getInstance(app()).sendBroadcast(new Intent("connectionState").putExtra(key, value));
        idle();
    }

    public static boolean logged(String tag, String part) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(part));
    }

    public static List<String> logs(String tag, String part) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).filter(msg -> msg.contains(part)).collect(Collectors.toList());
    }

    public static long countLogs(String tag, String part) {
        return logs(tag, part).size();
    }

    private static String read(String path) {
        try {
            // The relative path resolves against the JVM's working directory; a failure here
            // happens while TestHost initializes, so any class that uses it fails with
            // ExceptionInInitializerError.
            return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A web site on loopback. Every https address the app asks for is routed to it, path kept, so
     * the app's fixed remote-config address lands here too.
     */
    public static class Site implements AutoCloseable {
        /**
         * Concurrent because the server's dispatcher thread reads pages while the test thread adds
         * them.
         */
        private final Map<String, String> pages = new ConcurrentHashMap<>();
        private final HttpServer server;

        public Site() throws IOException {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                String page = pages.get(exchange.getRequestURI().getPath());
                byte[] body = page == null ? new byte[0] : page.getBytes(StandardCharsets.UTF_8);
                // A length of -1 tells HttpServer there is no body, so an unknown path gets 404
                // with nothing after the headers, and an empty page gets 200 the same way.
                exchange.sendResponseHeaders(page == null ? 404 : 200, body.length == 0 ? -1 : body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            server.start();
            // The URL handler factory can be set only once per JVM, so it finds the current site
            // through this property instead of holding this server.
            System.setProperty("test.site.port", String.valueOf(server.getAddress().getPort()));
            routeHttpsHere();
        }

        public Site serve(String path, String page) {
            pages.put(path, page);
            return this;
        }

        public String address() {
            return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        }

        @Override
        public void close() {
            server.stop(0);
        }

        private static synchronized void routeHttpsHere() {
            try {
                // Returning null for other protocols leaves http and the rest to the JDK's default
                // handlers.
                URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                    @Override
                    protected URLConnection openConnection(URL url) throws IOException {
                        int port = Integer.parseInt(System.getProperty("test.site.port"));
                        // getFile keeps the path and query but drops scheme and host, so a request
                        // for /global.list on any https host reaches /global.list on this server.
                        return new URL("http", "127.0.0.1", port, url.getFile()).openConnection();
                    }
                });
            } catch (Error alreadyRouted) {
                // set once for the whole JVM; it reads the current site's port on each request
            }
        }
    }
}
