package com.cysanix.card.youtube;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cysanix.card.youtube.app.FullCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the standalone app the way this machine can run it (README: mvn -B test -Dtest=RunApp):
 * the API replacement in-process, FullCardActivity under Robolectric; prints what the screen shows
 * and writes target/fullcard.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class RunApp {

    @Test
    public void run() throws Exception {
        ApiReplacement.start();
        FullCardActivity activity = Robolectric.buildActivity(FullCardActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_popular_video);
        ApiReplacement.await(() -> list.getChildCount() > 0);
        awaitImage(list.getChildAt(0).findViewById(R.id.video_image));
        show(activity.getWindow().getDecorView(), "target/fullcard.png");
    }

    /** Waits until Picasso has put the thumbnail in and it has faded in. */
    static void awaitImage(ImageView image) throws Exception {
        ApiReplacement.await(() -> image.getDrawable() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Prints the visible text of the screen, one line a text, and writes a PNG of it. */
    static void show(View screen, String png) throws Exception {
        print(screen);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png);
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
