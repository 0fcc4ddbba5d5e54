/*
 * Runs the interest-keyword tab of the full YouTube card: a row of up to ten keyword chips above a
 * grid of videos, with clone overlays that mark an edit mode for deleting chips. The keyword list
 * is stored as one comma-joined string in YoutubeContextPreferencesManager.
 * getPreferenceKeywordList fills the chips from that string, and setPreferenceKeywordList rebuilds
 * it from the chip texts. Tapping a chip sends its bare keyword through
 * mYoutubeFullCard.mYoutubeCardContext.requestSearch, and scrolling to the grid's end asks for the
 * next page. The grid's adapter shares the card context's interestDataItem list, and outside code
 * reports results through listUpdate or setCategroyNoData. init binds every view, so it must run
 * before any other method.
 */
package com.cysanix.card.youtube.app.view;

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
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.cysanix.card.youtube.R;
import com.cysanix.card.youtube.adapter.GridViewAdapter;
import com.cysanix.card.youtube.app.YoutubeAppFullCard;
import com.cysanix.card.youtube.data.Items;
import com.cysanix.card.youtube.flurry.YoutubeEventTracker;
import com.cysanix.card.youtube.network.YoutubeNetworkManager;
import com.cysanix.card.youtube.popup.KeywordDeleteActivity;
import com.cysanix.card.youtube.popup.SearchActivity;
import com.cysanix.card.youtube.preferences.YoutubeContextPreferencesManager;

/**
 * One object is the listener for chip clicks and long clicks, grid taps and grid scrolling, and it
 * tells the clicked views apart by their id.
 */
public class InterestKeywordView implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, AbsListView.OnScrollListener, View.OnLongClickListener {

	/**
	 * Starts true so that the first scroll to the grid's end may request a second page. onScroll
	 * clears it, and listUpdate and pull-to-refresh set it again.
	 */
	public boolean mIsLoading = true;

	private GridView mGridView;
	private GridViewAdapter mAdapter;
	private ViewGroup mParentView;

	/**
	 * The number of entries in the stored list, set by getPreferenceKeywordList. A delete in edit
	 * mode is refused while this is 1 or less.
	 */
	private int mKeywordCount;

	private ViewGroup mVgMain;
	private ViewGroup mVgNoData;
	private ViewGroup mVgKeyword1;
	private ViewGroup mVgKeyword2;
	private ViewGroup mVgKeyword3;
	private ViewGroup mVgKeyword4;
	private ViewGroup mVgKeyword5;
	private ViewGroup mVgKeyword6;
	private ViewGroup mVgKeyword7;
	private ViewGroup mVgKeyword8;
	private ViewGroup mVgKeyword9;
	private ViewGroup mVgKeyword10;
	/**
	 * All ten clone overlays are always shown or hidden together, so the first one's visibility
	 * alone tells whether edit mode is on.
	 */
	private ViewGroup mVgKeyword1Clone;
	private ViewGroup mVgKeyword2Clone;
	private ViewGroup mVgKeyword3Clone;
	private ViewGroup mVgKeyword4Clone;
	private ViewGroup mVgKeyword5Clone;
	private ViewGroup mVgKeyword6Clone;
	private ViewGroup mVgKeyword7Clone;
	private ViewGroup mVgKeyword8Clone;
	private ViewGroup mVgKeyword9Clone;
	private ViewGroup mVgKeyword10Clone;

	private ViewGroup mVgAddKeyword;

	private TextView mTvKeyword1;
	private TextView mTvKeyword2;
	private TextView mTvKeyword3;
	private TextView mTvKeyword4;
	private TextView mTvKeyword5;
	private TextView mTvKeyword6;
	private TextView mTvKeyword7;
	private TextView mTvKeyword8;
	private TextView mTvKeyword9;
	private TextView mTvKeyword10;
	/**
	 * Clone texts are written together with their chip's text in setTextKeywordViews.
	 */
	private TextView mTvKeyword1Clone;
	private TextView mTvKeyword2Clone;
	private TextView mTvKeyword3Clone;
	private TextView mTvKeyword4Clone;
	private TextView mTvKeyword5Clone;
	private TextView mTvKeyword6Clone;
	private TextView mTvKeyword7Clone;
	private TextView mTvKeyword8Clone;
	private TextView mTvKeyword9Clone;
	private TextView mTvKeyword10Clone;
	private TextView mTvGoYoutube;
	/**
	 * The chip selected last. It is selected and searched again when edit mode ends.
	 */
	private TextView mTvKeywordBackup;

	/**
	 * True while the no-data panel is showing instead of the grid.
	 */
	public boolean mIsNoData;

	private Activity mActivity;
	private SwipeRefreshLayout mSwipeRefreshLayout;
	/**
	 * The selected keyword without its "# " prefix. Paging and pull-to-refresh search this value
	 * again.
	 */
	private String mSearchKeyword;
	private YoutubeAppFullCard mYoutubeFullCard;
	private Context mContext;


	/**
	 * Only stores references and looks up no views, so init must follow before the object is used.
	 */
	public InterestKeywordView(Context context, ViewGroup parent, YoutubeAppFullCard youtubeFullCard, Activity activity) {
		this.mYoutubeFullCard = youtubeFullCard;
		this.mActivity = activity;
		this.mContext = context;
		mParentView = parent;
	}

	public void init() {

		mVgMain = (ViewGroup) mParentView.findViewById(R.id.vg_interest_keyword);
		mVgMain.setOnClickListener(this);
		mVgMain.setOnLongClickListener(this);

		mSwipeRefreshLayout = (SwipeRefreshLayout) mParentView.findViewById(R.id.srl_interest_keyword);
		mSwipeRefreshLayout.setColorSchemeResources(
				android.R.color.holo_blue_bright, 
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light, 
				android.R.color.holo_red_light);
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Offline, no request will be sent, so the spinner is stopped here. Otherwise
				// listUpdate stops it when new results arrive.
				if(!mYoutubeFullCard.checkIfNetworkAvailable()) { 
					mSwipeRefreshLayout.setRefreshing(false);
				}
				else {
					mIsLoading = true;
					// GetDataTask does nothing in the background, and its onPostExecute sends the
					// refresh request on the UI thread.
					new GetDataTask().execute();
				}
			}
		});

		// The adapter wraps the card context's list itself. Changes to that list show only after
		// notifyDataSetChanged in listUpdate or dataUpdate.
		mAdapter = new GridViewAdapter(mContext, R.layout.grid_view_item, mYoutubeFullCard.mYoutubeCardContext.interestDataItem);
		mGridView = (GridView) mParentView.findViewById(R.id.gv_interest_keyword);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(this);
		mGridView.setOnItemLongClickListener(this);
		mGridView.setOnScrollListener(this);

		mVgNoData = (ViewGroup) mParentView.findViewById(R.id.vg_interest_keyword_no_data);
		mTvGoYoutube = (TextView) mParentView.findViewById(R.id.tv_interest_keyword_go_youtube);
		mTvGoYoutube.setOnClickListener(this);

		// This must come first: it binds mTvKeyword1 and loads the stored keywords into the chips.
		// With an empty list, chip 1's text is "", and the next call keeps mSearchKeyword at its
		// previous value, null at start.
		setKeywordViews();
		requestInterestKeyword(mTvKeyword1.getText().toString(), false, false);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		// A tap on the tab's background leaves edit mode.
		case R.id.vg_interest_keyword:
			if(isVisibleCloneViews()) {
				goneAllKeywordCloneViews();
			}
			break;
		// In edit mode, a tap deletes this chip. Its text is cleared and it is hidden, then
		// setPreferenceKeywordList saves the rest and redraws, so later keywords move up one slot:
		// deleting slot 2 of "a,b,c" leaves "a,c" in slots 1 and 2. With one keyword left, the
		// delete is refused. Outside edit mode the chip becomes the only selected chip, is
		// remembered for after edit mode, and its keyword is searched.
		case R.id.vg_keyword1:
			if(isVisibleCloneViews()) {
				if(mKeywordCount > 1) {
					mTvKeyword1.setText("");
					mVgKeyword1.setVisibility(View.GONE);
					setPreferenceKeywordList();
				} else {
					Toast.makeText(mActivity, mContext.getResources().getString(R.string.at_least_one_keyword), Toast.LENGTH_SHORT).show();
				}
			} else {
				unselectedAllKeywordViews();
				mTvKeyword1.setSelected(true);
				mTvKeywordBackup = mTvKeyword1;
				requestInterestKeyword(mTvKeyword1.getText().toString(), false, false);
			}
			break;
		// Slots 2 to 10 repeat slot 1's steps with their own views.
		case R.id.vg_keyword2:
			if(isVisibleCloneViews()) {
				if(mKeywordCount > 1) {
					mTvKeyword2.setText("");
					mVgKeyword2.setVisibility(View.GONE);
					setPreferenceKeywordList();
				} else {
					Toast.makeText(mActivity, mContext.getResources().getString(R.string.at_least_one_keyword), Toast.LENGTH_SHORT).show();
				}
			} else {
				unselectedAllKeywordViews();
				mTvKeyword2.setSelected(true);
				mTvKeywordBackup = mTvKeyword2;
				requestInterestKeyword(mTvKeyword2.getText().toString(), false, false);
			}
			break;  
		case R.id.vg_keyword3:
			if(isVisibleCloneViews()) {
				if(mKeywordCount > 1) {
					mTvKeyword3.setText("");
					mVgKeyword3.setVisibility(View.GONE);
					setPreferenceKeywordList();
				} else {
					Toast.makeText(mActivity, mContext.getResources().getString(R.string.at_least_one_keyword), Toast.LENGTH_SHORT).show();
				}
			} else {
				unselectedAllKeywordViews();
				mTvKeyword3.setSelected(true);
				mTvKeywordBackup = mTvKeyword3;
				requestInterestKeyword(mTvKeyword3.getText().toString(), false, false);
			}
			break;  
		case R.id.vg_keyword4:
			if(isVisibleCloneViews()) {
				if(mKeywordCount > 1) {
					mTvKeyword4.setText("");
					mVgKeyword4.setVisibility(View.GONE);
					setPreferenceKeywordList();
				} else {
					Toast.makeText(mActivity, mContext.getResources().getString(R.string.at_least_one_keyword), Toast.LENGTH_SHORT).show();
				}
			} else {
				unselectedAllKeywordViews();
				mTvKeyword4.setSelected(true);
				mTvKeywordBackup = mTvKeyword4;
				requestInterestKeyword(mTvKeyword4.getText().toString(), false, false);
			}
			break;
		case R.id.vg_keyword5:
			if(isVisibleCloneViews()) {
				if(mKeywordCount > 1) {
					mTvKeyword5.setText("");
					mVgKeyword5.setVisibility(View.GONE);
					setPreferenceKeywordList();
				} else {
					Toast.makeText(mActivity, mContext.getResources().getString(R.string.at_least_one_keyword), Toast.LENGTH_SHORT).show();
				}
			} else {
				unselectedAllKeywordViews();
				mTvKeyword5.setSelected(true);
				mTvKeywordBackup = mTvKeyword5;
				requestInterestKeyword(mTvKeyword5.getText().toString(), false, false);
			}
			break;
		case R.id.vg_keyword6:
			if(isVisibleCloneViews()) {
				if(mKeywordCount > 1) {
					mTvKeyword6.setText("");
					mVgKeyword6.setVisibility(View.GONE);
					setPreferenceKeywordList();
				} else {
					Toast.makeText(mActivity, mContext.getResources().getString(R.string.at_least_one_keyword), Toast.LENGTH_SHORT).show();
				}
			} else {
				unselectedAllKeywordViews();
				mTvKeyword6.setSelected(true);
				mTvKeywordBackup = mTvKeyword6;
				requestInterestKeyword(mTvKeyword6.getText().toString(), false, false);
			}
			break;
		case R.id.vg_keyword7:
			if(isVisibleCloneViews()) {
				if(mKeywordCount > 1) {
					mTvKeyword7.setText("");
					mVgKeyword7.setVisibility(View.GONE);
					setPreferenceKeywordList();
				} else {
					Toast.makeText(mActivity, mContext.getResources().getString(R.string.at_least_one_keyword), Toast.LENGTH_SHORT).show();
				}
			} else {
				unselectedAllKeywordViews();
				mTvKeyword7.setSelected(true);
				mTvKeywordBackup = mTvKeyword7;
				requestInterestKeyword(mTvKeyword7.getText().toString(), false, false);
			}
			break;
		case R.id.vg_keyword8:
			if(isVisibleCloneViews()) {
				if(mKeywordCount > 1) {
					mTvKeyword8.setText("");
					mVgKeyword8.setVisibility(View.GONE);
					setPreferenceKeywordList();
				} else {
					Toast.makeText(mActivity, mContext.getResources().getString(R.string.at_least_one_keyword), Toast.LENGTH_SHORT).show();
				}
			} else {
				unselectedAllKeywordViews();
				mTvKeyword8.setSelected(true);
				mTvKeywordBackup = mTvKeyword8;
				requestInterestKeyword(mTvKeyword8.getText().toString(), false, false);
			}
			break;
		case R.id.vg_keyword9:
			if(isVisibleCloneViews()) {
				if(mKeywordCount > 1) {
					mTvKeyword9.setText("");
					mVgKeyword9.setVisibility(View.GONE);
					setPreferenceKeywordList();
				} else {
					Toast.makeText(mActivity, mContext.getResources().getString(R.string.at_least_one_keyword), Toast.LENGTH_SHORT).show();
				}
			} else {
				unselectedAllKeywordViews();
				mTvKeyword9.setSelected(true);
				mTvKeywordBackup = mTvKeyword9;
				requestInterestKeyword(mTvKeyword9.getText().toString(), false, false);
			}
			break;
		case R.id.vg_keyword10:
			if(isVisibleCloneViews()) {
				if(mKeywordCount > 1) {
					mTvKeyword10.setText("");
					mVgKeyword10.setVisibility(View.GONE);
					setPreferenceKeywordList();
				} else {
					Toast.makeText(mActivity, mContext.getResources().getString(R.string.at_least_one_keyword), Toast.LENGTH_SHORT).show();
				}
			} else {
				unselectedAllKeywordViews();
				mTvKeyword10.setSelected(true);
				mTvKeywordBackup = mTvKeyword10;
				requestInterestKeyword(mTvKeyword10.getText().toString(), false, false);
			}
			break;
		case R.id.vg_add_keyword:
			if(isVisibleCloneViews()) {
				goneAllKeywordCloneViews();
			}
			// Ten slots are the limit. At ten or more registered keywords the delete popup opens
			// instead of the search popup. The request codes KEYWORD_DELETE and KEYWORD_ADD tell the
			// two results apart in onActivityResult.
			if (mYoutubeFullCard.getRegisteredKeywordCount() >= 10) {
				Intent intent = new Intent(mContext, KeywordDeleteActivity.class);
				mActivity.startActivityForResult(intent, YoutubeAppFullCard.KEYWORD_DELETE);
			} else {
				Intent intent = new Intent(mContext, SearchActivity.class);
				// The search popup gets the stored keyword list and the search history as extras.
				intent.putExtra("keyword_list", YoutubeContextPreferencesManager.getInstance().getKeywordList(mContext));
				intent.putExtra("search_history", YoutubeContextPreferencesManager.getInstance().getSearchHistory());
				mActivity.startActivityForResult(intent, YoutubeAppFullCard.KEYWORD_ADD);
			}
			break;
		// This button sits in the no-data panel and hands off to the YouTube app through the card.
		case R.id.tv_interest_keyword_go_youtube:
			mYoutubeFullCard.startYoutubeApp();
			break;
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// A long press on the background or on any chip enters edit mode. Returning true consumes
		// the long press, so no click follows it.
		switch(v.getId()) {
		case R.id.vg_interest_keyword:
		case R.id.vg_keyword1: case R.id.vg_keyword2: case R.id.vg_keyword3: case R.id.vg_keyword4: case R.id.vg_keyword5:
		case R.id.vg_keyword6: case R.id.vg_keyword7: case R.id.vg_keyword8: case R.id.vg_keyword9: case R.id.vg_keyword10:
			visibleAllKeywordCloneViews();
			break;
		}
		return true;
	}


	//=============================================================
	// Visibility setter / getter
	//=============================================================
	public void setEnable(boolean enable){
		if (enable) {
			mVgMain.setVisibility(View.VISIBLE);
		}
		else {
			mVgMain.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns the root's View visibility constant (VISIBLE, INVISIBLE or GONE), not a boolean.
	 */
	public int getEnable(){
		return mVgMain.getVisibility();
	}

	//=============================================================
	// updating list view items
	//=============================================================
	public void listUpdate() {
		mIsLoading = true; // a new first page pages again
		mVgNoData.setVisibility(View.GONE);
		mIsNoData = false;
		mGridView.setVisibility(View.VISIBLE);
		mAdapter.notifyDataSetChanged();
		mSwipeRefreshLayout.setRefreshing(false);
	}
	/**
	 * Only redraws the grid, leaving the paging latch, the no-data panel and the spinner as they
	 * are.
	 */
	public void dataUpdate(){
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Replaces the grid with the no-data panel. listUpdate reverses this.
	 */
	public void setCategroyNoData(){
		mVgNoData.setVisibility(View.VISIBLE);
		mIsNoData = true;
		mGridView.setVisibility(View.GONE);
	}

	/**
	 * Opens the tapped video. If a launch intent exists for the YouTube app's package, the
	 * vnd.youtube: scheme is used, for example id "abc" gives "vnd.youtube:abc". Otherwise the
	 * mobile web watch page opens. A tap in edit mode also ends it, which searches the remembered
	 * chip again.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Items item = (Items) mAdapter.getItem(position);
		Intent appLaunchIntent = null;
		Intent webLaunchIntent = null;
		PackageManager packageManager = mActivity.getPackageManager();

		appLaunchIntent = packageManager.getLaunchIntentForPackage("com.google.android.youtube");

		if (appLaunchIntent != null) {
			webLaunchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + item.id));
		} else {
			webLaunchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.youtube.com/watch?v=" + item.id));
		}

		mActivity.startActivity(webLaunchIntent);

		if(isVisibleCloneViews()) {
			goneAllKeywordCloneViews();
		}
	}

	/**
	 * A long press on a video also enters edit mode, and returning true keeps the tap handler from
	 * firing afterwards.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

		visibleAllKeywordCloneViews();

		return true;
	}

	/**
	 * Loads the next page once the grid's end is on screen. With firstVisibleItem 8,
	 * visibleItemCount 4 and totalItemCount 12, 8 + 4 >= 12, so the end counts as reached.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// This is null while the grid has no children, so an empty grid sends no request.
		View firstView = view.getChildAt(0);
		boolean isLastItem = (firstVisibleItem + visibleItemCount >= totalItemCount);

		if((firstView != null) && (mGridView != null) && isLastItem) {
			// mIsLoading acts as a latch, so repeated scroll callbacks send only one page request.
			// It is set back by a pull-to-refresh or a new first page, or by outside code.
			if((firstVisibleItem != 0) && (totalItemCount < 200) && mIsLoading) {

				mIsLoading = false;

				// In search mode the typed search keyword is paged. Otherwise pending network
				// requests are cancelled and the selected chip's keyword is paged.
				if(mYoutubeFullCard.mIsSearchMode){
					mYoutubeFullCard.mYoutubeCardContext.requestSearch("0", mYoutubeFullCard.mSearchKeyword, "interest_keyword", true, false);
				}
				else {
					YoutubeNetworkManager.getInstance(mContext).cancleAll(mContext);
					requestInterestKeyword(true, false);
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * Binds all chips, their clones and the add button, selects chip 1, then loads the stored
	 * keywords. The clone views get no listeners here.
	 */
	private void setKeywordViews() {
		mVgKeyword1 = (ViewGroup) mParentView.findViewById(R.id.vg_keyword1);
		mVgKeyword1.setOnClickListener(this);
		mVgKeyword1.setOnLongClickListener(this);
		mVgKeyword2 = (ViewGroup) mParentView.findViewById(R.id.vg_keyword2);
		mVgKeyword2.setOnClickListener(this);
		mVgKeyword2.setOnLongClickListener(this);
		mVgKeyword3 = (ViewGroup) mParentView.findViewById(R.id.vg_keyword3);
		mVgKeyword3.setOnClickListener(this);
		mVgKeyword3.setOnLongClickListener(this);
		mVgKeyword4 = (ViewGroup) mParentView.findViewById(R.id.vg_keyword4);
		mVgKeyword4.setOnClickListener(this);
		mVgKeyword4.setOnLongClickListener(this);
		mVgKeyword5 = (ViewGroup) mParentView.findViewById(R.id.vg_keyword5);
		mVgKeyword5.setOnClickListener(this);
		mVgKeyword5.setOnLongClickListener(this);
		mVgKeyword6 = (ViewGroup) mParentView.findViewById(R.id.vg_keyword6);
		mVgKeyword6.setOnClickListener(this);
		mVgKeyword6.setOnLongClickListener(this);
		mVgKeyword7 = (ViewGroup) mParentView.findViewById(R.id.vg_keyword7);
		mVgKeyword7.setOnClickListener(this);
		mVgKeyword7.setOnLongClickListener(this);
		mVgKeyword8 = (ViewGroup) mParentView.findViewById(R.id.vg_keyword8);
		mVgKeyword8.setOnClickListener(this);
		mVgKeyword8.setOnLongClickListener(this);
		mVgKeyword9 = (ViewGroup) mParentView.findViewById(R.id.vg_keyword9);
		mVgKeyword9.setOnClickListener(this);
		mVgKeyword9.setOnLongClickListener(this);
		mVgKeyword10 = (ViewGroup) mParentView.findViewById(R.id.vg_keyword10);
		mVgKeyword10.setOnClickListener(this);
		mVgKeyword10.setOnLongClickListener(this);

		mTvKeyword1 = (TextView) mParentView.findViewById(R.id.tv_keyword1);
		mTvKeyword2 = (TextView) mParentView.findViewById(R.id.tv_keyword2);
		mTvKeyword3 = (TextView) mParentView.findViewById(R.id.tv_keyword3);
		mTvKeyword4 = (TextView) mParentView.findViewById(R.id.tv_keyword4);
		mTvKeyword5 = (TextView) mParentView.findViewById(R.id.tv_keyword5);
		mTvKeyword6 = (TextView) mParentView.findViewById(R.id.tv_keyword6);
		mTvKeyword7 = (TextView) mParentView.findViewById(R.id.tv_keyword7);
		mTvKeyword8 = (TextView) mParentView.findViewById(R.id.tv_keyword8);
		mTvKeyword9 = (TextView) mParentView.findViewById(R.id.tv_keyword9);
		mTvKeyword10 = (TextView) mParentView.findViewById(R.id.tv_keyword10);

		mVgAddKeyword = (ViewGroup) mParentView.findViewById(R.id.vg_add_keyword);
		mVgAddKeyword.setOnClickListener(this);

		mVgKeyword1Clone = (ViewGroup) mParentView.findViewById(R.id.vg_keyword1_clone);
		mVgKeyword2Clone = (ViewGroup) mParentView.findViewById(R.id.vg_keyword2_clone);
		mVgKeyword3Clone = (ViewGroup) mParentView.findViewById(R.id.vg_keyword3_clone);
		mVgKeyword4Clone = (ViewGroup) mParentView.findViewById(R.id.vg_keyword4_clone);
		mVgKeyword5Clone = (ViewGroup) mParentView.findViewById(R.id.vg_keyword5_clone);
		mVgKeyword6Clone = (ViewGroup) mParentView.findViewById(R.id.vg_keyword6_clone);
		mVgKeyword7Clone = (ViewGroup) mParentView.findViewById(R.id.vg_keyword7_clone);
		mVgKeyword8Clone = (ViewGroup) mParentView.findViewById(R.id.vg_keyword8_clone);
		mVgKeyword9Clone = (ViewGroup) mParentView.findViewById(R.id.vg_keyword9_clone);
		mVgKeyword10Clone = (ViewGroup) mParentView.findViewById(R.id.vg_keyword10_clone);

		mTvKeyword1Clone = (TextView) mParentView.findViewById(R.id.tv_keyword1_clone);
		mTvKeyword2Clone = (TextView) mParentView.findViewById(R.id.tv_keyword2_clone);
		mTvKeyword3Clone = (TextView) mParentView.findViewById(R.id.tv_keyword3_clone);
		mTvKeyword4Clone = (TextView) mParentView.findViewById(R.id.tv_keyword4_clone);
		mTvKeyword5Clone = (TextView) mParentView.findViewById(R.id.tv_keyword5_clone);
		mTvKeyword6Clone = (TextView) mParentView.findViewById(R.id.tv_keyword6_clone);
		mTvKeyword7Clone = (TextView) mParentView.findViewById(R.id.tv_keyword7_clone);
		mTvKeyword8Clone = (TextView) mParentView.findViewById(R.id.tv_keyword8_clone);
		mTvKeyword9Clone = (TextView) mParentView.findViewById(R.id.tv_keyword9_clone);
		mTvKeyword10Clone = (TextView) mParentView.findViewById(R.id.tv_keyword10_clone);


		// Chip 1 starts selected and is remembered, so leaving edit mode has a chip to come back
		// to.
		unselectedAllKeywordViews();

		mTvKeyword1.setSelected(true);
		mTvKeywordBackup = mTvKeyword1;

		getPreferenceKeywordList();
	}

	/**
	 * Only clears the selected state. Texts and visibility are left as they are.
	 */
	private void unselectedAllKeywordViews() {
		mTvKeyword1.setSelected(false);
		mTvKeyword2.setSelected(false);
		mTvKeyword3.setSelected(false);
		mTvKeyword4.setSelected(false);
		mTvKeyword5.setSelected(false);
		mTvKeyword6.setSelected(false);
		mTvKeyword7.setSelected(false);
		mTvKeyword8.setSelected(false);
		mTvKeyword9.setSelected(false);
		mTvKeyword10.setSelected(false);
	}

	/**
	 * Rebuilds the stored list from the non-empty chips in slot order. Each chip drops its first
	 * two characters, the "# " that getPreferenceKeywordList adds, and the keywords are joined by
	 * commas. Chips "# a", "" and "# c" give ",a,c", then "a,c". If every chip is empty, "" is
	 * stored. The reload at the end packs the remaining keywords into the first slots and updates
	 * mKeywordCount.
	 */
	private void setPreferenceKeywordList() {
		String keywordList = "";
		if(mTvKeyword1.getText().toString().isEmpty() == false) {
			keywordList = keywordList + "," + mTvKeyword1.getText().toString().substring(2);
		}
		if(mTvKeyword2.getText().toString().isEmpty() == false) {
			keywordList = keywordList + "," + mTvKeyword2.getText().toString().substring(2);
		}
		if(mTvKeyword3.getText().toString().isEmpty() == false) {
			keywordList = keywordList + "," + mTvKeyword3.getText().toString().substring(2);
		}
		if(mTvKeyword4.getText().toString().isEmpty() == false) {
			keywordList = keywordList + "," + mTvKeyword4.getText().toString().substring(2);
		}
		if(mTvKeyword5.getText().toString().isEmpty() == false) {
			keywordList = keywordList + "," + mTvKeyword5.getText().toString().substring(2);
		}
		if(mTvKeyword6.getText().toString().isEmpty() == false) {
			keywordList = keywordList + "," + mTvKeyword6.getText().toString().substring(2);
		}
		if(mTvKeyword7.getText().toString().isEmpty() == false) {
			keywordList = keywordList + "," + mTvKeyword7.getText().toString().substring(2);
		}
		if(mTvKeyword8.getText().toString().isEmpty() == false) {
			keywordList = keywordList + "," + mTvKeyword8.getText().toString().substring(2);
		}
		if(mTvKeyword9.getText().toString().isEmpty() == false) {
			keywordList = keywordList + "," + mTvKeyword9.getText().toString().substring(2);
		}
		if(mTvKeyword10.getText().toString().isEmpty() == false) {
			keywordList = keywordList + "," + mTvKeyword10.getText().toString().substring(2);
		}
		// Each keyword is added with a comma in front, so only the first one needs its comma
		// removed.
		if(keywordList.equals("") == false) {
			if(keywordList.substring(0, 1).equals(",")) {
				keywordList = keywordList.substring(1);
			}
		}

		YoutubeContextPreferencesManager.getInstance().setKeywordList(keywordList);
		getPreferenceKeywordList();
	}

	/**
	 * Clears and hides every chip, then gives each comma-separated entry a "# " prefix in slot
	 * order. "cats,dogs" gives a count of 2 and fills chips 1 and 2. Entries after the tenth still
	 * count in mKeywordCount, but setTextKeywordViews shows no chip for them.
	 */
	public void getPreferenceKeywordList() {
		String keywordList = YoutubeContextPreferencesManager.getInstance().getKeywordList(mContext);
		String[] keywordArray;

		goneAllKeywordViews();
		mKeywordCount = 0;
		if(keywordList.isEmpty() == false) {
			keywordArray = keywordList.split(",");
			mKeywordCount = keywordArray.length;
			for(int i = 0; i < keywordArray.length; i++) {
				setTextKeywordViews(i, "# " + keywordArray[i]);
			}
		}
	}

	/**
	 * Compares exact and case-sensitive against stored keywords, which carry no "# " prefix. Pass
	 * the bare keyword. It reads the stored list alone, so it needs no view.
	 */
	public static boolean isDuplicatedKeyword(Context context, String keyword) {
		String keywordList = YoutubeContextPreferencesManager.getInstance().getKeywordList(context);
		String[] keywordArray;

		if(keywordList.isEmpty() == false) {
			keywordArray = keywordList.split(",");
			for(int i = 0; i < keywordArray.length; i++) {
				// The match is exact per entry, so "cat" does not match a stored "cats".
				if(keywordArray[i].equals(keyword)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Clears and hides the ten main chips only. Clone texts and clone visibility stay as they are.
	 */
	private void goneAllKeywordViews() {
		mTvKeyword1.setText("");
		mTvKeyword2.setText("");
		mTvKeyword3.setText("");
		mTvKeyword4.setText("");
		mTvKeyword5.setText("");
		mTvKeyword6.setText("");
		mTvKeyword7.setText("");
		mTvKeyword8.setText("");
		mTvKeyword9.setText("");
		mTvKeyword10.setText("");

		mVgKeyword1.setVisibility(View.GONE);
		mVgKeyword2.setVisibility(View.GONE);
		mVgKeyword3.setVisibility(View.GONE);
		mVgKeyword4.setVisibility(View.GONE);
		mVgKeyword5.setVisibility(View.GONE);
		mVgKeyword6.setVisibility(View.GONE);
		mVgKeyword7.setVisibility(View.GONE);
		mVgKeyword8.setVisibility(View.GONE);
		mVgKeyword9.setVisibility(View.GONE);
		mVgKeyword10.setVisibility(View.GONE);
	}

	/**
	 * Entering edit mode also clears every selection, so no chip looks selected while editing.
	 */
	public void visibleAllKeywordCloneViews() {
		mVgKeyword1Clone.setVisibility(View.VISIBLE);
		mVgKeyword2Clone.setVisibility(View.VISIBLE);
		mVgKeyword3Clone.setVisibility(View.VISIBLE);
		mVgKeyword4Clone.setVisibility(View.VISIBLE);
		mVgKeyword5Clone.setVisibility(View.VISIBLE);
		mVgKeyword6Clone.setVisibility(View.VISIBLE);
		mVgKeyword7Clone.setVisibility(View.VISIBLE);
		mVgKeyword8Clone.setVisibility(View.VISIBLE);
		mVgKeyword9Clone.setVisibility(View.VISIBLE);
		mVgKeyword10Clone.setVisibility(View.VISIBLE);

		unselectedAllKeywordViews();
	}

	/**
	 * Leaving edit mode re-selects the chip remembered in mTvKeywordBackup and searches its
	 * current text again. That chip may now hold a different keyword if earlier slots were
	 * deleted. If deletions emptied and hid it, the first chip is selected instead.
	 */
	public void goneAllKeywordCloneViews() {
		mVgKeyword1Clone.setVisibility(View.GONE);
		mVgKeyword2Clone.setVisibility(View.GONE);
		mVgKeyword3Clone.setVisibility(View.GONE);
		mVgKeyword4Clone.setVisibility(View.GONE);
		mVgKeyword5Clone.setVisibility(View.GONE);
		mVgKeyword6Clone.setVisibility(View.GONE);
		mVgKeyword7Clone.setVisibility(View.GONE);
		mVgKeyword8Clone.setVisibility(View.GONE);
		mVgKeyword9Clone.setVisibility(View.GONE);
		mVgKeyword10Clone.setVisibility(View.GONE);

		// A chip emptied by deletion is hidden, so the selection falls back to chip 1.
		if(mTvKeywordBackup.getText().length() == 0) {
			mTvKeywordBackup = mTvKeyword1;
		}
		mTvKeywordBackup.setSelected(true);
		requestInterestKeyword(mTvKeywordBackup.getText().toString(), false, false);
	}

	/**
	 * All ten clones are toggled together, so checking one is enough.
	 */
	public boolean isVisibleCloneViews() {
		return (mVgKeyword1Clone.getVisibility() == View.VISIBLE) ? true : false;
	}

	/**
	 * The index is 0-based. A value outside 0 to 9 matches no case and changes nothing.
	 */
	private void setTextKeywordViews(int index, String text) {
		switch(index) {
		case 0:	mTvKeyword1.setText(text);	mTvKeyword1Clone.setText(text);		mVgKeyword1.setVisibility(View.VISIBLE);	break;
		case 1:	mTvKeyword2.setText(text);	mTvKeyword2Clone.setText(text);		mVgKeyword2.setVisibility(View.VISIBLE);	break;
		case 2:	mTvKeyword3.setText(text);	mTvKeyword3Clone.setText(text);		mVgKeyword3.setVisibility(View.VISIBLE);	break;
		case 3:	mTvKeyword4.setText(text);	mTvKeyword4Clone.setText(text);		mVgKeyword4.setVisibility(View.VISIBLE);	break;
		case 4:	mTvKeyword5.setText(text);	mTvKeyword5Clone.setText(text);		mVgKeyword5.setVisibility(View.VISIBLE);	break;
		case 5:	mTvKeyword6.setText(text);	mTvKeyword6Clone.setText(text);		mVgKeyword6.setVisibility(View.VISIBLE);	break;
		case 6:	mTvKeyword7.setText(text);	mTvKeyword7Clone.setText(text);		mVgKeyword7.setVisibility(View.VISIBLE);	break;
		case 7:	mTvKeyword8.setText(text);	mTvKeyword8Clone.setText(text);		mVgKeyword8.setVisibility(View.VISIBLE);	break;
		case 8:	mTvKeyword9.setText(text);	mTvKeyword9Clone.setText(text);		mVgKeyword9.setVisibility(View.VISIBLE);	break;
		case 9:	mTvKeyword10.setText(text);	mTvKeyword10Clone.setText(text);	mVgKeyword10.setVisibility(View.VISIBLE);	break;
		}
	}

	/**
	 * This acts like a tap on chip 1. In edit mode that deletes chip 1 instead of searching it.
	 */
	public void onClickFirstKeyword() {
		onClick(mVgKeyword1);
	}

	/**
	 * Searches mSearchKeyword again without reading any chip. Paging and refresh use it to stay on
	 * the selected keyword. Clearing mIsSearchMode makes later scrolls and refreshes page keywords
	 * too.
	 */
	public void requestInterestKeyword(boolean isPageScroll, boolean isPullToRefresh) {

		mYoutubeFullCard.mIsSearchMode = false;
		mYoutubeFullCard.mYoutubeCardContext.requestSearch("0", mSearchKeyword, "interest_keyword", isPageScroll, isPullToRefresh);
	}

	/**
	 * mSearchKeyword changes only when the text starts with "# ". "# cats" gives "cats". Text
	 * shorter than two characters throws in substring, and the throw is caught. Any other text
	 * leaves the previous keyword in place, and that keyword is searched.
	 */
	private void requestInterestKeyword(String keyword, boolean isPageScroll, boolean isPullToRefresh) {
		try {
			if(keyword.substring(0, 2).equals("# ")) {
				mSearchKeyword = keyword.substring(2);
			}
		} catch(Exception e) {}
		mYoutubeFullCard.mIsSearchMode = false;
		mYoutubeFullCard.mYoutubeCardContext.requestSearch("0", mSearchKeyword, "interest_keyword", isPageScroll, isPullToRefresh);
	}

	/**
	 * Runs the typed search held by the card, not a chip keyword. It clears the chip selection so
	 * no keyword looks active, and it does nothing offline.
	 */
	public void searchProcess() {
		if(mYoutubeFullCard.checkIfNetworkAvailable()) {

			unselectedAllKeywordViews();

			// The tracker event is sent only when the search request is actually made.
			YoutubeEventTracker.sendFlurryEvent(mContext, YoutubeEventTracker.Event.CLICK_SEARCH);
			mYoutubeFullCard.mYoutubeCardContext.requestSearch("0", mYoutubeFullCard.mSearchKeyword, "interest_keyword", false, false);
		}
	}

	/**
	 * Returns the bare keyword last taken from a chip, which may be null before any chip with "# "
	 * text was searched.
	 */
	public String getSearchKeyword() {
		return mSearchKeyword;
	}

	/**
	 * Only used to defer the refresh request. doInBackground returns null at once, and
	 * onPostExecute runs afterwards on the UI thread.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String[]> {
		@Override
		protected String[] doInBackground(Void... params) {	return null;	}

		@Override
		protected void onPostExecute(String[] result) {
			try {
				// A refresh repeats whichever kind of search is active: the typed search in search
				// mode, otherwise the selected keyword. The last flag true marks both requests as
				// pull-to-refresh.
				if(mYoutubeFullCard.mIsSearchMode){
					mYoutubeFullCard.mYoutubeCardContext.requestSearch("0", mYoutubeFullCard.mSearchKeyword, "interest_keyword", false,true);
				}
				else {
					requestInterestKeyword(false, true);
				}
			}
			catch(IllegalArgumentException e) {}
			super.onPostExecute(result);
		}
	}


}
