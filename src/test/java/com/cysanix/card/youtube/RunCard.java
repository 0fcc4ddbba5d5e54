package com.cysanix.card.youtube;

import android.widget.ListView;
import android.widget.TextView;

import com.cysanix.card.youtube.app.card.CardContext;
import com.cysanix.card.youtube.launcher.ExampleLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

/**
 * Runs the card in the example launcher (README: mvn -B test -Dtest=RunCard): the square mini card,
 * then the card in the rectangle size, then the full card that "more" asks for; prints what each
 * shows and writes target/card-square.png, target/card-rectangle.png and target/card-full.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class RunCard {

    @Test
    public void run() throws Exception {
        ApiReplacement.start();
        ExampleLauncher launcher = Robolectric.buildActivity(ExampleLauncher.class).setup().get();
        System.out.println("menu: " + Arrays.toString(launcher.cardContext.getSupportMenuType()));
        TextView title = launcher.miniCard.findViewById(R.id.tv_title);
        ApiReplacement.await(() -> title.getText().length() > 0);
        RunApp.awaitImage(launcher.miniCard.findViewById(R.id.iv_main_image));
        RunApp.show(launcher.getWindow().getDecorView(), "target/card-square.png");
        launcher.showMiniCard(CardContext.TYPE_MINICARD_RECTANGLE);
        TextView second = launcher.miniCard.findViewById(R.id.tv_title2);
        ApiReplacement.await(() -> second.getText().length() > 0);
        RunApp.awaitImage(launcher.miniCard.findViewById(R.id.iv_main_image2));
        RunApp.show(launcher.getWindow().getDecorView(), "target/card-rectangle.png");
        launcher.miniCard.findViewById(R.id.vg_more).performClick();
        ListView list = launcher.fullCard.findViewById(R.id.lv_popular_video);
        ApiReplacement.await(() -> list.getChildCount() > 0);
        RunApp.awaitImage(list.getChildAt(0).findViewById(R.id.video_image));
        RunApp.show(launcher.getWindow().getDecorView(), "target/card-full.png");
    }
}
