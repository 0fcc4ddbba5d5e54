/*
 * Binds a list of YouTube Items to ListView rows: getView inflates or recycles a row, keeps its
 * ViewHolder both in the view's tag and in the shared viewHolder field, and setItem fills it with
 * channel, title, thumbnail, formatted duration and view count. setPlayTime parses the duration
 * string by trying three SimpleDateFormat patterns from longest to shortest, then formats the
 * result as h:mm:ss, m:ss or 00:ss. The adapter keeps the caller's list itself, not a copy, so
 * changes to that list show on the next refresh.
 */
package com.cysanix.card.youtube.app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysanix.card.youtube.R;
import com.cysanix.card.youtube.app.YoutubeAppCardContext;
import com.cysanix.card.youtube.data.Items;
import com.cysanix.card.youtube.network.request.RequestFactory;
import com.cysanix.card.youtube.util.YoutubeCommonUtil;
import com.cysanix.card.youtube.util.YoutubeNativeFontManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class ListViewAdapter extends BaseAdapter {
    private Context context;                                    // Context 저장 할 변수
    private int layoutResId;                                    // View를 구성할 Layout를 저장할 변수
    public ArrayList<Items> items;                                // Model Class를 저장 할 변수 : Adapter가 보여주어야할 데이터 리스트
    //Formatter Youtube duratuin => time
    SimpleDateFormat df = new SimpleDateFormat("'PT'HH'H'mm'M'ss'S'");
    /**
     * Together with df above, patterns for ISO 8601 durations with hours, minutes and seconds,
     * with minutes and seconds, and with seconds only; setPlayTime tries them in that order.
     */
    SimpleDateFormat df1 = new SimpleDateFormat("'PT'mm'M'ss'S'");
    SimpleDateFormat df2 = new SimpleDateFormat("'PT'ss'S'");

    /**
     * Holder of the row being bound right now; getView sets it before setItem writes through it,
     * so it is valid only during one getView call.
     */
    private ViewHolder viewHolder;
    public onClickListener listener;
    private RequestFactory volleyFactory;



    public ListViewAdapter(Context context, int layoutResId, ArrayList<Items> items)    // context, 리소스 , 채울데이터
    {
        super();
        this.context = context;                         // this=context
        this.layoutResId = layoutResId;
        this.items = items;
        volleyFactory = new RequestFactory();

    }

    @Override
    public int getCount() {
        return items.size();                        // 데이터 셋트 개수를 알려줍니다. Items 개수 만큼
    }

    @Override
    public Object getItem(int position) {
        // position must lie in 0..getCount()-1, or ArrayList.get throws.
        return items.get(position);                // position 에 해당하는 Data를 알려줍니다.
    }

    @Override
    public long getItemId(int position)
    {
        // indexOf returns the first index of an equal element, so with duplicate equal items the
        // id can be smaller than position.
        return items.indexOf(getItem(position));//현재 아이템의 position
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {               // View 형태로 데이터를 보여 줍니다.
        // View = null, Xml 파일을 가르쳐 주는 inflater 초기화
        Log.d("updateData", "getView Call");
        if( v == null) {
            Log.d("updateData", "getView v = null Call");
            // initView stores the new holder as the tag before its fields are filled; tag and
            // viewHolder are the same object, so the fields set below are also seen when the row
            // is recycled.
            v = initView(parent);
            viewHolder.itemClick = (LinearLayout) v.findViewById(R.id.rowitem);

            viewHolder.videoImage = (ImageView) v.findViewById(R.id.video_image);
            viewHolder.channelTitle = (TextView) v.findViewById(R.id.channeltitle);
            viewHolder.playTime = (TextView) v.findViewById(R.id.playtime);
            viewHolder.playName = (TextView) v.findViewById(R.id.playname);
            viewHolder.playHits = (TextView) v.findViewById(R.id.playhits);
            viewHolder.viewCount = (TextView) v.findViewById(R.id.view_count);
            // Fonts are set only on freshly inflated rows; a recycled row keeps the typefaces it
            // already has.
            setFont();
        }else
        {
            Log.d("updateData", "getView v != null Call");
            viewHolder = (ViewHolder)v.getTag();
        }

        setItem(position);
        return v;
    }

    //폰트 설정
    private void setFont() {
        viewHolder.channelTitle.setTypeface(YoutubeNativeFontManager.getInstance(context).getFont(YoutubeNativeFontManager.FONT_SKP_GO));
        viewHolder.playTime.setTypeface(YoutubeNativeFontManager.getInstance(context).getFont(YoutubeNativeFontManager.FONT_LATO_REGULER));
        viewHolder.playName.setTypeface(YoutubeNativeFontManager.getInstance(context).getFont(YoutubeNativeFontManager.FONT_SKP_GO));
        viewHolder.playHits.setTypeface(YoutubeNativeFontManager.getInstance(context).getFont(YoutubeNativeFontManager.FONT_SKP_GO));
        viewHolder.viewCount.setTypeface(YoutubeNativeFontManager.getInstance(context).getFont(YoutubeNativeFontManager.FONT_SKP_GO));
    }


    private void setItem(int position) {
       // Fields are written only when their data is present; otherwise a recycled row keeps the
       // values its previous item set. An empty thumbnail URL (a deleted video has none) loads
       // null, which clears the image.
       if (items.get(position).snippet != null) {
           viewHolder.channelTitle.setText(items.get(position).snippet.channelTitle);
           viewHolder.playName.setText(items.get(position).snippet.title);
           YoutubeAppCardContext.picasso.with(context).load(YoutubeCommonUtil.thumbnailUrl(items.get(position))).fit().centerCrop().into(viewHolder.videoImage);
           // Duration and hit count are written only when both contentDetails and statistics are
           // present.
           if (items.get(position).contentDetails != null && items.get(position).statistics != null) {
               Log.d("", "onResponse requestViewCount call" + items.get(position).contentDetails.duration);
               viewHolder.playTime.setText(setPlayTime(items.get(position).contentDetails.duration));
               viewHolder.playHits.setText(items.get(position).statistics.viewCount);
           }
       }

    }

    private View initView(ViewGroup parent)
    {
        viewHolder =new ViewHolder();
        LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v =  infalInflater.inflate(layoutResId, parent, false);
        // The tag lets getView recover this holder when the row is recycled.
        v.setTag(viewHolder);

        return v;
    }
    private class ViewHolder
    {
        private ImageView videoImage;
        private TextView channelTitle;
        private TextView playTime;
        private TextView playName;
        private TextView playHits;
        private TextView viewCount;
        private LinearLayout itemClick;

    }
    public void setEventListener(onClickListener listener){
        this.listener = listener;
    }
    public class Position
    {
        public int position;

        public Position(int position) {
            this.position = position;
        }
    }

    /**
     * Callback type held in the public listener field, set through setEventListener.
     */
    public interface onClickListener{
        void onYoutubeClick(View view);

    }

    //연산이 발생하므로 못구하면 null로 초기화를 해주어야한다.
    private String setPlayTime(String time) {
        // Returned when no pattern parses.
        String setTime = "00:00";
        time = YoutubeCommonUtil.fillDurationParts(time);

        Date d = null;

        try {
            // Each parse must match every literal of its pattern; for example, PT4M13S fails here
            // at the literal H after 4 and falls through to df1.
            d = df.parse(time);
        } catch (ParseException e) {
        }

        if( d == null ) {

            try {
                d = df1.parse(time);
            } catch (ParseException e) {
            }
        }

        if( d == null ) {


            try {
                d = df2.parse(time);
            } catch (ParseException e) {
            }

        }

        if(d != null){

            Calendar c = new GregorianCalendar();
            c.setTime(d);
            // Parsing used the default time zone, so reading fields in that zone returns the
            // parsed values; PT1H2M3S gives hour 1, minute 2, second 3.
            c.setTimeZone(TimeZone.getDefault());

            String playTimeS = "";

            // Seconds are always two digits, so 5 becomes 05.
            if(c.get(Calendar.SECOND) < 10) {
                playTimeS = "0" + Integer.toString(c.get(Calendar.SECOND));
            }else{
                playTimeS = Integer.toString(c.get(Calendar.SECOND));
            }

            //시간있음.
            if(c.get(Calendar.HOUR_OF_DAY) > 0) {
                String playTimeM = Integer.toString(c.get(Calendar.MINUTE));
                if(c.get(Calendar.MINUTE) < 10) {
                    playTimeM = "0" + playTimeM;
                }
                // Minutes are padded only when hours are shown: PT1H2M3S gives 1:02:03.
                setTime = (Integer.toString(c.get(Calendar.HOUR_OF_DAY)) + ":" + playTimeM + ":" + playTimeS);

            }else if(c.get(Calendar.MINUTE) > 0) { //분이 있음.

                // Without hours the minutes stay unpadded, so PT4M13S gives 4:13; a seconds-only
                // PT45S falls to the else branch and gives 00:45.
                setTime = (Integer.toString(c.get(Calendar.MINUTE)) + ":" + playTimeS);
            }else{
                //분이 없이 초만 있을경우.
                setTime = ("00:" + playTimeS);
            }
        }

        return setTime;
    }


}
