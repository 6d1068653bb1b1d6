/*
 * Builds one activity, lets background loading settle, then reports what the window shows. The
 * activity comes either from the package's launch Intent or from an explicit Intent naming a class
 * in the app package. Reporting means a depth-first walk that prints visible text and images, and
 * a full render of the decor view into a PNG.
 */
package com.mivorio.dev660614.app803594;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric (see README): launches the manifest's launcher activity, or
 * the screen that -Dscreen names, prints what its screen shows and saves a PNG of it. Not part of
 * the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // An empty property selects the launcher. Otherwise the value is appended to the package
        // name after a dot, so -Dscreen=Gallery153284_Content names that class in the app package.
        String screen = System.getProperty("screen", "");
        Intent intent = screen.isEmpty()
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent().setClassName(context, context.getPackageName() + "." + screen);
        // The class is loaded from the Intent's component so buildActivity gets the right type;
        // asSubclass throws ClassCastException if the class is not an Activity.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // Lets the thumbnails and photos, which load off the main thread, arrive.
        for (int i = 0; i < 100; i++) {
            // A hundred rounds of a 10 ms sleep followed by an idle give roughly a second for
            // results posted back to the main looper to be handled.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        show(activity, screen.isEmpty() ? "launcher" : screen);
    }

    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen " + activity.getClass().getSimpleName() + ":");
        print(root);
        // The bitmap takes the decor view's current width and height, which must be positive, or
        // createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is resolved against the working directory, and the name is screen-launcher.png
        // when no screen property is given.
        File file = new File("target/screen-" + name + ".png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }

    private static void print(View view) {
        // A view that is not VISIBLE is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only non-empty text and images with a drawable are printed; other views print nothing,
        // but their children are still visited.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            System.out.println("  image " + view.getWidth() + "x" + view.getHeight());
        }
        // The instanceof test in the loop condition also guards the cast: a view that is not a
        // group gets no iterations.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
