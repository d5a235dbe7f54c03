/*
 * Asserts nothing: it runs start-up for a person to inspect, with the log on stdout and the
 * picture taken only after the feed list has an adapter, so that it shows loaded items.
 */
package com.norriria.BollywoodNewsHindi;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app (RootApp, then MainActivity) with the sample table and stubs/sample served on
 * 127.0.0.1:8321, prints the drawer and the open screen's title, and writes target/start.png.
 * Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest {

    @Test
    public void startTheApp() throws Exception {
        ShadowLog.stream = System.out;
        answer = request -> {
            try {
                // A request line such as "POST /1/classes/_Installation ..." splits on spaces and
                // '?' into method, path and the rest, so index 1 is the path, read under
                // stubs/sample; a missing file gives null.
                return Files.readString(Paths.get("stubs/sample", request.split("[ ?]")[1]));
            } catch (IOException e) {
                return null;
            }
        };
        MainActivity activity = start();
        // Robolectric only records started services, so the registration intent is run by building
        // the service and calling onHandleIntent on this thread.
        Intent registration = shadowOf(activity).getNextStartedService();
        Robolectric.buildService(RegistrationService.class, registration).create().get().onHandleIntent(registration);
        ListView drawerList = activity.findViewById(R.id.drawer_list);
        for (int i = 0; i < drawerList.getCount(); i++) {
            NavItem item = (NavItem) drawerList.getItemAtPosition(i);
            System.out.println(item.getType() == NavItem.SECTION ? "== " + item.getText() + " ==" : "   " + item.getText());
        }
        System.out.println("Open screen: " + activity.getTitle());
        waitFor(() -> ((ListView) content(activity)).getAdapter() != null);
        View screen = activity.getWindow().getDecorView();
        // The class's NATIVE graphics mode makes this draw real pixels; Robolectric's legacy mode
        // would leave the bitmap blank.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
