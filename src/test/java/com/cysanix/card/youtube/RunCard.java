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
 * Runs the card in the example launcher (README: mvn -B test -Dtest=RunCard): the mini cards, then
 * the full card that "more" asks for; prints what each shows and writes target/card-mini.png and
 * target/card-full.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class RunCard {

    @Test
    public void run() throws Exception {
        ApiReplacement.start();
        ExampleLauncher launcher = Robolectric.buildActivity(ExampleLauncher.class).setup().get();
        TextView title = launcher.rectangle.findViewById(R.id.tv_title2);
        ApiReplacement.await(() -> title.getText().length() > 0);
        launcher.cardContext.getMiniCard(CardContext.TYPE_MINICARD_SQUARE).update();
        System.out.println("menu: " + Arrays.toString(launcher.cardContext.getSupportMenuType()));
        RunApp.show(launcher.getWindow().getDecorView(), "target/card-mini.png");
        launcher.square.findViewById(R.id.vg_more).performClick();
        ListView list = launcher.fullCard.findViewById(R.id.lv_popular_video);
        ApiReplacement.await(() -> list.getChildCount() > 0);
        RunApp.show(launcher.getWindow().getDecorView(), "target/card-full.png");
    }
}
