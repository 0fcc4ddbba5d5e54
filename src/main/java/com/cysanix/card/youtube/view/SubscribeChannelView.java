/*
 * Runs the subscribed-channels tab of a YouTube card: a row of up to ten channel-title tabs above
 * a grid of videos, with pull-to-refresh and paging on scroll. init looks up every view and asks
 * the card context for the subscription list, and updateSubscribeChannelList later fills the tabs
 * and requests the first channel's videos. listUpdate, dataUpdate and setCategroyNoData redraw the
 * grid from the adapter's data list, which the card context owns. Requests share
 * mSubscribeChannelId, paging is gated by mIsLoading, and mIsUpdateSubscribeChannelList picks what
 * a refresh reloads. init must run before any other method, because every view field is null until
 * then.
 */
package com.cysanix.card.youtube.view;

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
import com.cysanix.card.youtube.YoutubeFullCard;
import com.cysanix.card.youtube.adapter.GridViewAdapter;
import com.cysanix.card.youtube.data.Items;
import com.cysanix.card.youtube.network.YoutubeNetworkManager;
import com.cysanix.card.youtube.preferences.YoutubeContextPreferencesManager;

/**
 * One instance serves as the click listener for the ten tabs and the go-to-YouTube link, the item
 * listener for the grid and its scroll listener, so each callback tells its source apart by view
 * id or by the grid it is given.
 */
public class SubscribeChannelView implements View.OnClickListener, AdapterView.OnItemClickListener,
		AbsListView.OnScrollListener {
	/** GridView 관련 */
	private GridView mGridView;
	/**
	 * Wraps the card context's subscribeChannelDataItem list, so whatever fills that list shows in
	 * the grid only after notifyDataSetChanged is called.
	 */
	private GridViewAdapter mAdapter;
	private SwipeRefreshLayout mSwipeRefreshLayout;

	/**
	 * Used for the package manager lookup and to start the video intent in onItemClick.
	 */
	private Activity mActivity;
	private Context mContext;
	private YoutubeFullCard mYoutubeFullCard;
	/**
	 * Root in which init and setKeywordViews find every view by id; it must already hold the
	 * subscribe layout.
	 */
	private ViewGroup mParentView;
	/**
	 * Shown or hidden as a whole by setEnable.
	 */
	private ViewGroup mVgMain;
	/**
	 * Empty-state panel; setCategroyNoData shows it and listUpdate hides it, with the grid always
	 * toggled the opposite way.
	 */
	private ViewGroup mVgNoData;

	/** 키워드 관련 텍스트뷰 뷰 */
	private TextView mTvGoYoutube;
	/**
	 * Tab n shows entry n-1 of subscribeChannelList; onClick and updateSubscribeChannelList keep
	 * at most one tab selected.
	 */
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
	 * This gates scroll-triggered paging. It starts open, onScroll closes it when it asks for
	 * more, and onRefresh or a new first page (listUpdate) reopens it.
	 */
	public boolean mIsLoading = true;
	/**
	 * False after init and true once updateSubscribeChannelList has picked a first channel;
	 * GetDataTask reads it to choose between reloading videos and reloading subscriptions.
	 */
	public boolean mIsUpdateSubscribeChannelList;
	/**
	 * Channel whose videos are requested by tab clicks, scroll paging and refresh; it stays null
	 * until a channel is chosen.
	 */
	public String mSubscribeChannelId;
	/**
	 * Set by setCategroyNoData and cleared by listUpdate; nothing in this class reads it.
	 */
	public boolean mIsNoData;

	/**
	 * SubscribeChannelView 생성자
	 */
	public SubscribeChannelView(Context context, ViewGroup rootView, YoutubeFullCard fullcard, Activity activity) {
		// Only stores references; no view is touched until init.
		this.mYoutubeFullCard = fullcard;
		this.mActivity = activity;
		this.mContext = context;
		this.mParentView = rootView;

	}

	/**
	 * SubscribeChannelView 초기화
	 */
	public void init() {

		mVgMain = (ViewGroup) mParentView.findViewById(R.id.vg_subscibe);

		/** 새로고침 컨트롤을 설정합니다. */
		mSwipeRefreshLayout = (SwipeRefreshLayout) mParentView.findViewById(R.id.srl_subscribe_channel);
		// These four colors cycle on the refresh spinner.
		mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Without a network no task runs, so the spinner is stopped here or it would keep
				// spinning.
				if (!mYoutubeFullCard.checkIfNetworkAvailable()) {
					mSwipeRefreshLayout.setRefreshing(false);
					return;
				}

				// A refresh reopens the paging gate that onScroll closed.
				mIsLoading = true;
				// doInBackground does nothing, so the request is made in onPostExecute on the UI
				// thread.
				new GetDataTask().execute();
			}
		});

		/** 그리드뷰를 설정합니다. */
		mAdapter = new GridViewAdapter(mContext, R.layout.grid_view_item,
				mYoutubeFullCard.mYoutubeCardContext.subscribeChannelDataItem);
		mGridView = (GridView) mParentView.findViewById(R.id.gv_subscribe_channel);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(this);
		// Scrolling this grid drives onScroll paging.
		mGridView.setOnScrollListener(this);

		/** 데이터가 없을경우 */
		mVgNoData = (ViewGroup) mParentView.findViewById(R.id.vg_subscribe_channel_no_data);
		mTvGoYoutube = (TextView) mParentView.findViewById(R.id.tv_subscribe_channel_go_youtube);
		// The link sits inside the empty-state panel, so it can be tapped only when no data is
		// shown.
		mTvGoYoutube.setOnClickListener(this);

		/** 구독채널 키워드 텍스트 설정 */
		setKeywordViews();

		/** 유튜브 채널을 구독중인 채널을 불러옵니다. */
		mYoutubeFullCard.mYoutubeCardContext.requestGetSubscriptions(YoutubeContextPreferencesManager.getInstance()
				.loadAuthToken(), false);
		// While this stays false, a pull-to-refresh asks for the subscription list again instead
		// of a channel's videos.
		mIsUpdateSubscribeChannelList = false;

	}

	/**
	 * 이벤트 발생시 호출되는 함수
	 * 
	 * @param v
	 *            : view
	 */
	@Override
	public void onClick(View v) {
		// Each tab case runs only if that tab is not already selected, so tapping the current tab
		// sends nothing. Otherwise it clears all tabs, selects this one and reads the channel at
		// index n-1. For example, tapping keyword3 reads subscribeChannelList.get(2). It then
		// requests that channel's videos with the third argument false, which onScroll alone
		// passes as true. Tabs past the list's end are GONE after updateSubscribeChannelList, so
		// they take no clicks.
		switch (v.getId()) {
		case R.id.tv_subscribe_channel_keyword1:
			if (!mTvSubscribeChannelKeyword1.isSelected()) {
				unselectedAllKeywordViews();
				mTvSubscribeChannelKeyword1.setSelected(true);
				mSubscribeChannelId = mYoutubeFullCard.mYoutubeCardContext.subscribeChannelList.get(0).channelId;
				mYoutubeFullCard.mYoutubeCardContext.requestSubscribeChannelPlayList(mSubscribeChannelId,
						YoutubeContextPreferencesManager.getInstance().loadAuthToken(), false, true);
			}
			break;
		case R.id.tv_subscribe_channel_keyword2:
			if (!mTvSubscribeChannelKeyword2.isSelected()) {
				unselectedAllKeywordViews();
				mTvSubscribeChannelKeyword2.setSelected(true);
				mSubscribeChannelId = mYoutubeFullCard.mYoutubeCardContext.subscribeChannelList.get(1).channelId;
				mYoutubeFullCard.mYoutubeCardContext.requestSubscribeChannelPlayList(mSubscribeChannelId,
						YoutubeContextPreferencesManager.getInstance().loadAuthToken(), false, true);
			}
			break;
		case R.id.tv_subscribe_channel_keyword3:
			if (!mTvSubscribeChannelKeyword3.isSelected()) {
				unselectedAllKeywordViews();
				mTvSubscribeChannelKeyword3.setSelected(true);
				mSubscribeChannelId = mYoutubeFullCard.mYoutubeCardContext.subscribeChannelList.get(2).channelId;
				mYoutubeFullCard.mYoutubeCardContext.requestSubscribeChannelPlayList(mSubscribeChannelId,
						YoutubeContextPreferencesManager.getInstance().loadAuthToken(), false, true);
			}
			break;
		case R.id.tv_subscribe_channel_keyword4:
			if (!mTvSubscribeChannelKeyword4.isSelected()) {
				unselectedAllKeywordViews();
				mTvSubscribeChannelKeyword4.setSelected(true);
				mSubscribeChannelId = mYoutubeFullCard.mYoutubeCardContext.subscribeChannelList.get(3).channelId;
				mYoutubeFullCard.mYoutubeCardContext.requestSubscribeChannelPlayList(mSubscribeChannelId,
						YoutubeContextPreferencesManager.getInstance().loadAuthToken(), false, true);
			}
			break;
		case R.id.tv_subscribe_channel_keyword5:
			if (!mTvSubscribeChannelKeyword5.isSelected()) {
				unselectedAllKeywordViews();
				mTvSubscribeChannelKeyword5.setSelected(true);
				mSubscribeChannelId = mYoutubeFullCard.mYoutubeCardContext.subscribeChannelList.get(4).channelId;
				mYoutubeFullCard.mYoutubeCardContext.requestSubscribeChannelPlayList(mSubscribeChannelId,
						YoutubeContextPreferencesManager.getInstance().loadAuthToken(), false, true);
			}
			break;
		case R.id.tv_subscribe_channel_keyword6:
			if (!mTvSubscribeChannelKeyword6.isSelected()) {
				unselectedAllKeywordViews();
				mTvSubscribeChannelKeyword6.setSelected(true);
				mSubscribeChannelId = mYoutubeFullCard.mYoutubeCardContext.subscribeChannelList.get(5).channelId;
				mYoutubeFullCard.mYoutubeCardContext.requestSubscribeChannelPlayList(mSubscribeChannelId,
						YoutubeContextPreferencesManager.getInstance().loadAuthToken(), false, true);
			}
			break;
		case R.id.tv_subscribe_channel_keyword7:
			if (!mTvSubscribeChannelKeyword7.isSelected()) {
				unselectedAllKeywordViews();
				mTvSubscribeChannelKeyword7.setSelected(true);
				mSubscribeChannelId = mYoutubeFullCard.mYoutubeCardContext.subscribeChannelList.get(6).channelId;
				mYoutubeFullCard.mYoutubeCardContext.requestSubscribeChannelPlayList(mSubscribeChannelId,
						YoutubeContextPreferencesManager.getInstance().loadAuthToken(), false, true);
			}
			break;
		case R.id.tv_subscribe_channel_keyword8:
			if (!mTvSubscribeChannelKeyword8.isSelected()) {
				unselectedAllKeywordViews();
				mTvSubscribeChannelKeyword8.setSelected(true);
				mSubscribeChannelId = mYoutubeFullCard.mYoutubeCardContext.subscribeChannelList.get(7).channelId;
				mYoutubeFullCard.mYoutubeCardContext.requestSubscribeChannelPlayList(mSubscribeChannelId,
						YoutubeContextPreferencesManager.getInstance().loadAuthToken(), false, true);
			}
			break;
		case R.id.tv_subscribe_channel_keyword9:
			if (!mTvSubscribeChannelKeyword9.isSelected()) {
				unselectedAllKeywordViews();
				mTvSubscribeChannelKeyword9.setSelected(true);
				mSubscribeChannelId = mYoutubeFullCard.mYoutubeCardContext.subscribeChannelList.get(8).channelId;
				mYoutubeFullCard.mYoutubeCardContext.requestSubscribeChannelPlayList(mSubscribeChannelId,
						YoutubeContextPreferencesManager.getInstance().loadAuthToken(), false, true);
			}
			break;
		case R.id.tv_subscribe_channel_keyword10:
			if (!mTvSubscribeChannelKeyword10.isSelected()) {
				unselectedAllKeywordViews();
				mTvSubscribeChannelKeyword10.setSelected(true);
				mSubscribeChannelId = mYoutubeFullCard.mYoutubeCardContext.subscribeChannelList.get(9).channelId;
				mYoutubeFullCard.mYoutubeCardContext.requestSubscribeChannelPlayList(mSubscribeChannelId,
						YoutubeContextPreferencesManager.getInstance().loadAuthToken(), false, true);
			}
			break;
		// Hands off to the card, which starts the YouTube app.
		case R.id.tv_subscribe_channel_go_youtube:
			mYoutubeFullCard.startYoutubeApp();
			break;
		default:
			break;
		}
	}

	/**
	 * 구독 카테고리 카드 활성화 기능
	 * 
	 * @param isEnable
	 *            : 활성화 여부
	 */
	public void setEnable(boolean isEnable) {
		// GONE rather than INVISIBLE, so the hidden tab frees its layout space.
		if (isEnable) {
			mVgMain.setVisibility(View.VISIBLE);
		} else {
			mVgMain.setVisibility(View.GONE);
		}
	}

	/**
	 * 구독 카테고리 카드가 활성화 되어있는지 체크하는 함수
	 * 
	 * @return 구독 카테고리의 Visibility (int mode)
	 */
	public int getEnable() {
		// Returns View.VISIBLE or View.GONE once setEnable has run, and the layout's own value
		// before that.
		return mVgMain.getVisibility();
	}

	/**
	 * 비디오 리스트 업데이트
	 */
	public void listUpdate() {
		// Reopening the gate here lets the first page of a newly chosen channel page again after
		// an earlier scroll closed it.
		mIsLoading = true; // a new first page pages again
		mVgNoData.setVisibility(View.GONE);
		mIsNoData = false;
		mGridView.setVisibility(View.VISIBLE);

		// The adapter shares the context's list, so this one call redraws whatever that list now
		// holds.
		mAdapter.notifyDataSetChanged();
		// Ends any pull-to-refresh spinner once data has arrived.
		mSwipeRefreshLayout.setRefreshing(false);
	}

	/**
	 * 비디오 데이터만 업데이트
	 */
	public void dataUpdate() {
		// Unlike listUpdate, this leaves visibility, the paging gate and the spinner as they are.
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 비디오 카테고리 리스트에 데이터가 없다고 화면 표시
	 */
	public void setCategroyNoData() {
		mVgNoData.setVisibility(View.VISIBLE);
		mIsNoData = true;
		mGridView.setVisibility(View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item's id is used as the video id in both URIs below.
		Items item = (Items) mAdapter.getItem(position);

		Intent viewIntent;
		// A null launch intent means the YouTube app cannot be launched. The video then opens as a
		// mobile web URL, and otherwise through the vnd.youtube scheme. For example, id abc gives
		// vnd.youtube:abc, or the watch page with v=abc.
		Intent checkAppIntent = mActivity.getPackageManager().getLaunchIntentForPackage(
				"com.google.android.youtube");
		if (checkAppIntent != null) {
			viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + item.id));
		} else {
			viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.youtube.com/watch?v="
					+ item.id));
		}
		mActivity.startActivity(viewIntent);
	}

	/**
	 * Left empty; paging depends only on onScroll.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		// No child at 0 means the grid has no laid-out cells yet, so nothing is checked.
		View firstCell = view.getChildAt(0);
		// True when the last visible cell reaches the end, e.g. first 12 plus 8 visible against 20
		// total gives 20 >= 20.
		boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
		if (firstCell == null) {
			return;
		}

		if (mGridView == null) {
			return;
		}

		Log.d("onScroll", "[onScroll] first = " + firstVisibleItem + ", visibleItem = " + visibleItemCount
				+ ",totalItemCount = " + totalItemCount);
		// firstVisibleItem != 0 keeps a short list that fits on screen from paging. With 6 items
		// all visible, 0+6 >= 6 holds but first is 0. Paging also stops once the grid holds 200
		// items, and mIsLoading must still be open.
		if (loadMore && firstVisibleItem != 0 && totalItemCount < 200 && mIsLoading) {
			System.gc();
			// Closing the gate before the request keeps the many onScroll calls during one fling
			// from sending duplicate requests. It reopens on pull-to-refresh and a new first page.
			mIsLoading = false;
			// Every pending network request is cancelled before the next-page request is sent.
			YoutubeNetworkManager.getInstance(mContext).cancleAll(mContext);
			// This is the only call that passes true as the third argument, the paging case.
			mYoutubeFullCard.mYoutubeCardContext.requestSubscribeChannelPlayList(mSubscribeChannelId,
					YoutubeContextPreferencesManager.getInstance().loadAuthToken(), true, true);
		}
	}

	/**
	 * Finds all ten tabs, registers this class for their clicks and selects the first, before any
	 * channel list is known.
	 */
	private void setKeywordViews() {

		mTvSubscribeChannelKeyword1 = (TextView) mParentView.findViewById(R.id.tv_subscribe_channel_keyword1);
		mTvSubscribeChannelKeyword1.setOnClickListener(this);
		mTvSubscribeChannelKeyword2 = (TextView) mParentView.findViewById(R.id.tv_subscribe_channel_keyword2);
		mTvSubscribeChannelKeyword2.setOnClickListener(this);
		mTvSubscribeChannelKeyword3 = (TextView) mParentView.findViewById(R.id.tv_subscribe_channel_keyword3);
		mTvSubscribeChannelKeyword3.setOnClickListener(this);
		mTvSubscribeChannelKeyword4 = (TextView) mParentView.findViewById(R.id.tv_subscribe_channel_keyword4);
		mTvSubscribeChannelKeyword4.setOnClickListener(this);
		mTvSubscribeChannelKeyword5 = (TextView) mParentView.findViewById(R.id.tv_subscribe_channel_keyword5);
		mTvSubscribeChannelKeyword5.setOnClickListener(this);
		mTvSubscribeChannelKeyword6 = (TextView) mParentView.findViewById(R.id.tv_subscribe_channel_keyword6);
		mTvSubscribeChannelKeyword6.setOnClickListener(this);
		mTvSubscribeChannelKeyword7 = (TextView) mParentView.findViewById(R.id.tv_subscribe_channel_keyword7);
		mTvSubscribeChannelKeyword7.setOnClickListener(this);
		mTvSubscribeChannelKeyword8 = (TextView) mParentView.findViewById(R.id.tv_subscribe_channel_keyword8);
		mTvSubscribeChannelKeyword8.setOnClickListener(this);
		mTvSubscribeChannelKeyword9 = (TextView) mParentView.findViewById(R.id.tv_subscribe_channel_keyword9);
		mTvSubscribeChannelKeyword9.setOnClickListener(this);
		mTvSubscribeChannelKeyword10 = (TextView) mParentView.findViewById(R.id.tv_subscribe_channel_keyword10);
		mTvSubscribeChannelKeyword10.setOnClickListener(this);

		unselectedAllKeywordViews();
		mTvSubscribeChannelKeyword1.setSelected(true);

	}

	/**
	 * 모든 구독키워드 TextView 의 선택 상태를 해제
	 */
	private void unselectedAllKeywordViews() {
		// Called before each new selection so that at most one tab is selected.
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
	 * 레퍼런스 변수의 모든 구독키워드 TextView 를 gone 시킴
	 */
	private void goneAllKeywordViews() {
		// Hides all tabs before a refill, so tabs left over from a longer earlier list do not stay
		// visible.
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
	 * 레퍼런스 변수의 구독키워드 TextView 에 setText() 시킴
	 */
	private void setTextKeywordViews(int i, String str) {

		// Indexes 0 to 9 map to keyword1 through keyword10; any other index falls to default and
		// is ignored, so a list longer than ten shows only its first ten titles.
		switch (i) {
		case 0:
			mTvSubscribeChannelKeyword1.setText(str);
			mTvSubscribeChannelKeyword1.setVisibility(View.VISIBLE);
			break;
		case 1:
			mTvSubscribeChannelKeyword2.setText(str);
			mTvSubscribeChannelKeyword2.setVisibility(View.VISIBLE);
			break;
		case 2:
			mTvSubscribeChannelKeyword3.setText(str);
			mTvSubscribeChannelKeyword3.setVisibility(View.VISIBLE);
			break;
		case 3:
			mTvSubscribeChannelKeyword4.setText(str);
			mTvSubscribeChannelKeyword4.setVisibility(View.VISIBLE);
			break;
		case 4:
			mTvSubscribeChannelKeyword5.setText(str);
			mTvSubscribeChannelKeyword5.setVisibility(View.VISIBLE);
			break;
		case 5:
			mTvSubscribeChannelKeyword6.setText(str);
			mTvSubscribeChannelKeyword6.setVisibility(View.VISIBLE);
			break;
		case 6:
			mTvSubscribeChannelKeyword7.setText(str);
			mTvSubscribeChannelKeyword7.setVisibility(View.VISIBLE);
			break;
		case 7:
			mTvSubscribeChannelKeyword8.setText(str);
			mTvSubscribeChannelKeyword8.setVisibility(View.VISIBLE);
			break;
		case 8:
			mTvSubscribeChannelKeyword9.setText(str);
			mTvSubscribeChannelKeyword9.setVisibility(View.VISIBLE);
			break;
		case 9:
			mTvSubscribeChannelKeyword10.setText(str);
			mTvSubscribeChannelKeyword10.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * 구독 카테고리 키워드(채널)를 업데이트 합니다. 최대 10개 MAX, 인덱스 0,1,2,3...9 차례대루 받아옴
	 */
	public void updateSubscribeChannelList() {

		// Hiding and clearing first means only entries present in the new list become visible.
		goneAllKeywordViews();
		unselectedAllKeywordViews();

		// For a list of 3, tabs 1 to 3 show titles and tabs 4 to 10 stay GONE. Tab 1 is selected
		// and the first channel's videos are requested. An empty list leaves every tab hidden,
		// sends no request and keeps mSubscribeChannelId and the flag as they were.
		for (int i = 0; i < mYoutubeFullCard.mYoutubeCardContext.subscribeChannelList.size(); i++) {
			setTextKeywordViews(i, mYoutubeFullCard.mYoutubeCardContext.subscribeChannelList.get(i).title);
			if (i == 0) {
				mSubscribeChannelId = mYoutubeFullCard.mYoutubeCardContext.subscribeChannelList.get(i).channelId;
				mTvSubscribeChannelKeyword1.setSelected(true);
				mYoutubeFullCard.mYoutubeCardContext.requestSubscribeChannelPlayList(mSubscribeChannelId,
						YoutubeContextPreferencesManager.getInstance().loadAuthToken(), false, false);
				mIsUpdateSubscribeChannelList = true;
			}
		}
	}

	/**
	 * Its only role is to run the reload in onPostExecute on the UI thread after an empty
	 * background step.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {

			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			// An IllegalArgumentException from either request is caught and ignored, so the
			// refresh ends without surfacing it.
			try {
				// After channels are loaded, a refresh reloads the selected channel's videos;
				// before that it fetches the subscription list again.
				if (mIsUpdateSubscribeChannelList) {
					mYoutubeFullCard.mYoutubeCardContext.requestSubscribeChannelPlayList(mSubscribeChannelId,
							YoutubeContextPreferencesManager.getInstance().loadAuthToken(), false, false);
				} else {
					mYoutubeFullCard.mYoutubeCardContext.requestGetSubscriptions(YoutubeContextPreferencesManager
							.getInstance().loadAuthToken(), false);
				}
			} catch (IllegalArgumentException e) {
			}
			super.onPostExecute(result);
		}
	}
}
