/*
 * Shows the popular-video list of the card in a ListView fed by the shared mainDataItem list and
 * loaded through requestCardList with "0" and "mainItem". init binds the list, swipe-refresh
 * layout, no-data panel and go-to-YouTube link, then sends the first request. Scrolling to the end
 * sends one more request, gated by mIsLoading, and a swipe sends a refresh. Unlike the grid views,
 * paging here calls no garbage collection, no cancleAll and no logging, and the no-data switch is
 * named showNoData.
 */
package com.cysanix.card.youtube.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cysanix.card.youtube.R;
import com.cysanix.card.youtube.YoutubeFullCard;
import com.cysanix.card.youtube.adapter.ListViewAdapter;
import com.cysanix.card.youtube.data.Items;

/**
 * This object listens to list taps, list scrolling and the go-to-YouTube link, all registered in
 * init.
 */
public class PopularVideoView implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener,View.OnClickListener {

	private Context mContext;
	private ViewGroup mParentView;
	private YoutubeFullCard mYoutubeFullCard = null;
	private ListView mListView;
	private ViewGroup mVgMain;
	private ListViewAdapter mAdapter;
	private Activity mActivity;
	/**
	 * Initialised here rather than in the constructor; cleared when onScroll requests a page, set
	 * again by refresh or listUpdate.
	 */
	public boolean mIsLoading = true;
	public boolean mIsNoData;
	private SwipeRefreshLayout mSwipeRefreshLayout;
	private ViewGroup mVgNoData;
	private TextView mTvGoYoutube;

	/**
	 * Keeps references only; init has to run before anything that touches the views.
	 */
	public PopularVideoView(Context context, ViewGroup viewGroup, YoutubeFullCard youtubeFullCard, Activity activity) {
		mYoutubeFullCard = youtubeFullCard;
		mActivity = activity;
		mContext = context;
		mParentView = viewGroup;
	}

	public void init() {
		mVgMain = (ViewGroup) mParentView.findViewById(R.id.vg_popular_video);
		mSwipeRefreshLayout = (SwipeRefreshLayout) mParentView.findViewById(R.id.srl_popular_video);
		mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			public void onRefresh() {
				// No network means the spinner is hidden and nothing is sent.
				if (!mYoutubeFullCard.checkIfNetworkAvailable()) {
					mSwipeRefreshLayout.setRefreshing(false);
				} else {
					mIsLoading = true;
					new GetDataTask().execute();
				}
			}
		});
		// Rows are drawn from mainDataItem of mYoutubeCardContext, and dataUpdate or listUpdate
		// redraws them.
		mAdapter = new ListViewAdapter(mContext, R.layout.list_view_item, mYoutubeFullCard.mYoutubeCardContext.mainDataItem);
		mListView = (ListView) mParentView.findViewById(R.id.lv_popular_video);
		// Removes the divider lines between rows.
		mListView.setDivider(null);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(this);
		mVgNoData = (ViewGroup) mParentView.findViewById(R.id.vg_popular_video_no_data);
		mTvGoYoutube = (TextView) mParentView.findViewById(R.id.tv_popular_video_go_youtube);
		mTvGoYoutube.setOnClickListener(this);
		// First load with both trailing flags false; onScroll passes true third and the refresh
		// passes true fourth.
		mYoutubeFullCard.mYoutubeCardContext.requestCardList("0", "mainItem", false, false);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Items item = (Items) mAdapter.getItem(position);
		String appKey = "com.google.android.youtube";
		PackageManager pm = mActivity.getPackageManager();
		Intent intent = pm.getLaunchIntentForPackage(appKey);
		if (intent != null)
		{
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + item.id));
		}else
		{
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.youtube.com/watch?v=" + item.id));
		}
		mActivity.startActivity(intent);
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		boolean loadMore = false;
		
		// Null while the list shows no rows, which keeps the condition below false.
		View firstView = view.getChildAt(0);
		
		// For example, 15 + 6 >= 20 means the last item is on screen.
		if (firstVisibleItem + visibleItemCount >= totalItemCount)
			loadMore = true;
		// firstVisibleItem != 0 skips lists that fit on one screen, and totalItemCount < 200 caps
		// paging at 200 items.
		// Clearing mIsLoading first means repeated callbacks send one request until a refresh
		// or a new first page re-arms it.
		if (firstView != null && mListView != null && loadMore && firstVisibleItem != 0 && totalItemCount < 200 && mIsLoading) {
			mIsLoading = false;
			// Next-page request, the only one here with true as the third flag.
			mYoutubeFullCard.mYoutubeCardContext.requestCardList("0", "mainItem", true, false);
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * Its background step returns null right away, so onPostExecute sends the refresh request on
	 * the UI thread.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String[]> {
		protected String[] doInBackground(Void... params) {
			return null;
		}

		protected void onPostExecute(String[] result) {
			try {
				// Refresh with true as the fourth flag; an IllegalArgumentException from it is
				// caught and ignored.
				mYoutubeFullCard.mYoutubeCardContext.requestCardList("0", "mainItem", false, true);
			} catch (IllegalArgumentException iae) {
			}
			super.onPostExecute(result);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the go-to-YouTube link is handled.
		switch (v.getId()) {
		case R.id.tv_popular_video_go_youtube:
			mYoutubeFullCard.startYoutubeApp();
			break;

		default:
			break;
		}
	}

	public void setEnable(boolean isEnable) {
		if (isEnable)
			mVgMain.setVisibility(View.VISIBLE);
		else
			mVgMain.setVisibility(View.GONE);
	}

	/**
	 * Returns View.VISIBLE or View.GONE as set through setEnable.
	 */
	public int getEnable() {
		return mVgMain.getVisibility();
	}

	public void listUpdate() {
		mIsLoading = true; // a new first page pages again
		mVgNoData.setVisibility(View.GONE);
		mIsNoData = false;
		mListView.setVisibility(View.VISIBLE);
		mAdapter.notifyDataSetChanged();
		// Stops the swipe spinner after new data arrives.
		mSwipeRefreshLayout.setRefreshing(false);
	}

	public void dataUpdate() {
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Hides the list and shows the no-data panel in its place.
	 */
	public void showNoData() {
		mVgNoData.setVisibility(View.VISIBLE);
		mIsNoData = true;
		mListView.setVisibility(View.GONE);
	}
}
