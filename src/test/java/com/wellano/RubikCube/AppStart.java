/*
 * Runs one full start of the app and records what it shows. server() is called first, so the
 * address properties point at the server before MainActivity is built. The run then waits for both
 * home lists to fill and lays the window out at a fixed pixel size. Only after that does it print
 * the visible texts and draw the capture, because a capture taken before the lists arrive would
 * show them empty.
 */
package com.wellano.RubikCube;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.wellano.RubikCube.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command, not a test: starts the stand-in server, then MainActivity under
 * Robolectric (the host here), lets the home tab load its lists from the stand-in, prints the texts
 * on screen and writes the screen to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + StandIn.server().url());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView free = activity.findViewById(R.id.classOne_view);
        RecyclerView tutorials = activity.findViewById(R.id.index_class_view);
        // waitFor idles the main looper on each pass, so the network callbacks that fill both
        // adapters can run; it fails after 15 seconds.
        StandIn.waitFor(() -> free.getAdapter().getItemCount() > 0 && tutorials.getAdapter().getItemCount() > 0);
        // Gives requests still in flight about 600 ms more to answer before the screen is measured
        // and drawn.
        StandIn.settle();

        View root = activity.getWindow().getDecorView();
        // 720 by 1280 pixels is the configured 360dp by 640dp at xhdpi's 2x density, so the
        // capture covers exactly the configured screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        for (String text : StandIn.texts(root)) {
            System.out.println(text);
        }
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
