/*
 * Robolectric test that starts the app at its manifest launcher activity and follows the chain of
 * started activities, saving each screen to disk. Once per class a server is started, and its port
 * and FTP address are put into the system properties named by App's settings. For up to four
 * screens it advances the fake-clock main looper until the screen starts another activity. It then
 * writes a text tree of the visible views and a PNG drawn with native graphics, and builds the
 * next activity from that intent.
 */
package com.torrerio.liuzhou;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrerio.liuzhou.base.App;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

import server.ReplacementServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): boots the app from its manifest under Robolectric with the
 * replacement server running, walks from the launcher to MainActivity and writes what each screen
 * shows under target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static final File OUT = new File("target/start");

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 asks for a free port; the one in use is read back with getPort.
        ReplacementServer server = ReplacementServer.start(0, null);
        System.setProperty(App.SERVER_SETTING, "127.0.0.1:" + server.getPort());
        System.setProperty(App.FTP_SETTING, server.getFtpAddress());
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before any activity is built, so the screens' permission checks find them
        // granted.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE", "android.permission.ACCESS_FINE_LOCATION");
        // The launcher intent names the start activity; its class is loaded by name and built with
        // that intent.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        OUT.mkdirs();
        for (int step = 0; step < 4 && screen != null; step++) {
            Intent next = null;
            // Up to 200 rounds of 50 ms fake time plus 50 ms real sleep, so other threads can
            // answer. The loop stops as soon as the screen has started another activity.
            for (int wait = 0; wait < 200 && next == null; wait++) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
                next = shadowOf(screen).getNextStartedActivity();
                Thread.sleep(50);
            }
            // The screen is written even when nothing followed it, so the last screen is kept; a
            // null next then ends the outer loop.
            write(screen, step);
            screen = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private static void write(Activity screen, int step) throws Exception {
        String name = step + "-" + screen.getClass().getSimpleName();
        View root = screen.getWindow().getDecorView();
        try (PrintWriter out = new PrintWriter(new File(OUT, name + ".txt"), "UTF-8")) {
            tree(root, "", out);
        }
        // A decor view not yet sized falls back to 480 by 800, because createBitmap rejects a zero
        // size.
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(new File(OUT, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("screen " + name + " written to " + OUT);
    }

    private static void tree(View view, String indent, PrintWriter out) {
        // Hidden and gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only ids whose top byte is 0x7f, the app's own resources, are looked up by name.
        // Framework ids and NO_ID (-1, top byte 0xff) get no name.
        String id = (view.getId() >>> 24) == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tree(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }
}
