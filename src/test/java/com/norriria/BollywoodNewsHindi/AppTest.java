/*
 * Base class for the Robolectric tests. A static block starts the local HTTP and HTTPS servers
 * once per JVM; they share one handler that records each request and answers with the function
 * held in answer. Tests set answer, start MainActivity, drive it with choose and check results
 * with shown, content and waitFor. The @After method restores the default answer and clears the
 * shared state so each test starts from the same point.
 */
package com.norriria.BollywoodNewsHindi;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.parse.Parse;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.After;
import org.robolectric.Robolectric;

/**
 * Starts the app and answers its requests on the sample table's ports 8321 and 8322, and on 443
 * for the hosts that surefire's settings point here. A request is kept as "METHOD uri app-id body".
 */
public abstract class AppTest {
    /**
     * Two items whose links point back at the local server on port 8321.
     */
    static final String RSS = "<rss version=\"2.0\"><channel><item><title>First story</title><link>http://127.0.0.1:8321/1</link></item>"
            + "<item><title>Second story</title><link>http://127.0.0.1:8321/2</link></item></channel></rss>";
    /** By default the feed that opens at start, line 15 of the sample table. */
    static final Function<String, String> FEED = request -> request.startsWith("GET /feed.xml?latest ") ? RSS : null;
    /**
     * Copy-on-write because server threads add to it while the test thread reads it.
     */
    static final List<String> requests = new CopyOnWriteArrayList<>();
    /** The body to answer a request with, or null for 404. */
    static volatile Function<String, String> answer = FEED;

    static {
        try {
            HttpHandler handler = exchange -> {
                // The app id reads null when the header is absent, and a GET has an empty body, so
                // the feed request is recorded as "GET /feed.xml?latest null " with a trailing
                // space.
                String request = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                        + exchange.getRequestHeaders().getFirst("X-Parse-Application-Id") + " "
                        + new String(exchange.getRequestBody().readAllBytes(), UTF_8);
                requests.add(request);
                String body = answer.apply(request);
                byte[] bytes = (body == null ? "" : body).getBytes(UTF_8);
                // An empty answer uses length -1, which sends no body; a length of 0 would mean a
                // chunked body instead.
                exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            };
            for (int port : new int[]{8321, 8322}) {
                HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
                server.createContext("/", handler);
                server.start();
            }
            // The JVM's trust store also supplies the server's key, so the server presents a
            // certificate that clients in this JVM already trust.
            char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(new FileInputStream(System.getProperty("javax.net.ssl.trustStore")), password);
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
            keyManagers.init(keys, password);
            SSLContext ssl = SSLContext.getInstance("TLS");
            // null trust managers and random source select the defaults.
            ssl.init(keyManagers.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.createContext("/", handler);
            https.start();
        } catch (Exception e) {
            // Any failure, such as a port already in use, fails the class's initialisation and
            // with it every test.
            throw new ExceptionInInitializerError(e);
        }
    }

    /** Parse may be initialised once in a sandbox; RootApp does so at every start. */
    @After
    public void resetServersAndParse() throws Exception {
        // answer and requests are static, so without this reset one test's answer and request log
        // would carry into the next.
        answer = FEED;
        requests.clear();
        // Clears the static queue field first, then calls the private destroy, so that the next
        // start can initialise Parse again.
        Field eventuallyQueue = Parse.class.getDeclaredField("eventuallyQueue");
        eventuallyQueue.setAccessible(true);
        eventuallyQueue.set(null, null);
        Method destroy = Parse.class.getDeclaredMethod("destroy");
        destroy.setAccessible(true);
        destroy.invoke(null);
    }

    static MainActivity start() {
        // setup drives the activity through create, start and resume to a visible state.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Chooses the drawer row at position and returns the view of the fragment it opens. */
    static View choose(MainActivity activity, int position) {
        ((ListView) activity.findViewById(R.id.drawer_list)).performItemClick(null, position, position);
        // The click commits a fragment transaction, which runs only once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        return content(activity);
    }

    /** The view of the fragment in the content, which support-v4 wraps in a frame. */
    static View content(MainActivity activity) {
        return ((ViewGroup) shown(activity).getView()).getChildAt(0);
    }

    static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Runs the main looper while background work goes on, until done holds (5 s at most). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Sleeping lets background threads progress, and idling then runs the results they posted,
        // such as an AsyncTask's onPostExecute; 500 rounds of 10 ms make the limit.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checks once more so that a timeout fails with an assertion instead of passing unnoticed.
        assertTrue(done.getAsBoolean());
    }
}
