/*
 * Runs the app without a device: main hands this class to JUnit, and its one test starts the app
 * through AppDriver, prints the launch screen's texts, follows it to BoardingActivity and prints
 * that screen's texts too. It then draws the boarding window into a PNG. The process exits with 0
 * only if the test passed, after printing each failure's stack trace.
 */
package com.valtero.customer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The README's start command: launches the app from its launcher, prints each screen it reaches and saves a screenshot. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        AppDriver app = new AppDriver().launch();
        show(app);
        app.follow(com.valtero.customer.activity.BoardingActivity.class);
        show(app);
        View root = app.current.getWindow().getDecorView();
        // The decor view is measured and laid out by hand at exactly 1080×1920, the bitmap's size,
        // so the whole window fills the image when it is drawn.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap shot = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative to the working directory; if no target folder exists there,
        // FileOutputStream throws FileNotFoundException and the run fails.
        File out = new File("target/screenshot.png");
        try (FileOutputStream f = new FileOutputStream(out)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, f);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    private static void show(AppDriver app) {
        app.waitUntil("the screen to settle", () -> true);
        System.out.println("== " + app.current.getClass().getSimpleName() + ": " + app.texts());
    }
}
