/*
 * Lets the user either hand a keyword back to the calling screen or run a YouTube search whose
 * results page into a grid, while keeping a comma-joined, newest-first search history. The history
 * arrives in the "search_history" extra, is edited as the mSearchHistory string and mirrored by
 * getPreferenceSearchHistory into mSearchHistoryList, whose extra last row clears everything. A
 * search runs searchProcess, then requestSearch, then requestDetail: the first request fills
 * interestDataItem with hits and the next-page token, and the second adds details to those same
 * items. Scrolling to the end asks for the next page under the mIsLoading latch. Leaving through
 * back or the keyword buttons returns RESULT_OK with the history whenever it changed or a keyword
 * was picked.
 */
package com.cysanix.card.youtube.popup;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.cysanix.card.youtube.R;
import com.cysanix.card.youtube.adapter.GridViewAdapter;
import com.cysanix.card.youtube.adapter.SearchHistoryAdapter;
import com.cysanix.card.youtube.data.Items;
import com.cysanix.card.youtube.data.ResponsListSearch;
import com.cysanix.card.youtube.data.ResponsListSnippet;
import com.cysanix.card.youtube.network.YoutubeNetworkManager;
import com.cysanix.card.youtube.network.request.RequestFactory;
import com.cysanix.card.youtube.util.YoutubeCommonUtil;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;

/**
 * One instance listens to the back, search and clear icons, and to item clicks on both the history
 * list and the result grid. onItemClick tells the two apart by which panel is visible.
 */
public class SearchActivity extends Activity implements OnClickListener, OnItemClickListener, OnScrollListener {
	protected static final String TAG = SearchActivity.class.getSimpleName();

	private ImageView mIvBack;
	private EditText mEtSearch;
	private ViewGroup mVgSearchBar;
	private ImageView mIvSearchKeyword;
	private ImageView mIvSearchDelete;
	private ListView mLvSearchHistory;
	private SearchHistoryAdapter mAdapter;
	/**
	 * Rebuilt only by getPreferenceSearchHistory. The delete-all row exists only while the history
	 * string is non-empty, so a non-empty list always has at least two rows.
	 */
	private ArrayList<String> mSearchHistoryList = new ArrayList<String>(); // 검색 기록 목록 (마지막 항목은 전체 삭제)
	private ViewGroup mVgSearch;
	private ViewGroup mVgSearchedVideoList;
	private GridView mGridView;
	private SwipeRefreshLayout mSwipeRefreshLayout;
	private GridViewAdapter mGridViewAdapter;
	private ViewGroup mVgProgressBar;

	/**
	 * Cleared before a next-page request and set back when that page, a new search's first page or
	 * a refresh arrives, so later scroll events send no duplicate request.
	 */
	private boolean mIsLoading = true; // 연속 Request 방어용
	/**
	 * The comma-joined keywords, newest first, that are returned to the caller. The caller must
	 * supply this extra, because getPreferenceSearchHistory and the back handling call methods on
	 * it.
	 */
	private String mSearchHistory;
	/**
	 * The history as it was at launch. Back compares it with mSearchHistory to decide whether the
	 * caller gets a new history or just a cancel.
	 */
	private String mPrevSearchHistory;
	/**
	 * The launch flag. When it is true, every result sent back also carries the current
	 * mIsShowCoachView.
	 */
	private boolean mIsCancel;
	/**
	 * The last searched keyword, reused by scroll paging and pull-to-refresh.
	 */
	private String mSearchKeyword;

	/**
	 * An empty value means there is no further page. It is replaced on every non-empty search
	 * answer.
	 */
	private String interestNextPageToken = ""; // youtube 서버에서 발급하는 다음 페이지 데이터를 위한 토큰
	/**
	 * The same list backs mGridViewAdapter, so each change must be followed by
	 * notifyDataSetChanged.
	 */
	private ArrayList<Items> interestDataItem = new ArrayList<Items>(); // GridView에 표시될 동영상 데이터를 임시로 저장하는 객체

	/**
	 * Starts equal to mIsCancel and is cleared the first time the coach overlay is shown. The
	 * overlay therefore appears at most once per launch.
	 */
	private boolean mIsShowCoachView;
	private ViewGroup mVgCouch;
	private RequestFactory mRequestFactory;

	/**
	 * Attached to each history row through the adapter, with the row position as the view tag. A
	 * count above 1 means at least one keyword exists besides the delete-all row, and the last row
	 * is excluded so that its label is never returned as a keyword.
	 */
	private OnClickListener mKeywordAddOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mAdapter != null && mAdapter.getCount() > 1) {
				int pos = (Integer) v.getTag();
				if (pos != mAdapter.getCount() - 1) {
					String searchKeyword = mAdapter.getItem(pos);
					Intent intent = new Intent();
					intent.putExtra("keyword_add", searchKeyword);
					intent.putExtra("search_history", mSearchHistory);
					if( mIsCancel ){
						intent.putExtra("is_show_coach_view", mIsShowCoachView);
					}
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		};
	};

	/**
	 * Removes one history row, or clears all history when the delete-all row is tapped or only one
	 * keyword is left (count 2).
	 */
	private OnClickListener mDeleteOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mAdapter != null && mAdapter.getCount() > 0) {
				int pos = (Integer) v.getTag();
				if (mAdapter.getCount() == 2 || pos == mAdapter.getCount() - 1) {
					mSearchHistory = "";
					getPreferenceSearchHistory();
				} else {
					// The list is edited in place and then joined back without its last,
					// delete-all row. Example: [a, b, c, delete-all] with pos 1 becomes [a, c,
					// delete-all] and "a,c".
					mSearchHistoryList.remove(pos);
					mAdapter.notifyDataSetChanged();
					mSearchHistory = "";
					if (mSearchHistoryList.size() > 1) {
						for (int i = 0; i < mSearchHistoryList.size() - 1; i++) {
							if (mSearchHistory.equals("")) {
								mSearchHistory = mSearchHistoryList.get(i);
							} else {
								mSearchHistory = mSearchHistory + "," + mSearchHistoryList.get(i);
							}
						}
					}
				}
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		YoutubeCommonUtil.setStatusBarColor(this, getResources().getColor(R.color.indicator_color));
		Intent intent = getIntent();
		// The opened panel compares against this copy, so edits made later are detected on exit.
		mSearchHistory = intent.getStringExtra("search_history");
		mPrevSearchHistory = mSearchHistory;
		mIsCancel = intent.getBooleanExtra("is_show_coach_view", false);
		mIsShowCoachView = mIsCancel;
		setContentView(R.layout.search_activity);
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		mIvBack.setOnClickListener(this);
		mEtSearch = (EditText) findViewById(R.id.et_search);
		// Shows the search bar icons only while there is text. This watcher reads mVgSearchBar and
		// mVgCouch, which are assigned further down in onCreate. That works because no text
		// changes before onCreate ends.
		mEtSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String searchKeyword = s.toString();
				if (searchKeyword.length() > 0) {
					mVgSearchBar.setVisibility(View.VISIBLE);
					if( mIsShowCoachView && mVgCouch.getVisibility() == View.GONE ){
						mVgCouch.setVisibility(View.VISIBLE);
						// Message 0 makes mHandler hide the overlay after 5000 ms.
						mHandler.sendEmptyMessageDelayed(0, 5000);
						mIsShowCoachView = false;
					}
				} else {
					mVgSearchBar.setVisibility(View.GONE);
				}
			}
		});
		mEtSearch.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					searchProcess(mEtSearch.getText().toString().trim());
				}
				// Returning false leaves the editor's default action handling in place.
				return false;
			}
		});

		mVgSearchBar = (ViewGroup) findViewById(R.id.vg_search_bar);
		mIvSearchKeyword = (ImageView) findViewById(R.id.iv_search_keyword);
		mIvSearchKeyword.setOnClickListener(this);
		mIvSearchDelete = (ImageView) findViewById(R.id.iv_search_delete);
		mIvSearchDelete.setOnClickListener(this);

		mAdapter = new SearchHistoryAdapter(this, R.layout.search_history_item, mSearchHistoryList);
		mAdapter.setKeywordAddOnClickListener(mKeywordAddOnClickListener);
		mAdapter.setDeleteOnClickListener(mDeleteOnClickListener);
		mLvSearchHistory = (ListView) findViewById(R.id.lv_search_history);
		mLvSearchHistory.setOnItemClickListener(this);
		mLvSearchHistory.setAdapter(mAdapter);

		// This must run after mAdapter and mLvSearchHistory are set, since it updates both.
		getPreferenceSearchHistory();

		mVgSearch = (ViewGroup) findViewById(R.id.vg_search);

		mVgSearchedVideoList = (ViewGroup) findViewById(R.id.vg_searched_video_list);
		mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_searched_video);
		mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);

		// A refresh re-arms the latch and re-requests the first page through GetDataTask. The pull
		// flag keeps the progress overlay hidden, because the swipe spinner already shows.
		mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				mIsLoading = true;
				new GetDataTask().execute();
			}
		});
		mGridViewAdapter = new GridViewAdapter(this, R.layout.grid_view_item, interestDataItem);
		mGridView = (GridView) findViewById(R.id.gv_searched_video);
		mGridView.setAdapter(mGridViewAdapter);
		mGridView.setOnItemClickListener(this);
		mGridView.setOnScrollListener(this);
		
		mVgCouch = (ViewGroup) findViewById(R.id.vg_couch);
		
		mVgProgressBar = (ViewGroup) findViewById(R.id.vg_progress_bar);
		
		mRequestFactory = new RequestFactory();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops a pending coach-hide message so the handler does not touch the view after the
		// screen is gone.
		mHandler.removeMessages(0);
	}

	@Override
	public void onBackPressed() {
		// When the results are showing, back only returns to the history panel.
		if (mVgSearchedVideoList.getVisibility() == View.VISIBLE) {
			mVgSearch.setVisibility(View.VISIBLE);
			mVgSearchedVideoList.setVisibility(View.GONE);
		} else {
			// With an unchanged history, the caller gets RESULT_CANCELED plus the coach flag if it
			// asked for one, and otherwise default back handling. A changed history is returned
			// with RESULT_OK.
			if (mPrevSearchHistory.equals(mSearchHistory)) {
				if (mIsCancel) {
					Intent intent = new Intent();
					intent.putExtra("is_show_coach_view", mIsShowCoachView);
					setResult(RESULT_CANCELED, intent);
					finish();
				} else {
					super.onBackPressed();
				}
			} else {
				Intent intent = new Intent();
				intent.putExtra("search_history", mSearchHistory);
				if( mIsCancel ){
					intent.putExtra("is_show_coach_view", mIsShowCoachView);
				}
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			// Follows onBackPressed. The one difference is that an unchanged history without
			// mIsCancel finishes with no result set here.
			if (mVgSearchedVideoList.getVisibility() == View.VISIBLE) {
				mVgSearch.setVisibility(View.VISIBLE);
				mVgSearchedVideoList.setVisibility(View.GONE);
			} else {
				if (mPrevSearchHistory.equals(mSearchHistory)) {
					if (mIsCancel) {
						Intent intent = new Intent();
						intent.putExtra("is_show_coach_view", mIsShowCoachView);
						setResult(RESULT_CANCELED, intent);
					}
					finish();
				} else {
					Intent intent = new Intent();
					intent.putExtra("search_history", mSearchHistory);
					if( mIsCancel ){
						intent.putExtra("is_show_coach_view", mIsShowCoachView);
					}
					setResult(RESULT_OK, intent);
					finish();
				}
			}
			break;
		case R.id.iv_search_keyword:
			// Returns the typed text as "keyword_add" without running a search. Blank text does
			// nothing.
			String searchKeyword = mEtSearch.getText().toString().trim();
			if (searchKeyword != null && !searchKeyword.equals("")) {
				Intent intent = new Intent();
				intent.putExtra("keyword_add", searchKeyword);
				intent.putExtra("search_history", mSearchHistory);
				if( mIsCancel ){
					intent.putExtra("is_show_coach_view", mIsShowCoachView);
				}
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		case R.id.iv_search_delete:
			// Emptying the box also hides the search bar through the text watcher.
			mEtSearch.setText("");
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mVgSearch.getVisibility() == View.VISIBLE) {
			// Any row but the last runs a search. The keyword is copied into the box with the
			// cursor at its end only when the search ran, and that text change can show the coach
			// overlay.
			if (position < mAdapter.getCount() - 1) {
				String searchKeyword = mAdapter.getItem(position);
				if (searchProcess(searchKeyword)) {
					mEtSearch.setText(searchKeyword);
					mEtSearch.setSelection(mEtSearch.length());
				}
			} else if (position == mAdapter.getCount() - 1) {
				mSearchHistory = "";
				getPreferenceSearchHistory();
			}
		} else {
			Items items = (Items) mGridViewAdapter.getItem(position);
			// A launch intent is used as the test for whether the YouTube app is installed. If it
			// is, the video opens through the vnd.youtube: scheme. Otherwise it opens the mobile
			// web page.
			Intent appIntent = this.getPackageManager().getLaunchIntentForPackage("com.google.android.youtube");
			Intent appStartIntent;
			if (appIntent != null) {
				appStartIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + items.id));
			} else {
				appStartIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.youtube.com/watch?v=" + items.id));
			}
			startActivity(appStartIntent);
		}
	}

	private boolean searchProcess(String searchKeyword) {
		boolean isSearch = false;
		try {
			// Strips a leading "# ", so "# cats" becomes "cats". Text shorter than two characters
			// makes substring throw, and the catch keeps that text unchanged.
			if (searchKeyword.substring(0, 2).equals("# ")) {
				searchKeyword = searchKeyword.substring(2);
			}
		} catch (Exception e) {

		}
		// Empty input changes nothing and returns false, so callers leave the box as it was.
		if( !searchKeyword.isEmpty() ){
			// With no earlier history, the new keyword becomes the whole history.
			if (mSearchHistory == null || mSearchHistory.equals("") || mSearchHistoryList.size() <= 0) {
				mSearchHistory = searchKeyword;
			} else {
				// 새 검색어를 맨 앞에 두고, 중복을 제외한 기존 기록을 최대 4개까지 유지
				mSearchHistory = "";
				// The loop stops before the last list row, which is the delete-all label. Example:
				// "a,b,c,d,e" searched with "f" gives "f,a,b,c,d", so the history never exceeds
				// five keywords.
				int kept = 0;
				for (int i = 0; i < mSearchHistoryList.size() - 1; i++) {
					// The limit counts the entries kept. Example: history "a,b,c,d,e" searched
					// with "c" gives "c,a,b,d,e".
					if (!mSearchHistoryList.get(i).equals(searchKeyword) && kept++ < 4) {
						if (mSearchHistory.equals("")) {
							mSearchHistory = mSearchHistoryList.get(i);
						} else {
							mSearchHistory = mSearchHistory + "," + mSearchHistoryList.get(i);
						}
					}
				}
				// This happens when the only old entry equals the new keyword, which leaves the
				// keyword alone.
				if (mSearchHistory.equals("")) {
					mSearchHistory = searchKeyword;
				} else {
					mSearchHistory = searchKeyword + "," + mSearchHistory;
				}
			}

			mVgSearch.setVisibility(View.GONE);
			mVgSearchedVideoList.setVisibility(View.VISIBLE);

			// Rebuilds the visible list from the new string before the request goes out.
			getPreferenceSearchHistory();

			mSearchKeyword = searchKeyword;
			// A first page with no pull flag, so the progress overlay shows.
			requestSearch("0", mSearchKeyword, false, false);
			hideVirtualKeybord();
			
			isSearch =  true;
		}
		
		return isSearch;
	}

	/**
	 * Splits the history on commas and appends the delete-all label. Example: "a,b" gives [a, b,
	 * label]. An empty string gives an empty, hidden list.
	 */
	private void getPreferenceSearchHistory() {
		mSearchHistoryList.clear();
		if (!mSearchHistory.isEmpty()) {
			String[] split_keyword = mSearchHistory.split(",");
			for (int i = 0; i < split_keyword.length; i++) {
				mSearchHistoryList.add(split_keyword[i]);
			}
			mSearchHistoryList.add(getString(R.string.history_all_delete));
		}
		if (mSearchHistoryList.isEmpty() == true) {
			mLvSearchHistory.setVisibility(View.GONE);
		} else {
			mLvSearchHistory.setVisibility(View.VISIBLE);
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		View firstChild = view.getChildAt(0);
		// True once the last visible cell reaches the last item. Example: first 6, visible 4,
		// total 10 gives 10 >= 10.
		boolean isLoadingData = (firstVisibleItem + visibleItemCount >= totalItemCount);

		// firstVisibleItem != 0 keeps a page that fits on screen without scrolling from triggering
		// a load.
		if ((firstChild != null) && mGridView != null && isLoadingData == true && firstVisibleItem != 0) {
			// Paging stops once the grid holds 200 items.
			if (mIsLoading == true && totalItemCount < 200) {
				mIsLoading = false;
				requestSearch("0", mSearchKeyword, true, false);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * Used for a first page or a refresh. It shows the grid again and stops the swipe spinner.
	 */
	public void listUpdate() {
		mIsLoading = true; // a new first page pages again
		mGridView.setVisibility(View.VISIBLE);
		mGridViewAdapter.notifyDataSetChanged();
		mSwipeRefreshLayout.setRefreshing(false);
	}

	/**
	 * Only redraws. Unlike listUpdate, it leaves the latch and spinner alone.
	 */
	public void dataUpdate() {
		mGridViewAdapter.notifyDataSetChanged();
	}

	/**
	 * Hides the grid.
	 */
	public void setCategroyNoData() {
		mGridView.setVisibility(View.GONE);
	}

	/**
	 * The background step does nothing. onPostExecute reissues the first-page request on the UI
	 * thread, with the pull flag so no progress overlay appears.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String[]> {
		@Override
		protected String[] doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			try {
				requestSearch("0", mSearchKeyword, false, true);
			} catch (IllegalArgumentException e) {
			}
			super.onPostExecute(result);
		}

	}

	/**
	 * Queues a search for search_text, passing the category id, "10" and the page token to
	 * RequestFactory. The progress overlay stays up until requestDetail answers or fails.
	 */
	private void requestSearch(String videoCategoryId, String search_text, final boolean nextPage, final boolean pull_event) {

		String nextPageToken = "";
		if (nextPage) {
			nextPageToken = interestNextPageToken;
			// An empty token means the last page has been reached. mIsLoading stays false, so
			// scrolling sends no more requests until a new search or a refresh.
			if (nextPageToken.equals("")) {
				Toast.makeText(this, getResources().getString(R.string.youtube_lastpage), Toast.LENGTH_LONG).show();
				return;
			}
		}
		
		if( !pull_event ){
			mVgProgressBar.setVisibility(View.VISIBLE);
		}

		YoutubeNetworkManager.getInstance(this).request(mRequestFactory.getListSearch(this, new Response.Listener<ResponsListSearch>() {

			@Override
			public void onResponse(ResponsListSearch data) {
				// No hits only clears the busy indicators. The grid keeps its current items.
				if (data.items.isEmpty()) {
					mVgProgressBar.setVisibility(View.GONE);
					mSwipeRefreshLayout.setRefreshing(false);
				} else {
					try {
						// Each hit becomes an Items keyed by its video id. arrId keeps the same
						// ids in the same order for the detail request.
						ArrayList<Items> list_item = new ArrayList<Items>();
						ArrayList<String> arrId = new ArrayList<String>();
						for (int i = 0; i < data.items.size(); i++) {
							arrId.add(data.items.get(i).id.videoId);
							Items item = new Items();
							item.id = data.items.get(i).id.videoId;
							item.etag = data.items.get(i).etag;
							item.kind = data.items.get(i).kind;
							item.snippet = data.items.get(i).snippet;
							list_item.add(item);
						}
						int position = 0;
						interestNextPageToken = data.nextPageToken;
						if (!nextPage) {
							interestDataItem.clear();
							interestDataItem.addAll(list_item);
							listUpdate();
						} else {
							// Appended items start at the old size. Example: a grid of 10 plus a
							// page of 10 gives position 10 for items 10 to 19.
							position = interestDataItem.size();
							interestDataItem.addAll(list_item);
							mIsLoading = true;
							dataUpdate();
						}
						requestDetail(arrId, position, nextPage);
					} catch (NullPointerException e) {
						mVgProgressBar.setVisibility(View.GONE);
					} catch (IllegalArgumentException e) {
						mVgProgressBar.setVisibility(View.GONE);
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				try {
					mVgProgressBar.setVisibility(View.GONE);
					mSwipeRefreshLayout.setRefreshing(false);
					// A next page that failed can be asked for again by scrolling.
					if (nextPage)
						mIsLoading = true;
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}
		}, videoCategoryId, "10", search_text, nextPageToken));

	}
	
	private void requestDetail(final ArrayList<String> arrId, final int position, final boolean nextPage) {

		// Asks for the details of the ids in arrId and writes them into the items that the search
		// answer added.
		YoutubeNetworkManager.getInstance(this).request(mRequestFactory.getListContentDetails(new Response.Listener<ResponsListSnippet>() {

			@Override
			public void onResponse(ResponsListSnippet data) {
				try {
					for (int i = 0; i < data.items.size(); i++) {
						// Each detail goes to the item of its own video, while the grid still holds it.
						YoutubeCommonUtil.fillDetail(interestDataItem, position, arrId, data.items.get(i));
					}

					// Only a next page sets the paging latch back here: the search answer already did
					// so for a first page, and doing it again could ask for its next page twice.
					if (nextPage)
						mIsLoading = true;
					dataUpdate();
					mVgProgressBar.setVisibility(View.GONE);
				} catch (NullPointerException e) {
					mVgProgressBar.setVisibility(View.GONE);
				} catch (IllegalArgumentException e) {
					mVgProgressBar.setVisibility(View.GONE);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				try {
					// On failure, the items keep only their search snippets.
					mVgProgressBar.setVisibility(View.GONE);
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}
		}, arrId));
	}

	private void hideVirtualKeybord() {
		// Uses the search box's window token to dismiss the soft keyboard once a search starts.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
	}
	
	/**
	 * Handles only the delayed message 0 from the text watcher, which hides the coach overlay.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			mVgCouch.setVisibility(View.GONE);
		};
	};
}
