/*
 * Runs a screen of subscribed channels: a row of up to ten keyword tabs, one per subscribed
 * channel, above a grid of videos from the selected channel, with pull-to-refresh and loading of
 * further pages on scroll. init must run after construction; it binds the views and asks the card
 * context for the subscription list. updateSubscribeChannelList then fills the tabs and requests
 * the first channel's playlist, while listUpdate, dataUpdate and setCategroyNoData redraw the grid
 * from the list the adapter shares with the card context. mSubscribeChannelId,
 * mIsUpdateSubscribeChannelList and mIsLoading are shared between tab clicks, refresh and paging.
 * Tapping a video opens it in the YouTube app, or in the mobile web page if the app is absent.
 */
package com.cysanix.card.youtube.app.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.cysanix.card.youtube.R;
import com.cysanix.card.youtube.adapter.GridViewAdapter;
import com.cysanix.card.youtube.app.YoutubeAppFullCard;
import com.cysanix.card.youtube.data.Items;
import com.cysanix.card.youtube.network.YoutubeNetworkManager;
import com.cysanix.card.youtube.preferences.YoutubeContextPreferencesManager;

/**
 * Wraps an already inflated parent view rather than extending View, and serves as the click,
 * item-click and scroll listener for its own views.
 */
public class SubscribeChannelView implements  View.OnClickListener,AdapterView.OnItemClickListener,AbsListView.OnScrollListener{
	private ViewGroup mParentView;
	private ViewGroup mVgMain;
	private ViewGroup mVgNoData;
	private GridView mGridView;
	private TextView mTvGoYoutube;
	private Context mContext;
	private GridViewAdapter mAdapter;
	private Activity mActivity;
	/**
	 * Channel whose playlist tab clicks, refresh and paging request; it stays null until a tab is
	 * clicked or updateSubscribeChannelList finds at least one channel.
	 */
	public String mSubscribeChannelId;

	/**
	 * Set false by init and true by updateSubscribeChannelList once a first channel exists;
	 * GetDataTask reads it to choose between reloading that channel's playlist and reloading the
	 * subscription list.
	 */
	public boolean mIsUpdateSubscribeChannelList;
	
	/**
	 * Gate for paging in onScroll: starts true, is cleared when a next page is requested, and is
	 * set again by pull-to-refresh and listUpdate.
	 */
	public boolean mIsLoading = true;
	/**
	 * True while the no-data panel replaces the grid; setCategroyNoData sets it and listUpdate
	 * clears it.
	 */
	public boolean mIsNoData;
	private YoutubeAppFullCard mYoutubeFullCard;
	/*Pull to refresh*/
	private SwipeRefreshLayout mSwipeRefreshLayout;
	/**
	 * doInBackground does no work and returns null, so the task only moves the request into
	 * onPostExecute, which runs on the UI thread after the refresh callback has returned.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			try {	
				// Once a channel is selected, refresh reloads its first page; before that it
				// re-requests the subscriptions, as init does.
				if(mIsUpdateSubscribeChannelList){
					mYoutubeFullCard.mYoutubeCardContext.requestSubscribeChannelPlayList(mSubscribeChannelId, YoutubeContextPreferencesManager.getInstance().loadAuthToken(), false,false);
				}else{
					mYoutubeFullCard.mYoutubeCardContext.requestGetSubscriptions(YoutubeContextPreferencesManager.getInstance().loadAuthToken(), false);
				}
			} catch (IllegalArgumentException e) {
			}
			
			super.onPostExecute(result);
		}

	}
	
	/*Keyword*/
	private TextView mTvSubscribeChannelKeyword1;
	private TextView mTvSubscribeChannelKeyword2;
	private TextView mTvSubscribeChannelKeyword3;
	private TextView mTvSubscribeChannelKeyword4;
	private TextView mTvSubscribeChannelKeyword5;
	private TextView mTvSubscribeChannelKeyword6;
	private TextView mTvSubscribeChannelKeyword7;
	private TextView mTvSubscribeChannelKeyword8;
	private TextView mTvSubscribeChannelKeyword9;
	private TextView mTvSubscribeChannelKeyword10;
	
	
	/**
	 * Only stores references; every view field stays null until init, so the other methods need
	 * init to have run first.
	 */
	public SubscribeChannelView(Context context,ViewGroup parentView,YoutubeAppFullCard youtubeFullCard,Activity activity) {
		mYoutubeFullCard = youtubeFullCard;
		mActivity = activity;
		mContext = context;
		mParentView = parentView;		
	}
	
	/**
	 * Binds the views, the adapter and the listeners, then requests the subscriptions.
	 * setKeywordViews must run before onClick or updateSubscribeChannelList touch the tab fields.
	 */
	public void init(){
		
		mVgMain = (ViewGroup)mParentView.findViewById(R.id.vg_subscibe);
		mSwipeRefreshLayout = (SwipeRefreshLayout) mParentView.findViewById(
	               R.id.srl_subscribe_channel);
		// Set color schemes for the SwipeRefreshLayout.
		mSwipeRefreshLayout.setColorSchemeResources(
	                android.R.color.holo_blue_bright,
	                android.R.color.holo_green_light,
	                android.R.color.holo_orange_light,
	                android.R.color.holo_red_light);

		// Set a listener to be invoked when the list should be refreshed.
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					// Without network the spinner is stopped at once, since no request is sent to
					// stop it later; with network paging is re-armed and the request goes through
					// GetDataTask, and listUpdate stops the spinner.
					if(mYoutubeFullCard.checkIfNetworkAvailable()){
						mIsLoading = true;
						// Do work to refresh the list here.
						new GetDataTask().execute();
					}else{
						mSwipeRefreshLayout.setRefreshing(false);
					}														
				}
			});
		
		// The adapter is built on the card context's own subscribeChannelDataItem list, so changes
		// that code makes to that list show in the grid after notifyDataSetChanged.
		mAdapter = new GridViewAdapter(mContext, R.layout.grid_view_item,mYoutubeFullCard.mYoutubeCardContext.subscribeChannelDataItem);
		mGridView = (GridView)mParentView.findViewById(R.id.gv_subscribe_channel);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(this);
		mGridView.setOnScrollListener(this);
		
		mVgNoData = (ViewGroup)mParentView.findViewById(R.id.vg_subscribe_channel_no_data);
		
		mTvGoYoutube = (TextView)mParentView.findViewById(R.id.tv_subscribe_channel_go_youtube);
		mTvGoYoutube.setOnClickListener(this);
		
		setKeywordViews();
		
		mYoutubeFullCard.mYoutubeCardContext.requestGetSubscriptions(YoutubeContextPreferencesManager.getInstance().loadAuthToken(), false);
		// Kept false here so a pull-to-refresh before any channel is loaded asks for the
		// subscriptions again.
		mIsUpdateSubscribeChannelList =false;
	}
	@Override
	public void onClick(View v) {
		// Keyword n maps to subscribeChannelList index n minus 1, e.g. keyword3 reads get(2).
		// Clicking the tab that is already selected does nothing; any other tab becomes the only
		// selected one and its channel's first page is requested.
		switch(v.getId())
		{
		case R.id.tv_subscribe_channel_go_youtube:
			// Opens the YouTube app from the no-data panel.
			mYoutubeFullCard.startYoutubeApp();
		break;
		case R.id.tv_subscribe_channel_keyword1:
			if(!mTvSubscribeChannelKeyword1.isSelected()){
				unselectedAllKeywordViews();
				mTvSubscribeChannelKeyword1.setSelected(true);
				mSubscribeChannelId = mYoutubeFullCard.mYoutubeCardContext.subscribeChannelList.get(0).channelId;
				mYoutubeFullCard.mYoutubeCardContext.requestSubscribeChannelPlayList(mSubscribeChannelId, YoutubeContextPreferencesManager.getInstance().loadAuthToken(),false,true);
			}
			break;
		case R.id.tv_subscribe_channel_keyword2:
			if(!mTvSubscribeChannelKeyword2.isSelected()){
				unselectedAllKeywordViews();
				mTvSubscribeChannelKeyword2.setSelected(true);
				mSubscribeChannelId = mYoutubeFullCard.mYoutubeCardContext.subscribeChannelList.get(1).channelId;
				mYoutubeFullCard.mYoutubeCardContext.requestSubscribeChannelPlayList(mSubscribeChannelId, YoutubeContextPreferencesManager.getInstance().loadAuthToken(), false,true);
			}
			break;
		case R.id.tv_subscribe_channel_keyword3:
			if(!mTvSubscribeChannelKeyword3.isSelected()){
				unselectedAllKeywordViews();
				mTvSubscribeChannelKeyword3.setSelected(true);
				mSubscribeChannelId = mYoutubeFullCard.mYoutubeCardContext.subscribeChannelList.get(2).channelId;
				mYoutubeFullCard.mYoutubeCardContext.requestSubscribeChannelPlayList(mSubscribeChannelId, YoutubeContextPreferencesManager.getInstance().loadAuthToken(), false,true);
			}
			break;
		case R.id.tv_subscribe_channel_keyword4:
			if(!mTvSubscribeChannelKeyword4.isSelected()){
				unselectedAllKeywordViews();
				mTvSubscribeChannelKeyword4.setSelected(true);
				mSubscribeChannelId = mYoutubeFullCard.mYoutubeCardContext.subscribeChannelList.get(3).channelId;
				mYoutubeFullCard.mYoutubeCardContext.requestSubscribeChannelPlayList(mSubscribeChannelId, YoutubeContextPreferencesManager.getInstance().loadAuthToken(), false,true);
			}
			break;
		case R.id.tv_subscribe_channel_keyword5:
			if(!mTvSubscribeChannelKeyword5.isSelected()){
				unselectedAllKeywordViews();
				mTvSubscribeChannelKeyword5.setSelected(true);
				mSubscribeChannelId = mYoutubeFullCard.mYoutubeCardContext.subscribeChannelList.get(4).channelId;
				mYoutubeFullCard.mYoutubeCardContext.requestSubscribeChannelPlayList(mSubscribeChannelId, YoutubeContextPreferencesManager.getInstance().loadAuthToken(), false,true);
			}
			break;
		case R.id.tv_subscribe_channel_keyword6:
			if(!mTvSubscribeChannelKeyword6.isSelected()){
				unselectedAllKeywordViews();
				mTvSubscribeChannelKeyword6.setSelected(true);
				mSubscribeChannelId = mYoutubeFullCard.mYoutubeCardContext.subscribeChannelList.get(5).channelId;
				mYoutubeFullCard.mYoutubeCardContext.requestSubscribeChannelPlayList(mSubscribeChannelId, YoutubeContextPreferencesManager.getInstance().loadAuthToken(),false,true);
			}
			break;
		case R.id.tv_subscribe_channel_keyword7:
			if(!mTvSubscribeChannelKeyword7.isSelected()){
				unselectedAllKeywordViews();
				mTvSubscribeChannelKeyword7.setSelected(true);
				mSubscribeChannelId = mYoutubeFullCard.mYoutubeCardContext.subscribeChannelList.get(6).channelId;
				mYoutubeFullCard.mYoutubeCardContext.requestSubscribeChannelPlayList(mSubscribeChannelId, YoutubeContextPreferencesManager.getInstance().loadAuthToken(), false,true);
			}
			break;
		case R.id.tv_subscribe_channel_keyword8:
			if(!mTvSubscribeChannelKeyword8.isSelected()){
				unselectedAllKeywordViews();
				mTvSubscribeChannelKeyword8.setSelected(true);
				mSubscribeChannelId = mYoutubeFullCard.mYoutubeCardContext.subscribeChannelList.get(7).channelId;
				mYoutubeFullCard.mYoutubeCardContext.requestSubscribeChannelPlayList(mSubscribeChannelId, YoutubeContextPreferencesManager.getInstance().loadAuthToken(), false,true);
			}
			break;
		case R.id.tv_subscribe_channel_keyword9:
			if(!mTvSubscribeChannelKeyword9.isSelected()){
				unselectedAllKeywordViews();
				mTvSubscribeChannelKeyword9.setSelected(true);
				mSubscribeChannelId = mYoutubeFullCard.mYoutubeCardContext.subscribeChannelList.get(8).channelId;
				mYoutubeFullCard.mYoutubeCardContext.requestSubscribeChannelPlayList(mSubscribeChannelId, YoutubeContextPreferencesManager.getInstance().loadAuthToken(), false,true);
			}
			break;
		case R.id.tv_subscribe_channel_keyword10:
			if(!mTvSubscribeChannelKeyword10.isSelected()){
				unselectedAllKeywordViews();
				mTvSubscribeChannelKeyword10.setSelected(true);
				mSubscribeChannelId = mYoutubeFullCard.mYoutubeCardContext.subscribeChannelList.get(9).channelId;
				mYoutubeFullCard.mYoutubeCardContext.requestSubscribeChannelPlayList(mSubscribeChannelId, YoutubeContextPreferencesManager.getInstance().loadAuthToken(),false,true);
			}
			break;				
		default:
			break;		
		}		
	}

	/*
	 * Visibility control
	 */
	public void setEnable(boolean isEnable){
		// Hides with GONE, so the hidden screen takes no layout space; getEnable returns the raw
		// View visibility constant.
		if(isEnable){			
			mVgMain.setVisibility(View.VISIBLE);
		}else{			
			mVgMain.setVisibility(View.GONE);
		}
	}
	/*
	 * get visibility
	 */
	public int getEnable(){
		return mVgMain.getVisibility();
	}
	
	/*
	 * Notify data changed
	 */
	public void listUpdate(){
		mIsLoading = true; // a new first page pages again
		// Reverses setCategroyNoData: the panel is hidden and the grid shown before the adapter
		// redraws.
		mVgNoData.setVisibility(View.GONE);
		mIsNoData = false;
		mGridView.setVisibility(View.VISIBLE);
		mAdapter.notifyDataSetChanged();
		mSwipeRefreshLayout.setRefreshing(false);
	}
	/*
	 * Notify data set changed
	 */
	public void dataUpdate(){
		// Only redraws the grid; unlike listUpdate it leaves the paging gate, the no-data panel
		// and the spinner as they are.
		mAdapter.notifyDataSetChanged();
	}
	
	/*
	 * No data image 
	 */
	public void setCategroyNoData(){
		// Swaps the grid for the no-data panel; the refresh spinner is not stopped here.
		mVgNoData.setVisibility(View.VISIBLE);
		mIsNoData = true;
		mGridView.setVisibility(View.GONE);
	}

	//go to detail info
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item's id field is used as the video id in both URIs below.
		Items clickedItem = (Items) mAdapter.getItem(position);
		Intent playintent = null;
		
		PackageManager pm = mActivity.getPackageManager();
	    // getLaunchIntentForPackage returns null when the package is not installed or has no
	    // launcher activity, which picks the vnd.youtube scheme or the mobile web page.
	    Intent appStartIntent = pm.getLaunchIntentForPackage("com.google.android.youtube");

	    if (null != appStartIntent) {//youtube apk  exist    	    	
	    	playintent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:"+clickedItem.id));	    	
	    }else{//youtube apk not exist    		
	    	playintent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.youtube.com/watch?v="+clickedItem.id));
	    }

	    mActivity.startActivity(playintent);
		
	}

	/**
	 * Scroll state is ignored; paging depends only on the positions reported to onScroll.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// getChildAt(0) is null while the grid shows no children, e.g. when it is empty, and then
		// nothing is paged.
		View firstView = view.getChildAt(0);
		boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
		 
		if (firstView == null || mGridView == null) {
			return;
		}else{
			  Log.d("onScroll","[onScroll] first = "+firstVisibleItem+", visibleItem = "+visibleItemCount+",totalItemCount = "+totalItemCount);
			  // Loads the next page when the last row is reached, e.g. first=12, visible=8,
			  // total=20 gives 20 >= 20. firstVisibleItem != 0 keeps a grid that fits on one
			  // screen from paging. Paging stops once 200 items are present. mIsLoading is a
			  // one-shot gate: it is cleared here, and in this class a pull-to-refresh or a new
			  // first page sets it again.
			  if (loadMore && firstVisibleItem != 0 && totalItemCount < 200 && mIsLoading){
	                System.gc();
	                mIsLoading = false;
	                // Called before the next-page request is sent.
	                YoutubeNetworkManager.getInstance(mContext).cancleAll(mContext);
					// The next page of the selected channel is requested with true as the third
					// argument, unlike the first-page requests elsewhere in this class.
					mYoutubeFullCard.mYoutubeCardContext.requestSubscribeChannelPlayList(mSubscribeChannelId, YoutubeContextPreferencesManager.getInstance().loadAuthToken(), true,true);
	             }
		}
		
	}
	
	/**
	 * Binds all ten tabs with this object as their click listener and leaves the first one
	 * selected, matching the first channel that init's request leads to.
	 */
	private void setKeywordViews(){
		mTvSubscribeChannelKeyword1 = (TextView)mParentView.findViewById(R.id.tv_subscribe_channel_keyword1);
		mTvSubscribeChannelKeyword1.setOnClickListener(this);
		
		mTvSubscribeChannelKeyword2 = (TextView)mParentView.findViewById(R.id.tv_subscribe_channel_keyword2);
		mTvSubscribeChannelKeyword2.setOnClickListener(this);
		
		mTvSubscribeChannelKeyword3 = (TextView)mParentView.findViewById(R.id.tv_subscribe_channel_keyword3);
		mTvSubscribeChannelKeyword3.setOnClickListener(this);
		
		mTvSubscribeChannelKeyword4 = (TextView)mParentView.findViewById(R.id.tv_subscribe_channel_keyword4);
		mTvSubscribeChannelKeyword4.setOnClickListener(this);
		
		mTvSubscribeChannelKeyword5 = (TextView)mParentView.findViewById(R.id.tv_subscribe_channel_keyword5);
		mTvSubscribeChannelKeyword5.setOnClickListener(this);
		
		mTvSubscribeChannelKeyword6 = (TextView)mParentView.findViewById(R.id.tv_subscribe_channel_keyword6);
		mTvSubscribeChannelKeyword6.setOnClickListener(this);
		
		mTvSubscribeChannelKeyword7 = (TextView)mParentView.findViewById(R.id.tv_subscribe_channel_keyword7);
		mTvSubscribeChannelKeyword7.setOnClickListener(this);
		
		mTvSubscribeChannelKeyword8 = (TextView)mParentView.findViewById(R.id.tv_subscribe_channel_keyword8);
		mTvSubscribeChannelKeyword8.setOnClickListener(this);
		
		mTvSubscribeChannelKeyword9 = (TextView)mParentView.findViewById(R.id.tv_subscribe_channel_keyword9);
		mTvSubscribeChannelKeyword9.setOnClickListener(this);
		
		mTvSubscribeChannelKeyword10 = (TextView)mParentView.findViewById(R.id.tv_subscribe_channel_keyword10);
		mTvSubscribeChannelKeyword10.setOnClickListener(this);

		unselectedAllKeywordViews();
		mTvSubscribeChannelKeyword1.setSelected(true);
	}
	
	/**
	 * Callers select exactly one tab right after this, so at most one tab is selected at a time.
	 */
	private void unselectedAllKeywordViews(){
		mTvSubscribeChannelKeyword1.setSelected(false);
		mTvSubscribeChannelKeyword2.setSelected(false);
		mTvSubscribeChannelKeyword3.setSelected(false);
		mTvSubscribeChannelKeyword4.setSelected(false);
		mTvSubscribeChannelKeyword5.setSelected(false);
		mTvSubscribeChannelKeyword6.setSelected(false);
		mTvSubscribeChannelKeyword7.setSelected(false);
		mTvSubscribeChannelKeyword8.setSelected(false);
		mTvSubscribeChannelKeyword9.setSelected(false);
		mTvSubscribeChannelKeyword10.setSelected(false);
	}
	
	/**
	 * All tabs are hidden so that, after a new subscription list, only tabs that receive a channel
	 * title are shown again.
	 */
	private void goneAllKeywordViews(){
		mTvSubscribeChannelKeyword1.setVisibility(View.GONE);
		mTvSubscribeChannelKeyword2.setVisibility(View.GONE);
		mTvSubscribeChannelKeyword3.setVisibility(View.GONE);
		mTvSubscribeChannelKeyword4.setVisibility(View.GONE);
		mTvSubscribeChannelKeyword5.setVisibility(View.GONE);
		mTvSubscribeChannelKeyword6.setVisibility(View.GONE);
		mTvSubscribeChannelKeyword7.setVisibility(View.GONE);
		mTvSubscribeChannelKeyword8.setVisibility(View.GONE);
		mTvSubscribeChannelKeyword9.setVisibility(View.GONE);
		mTvSubscribeChannelKeyword10.setVisibility(View.GONE);
	}
	
	/**
	 * Positions 0 to 9 map to keyword1 to keyword10, e.g. position 4 sets keyword5; any other
	 * position is ignored, so channels past the tenth get no tab.
	 */
	private void setTextKeywordViews(int position,String text){
		switch(position){		
		case 0:
			mTvSubscribeChannelKeyword1.setText(text);
			mTvSubscribeChannelKeyword1.setVisibility(View.VISIBLE);
			break;
		case 1:
			mTvSubscribeChannelKeyword2.setText(text);
			mTvSubscribeChannelKeyword2.setVisibility(View.VISIBLE);
			break;
		case 2:
			mTvSubscribeChannelKeyword3.setText(text);
			mTvSubscribeChannelKeyword3.setVisibility(View.VISIBLE);
			break;
		case 3:
			mTvSubscribeChannelKeyword4.setText(text);
			mTvSubscribeChannelKeyword4.setVisibility(View.VISIBLE);
			break;
		case 4:
			mTvSubscribeChannelKeyword5.setText(text);
			mTvSubscribeChannelKeyword5.setVisibility(View.VISIBLE);
			break;
		case 5:
			mTvSubscribeChannelKeyword6.setText(text);
			mTvSubscribeChannelKeyword6.setVisibility(View.VISIBLE);
			break;
		case 6:
			mTvSubscribeChannelKeyword7.setText(text);
			mTvSubscribeChannelKeyword7.setVisibility(View.VISIBLE);
			break;
		case 7:
			mTvSubscribeChannelKeyword8.setText(text);
			mTvSubscribeChannelKeyword8.setVisibility(View.VISIBLE);
			break;
		case 8:
			mTvSubscribeChannelKeyword9.setText(text);
			mTvSubscribeChannelKeyword9.setVisibility(View.VISIBLE);
			break;
		case 9:
			mTvSubscribeChannelKeyword10.setText(text);
			mTvSubscribeChannelKeyword10.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	
	/**
	 * With three channels, tabs 1 to 3 get titles and become visible, tab 1 is selected and the
	 * first channel's playlist is requested. With an empty list every tab stays hidden and
	 * unselected, no request is sent, and mSubscribeChannelId and mIsUpdateSubscribeChannelList
	 * keep their old values.
	 */
	public void updateSubscribeChannelList(){
		goneAllKeywordViews();
		unselectedAllKeywordViews();
		//Show a keyword for each subscribed channel and load the first one
		for(int i=0; i<mYoutubeFullCard.mYoutubeCardContext.subscribeChannelList.size(); i++) {
			setTextKeywordViews(i, mYoutubeFullCard.mYoutubeCardContext.subscribeChannelList.get(i).title);
			// Only the first channel selects its tab, sends the playlist request and makes refresh
			// reload a channel instead of the subscription list.
			if(i==0){
				mSubscribeChannelId = mYoutubeFullCard.mYoutubeCardContext.subscribeChannelList.get(i).channelId;
				mTvSubscribeChannelKeyword1.setSelected(true);
				mYoutubeFullCard.mYoutubeCardContext.requestSubscribeChannelPlayList(mSubscribeChannelId, YoutubeContextPreferencesManager.getInstance().loadAuthToken(), false,false);
				mIsUpdateSubscribeChannelList = true;
			}
		}
				
	}
}
