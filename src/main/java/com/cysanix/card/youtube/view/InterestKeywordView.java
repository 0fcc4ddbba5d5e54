/*
 * Drives the interest-keyword part of the card. It shows a row of up to ten keyword tabs read from
 * a comma-separated preference string, a grid of video results, pull-to-refresh, and paging as the
 * grid scrolls. init must run once after the constructor: it binds every view, loads the stored
 * keywords into the tabs with a "# " prefix, selects the first tab and asks the card's context for
 * that keyword's results. A long press shows a clone overlay over the tabs that acts as a delete
 * mode: a tap removes that keyword, writes the list back and repacks the tabs, and leaving the
 * mode reselects the remembered tab and searches again. Every request in this class goes through
 * mYoutubeCardContext.requestSearch, and the grid shows the interestDataItem list that listUpdate
 * and dataUpdate redraw. The public mIsLoading flag gates paging: a next-page request clears it,
 * and listUpdate or a swipe refresh sets it again.
 */
package com.cysanix.card.youtube.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.cysanix.card.youtube.YoutubeFullCard;
import com.cysanix.card.youtube.adapter.GridViewAdapter;
import com.cysanix.card.youtube.data.Items;
import com.cysanix.card.youtube.flurry.YoutubeEventTracker;
import com.cysanix.card.youtube.network.YoutubeNetworkManager;
import com.cysanix.card.youtube.popup.KeywordDeleteActivity;
import com.cysanix.card.youtube.popup.SearchActivity;
import com.cysanix.card.youtube.preferences.YoutubeContextPreferencesManager;

public class InterestKeywordView implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, AbsListView.OnScrollListener, View.OnLongClickListener {

	/*private - View Matching*/
	private ViewGroup mVgMain;
	/**
	 * Ten tab containers in display order; slot N shows the Nth entry of the stored keyword list,
	 * and a slot with no entry stays GONE.
	 */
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
	 * Overlay containers for the ten tabs, shown or hidden all together; their visibility is the
	 * delete-mode state, and their labels mirror the tab text through setTextKeywordViews.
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

	/**
	 * Built in init over the card context's interestDataItem list; dataUpdate and listUpdate call
	 * notifyDataSetChanged so the grid redraws after that list changes.
	 */
	private GridViewAdapter mAdapter;
	private GridView 	mGridView;
	private ViewGroup mVgNoData;
	private TextView mTvGoYoutube;

	/**
	 * The tab label last chosen in normal mode. It is kept as a view, so after a repack it reads
	 * whatever keyword that slot now holds.
	 */
	private TextView mTvKeywordBackup;
	private SwipeRefreshLayout mSwipeRefreshLayout;
	
	/*public - Data*/
	public boolean mIsLoading = true;
	/**
	 * Set by setCategroyNoData and cleared by listUpdate, so it tracks whether the no-data panel
	 * is currently shown instead of the grid.
	 */
	public boolean mIsNoData;

	/*private - Context*/
	private Context mContext;
	private Activity mActivity;
	private ViewGroup mParentView;

	/*private - Variables*/
	private int mKeywordCount;
	/**
	 * The selected keyword without its "# " prefix. It is reused by the paging and refresh
	 * request, and stays null until a tab label with the prefix has been parsed.
	 */
	private String mSearchKeyword;


	/*private - Object*/
	private YoutubeFullCard mYoutubeFullCard;

	/**
	 * Only stores references; no view is looked up until init runs.
	 */
	public InterestKeywordView(Context context, ViewGroup rootView, YoutubeFullCard fullcard, Activity activity) 
	{
		mYoutubeFullCard = fullcard;
		mActivity = activity;
		mContext = context;
		mParentView = rootView;
	}

	/**
	 * Every findViewById call resolves against mParentView. setKeywordViews must run before the
	 * first request, because it fills label 1 from preferences and the request reads that label.
	 */
	public void init()
	{
		mVgMain = (ViewGroup) mParentView.findViewById(R.id.vg_interest_keyword);
		mVgMain.setOnClickListener(this);
		mVgMain.setOnLongClickListener(this);

		mSwipeRefreshLayout = (SwipeRefreshLayout) mParentView.findViewById(R.id.srl_interest_keyword);
		mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {

				// When offline, the spinner is stopped here before returning, because no request
				// will reach listUpdate to stop it.
				if(!mYoutubeFullCard.checkIfNetworkAvailable()){
					mSwipeRefreshLayout.setRefreshing(false);
					return;
				}

				// Reopens the paging gate so that scrolling can load more pages once the refreshed
				// first page arrives.
				mIsLoading = true;
				new GetDataTask().execute();
			}
		});

		// The adapter draws items straight from this list, so whatever fills interestDataItem
		// elsewhere decides what the grid shows.
		mAdapter = new GridViewAdapter(mContext, R.layout.grid_view_item, mYoutubeFullCard.mYoutubeCardContext.interestDataItem);

		mGridView = (GridView) mParentView.findViewById(R.id.gv_interest_keyword);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(this);
		mGridView.setOnItemLongClickListener(this);
		mGridView.setOnScrollListener(this);
		
		mVgNoData = (ViewGroup) mParentView.findViewById(R.id.vg_interest_keyword_no_data);
		mTvGoYoutube = (TextView) mParentView.findViewById(R.id.tv_interest_keyword_go_youtube);
		mTvGoYoutube.setOnClickListener(this);

		setKeywordViews();

		// Searches for the first tab. If no keyword is stored, label 1 is empty, substring(0, 2)
		// throws inside requestInterestKeyword, and mSearchKeyword keeps its null start value.
		requestInterestKeyword(mTvKeyword1.getText().toString(), false, false);
	}

	/**
	 * Tabs have two behaviours chosen by isVisibleCloneViews: in delete mode a tap removes that
	 * keyword, otherwise it selects the tab and loads its results.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.vg_interest_keyword:
			// A tap on the section background only leaves delete mode; through
			// goneAllKeywordCloneViews this also starts a new search for the remembered tab.
			if(isVisibleCloneViews())
				goneAllKeywordCloneViews();
			break;
		case R.id.vg_keyword1:
			if(isVisibleCloneViews()){
				// mKeywordCount > 1 keeps at least one keyword; with exactly one keyword left the
				// tap only shows a toast. The same pattern repeats for all ten tabs.
				if(mKeywordCount > 1){
					// The text must be emptied before setPreferenceKeywordList, which skips empty
					// labels. For example, with tabs "# cats" and "# dogs", deleting dogs stores
					// "cats" and leaves one visible tab.
					mTvKeyword1.setText("");
					mVgKeyword1.setVisibility(View.GONE);
					setPreferenceKeywordList();
				}else{
					Toast.makeText(mActivity, mContext.getResources().getString(R.string.at_least_one_keyword), Toast.LENGTH_SHORT).show();	
				}
			}else{
				// Normal mode: exactly one label ends up selected, and it is remembered so that
				// leaving delete mode can restore it.
				unselectedAllKeywordViews();
				mTvKeyword1.setSelected(true);
				mTvKeywordBackup = mTvKeyword1;
				requestInterestKeyword(mTvKeyword1.getText().toString(), false, false);
			}
			break;
		case R.id.vg_keyword2:
			if(isVisibleCloneViews()){
				if(mKeywordCount > 1){
					mTvKeyword2.setText("");
					mVgKeyword2.setVisibility(View.GONE);
					setPreferenceKeywordList();
				}else{
					Toast.makeText(mActivity, mContext.getResources().getString(R.string.at_least_one_keyword), Toast.LENGTH_SHORT).show();	
				}
			}else{
				unselectedAllKeywordViews();
				mTvKeyword2.setSelected(true);
				mTvKeywordBackup = mTvKeyword2;
				requestInterestKeyword(mTvKeyword2.getText().toString(), false, false);
			}
			break;
		case R.id.vg_keyword3:
			if(isVisibleCloneViews()){
				if(mKeywordCount > 1){
					mTvKeyword3.setText("");
					mVgKeyword3.setVisibility(View.GONE);
					setPreferenceKeywordList();
				}else{
					Toast.makeText(mActivity, mContext.getResources().getString(R.string.at_least_one_keyword), Toast.LENGTH_SHORT).show();	
				}
			}else{
				unselectedAllKeywordViews();
				mTvKeyword3.setSelected(true);
				mTvKeywordBackup = mTvKeyword3;
				requestInterestKeyword(mTvKeyword3.getText().toString(), false, false);
			}
			break;
		case R.id.vg_keyword4:
			if(isVisibleCloneViews()){
				if(mKeywordCount > 1){
					mTvKeyword4.setText("");
					mVgKeyword4.setVisibility(View.GONE);
					setPreferenceKeywordList();
				}else{
					Toast.makeText(mActivity, mContext.getResources().getString(R.string.at_least_one_keyword), Toast.LENGTH_SHORT).show();	
				}
			}else{
				unselectedAllKeywordViews();
				mTvKeyword4.setSelected(true);
				mTvKeywordBackup = mTvKeyword4;
				requestInterestKeyword(mTvKeyword4.getText().toString(), false, false);
			}
			break;
		case R.id.vg_keyword5:
			if(isVisibleCloneViews()){
				if(mKeywordCount > 1){
					mTvKeyword5.setText("");
					mVgKeyword5.setVisibility(View.GONE);
					setPreferenceKeywordList();
				}else{
					Toast.makeText(mActivity, mContext.getResources().getString(R.string.at_least_one_keyword), Toast.LENGTH_SHORT).show();	
				}
			}else{
				unselectedAllKeywordViews();
				mTvKeyword5.setSelected(true);
				mTvKeywordBackup = mTvKeyword5;
				requestInterestKeyword(mTvKeyword5.getText().toString(), false, false);
			}
			break;
		case R.id.vg_keyword6:
			if(isVisibleCloneViews()){
				if(mKeywordCount > 1){
					mTvKeyword6.setText("");
					mVgKeyword6.setVisibility(View.GONE);
					setPreferenceKeywordList();
				}else{
					Toast.makeText(mActivity, mContext.getResources().getString(R.string.at_least_one_keyword), Toast.LENGTH_SHORT).show();	
				}
			}else{
				unselectedAllKeywordViews();
				mTvKeyword6.setSelected(true);
				mTvKeywordBackup = mTvKeyword6;
				requestInterestKeyword(mTvKeyword6.getText().toString(), false, false);
			}
			break;
		case R.id.vg_keyword7:
			if(isVisibleCloneViews()){
				if(mKeywordCount > 1){
					mTvKeyword7.setText("");
					mVgKeyword7.setVisibility(View.GONE);
					setPreferenceKeywordList();
				}else{
					Toast.makeText(mActivity, mContext.getResources().getString(R.string.at_least_one_keyword), Toast.LENGTH_SHORT).show();	
				}
			}else{
				unselectedAllKeywordViews();
				mTvKeyword7.setSelected(true);
				mTvKeywordBackup = mTvKeyword7;
				requestInterestKeyword(mTvKeyword7.getText().toString(), false, false);
			}
			break;
		case R.id.vg_keyword8:
			if(isVisibleCloneViews()){
				if(mKeywordCount > 1){
					mTvKeyword8.setText("");
					mVgKeyword8.setVisibility(View.GONE);
					setPreferenceKeywordList();
				}else{
					Toast.makeText(mActivity, mContext.getResources().getString(R.string.at_least_one_keyword), Toast.LENGTH_SHORT).show();	
				}
			}else{
				unselectedAllKeywordViews();
				mTvKeyword8.setSelected(true);
				mTvKeywordBackup = mTvKeyword8;
				requestInterestKeyword(mTvKeyword8.getText().toString(), false, false);
			}
			break;
		case R.id.vg_keyword9:
			if(isVisibleCloneViews()){
				if(mKeywordCount > 1){
					mTvKeyword9.setText("");
					mVgKeyword9.setVisibility(View.GONE);
					setPreferenceKeywordList();
				}else{
					Toast.makeText(mActivity, mContext.getResources().getString(R.string.at_least_one_keyword), Toast.LENGTH_SHORT).show();	
				}
			}else{
				unselectedAllKeywordViews();
				mTvKeyword9.setSelected(true);
				mTvKeywordBackup = mTvKeyword9;
				requestInterestKeyword(mTvKeyword9.getText().toString(), false, false);
			}
			break;
		case R.id.vg_keyword10:
			if(isVisibleCloneViews()){
				if(mKeywordCount > 1){
					mTvKeyword10.setText("");
					mVgKeyword10.setVisibility(View.GONE);
					setPreferenceKeywordList();
				}else{
					Toast.makeText(mActivity, mContext.getResources().getString(R.string.at_least_one_keyword), Toast.LENGTH_SHORT).show();	
				}
			}else{
				unselectedAllKeywordViews();
				mTvKeyword10.setSelected(true);
				mTvKeywordBackup = mTvKeyword10;
				requestInterestKeyword(mTvKeyword10.getText().toString(), false, false);
			}
			break;
		// Leaving delete mode here first sends a search for the remembered tab, then the next
		// screen opens.
		case R.id.vg_add_keyword:
			if(isVisibleCloneViews()){
				goneAllKeywordCloneViews();
			}
			
			// With ten or more registered keywords, the user goes to the delete screen instead of
			// the search screen. Request codes KEYWORD_DELETE and KEYWORD_ADD tell the two screens
			// apart in the activity's onActivityResult.
			if(mYoutubeFullCard.getRegisteredKeywordCount() >= 10){
				Intent i = new Intent(mContext, KeywordDeleteActivity.class);
				mActivity.startActivityForResult(i, YoutubeFullCard.KEYWORD_DELETE);
			}else{
				Intent i = new Intent(mContext, SearchActivity.class);
				// The search screen receives the stored keyword string and the search history as
				// extras; the result comes back to the activity under KEYWORD_ADD.
				i.putExtra("keyword_list", YoutubeContextPreferencesManager.getInstance().getKeywordList(mContext));
				i.putExtra("search_history", YoutubeContextPreferencesManager.getInstance().getSearchHistory());
				mActivity.startActivityForResult(i, YoutubeFullCard.KEYWORD_ADD);
			}
			break;
		// Link on the no-data panel; the card decides how the YouTube app is opened.
		case R.id.tv_interest_keyword_go_youtube:
			mYoutubeFullCard.startYoutubeApp();
			break;
		}
	}
	
	/**
	 * A long press on the section or on any tab enters delete mode.
	 */
	@Override	
	public boolean onLongClick(View v) {

		switch (v.getId()) {
		case R.id.vg_interest_keyword:
		case R.id.vg_keyword1:
		case R.id.vg_keyword2:
		case R.id.vg_keyword3:
		case R.id.vg_keyword4:
		case R.id.vg_keyword5:
		case R.id.vg_keyword6:
		case R.id.vg_keyword7:
		case R.id.vg_keyword8:
		case R.id.vg_keyword9:
		case R.id.vg_keyword10:
			visibleAllKeywordCloneViews();
			break;
		}
		
		// Returns true for every view so that the long press is consumed and no click follows it.
		return true;
	}

	/**
	 * GONE rather than INVISIBLE, so a hidden section takes no layout space.
	 */
	public void setEnable(boolean enable){
		if(enable)
			mVgMain.setVisibility(View.VISIBLE);
		else 
			mVgMain.setVisibility(View.GONE);
	}

	/**
	 * Returns the raw View visibility constant (for example View.VISIBLE or View.GONE), not a
	 * boolean.
	 */
	public int getEnable(){
		return mVgMain.getVisibility();
	}

	/**
	 * Called once fresh results are in the list: it swaps the no-data panel for the grid, redraws,
	 * and stops any pull-to-refresh spinner.
	 */
	public void listUpdate() {
		mIsLoading = true; // a new first page pages again
		mVgNoData.setVisibility(View.GONE);
		mIsNoData = false;

		mGridView.setVisibility(View.VISIBLE);
		mAdapter.notifyDataSetChanged();

		mSwipeRefreshLayout.setRefreshing(false);
	}

	public void dataUpdate(){
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Hides the grid and shows the empty panel; it does not stop the refresh spinner.
	 */
	public void setCategroyNoData(){
		mVgNoData.setVisibility(View.VISIBLE);
		mIsNoData = true;

		mGridView.setVisibility(View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The item at the tapped position supplies the video id used in both URIs below.
		Items item = (Items) mAdapter.getItem(position);
		Intent intent = null;

		// If application is installed
		//  If not, open on web
		intent = mActivity.getPackageManager().getLaunchIntentForPackage("com.google.android.youtube");
		// getLaunchIntentForPackage returns null when the YouTube app is not installed; the launch
		// intent itself is only a probe and is replaced either way.
		if (intent != null) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + item.id));
		}else{
			// Without the app, the video opens through the mobile web page for the same id.
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.youtube.com/watch?v=" + item.id));
		}

		mActivity.startActivity(intent);

		// Opening a video also leaves delete mode, which issues a new search for the remembered
		// tab.
		if(isVisibleCloneViews())
			goneAllKeywordCloneViews();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {

		// A long press on a grid item also enters delete mode; returning true stops onItemClick
		// from firing.
		visibleAllKeywordCloneViews();

		return true;
	}

	/**
	 * Runs on every scroll frame, so mIsLoading keeps it from sending more than one next-page
	 * request at a time.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
		View firstView = view.getChildAt(0);
		boolean loadMore = false;
		
		 // True once the last item is on screen. For example, first 6 plus 6 visible with 12 items
		 // gives 12 >= 12.
		 if(firstVisibleItem + visibleItemCount >= totalItemCount) {
			 loadMore = true;
		 } else { 
			 loadMore = false;
		 }

		// firstVisibleItem != 0 stops a short list that fits on screen (0 + 4 >= 4) from paging at
		// once; totalItemCount < 200 caps the grid, so nothing loads past 200 items.
		if ((firstView != null) && (mGridView != null) && loadMore && (firstVisibleItem != 0) && (totalItemCount < 200) && mIsLoading){
			// Closed until listUpdate or a swipe refresh sets it back to true.
			mIsLoading = false;

			// In search mode, paging continues the card's own search keyword; otherwise it
			// continues the selected tab's keyword.
			if(mYoutubeFullCard.mIsSearchMode){
				mYoutubeFullCard.mYoutubeCardContext.requestSearch("0", mYoutubeFullCard.mSearchKeyword, "interest_keyword", true, false);

			}else{
				// In keyword mode, any pending network requests are cancelled before the next page
				// is requested; the search-mode branch cancels nothing.
				YoutubeNetworkManager.getInstance(mContext).cancleAll(mContext);
				requestInterestKeyword(true, false);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) { }

	/**
	 * Only the ten tabs and the section background get long-click listeners; the clone views get
	 * none here.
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

		// Label 1 starts as both the selected tab and the remembered tab, before the stored
		// keywords are loaded into the labels.
		unselectedAllKeywordViews();
		mTvKeyword1.setSelected(true);
		mTvKeywordBackup = mTvKeyword1;

		getPreferenceKeywordList();
	}

	/**
	 * Clears the selected state of all ten labels; callers that want one tab highlighted set it
	 * afterwards.
	 */
	private void unselectedAllKeywordViews()
	{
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
	 * Rebuilds the stored list from the labels in slot order, skipping emptied ones. substring(2)
	 * drops the "# " prefix that getPreferenceKeywordList added.
	 */
	private void setPreferenceKeywordList(){

		String keywordList = "";

		// Example: labels "# cats", "", "# dogs" build ",cats,dogs" here, which the leading-comma
		// trim turns into "cats,dogs".
		if(!mTvKeyword1.getText().toString().isEmpty()){
			keywordList += "," + mTvKeyword1.getText().toString().substring(2);
		}
		if(!mTvKeyword2.getText().toString().isEmpty()){
			keywordList += "," + mTvKeyword2.getText().toString().substring(2);
		}
		if(!mTvKeyword3.getText().toString().isEmpty()){
			keywordList += "," + mTvKeyword3.getText().toString().substring(2);
		}
		if(!mTvKeyword4.getText().toString().isEmpty()){
			keywordList += "," + mTvKeyword4.getText().toString().substring(2);
		}
		if(!mTvKeyword5.getText().toString().isEmpty()){
			keywordList += "," + mTvKeyword5.getText().toString().substring(2);
		}
		if(!mTvKeyword6.getText().toString().isEmpty()){
			keywordList += "," + mTvKeyword6.getText().toString().substring(2);
		}
		if(!mTvKeyword7.getText().toString().isEmpty()){
			keywordList += "," + mTvKeyword7.getText().toString().substring(2);
		}
		if(!mTvKeyword8.getText().toString().isEmpty()){
			keywordList += "," + mTvKeyword8.getText().toString().substring(2);
		}
		if(!mTvKeyword9.getText().toString().isEmpty()){
			keywordList += "," + mTvKeyword9.getText().toString().substring(2);
		}
		if(!mTvKeyword10.getText().toString().isEmpty()){
			keywordList += "," + mTvKeyword10.getText().toString().substring(2);
		}

		// Removes the single leading comma; if every label was empty, the stored value becomes an
		// empty string.
		if(!keywordList.equals("") && keywordList.substring(0, 1).equals(",")){
			keywordList = keywordList.substring(1);
		}

		YoutubeContextPreferencesManager.getInstance().setKeywordList(keywordList);

		// Reloading from preferences repacks the remaining keywords into the lowest slots and
		// updates mKeywordCount.
		getPreferenceKeywordList();
	}

	/**
	 * Fills the tabs from the stored comma-separated list. An empty list leaves every tab hidden,
	 * with a count of zero.
	 */
	public void getPreferenceKeywordList() {
		String keywordList = YoutubeContextPreferencesManager.getInstance().getKeywordList(mContext);

		// Clears and hides all ten slots first, so slots left over from a longer earlier list do
		// not stay visible.
		goneAllKeywordViews();
		mKeywordCount = 0;

		if(!keywordList.isEmpty()){
			// split drops trailing empty pieces, but an inner empty piece, as in "a,,b", still
			// takes a slot and shows as "# ".
			String[] keywordArray = keywordList.split(",");

			// Counts every entry, including any past the tenth, which setTextKeywordViews does not
			// display.
			mKeywordCount = keywordArray.length;

			for(int i=0; i < keywordArray.length; i++){
				setTextKeywordViews(i, "# " + keywordArray[i]);
			}
		}else{
			return;
		}
	}

	/**
	 * Compares against stored keywords, which carry no "# " prefix. The match is exact and
	 * case-sensitive. It reads the stored list alone, so it needs no view.
	 */
	public static boolean isDuplicatedKeyword(Context context, String keyword){
		// Works on the raw stored string, the same source that getPreferenceKeywordList reads.
		String keywordList = YoutubeContextPreferencesManager.getInstance().getKeywordList(context);

		if(!keywordList.isEmpty()){
			String[] keywordArray = keywordList.split(",");
			for(int i=0; i < keywordArray.length; i++){
				if(keywordArray[i].equals(keyword)){
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Empties the main labels so the isEmpty checks in setPreferenceKeywordList only see slots
	 * that were refilled; the clone labels keep their old text.
	 */
	private void goneAllKeywordViews(){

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
	 * Shows all ten overlays whatever the keyword count, and clears every selection so that no tab
	 * looks chosen while in delete mode.
	 */
	public void visibleAllKeywordCloneViews(){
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
	 * Leaving delete mode always ends in a search request, even when nothing was deleted.
	 */
	public void goneAllKeywordCloneViews(){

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
		
		// mTvKeywordBackup points to a label view, not to a keyword. After a deletion has repacked
		// the slots, it reads whatever text that slot now holds; a slot emptied and hidden by the
		// repacking gives way to the first label. Leaving delete mode always issues a new search.
		if(mTvKeywordBackup.getText().length() == 0){
			mTvKeywordBackup = mTvKeyword1;
		}
		mTvKeywordBackup.setSelected(true);
		requestInterestKeyword(mTvKeywordBackup.getText().toString(), false, false);
	}

	/**
	 * Reads only the first overlay, which is enough because visibleAllKeywordCloneViews and
	 * goneAllKeywordCloneViews always toggle all ten together.
	 */
	public boolean isVisibleCloneViews(){
		if(mVgKeyword1Clone.getVisibility() == View.VISIBLE)
			return true;
		else 
			return false;
	}

	/**
	 * Maps index 0 to 9 onto slots 1 to 10; any other index matches no case and is ignored. It
	 * shows the main container only, never the overlay.
	 */
	private void setTextKeywordViews(int index, String keyword){

		switch (index) {
		case 0:
			mTvKeyword1.setText(keyword);
			mTvKeyword1Clone.setText(keyword);
			mVgKeyword1.setVisibility(View.VISIBLE);
			break;
		case 1:
			mTvKeyword2.setText(keyword);
			mTvKeyword2Clone.setText(keyword);
			mVgKeyword2.setVisibility(View.VISIBLE);
			break;
		case 2:
			mTvKeyword3.setText(keyword);
			mTvKeyword3Clone.setText(keyword);
			mVgKeyword3.setVisibility(View.VISIBLE);
			break;
		case 3:
			mTvKeyword4.setText(keyword);
			mTvKeyword4Clone.setText(keyword);
			mVgKeyword4.setVisibility(View.VISIBLE);
			break;
		case 4:
			mTvKeyword5.setText(keyword);
			mTvKeyword5Clone.setText(keyword);
			mVgKeyword5.setVisibility(View.VISIBLE);
			break;
		case 5:
			mTvKeyword6.setText(keyword);
			mTvKeyword6Clone.setText(keyword);
			mVgKeyword6.setVisibility(View.VISIBLE);
			break;
		case 6:
			mTvKeyword7.setText(keyword);
			mTvKeyword7Clone.setText(keyword);
			mVgKeyword7.setVisibility(View.VISIBLE);
			break;
		case 7:
			mTvKeyword8.setText(keyword);
			mTvKeyword8Clone.setText(keyword);
			mVgKeyword8.setVisibility(View.VISIBLE);
			break;
		case 8:
			mTvKeyword9.setText(keyword);
			mTvKeyword9Clone.setText(keyword);
			mVgKeyword9.setVisibility(View.VISIBLE);
			break;
		case 9:
			mTvKeyword10.setText(keyword);
			mTvKeyword10Clone.setText(keyword);
			mVgKeyword10.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Goes through onClick, so in delete mode this deletes keyword 1 (when more than one exists)
	 * instead of selecting it.
	 */
	public void onClickFirstKeyword() {
		onClick(mVgKeyword1);
	}

	/**
	 * Used only by pull-to-refresh. Its background step does no work, so the request is
	 * effectively issued from onPostExecute on the main thread.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {

			// Returns null, so onPostExecute always receives a null result, which it does not
			// read.
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			// Refreshes whichever mode is active, with isSwipeRefresh set and no next page; an
			// IllegalArgumentException from the request is caught and ignored.
			try {
				if(mYoutubeFullCard.mIsSearchMode){
					mYoutubeFullCard.mYoutubeCardContext.requestSearch("0", mYoutubeFullCard.mSearchKeyword, "interest_keyword", false, true);
				}
				else
					requestInterestKeyword(false, true);

			}
			catch (IllegalArgumentException e) {
			}

			super.onPostExecute(result);
		}

	}
	
	/**
	 * Repeats the last parsed keyword. It also clears the card's search mode, so later paging
	 * stays in keyword mode.
	 */
	public void requestInterestKeyword(boolean nextPage, boolean isSwipeRefresh) {
		mYoutubeFullCard.mIsSearchMode = false; 
		mYoutubeFullCard.mYoutubeCardContext.requestSearch("0", mSearchKeyword, "interest_keyword", nextPage, isSwipeRefresh);
	}
	
	/**
	 * Only text starting with "# " updates mSearchKeyword. For example, "# cats" becomes "cats".
	 * Text without the prefix, or shorter than two characters, leaves the previous keyword in
	 * place.
	 */
	private void requestInterestKeyword(String searchKeyword, boolean nextPage, boolean isSwipeRefresh) {
		try {
			if(searchKeyword.substring(0, 2).equals("# "))
				mSearchKeyword = searchKeyword.substring(2);
		}catch (Exception e) { }

		// Selecting a tab always returns the card to keyword mode before the first page is
		// requested.
		mYoutubeFullCard.mIsSearchMode = false;
		mYoutubeFullCard.mYoutubeCardContext.requestSearch("0", mSearchKeyword, "interest_keyword", nextPage, isSwipeRefresh);
	}
	
	/**
	 * Does nothing when offline; otherwise it clears the tab selection, records a search-click
	 * event, and requests the first page for the card's search keyword.
	 */
	public void searchProcess() {
		if(!mYoutubeFullCard.checkIfNetworkAvailable()){
			return;
		}
		unselectedAllKeywordViews();
		YoutubeEventTracker.sendFlurryEvent(mContext, YoutubeEventTracker.Event.CLICK_SEARCH);
		mYoutubeFullCard.mYoutubeCardContext.requestSearch("0", mYoutubeFullCard.mSearchKeyword, "interest_keyword", false, false);
	}
	
	/**
	 * Returns the keyword without its "# " prefix, or null before any prefixed label has been
	 * parsed.
	 */
	public String getSearchKeyword(){
		return mSearchKeyword;
	}
}
