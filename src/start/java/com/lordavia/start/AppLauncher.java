/*
 * Runs as a JUnit method under Robolectric's runner with native graphics, so views really draw, on
 * a 360 × 640 dp xhdpi screen. After launch it walks the decor view tree to print it, then renders
 * the same tree into a bitmap.
 */
package com.lordavia.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app in Robolectric, its host here, the way Android does: the application class from
 * the manifest, then the manifest's launcher activity through its lifecycle. Prints the views the
 * screen shows and writes the screen to target/screen.png. Not a test: the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        PackageManager manager = RuntimeEnvironment.getApplication().getPackageManager();
        // The host's part: a device with a back camera.
        shadowOf(manager).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // Resolves the manifest's MAIN/LAUNCHER entry. This is null when there is none, and the
        // next line would then throw.
        Intent launch = manager.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // its window is attached before it is read.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Advances the paused main looper by one second, so work posted or delayed during launch
        // runs first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View root = activity.getWindow().getDecorView();
        System.out.println("Screen of " + launcher.getName() + ":");
        print(root, "  ");
        // createBitmap rejects a zero width or height, so the decor view must already have its
        // size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Written: " + png.getAbsolutePath());
    }

    private static void print(View view, String indent) {
        // GONE and INVISIBLE views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A positive id excludes NO_ID (-1). An id can still lack an entry name, which is why
        // safeName catches the failure.
        String id = view.getId() > 0 && view.getResources() != null ? safeName(view) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Only views with a resource name or a text print a line. A TextView with empty text still
        // prints, as "". Children are visited either way, one indent deeper.
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + id + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String safeName(View view) {
        try {
            return " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
