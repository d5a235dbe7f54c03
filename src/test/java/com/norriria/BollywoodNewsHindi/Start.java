package com.norriria.BollywoodNewsHindi;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app (RootApp, then MainActivity) with the sample table and stubs/sample served on
 * 127.0.0.1:8321, prints the drawer and the open screen's title, and writes target/start.png,
 * then target/drawer.png with the drawer open. Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8321), 0);
        server.createContext("/", exchange -> {
            byte[] body = Files.readAllBytes(Paths.get("stubs/sample", exchange.getRequestURI().getPath()));
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent registration = shadowOf(activity).getNextStartedService();
        if (registration != null) {
            Robolectric.buildService(RegistrationService.class, registration).create().get().onHandleIntent(registration);
        }
        ListView drawerList = (ListView) activity.findViewById(R.id.drawer_list);
        for (int i = 0; i < drawerList.getCount(); i++) {
            NavItem item = (NavItem) drawerList.getItemAtPosition(i);
            System.out.println(item.getType() == NavItem.SECTION ? "== " + item.getText() + " ==" : "   " + item.getText());
        }
        System.out.println("Open screen: " + activity.getTitle());
        screenshot(activity, "target/start.png");
        ((DrawerLayout) activity.findViewById(R.id.drawer)).openDrawer(drawerList);
        screenshot(activity, "target/drawer.png");
        server.stop(0);
    }

    /** Draws the screen for a while, as the drawer moves only when drawn, then saves it. */
    private static void screenshot(MainActivity activity, String file) throws Exception {
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            screen.draw(new Canvas(bitmap));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
