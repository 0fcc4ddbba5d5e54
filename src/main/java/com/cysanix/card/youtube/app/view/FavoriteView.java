/*
 * Runs the favorites tab: a grid over the card context's favoriteDataItem list, a pull-to-refresh
 * wrapper, and a no-data panel that takes the grid's place. init must run before any other method,
 * since it looks up every view and sends the first favorites request. listUpdate, dataUpdate and
 * setCategroyNoData fetch nothing; they only swap visibility and redraw from the shared list.
 * Scrolling to the grid's end sends one more request and clears mIsLoading, which a refresh or
 * listUpdate sets again.
 */
package com.cysanix.card.youtube.app.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

public class FavoriteView implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener,
																	View.OnClickListener {
	private ViewGroup mVgMain;
	private GridViewAdapter mAdapter;
	private GridView mGridView;
	private Activity mActivity;
	private Context mContext = null;
	private YoutubeAppFullCard mYoutubeFullCard = null;
	private ViewGroup mVgNoData;
	/**
	 * Public; true while the no-data panel is shown, set by setCategroyNoData and cleared by
	 * listUpdate.
	 */
	public boolean mIsNoData;
	private TextView mTvGoYoutube;
	private ViewGroup mParentView;
	/**
	 * Starts true so the first scroll to the end can page; being public, code outside this class
	 * can read or change it.
	 */
	public boolean mIsLoading = true;
	private SwipeRefreshLayout mSwipeRefreshLayout;

    public FavoriteView(Context context, ViewGroup group, YoutubeAppFullCard fullcard, Activity activity) {
		mYoutubeFullCard = fullcard;
		mActivity = activity;
		mContext = context;
		mParentView = group;
	}
    
	public void init() {
		mVgMain = (ViewGroup) mParentView.findViewById(R.id.vg_favorite);
		
        mSwipeRefreshLayout = (SwipeRefreshLayout) mParentView.findViewById(R.id.srl_favorite);
        
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
        		// With no network the spinner stops at once and no request is sent; mIsLoading
        		// keeps its value.
        		if (!mYoutubeFullCard.checkIfNetworkAvailable()) {
        			mSwipeRefreshLayout.setRefreshing(false);
        		} else {
        			mIsLoading = true;
            		// The task does no background work; its onPostExecute sends the refresh
            		// request.
            		new GetDataTask().execute();
        		}
            }
        });
		
		// The grid reads the card context's favoriteDataItem list; this class never adds or
		// removes items itself.
		mAdapter = new GridViewAdapter(mContext, R.layout.grid_view_item, mYoutubeFullCard.mYoutubeCardContext.favoriteDataItem);
		mGridView = (GridView) mParentView.findViewById(R.id.gv_favorite);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(this);
		mGridView.setOnScrollListener(this);
		
		mVgNoData = (ViewGroup) mParentView.findViewById(R.id.vg_favorite_no_data);
		mTvGoYoutube = (TextView) mParentView.findViewById(R.id.tv_favorite_go_youtube);
		mTvGoYoutube.setOnClickListener(this);
		
		// First favorites request, with the saved auth token and both flags false; paging sets the
		// third flag, refresh the fourth.
		mYoutubeFullCard.mYoutubeCardContext.requestChannelList(YoutubeContextPreferencesManager.getInstance().loadAuthToken(), "favorites", false, false);
	}

	public void setEnable(boolean tabMainEnable) {
		// GONE rather than INVISIBLE, so a hidden tab takes no layout space.
		if (tabMainEnable)
			mVgMain.setVisibility(View.VISIBLE);
		else 
			mVgMain.setVisibility(View.GONE);
	}
	
	public int getEnable() {
		// Returns the raw View visibility constant, not a boolean.
		return mVgMain.getVisibility();
	}

	public void listUpdate() {
		mIsLoading = true; // a new first page pages again
		mVgNoData.setVisibility(View.GONE);
		mIsNoData = false;
		mGridView.setVisibility(View.VISIBLE);
		mAdapter.notifyDataSetChanged();
		mSwipeRefreshLayout.setRefreshing(false);
    	
	}
    
	public void dataUpdate() {
    	// Redraws only; unlike listUpdate it leaves mIsLoading, the no-data panel and the spinner
    	// as they are.
    	mAdapter.notifyDataSetChanged();
     
    }
    
    public void setCategroyNoData() {
		mVgNoData.setVisibility(View.VISIBLE);
		mIsNoData = true;
		mGridView.setVisibility(View.GONE);
	}

    @Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {	
    	Items item = (Items) mAdapter.getItem(position);
		// A non-null launch intent means the YouTube app is installed, so the vnd.youtube URI
		// opens it; otherwise the mobile watch page opens over http.
		Intent intent = mActivity.getPackageManager().getLaunchIntentForPackage("com.google.android.youtube");
		Intent videoIntent = null;
		
		if (intent != null) {
			videoIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + item.id));
		} else {
			videoIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.youtube.com/watch?v=" + item.id));
		}
		
		mActivity.startActivity(videoIntent);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
						 int visibleItemCount, int totalItemCount) {
		View firstView = view.getChildAt(0);
		// True once the last visible cell is the last item: first 18 with 6 visible and 24 in
		// total gives 24 >= 24.
		boolean load = (firstVisibleItem + visibleItemCount >= totalItemCount);
		
		// Before the grid has laid out a child, getChildAt(0) is null and nothing happens.
		if (firstView == null || mGridView == null)
			return;
		
		Log.d("onScroll", "[onScroll] first = " + firstVisibleItem + ", visibleItem = " 
				+ visibleItemCount +",totalItemCount = " + totalItemCount);
	
		// reached the end of the grid: request the next page once
		if (load && firstVisibleItem != 0 && totalItemCount < 200 && mIsLoading) {
			// Latch: in this class pull-to-refresh and a new first page (listUpdate) set it
			// back. firstVisibleItem != 0 stops a one-screen grid from paging; totals of 200 or
			// more never page.
			mIsLoading = false;
			System.gc();
			YoutubeNetworkManager.getInstance(mContext).cancleAll(mContext);
			// Third flag true: the follow-on request, unlike the first load in init.
			mYoutubeFullCard.mYoutubeCardContext.requestChannelList(YoutubeContextPreferencesManager.getInstance().loadAuthToken(), "favorites", true, false);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the go-to-YouTube link in the no-data panel registers this listener.
		switch (v.getId()) {
		case R.id.tv_favorite_go_youtube:
				mYoutubeFullCard.startYoutubeApp();
			break;
		default:
			break;
		}
	}
	
	/**
	 * doInBackground returns null at once, so the work happens in onPostExecute on the UI thread.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			try {
				// Fourth flag true marks a refresh; an IllegalArgumentException it throws is
				// dropped so onPostExecute still completes.
				mYoutubeFullCard.mYoutubeCardContext.requestChannelList(YoutubeContextPreferencesManager.getInstance().loadAuthToken(), "favorites", false, true);
			} catch (IllegalArgumentException e) {
			}
			
			super.onPostExecute(result);
		}
	}
}
