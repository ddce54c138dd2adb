/*
 * Launches MainActivity under Robolectric with native graphics and a 360x640dp xxhdpi
 * configuration, and waits for the main banner's first image. It then lays out the window's decor
 * view, prints each visible non-empty text, and writes a PNG rendering of the screen to
 * target/start-screen.png.
 */
package com.bellalia.developer2020;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellalia.developer2020.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The start example (README): the host's part of launching the app, then the started screen. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp extends AppTestBase {
    @Test
    public void start() throws Exception {
        System.out.println("API server stand-in at " + server.url());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The banner container's first child is the view whose children hold the images; both
        // casts assume ViewGroups at these two levels.
        ViewGroup banner = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.banner_main)).getChildAt(0);
        // Rendering before the first ImageView has a drawable would capture an empty banner.
        waitFor(() -> banner.getChildCount() > 0 && ((ImageView) banner.getChildAt(0)).getDrawable() != null);
        idleFor(1000); // Glide's fade-in
        View root = activity.getWindow().getDecorView();
        // At xxhdpi the density factor is 3, so 360x640dp becomes 1080x1920 pixels, which matches
        // the @Config qualifiers.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new java.io.File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to target/start-screen.png");
    }

    private static void printTexts(View view) {
        // A hidden or empty TextView prints nothing, since TextView is not a ViewGroup. Groups are
        // walked depth-first in child order, so texts come out in view-tree order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
