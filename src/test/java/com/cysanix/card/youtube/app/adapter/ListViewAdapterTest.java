/*
 * Checks that each of the three adapters, this package's list adapter, the card's list adapter and
 * the card's grid adapter, turns an ISO 8601 duration into clock text in its playtime view. With
 * hours, minutes and seconds take two digits each (PT1H5S gives 1:00:05). Without hours, minutes
 * stay unpadded (PT4M13S gives 4:13). A duration with seconds only still gets a zero minute field
 * (PT45S gives 00:45).
 */
package com.cysanix.card.youtube.app.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cysanix.card.youtube.R;
import com.cysanix.card.youtube.YoutubeCardContext;
import com.cysanix.card.youtube.app.YoutubeAppCardContext;
import com.cysanix.card.youtube.adapter.GridViewAdapter;
import com.cysanix.card.youtube.data.Items;
import com.cysanix.card.youtube.data.Snippet;
import com.cysanix.card.youtube.picasso.CustomPicasso;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ListViewAdapterTest {

    /** The API's durations, zero parts left out, as the app's list and the card's list and grid show them. */
    @Test
    public void playTimeShowsHoursMinutesAndSeconds() {
        Context context = RuntimeEnvironment.getApplication();
        // Both static picasso fields are set before any adapter is built, so every getView call
        // below finds one; 1 << 20 is 1,048,576.
        YoutubeCardContext.picasso = YoutubeAppCardContext.picasso = new CustomPicasso(context, 1 << 20); // as the contexts set them
        String[][] durations = {{"PT45M", "45:00"}, {"PT5M", "5:00"}, {"PT3H1M", "3:01:00"}, {"PT1H52M", "1:52:00"},
                {"PT1H5S", "1:00:05"}, {"PT1H4M10S", "1:04:10"}, {"PT2H5M30S", "2:05:30"}, {"PT4M13S", "4:13"}, {"PT45S", "00:45"}};
        ArrayList<Items> items = new ArrayList<>();
        for (String[] duration : durations) {
            Items item = new Items();
            item.snippet = new Snippet();
            // Only snippet is assigned, so Items must create contentDetails itself or this line
            // would throw a NullPointerException.
            item.contentDetails.duration = duration[0];
            items.add(item);
        }
        // All three adapters share the one items list, so position i means the same duration in
        // each.
        BaseAdapter[] adapters = {new ListViewAdapter(context, R.layout.list_view_item, items),
                new com.cysanix.card.youtube.adapter.ListViewAdapter(context, R.layout.list_view_item, items),
                new GridViewAdapter(context, R.layout.grid_view_item, items)};
        for (BaseAdapter adapter : adapters) {
            for (int i = 0; i < durations.length; i++) {
                // A null convertView makes each call inflate a fresh row, and the FrameLayout
                // gives the inflated row a parent for its layout params.
                TextView playTime = adapter.getView(i, null, new FrameLayout(context)).findViewById(R.id.playtime);
                // The API string is the failure message, so a mismatch names the duration that was
                // formatted wrongly.
                assertEquals(durations[i][0], durations[i][1], playTime.getText().toString());
            }
        }
    }
}
