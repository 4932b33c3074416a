/*
 * Runs the app's launch as far as it goes. MainActivity is set up; each activity then recorded as
 * started is built from its intent and set up in turn, until none is started or a setup throws.
 * The last screen reached has its visible texts printed, then is drawn at 720x1280 and saved as a
 * PNG. Results go to standard output for reading, and nothing is asserted.
 */
package com.hostapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The program's start under Robolectric (README: the start command): the Application, then the
 * launcher and the screen it asks for; prints the texts the screen shows and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class).setup();
        Activity screen = launcher.get();
        // Robolectric records started activities instead of launching them, so each one is built
        // here from the recorded intent.
        Intent next = shadowOf(launcher.get()).getNextStartedActivity();
        while (next != null) {
            System.out.println("started: " + next.getComponent().getClassName());
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next);
            // The screen is taken before setup, so if setup throws, the partly created activity is
            // still the one printed and drawn below.
            screen = controller.get();
            try {
                controller.setup();
            } catch (RuntimeException e) {
                // The thrown exception may wrap others; the innermost cause is the one reported.
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                StackTraceElement[] trace = cause.getStackTrace();
                // Skips leading frames from java.* classes to report the first frame outside them
                // and the frame that called it; the loop stops at the last frame at the latest.
                int at = 0;
                while (at < trace.length - 1 && trace[at].getClassName().startsWith("java.")) {
                    at++;
                }
                System.out.println("stopped: " + cause + " in " + trace[at] + " from " + trace[at + 1]);
                break;
            }
            next = shadowOf(screen).getNextStartedActivity();
        }
        View root = screen.getWindow().getDecorView();
        System.out.println("screen: " + screen.getClass().getName());
        printTexts(root);
        // EXACTLY specs fix the decor view at 720x1280, so the drawing does not depend on the
        // emulated display; the class's NATIVE graphics mode makes the draw produce real pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("png: " + png.getAbsolutePath());
    }

    /**
     * Walks the tree depth first and prints each non-empty TextView text. Any view that is not
     * VISIBLE, whether INVISIBLE or GONE, is skipped together with its whole subtree.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
