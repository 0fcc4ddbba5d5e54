/*
 * Adapts a list of video Items to grid cells that show a thumbnail, channel title, video title and
 * formatted play time. getView either inflates a new cell through initView, which creates a
 * ViewHolder and stores it as the cell's tag, or pulls the holder back from a recycled cell. In
 * both cases it leaves that holder in the viewHolder field, and setFont and setItem then write
 * into it. Thumbnails load through a CustomPicasso instance that belongs to this adapter, and
 * durations become clock text by trying three date patterns in turn.
 */
package com.cysanix.card.youtube.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysanix.card.youtube.R;
import com.cysanix.card.youtube.data.Items;
import com.cysanix.card.youtube.picasso.CustomPicasso;
import com.cysanix.card.youtube.util.YoutubeCommonUtil;
import com.cysanix.card.youtube.util.YoutubeNativeFontManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class GridViewAdapter extends BaseAdapter{
	private Context context;
	private CustomPicasso picasso;
	private int layoutResId;
	/**
	 * Duration patterns, tried from longest to shortest: hours, minutes and seconds, then minutes
	 * and seconds, then seconds only. The quoted letters are literals.
	 */
	private SimpleDateFormat df;
	private SimpleDateFormat df1;
	private SimpleDateFormat df2;
	
	
	/**
	 * Holds the holder of the cell being bound right now; setFont and setItem read it, so they are
	 * only valid right after getView has assigned it.
	 */
	private ViewHolder viewHolder;
	
	/**
	 * Public and kept by reference; getCount and getItem read it directly, so an empty list yields
	 * no cells.
	 */
	public ArrayList<Items> items;
	
	public GridViewAdapter(Context context, int layoutResId, ArrayList<Items> items) {
		df = new SimpleDateFormat("'PT'HH'H'mm'M'ss'S'");
		df1 = new SimpleDateFormat("'PT'mm'M'ss'S'");
		df2 = new SimpleDateFormat("'PT'ss'S'");
		this.context = context;
		this.layoutResId = layoutResId;
		this.items = items;
		// Density 2.0 gives 2 * 60 * 300 * 300 = 10,800,000, and 0.75 gives 4,050,000.
		picasso = new CustomPicasso(context, (int)(context.getResources().getDisplayMetrics().density*60 * 300 * 300));
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
	    // indexOf returns the first equal item, so the id equals position unless an equal item
	    // sits at an earlier index, which then supplies the id.
	    return items.indexOf(getItem(position));
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		Log.d("updateData", "getView Call");
		if(v == null){
			Log.d("updateData", "getView v = null Call");
			v = initView(parent);

			
			// The lookups run only for a newly inflated cell; a recycled cell's holder already
			// holds these views.
			viewHolder.videoImage = (ImageView) v.findViewById(R.id.video_image);
			viewHolder.channelTitle = (TextView) v.findViewById(R.id.channeltitle);
			viewHolder.playTime = (TextView) v.findViewById(R.id.playtime);
			viewHolder.playName = (TextView) v.findViewById(R.id.playname);
			
			// Typefaces are applied once per inflated cell, and a recycled cell keeps them.
			setFont();
		}
		else{
			Log.d("updateData", "getView v != null Call");
			viewHolder = (ViewHolder) v.getTag();
		}
		setItem(position);
		return v;
	}
	
	private void setFont() {
		viewHolder.channelTitle.setTypeface(YoutubeNativeFontManager.getInstance(context).getFont(YoutubeNativeFontManager.FONT_SKP_GO));
		viewHolder.playTime.setTypeface(YoutubeNativeFontManager.getInstance(context).getFont(YoutubeNativeFontManager.FONT_LATO_REGULER));
		viewHolder.playName.setTypeface(YoutubeNativeFontManager.getInstance(context).getFont(YoutubeNativeFontManager.FONT_SKP_GO));
	}
	
	private void setItem(int position) {
		// No field of the cell is written when the item has no snippet.
		if(items.get(position).snippet != null){
			viewHolder.channelTitle.setText(items.get(position).snippet.channelTitle);
			viewHolder.playName.setText(items.get(position).snippet.title);
			
			// An empty thumbnail URL (a deleted video has none) loads null, which clears the image.
			picasso.with(context).load(YoutubeCommonUtil.thumbnailUrl(items.get(position))).fit().centerCrop().into(viewHolder.videoImage);
			
			// Play time is set only when both contentDetails and statistics are present, though
			// only the duration is read; otherwise playTime keeps whatever text it had.
			if(items.get(position).contentDetails != null && items.get(position).statistics != null){
				Log.d("", "onResponse requestViewCount call" + items.get(position).contentDetails.duration);
				viewHolder.playTime.setText(setPlayTime(items.get(position).contentDetails.duration));
			}
		}
	}

	private View initView(ViewGroup parent) {
		viewHolder = new ViewHolder();
		LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated against the parent without attaching, so the XML layout params apply while the
		// GridView adds the view itself.
		View v = infalInflater.inflate(layoutResId, parent,false);
		v.setTag(viewHolder);
		return v;
	}
		
	/**
	 * Returns "00:00" when no pattern matches. "PT45S" gives "00:45", "PT4M13S" gives "4:13", and
	 * "PT1H5M7S" gives "1:05:07".
	 */
	private String setPlayTime(String str){
		Date d = null;
		String setTime = "00:00";
		str = YoutubeCommonUtil.fillDurationParts(str);
		try{
			d = df.parse(str);
		}catch(ParseException e){}
		
		// Each fallback runs only while d is still null, so the first pattern that parses wins; if
		// all three throw, d stays null and "00:00" is returned.
		if(d == null ) try{d = df1.parse(str);}catch(ParseException e){}
		if(d == null ) try{d = df2.parse(str);}catch(ParseException e){}
		if(d != null){
			Calendar c = new GregorianCalendar();
			c.setTime(d);
			c.setTimeZone(TimeZone.getDefault());  
	
		    String t = "";
		    // Seconds are padded to two digits by hand, 7 becoming "07"; minutes get %02d padding
		    // only when an hour part is shown.
		    if(c.get(Calendar.SECOND) < 10){
		    	t = "0" + Integer.toString(c.get(Calendar.SECOND));
		    } else {
		    	t = Integer.toString(c.get(Calendar.SECOND));
		    }
		    if(c.get(Calendar.HOUR_OF_DAY)>0){
		    	setTime = Integer.toString(c.get(Calendar.HOUR_OF_DAY)) + ":" + String.format("%02d", c.get(Calendar.MINUTE)) + ":" + t;
		    } else if(c.get(Calendar.MINUTE)>0) {
		    	setTime = Integer.toString(c.get(Calendar.MINUTE)) + ":" + t;
		    } else {
		    	setTime = "00:" + t;
		    }
		} 
		return setTime;
	}
	
	
	private class ViewHolder {

		private ImageView videoImage;
		private TextView channelTitle;
		private TextView playTime;
		private TextView playName;
	}
	
	public onClickListener listener = null;
	  
	/**
	 * Callback type kept by setEventListener in the public listener field; onYoutubeClick receives
	 * the clicked view.
	 */
	public interface onClickListener{
		public void onYoutubeClick(View v);  
	}
	  
	public void setEventListener(onClickListener listener){
		this.listener = listener;
	}
	
	public class Position{
		public int position;
		public Position(int position){
			this.position =  position;
		}
	}
}
