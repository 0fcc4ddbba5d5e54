package com.cysanix.card.youtube.app.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cysanix.card.youtube.R;
import com.cysanix.card.youtube.data.Items;
import com.cysanix.card.youtube.data.Snippet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ListViewAdapterTest {

    @Test
    public void playTimeShowsHoursMinutesAndSeconds() {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<Items> items = new ArrayList<>();
        for (String duration : new String[] {"PT1H4M10S", "PT4M13S", "PT7S"}) {
            Items item = new Items();
            item.snippet = new Snippet();
            item.contentDetails.duration = duration;
            items.add(item);
        }
        ListViewAdapter adapter = new ListViewAdapter(context, R.layout.list_view_item, items);
        String[] expected = {"1:04:10", "4:13", "00:07"};
        for (int i = 0; i < expected.length; i++) {
            TextView playTime = adapter.getView(i, null, new FrameLayout(context)).findViewById(R.id.playtime);
            assertEquals(expected[i], playTime.getText().toString());
        }
    }
}
