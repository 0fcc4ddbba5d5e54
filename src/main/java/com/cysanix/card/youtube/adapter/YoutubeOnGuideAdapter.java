/*
 * Supplies the two pages of a ViewPager guide, inflating a different layout for each position and
 * styling its text views. instantiateItem builds a page, fills it through initPage1 or initPage2
 * and adds it to the pager. destroyItem removes it again, and isViewFromObject matches the two
 * because the page view itself serves as the key object. One typeface, loaded from the app assets
 * in the constructor, goes on the title and description views of both pages.
 */
package com.cysanix.card.youtube.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cysanix.card.youtube.R;

public class YoutubeOnGuideAdapter extends PagerAdapter {
    /**
     * Number of guide pages
     */
    private static final int NUMBER_OF_PAGES = 2;

    private final LayoutInflater inflater;
    
    private Typeface fontSkpgo;
    Context context;

    public YoutubeOnGuideAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        // Created once per adapter and shared by both pages instead of being loaded per page.
        fontSkpgo = Typeface.createFromAsset(context.getAssets(), "SKPGo_M.mp3");
    }

    @Override
    public int getCount() {
        return NUMBER_OF_PAGES;
    }

    @Override
    public Object instantiateItem(View pager, int position) {
        View view = null;
        // getCount limits positions to 0 and 1, the only two cases handled; any other position
        // would leave view null.
        switch(position) {
        case 0:
            view = inflater.inflate(R.layout.youtube_guide_page_1, null);
            initPage1(view);
            break;
        case 1:
            view = inflater.inflate(R.layout.youtube_guide_page_2, null);
            initPage2(view);
            break;
        }
        
        ((ViewPager) pager).addView(view, null);
        return view;
    }

    private void initPage1(View view) {
        Resources resources = view.getResources();

        TextView guide1Desc1 = (TextView)view.findViewById(R.id.youtube_guide_description_1);
        TextView guide1Desc2 = (TextView)view.findViewById(R.id.youtube_guide_description_2);
        TextView guide1Desc3 = (TextView)view.findViewById(R.id.youtube_guide_description_3);
        TextView guide1Desc4 = (TextView)view.findViewById(R.id.youtube_guide_description_4);
        ((TextView)view.findViewById(R.id.youtube_guide_1_title)).setTypeface(fontSkpgo);
        ((TextView)view.findViewById(R.id.youtube_guide_2_title)).setTypeface(fontSkpgo);
        ((TextView)view.findViewById(R.id.youtube_guide_3_title)).setTypeface(fontSkpgo);
        ((TextView)view.findViewById(R.id.youtube_guide_4_title)).setTypeface(fontSkpgo);
        ((TextView)view.findViewById(R.id.youtube_guide_page1_title)).setTypeface(fontSkpgo);
        guide1Desc1.setTypeface(fontSkpgo);
        guide1Desc2.setTypeface(fontSkpgo);
        guide1Desc3.setTypeface(fontSkpgo);
        guide1Desc4.setTypeface(fontSkpgo);
        
        // Description texts are HTML string resources rendered to styled text with Html.fromHtml;
        // the titles only get the typeface.
        guide1Desc1.setText(Html.fromHtml(resources.getString(R.string.cv10_youtube_guide_1_description_1)));
        guide1Desc2.setText(Html.fromHtml(resources.getString(R.string.cv10_youtube_guide_1_description_2)));
        guide1Desc3.setText(Html.fromHtml(resources.getString(R.string.cv10_youtube_guide_1_description_3)));
        guide1Desc4.setText(Html.fromHtml(resources.getString(R.string.cv10_youtube_guide_1_description_4)));
    }

    private void initPage2(View view) {
        Resources resources = view.getResources();

        // guide2Desc1 holds description_2, the only view on this page given HTML text;
        // description_1 keeps its layout text and only takes the typeface.
        TextView guide2Desc1 = (TextView)view.findViewById(R.id.youtube_guide_2_description_2);
        ((TextView)view.findViewById(R.id.youtube_guide_page2_title)).setTypeface(fontSkpgo);
        ((TextView)view.findViewById(R.id.youtube_guide_2_description_1)).setTypeface(fontSkpgo);
        guide2Desc1.setTypeface(fontSkpgo);
        guide2Desc1.setText(Html.fromHtml(resources.getString(R.string.cv10_youtube_guide_2_description_2)));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }

    /**
     * The object passed back is the view instantiateItem added, so removing it detaches exactly
     * that page.
     */
    @Override
    public void destroyItem(View pager, int position, Object view) {
        ((ViewPager) pager).removeView((View) view);
    }
}
