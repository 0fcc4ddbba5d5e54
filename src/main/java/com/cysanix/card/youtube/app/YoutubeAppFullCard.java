/*
 * Drives a full-screen YouTube card whose tabs show up to five categories: popular videos,
 * interest keywords, favorites, videos saved for later and subscribed channels. initTabViews reads
 * which categories are on, and in what order, from the settings status in preferences. It then
 * fills a three-slot or a scrolling five-slot bar and re-selects the saved tab through onClick.
 * onClick maps the slot to a category and calls its show method, which records the category type
 * and builds and enables only that category's view. Popups return through onActivityResult, which
 * stores their extras in preferences and refreshes what changed.
 */
package com.cysanix.card.youtube.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cysanix.card.youtube.R;
import com.cysanix.card.youtube.app.card.FullCard;
import com.cysanix.card.youtube.app.flurry.YoutubeEventTracker;
import com.cysanix.card.youtube.app.util.NetworkStatusUtil;
import com.cysanix.card.youtube.app.view.CToast;
import com.cysanix.card.youtube.app.view.FavoriteView;
import com.cysanix.card.youtube.app.view.InterestKeywordView;
import com.cysanix.card.youtube.app.view.LaterViewingVideoView;
import com.cysanix.card.youtube.app.view.PopularVideoView;
import com.cysanix.card.youtube.app.view.SubscribeChannelView;
import com.cysanix.card.youtube.data.Items;
import com.cysanix.card.youtube.data.SearchItem;
import com.cysanix.card.youtube.popup.KeywordAddActivity;
import com.cysanix.card.youtube.popup.KeywordDeleteActivity;
import com.cysanix.card.youtube.popup.SearchActivity;
import com.cysanix.card.youtube.popup.SettingsActivity;
import com.cysanix.card.youtube.popup.YoutubeExceptionActivity;
import com.cysanix.card.youtube.popup.YoutubeGuideActivity;
import com.cysanix.card.youtube.popup.YoutubeLoginActivity;
import com.cysanix.card.youtube.preferences.YoutubeContextPreferencesManager;
import com.cysanix.card.youtube.util.YoutubeExceptionUtil;

import java.util.ArrayList;

/**
 * The card is the click listener for every tab slot and the key listener of its root view, so both
 * callbacks below serve all slots and are told apart by view id.
 */
public class YoutubeAppFullCard extends FullCard implements View.OnKeyListener, View.OnClickListener
{
	private static final String TAG = YoutubeAppFullCard.class.getName();

	TextView testText;
	/**
	 * Loading overlay looked up in init; showLoadingView and hideLoaingView check it for null, so
	 * they do nothing if called before the view exists.
	 */
	private FrameLayout waitView = null;

	/**
	 * Root view returned by the superclass; every findViewById here searches inside it, and each
	 * category view is built on it.
	 */
	private ViewGroup fullView = null;
	private FrameLayout loginView = null;
	/**
	 * Tapping this view starts the login popup through loginAuth("LOGIN").
	 */
	private LinearLayout login = null;
	/**
	 * True only between onResume and onPause; isException starts its popup only while this is set.
	 */
	private boolean mIsVisible = false; // 풀카드 Visible Flag
	/**
	 * Stored in onAttach, before onCreateView runs. Every popup is started from it with a request
	 * code that onActivityResult tests, and each category view receives it.
	 */
	private Activity mActivity = null;

	// 탭 View
	private View mViewTabType1 = null;
	/**
	 * The three-slot bar, used when at most three categories are on; a slot group is both the
	 * click target and the holder of its selected state.
	 */
	private ViewGroup mVgTabType1Category1 = null;
	private ViewGroup mVgTabType1Category2 = null;
	private ViewGroup mVgTabType1Category3 = null;
 	/**
 	 * Label of each Type1 slot; the matching clone label below is always given the same text in
 	 * initTabViews.
 	 */
 	private TextView mTvTabType1Category1 = null;
	private TextView mTvTabType1Category2 = null;
	private TextView mTvTabType1Category3 = null;
	private TextView mTvTabType1Category1Clone = null;
	private TextView mTvTabType1Category2Clone = null;
	private TextView mTvTabType1Category3Clone = null;

	/**
	 * The five-slot bar, used when four or five categories are on; its slots sit in the horizontal
	 * scroll view below, which onClick scrolls toward the chosen slot.
	 */
	private View mViewTabType2 = null;
	private HorizontalScrollView mHsvTabType2 = null;
	private ViewGroup mVgTabType2Category1 = null;
	private ViewGroup mVgTabType2Category2 = null;
	private ViewGroup mVgTabType2Category3 = null;
	private ViewGroup mVgTabType2Category4 = null;
	private ViewGroup mVgTabType2Category5 = null;
	private TextView mTvTabType2Category1 = null;
	private TextView mTvTabType2Category2 = null;
	private TextView mTvTabType2Category3 = null;
	private TextView mTvTabType2Category4 = null;
	private TextView mTvTabType2Category5 = null;
	private TextView mTvTabType2Category1Clone = null;
	private TextView mTvTabType2Category2Clone = null;
	private TextView mTvTabType2Category3Clone = null;
	private TextView mTvTabType2Category4Clone = null;
	private TextView mTvTabType2Category5Clone = null;

	/**
	 * Whether each category is switched on in the settings status; these are rebuilt by
	 * getSettingsStatusEnableCount on every initTabViews call.
	 */
	private boolean mIsPopularVideo = false;
	private boolean mIsInterestKeyword = false;
	private boolean mIsFavorite = false;
	private boolean mIsLaterViewingVideo = false;
	private boolean mIsSubscribeChannel = false;
	/**
	 * Zero-based tab slot each category takes, or -1 when it is off. For example, status
	 * "1Y,2N,3Y" gives popular 0 and favorite 1, and leaves the other three at -1.
	 */
	private int mPopularVideoIndex = -1;
	private int mInterestKeywordIndex = -1;
	private int mFavoriteIndex = -1;
	private int mLaterViewingVideoIndex = -1;
	private int mSubscribeChannelIndex = -1;

	/**
	 * Request code for the exception popup started by isException.
	 */
	private static final int EXCEPTION = 600;
	/**
	 * Request codes passed to startActivityForResult and result codes expected back. LOGIN_OK is
	 * the result that the LOGIN and REFERSHACCESS branches of onActivityResult wait for.
	 */
	public static final int LOGIN = 10000;
	public static final int LOGIN_OK = 10001;
	public static final int LOGIN_FAIL = 10002;
	public static final int LOGIN_EXIT = 10003;
	public static final int FEED_DETAIL = 10004;
	public static final int TAG_POPUP = 10005;
	public static final int TAG_OK = 10006;
	public static final int MANAGE_DETAIL = 10007;
	public static final int REFERSHACCESS = 10008;
	public static final int KEYWORD_ADD = 10009;
	public static final int KEYWORD_ADDED = 10010;
	public static final int KEYWORD_DELETE = 10011;
	public static final int SEARCH = 10012;
	public static final int SETTINGS = 10013;
	public boolean mIsLoading = false;


	public static final String ACTION_UPDATE_FULLCARD = "com.cysanix.card.youtube.ACTION_UPDATE_FULLCARD";

	/**
	 * Category views are public and built on demand by their show method. They are rebuilt when
	 * null or when mIsNoData is set, and set back to null in init, onDestroy and, for the
	 * signed-in three, clearAccountLists.
	 */
	public PopularVideoView mPopularVideoView = null; // 인기 동영상
	public InterestKeywordView mInterestKeywordView = null; // 관심키워드
	public FavoriteView mFavoriteView = null; // 좋아요
	public LaterViewingVideoView mLaterViewingVideoView = null; // 나중에 볼 동영상
	public SubscribeChannelView mSubscribeChannelView = null; // 구독 채널

	public boolean mIsSearchMode = false;      // false : 카테고리탭모드, true : 단일카테고리Fullcard(검색)모드
	public ArrayList<Items> categoryDataItem = new ArrayList<Items>();      //fullcard 카드 목록
	public ArrayList<Items> miniCardItem = new ArrayList<Items>();      //minicard 카드 목록
	public ArrayList<SearchItem> searchItem = new ArrayList<SearchItem>();
	public String mSearchKeyword = "";

	/**
	 * Shared card context that owns the data lists and issues every network request here; the same
	 * object is handed to the superclass.
	 */
	public YoutubeAppCardContext mYoutubeCardContext = null;

	public YoutubeAppFullCard(
			YoutubeAppCardContext youtubeCardContext)
	{
		super(youtubeCardContext);
		mYoutubeCardContext = youtubeCardContext;
	}

	@Override
	public void onAttach(Activity activity)
	{
		// The activity is kept before any view is made, because init and the show methods pass it
		// to the category views they build.
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// fullView must be assigned before init, since init and initTabViews look up every child
		// inside it.
		fullView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);

		// init ends in initTabViews, which selects a tab and so builds the first category view
		// during view creation.
		init();

		// A usage event is sent through YoutubeEventTracker each time the card's view is created.
		YoutubeEventTracker.sendFlurryEvent(mContext, YoutubeEventTracker.Event.USER.paramKey);

		return fullView;
	}


	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		Log.d(TAG, "onactivityresult call " + requestCode + " / " + resultCode);

		String keyword = null;
		// Read once before the branches, so the branches act on the category that was current when
		// the popup was opened, even though show methods called below change the stored type.
		int categoryType = YoutubeContextPreferencesManager.getInstance().getCategoryType();

		// Finishes a sign-in that showFavorite, showLaterViewingVideo or showSubscribeChannel
		// asked for. Those methods stored their category type before opening login, so it is
		// re-run with the token just saved. Categories 0 and 1 need no sign-in and do nothing
		// here.
		if (requestCode == LOGIN && resultCode == LOGIN_OK && data != null)
		{
			// The token goes both to preferences, which the show methods read, and to the card
			// context, which makes the requests.
			String token = data.getStringExtra("token");
			YoutubeContextPreferencesManager.getInstance().saveAuthToken(token);

			String accountname = data.getStringExtra("accountname");
			saveAccount(accountname);

			mYoutubeCardContext.saveToken(token);

			if (categoryType == 2)
			{
				showFavorite();
			}
			else if (categoryType == 3)
			{
				showLaterViewingVideo();
			}
			else if (categoryType == 4)
			{
				showSubscribeChannel();
			}
		}
		else if (requestCode == REFERSHACCESS && resultCode == LOGIN_OK && data != null)
		{
			String token = data.getStringExtra("token");
			YoutubeContextPreferencesManager.getInstance().saveAuthToken(token);
			String accountname = data.getStringExtra("accountname");
			saveAccount(accountname);

			mYoutubeCardContext.saveToken(token);

			if (categoryType == 0)
			{
				mYoutubeCardContext.requestCardList("0", "mainItem", false, false);
			}
			else if (categoryType == 1)
			{
				mInterestKeywordView.requestInterestKeyword(false, false);
			}
			else if (categoryType == 2)
			{
				mYoutubeCardContext.requestChannelList(YoutubeContextPreferencesManager.getInstance().loadAuthToken(), "favorites", false, false);
			}
			else if (categoryType == 3)
			{
				mYoutubeCardContext.requestChannelList(YoutubeContextPreferencesManager.getInstance().loadAuthToken(), "later_viewing_video", false,
						false);
			}
			else if (categoryType == 4)
			{
				mYoutubeCardContext.requestGetSubscriptions(YoutubeContextPreferencesManager.getInstance().loadAuthToken(), false);
			}
		}
		else if (requestCode == KEYWORD_ADDED && resultCode == Activity.RESULT_OK && data != null) // 키워드 추가 후 onActivityResult
		{
			// 키워드 저장
			keyword = data.getStringExtra("keyword_added");

			// When the interest tab is on, its view is made first if missing or empty, so the sync
			// step further down always has a view to call.
			if (mIsInterestKeyword)
			{
				if (mInterestKeywordView == null || mInterestKeywordView.mIsNoData)
				{
					mInterestKeywordView = new InterestKeywordView(mContext, fullView, this, mActivity);
					mInterestKeywordView.init();
				}
			}

			// A keyword that is already stored only shows a toast; the stored list is left
			// unchanged.
			if (InterestKeywordView.isDuplicatedKeyword(mContext, keyword))
			{
				Toast.makeText(mActivity, mContext.getResources().getString(R.string.already_registered_keyword), Toast.LENGTH_LONG).show();
			}
			else
			{
				// New keywords are put in front of the comma list. For example, "music" added to
				// "cats,dogs" gives "music,cats,dogs", which is why onClickFirstKeyword then
				// selects the new one.
				String back_keyword = null;
				if (YoutubeContextPreferencesManager.getInstance().getKeywordList(mContext) == null
						|| YoutubeContextPreferencesManager.getInstance().getKeywordList(mContext).equals(""))
					back_keyword = keyword;
				else
				{
					back_keyword = keyword
							+ ","
							+ YoutubeContextPreferencesManager.getInstance().getKeywordList(mContext);
				}

				YoutubeContextPreferencesManager.getInstance().setKeywordList(back_keyword);
				// 관심 키워드 뷰와 키워드 리스트 동기화
				if (mIsInterestKeyword)
				{
					mInterestKeywordView.getPreferenceKeywordList();
					mInterestKeywordView.onClickFirstKeyword(); // 새로 추가된 키워드 첫번째 키워드가 되게
				}
				else
				{
					Toast.makeText(mActivity, mContext.getResources().getString(R.string.keyword_add_complete), Toast.LENGTH_LONG)
							.show();
				}
			}
		}
		else if (requestCode == KEYWORD_DELETE && resultCode == Activity.RESULT_OK && data != null) // 키워드 추가 발생에 의한 키워드 삭제 후 onActivityResult
		{
			// Returned from KeywordDeleteActivity, which the search branch opens when the keyword
			// list is full; the interest view is made if missing or empty before its clone views
			// are shown.
			if (mInterestKeywordView == null || mInterestKeywordView.mIsNoData)
			{
				mInterestKeywordView = new InterestKeywordView(mContext, fullView, this, mActivity);
				mInterestKeywordView.init();
			}

			mInterestKeywordView.visibleAllKeywordCloneViews();
		}
		else if (requestCode == KEYWORD_ADD || requestCode == SEARCH) // 키워드 추가 발생에 의한 검색화면 후 onActivityResult
		{
			if (resultCode == Activity.RESULT_OK && data != null)
			{
				boolean is_show_coach_view = data.getBooleanExtra("is_show_coach_view", false);
				YoutubeContextPreferencesManager.getInstance().setIsShowCoachView(is_show_coach_view);

				String searchHistory = data.getStringExtra("search_history");
				if (searchHistory != null)
					YoutubeContextPreferencesManager.getInstance().setSearchHistory(searchHistory);

				// Re-selects the slot that holds the interest keyword tab, choosing the bar by
				// which one is visible. onClick does nothing for a slot already selected, so only
				// a switch from another tab has an effect.
				if (mIsInterestKeyword)
				{
					if (mViewTabType1.getVisibility() == View.VISIBLE)
					{
						if (mInterestKeywordIndex == 0)
							onClick(mVgTabType1Category1);
						else if (mInterestKeywordIndex == 1)
							onClick(mVgTabType1Category2);
						else if (mInterestKeywordIndex == 2)
							onClick(mVgTabType1Category3);
					}
					else
					{
						if (mInterestKeywordIndex == 0)
							onClick(mVgTabType2Category1);
						else if (mInterestKeywordIndex == 1)
							onClick(mVgTabType2Category2);
						else if (mInterestKeywordIndex == 2)
							onClick(mVgTabType2Category3);
						else if (mInterestKeywordIndex == 3)
							onClick(mVgTabType2Category4);
						else if (mInterestKeywordIndex == 4)
							onClick(mVgTabType2Category5);
					}
				}

				// A keyword the user chose to add from the search screen, which then goes through
				// a second popup.
				keyword = data.getStringExtra("keyword_add");
				if (keyword != null && !keyword.equals("")) // 키워드 추가
				{
					// At ten or more stored keywords, a new one is not added. If the interest tab
					// is on, the delete popup opens, and it comes back as KEYWORD_DELETE;
					// otherwise a failure toast is shown. Below ten, KeywordAddActivity opens with
					// the keyword and comes back as KEYWORD_ADDED.
					if (getRegisteredKeywordCount() >= 10) // 키워드 최대입력 초과
					{
						if (mIsInterestKeyword)
						{
							Intent intent = new Intent(mContext, KeywordDeleteActivity.class);
							mActivity.startActivityForResult(intent, KEYWORD_DELETE);
						} else
						{
							Toast.makeText(mActivity, mContext.getResources().getString(R.string.keyword_add_fail), Toast.LENGTH_LONG).show();
						}
					}
					else
					{
						Intent intent = new Intent(mContext, KeywordAddActivity.class);
						intent.putExtra("keyword", keyword);
						mActivity.startActivityForResult(intent, KEYWORD_ADDED);
					}
				}
			}
			else if (resultCode == Activity.RESULT_CANCELED && data != null)
			{
				boolean is_show_coach_view = data.getBooleanExtra("is_show_coach_view", false);
				YoutubeContextPreferencesManager.getInstance().setIsShowCoachView(is_show_coach_view);
			}
		}
		else if (requestCode == SETTINGS && resultCode == Activity.RESULT_OK && data != null)
		{
			String settingsStatus = data.getStringExtra("settings_status");
			YoutubeContextPreferencesManager.getInstance().setSettingsStatus(settingsStatus);

			String accountname = data.getStringExtra("accountname");
			saveAccount(accountname);

			String token = data.getStringExtra("token");
			// String.valueOf turns a null token into "null", so the comparison cannot throw. It
			// must run before saveAuthToken below overwrites the stored token it compares against;
			// any difference drops the old account's lists.
			if (!String.valueOf(token).equals(YoutubeContextPreferencesManager.getInstance().loadAuthToken()))
				clearAccountLists();
			YoutubeContextPreferencesManager.getInstance().saveAuthToken(token);

			mYoutubeCardContext.saveToken(token);
			// A null or empty token counts as signed out. logout also resets the stored name and
			// token to "".
			if (token == null || token.equals(""))
				logout();

			// The categories or their order may have changed, so the tab bar is rebuilt from the
			// first slot.
			YoutubeContextPreferencesManager.getInstance().setSelectedTabIndex(0);

			// 탭 설정
			initTabViews();
		}
	}

	@Override
	public boolean isScrollable()
	{
		return true;
	}

	private void saveAccount(String accountName)
	{
		YoutubeContextPreferencesManager.getInstance().setAccountName(accountName);
	}

	/**
	 * Looks up the fixed views and wires the login button. Category views are reset so the first
	 * show builds them on this fullView. The root is made focusable so key events reach onKey.
	 * initTabViews runs last because it selects a tab.
	 */
	private void init()
	{
		waitView = (FrameLayout) fullView.findViewById(R.id.wait);
		login = (LinearLayout) fullView.findViewById(R.id.login);
		loginView = (FrameLayout) fullView.findViewById(R.id.login_view);

		login.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				loginAuth("LOGIN");
			}
		});

		mPopularVideoView = null;
		mInterestKeywordView = null;
		mFavoriteView = null;
		mLaterViewingVideoView = null;
		mSubscribeChannelView = null;

		fullView.setOnKeyListener(this);
		fullView.setFocusableInTouchMode(true);
		fullView.requestFocus();

		// 탭 설정
		initTabViews();
	}

	/**
	 * Back is consumed only when the interest keyword tab is current and its clone views are
	 * showing. In that case the clone views are hidden and true is returned; otherwise false
	 * leaves back handling to the caller.
	 */
	@Override
	public boolean onBackPressed()
	{
		boolean isHandled = false;

		int categoryType = YoutubeContextPreferencesManager.getInstance().getCategoryType();
		if (categoryType == 1)
		{
			if (mInterestKeywordView != null && mInterestKeywordView.isVisibleCloneViews())
			{
				mInterestKeywordView.goneAllKeywordCloneViews();
				isHandled = true;
			}
		}

		return isHandled;
	}

	private void startSearchActivity()
	{
		// The search screen gets the keyword list, search history and coach flag, and returns
		// edited values under SEARCH.
		Intent intent = new Intent(mContext, SearchActivity.class);
		intent.putExtra("keyword_list", YoutubeContextPreferencesManager.getInstance().getKeywordList(mContext));
		intent.putExtra("search_history", YoutubeContextPreferencesManager.getInstance().getSearchHistory());
		intent.putExtra("is_show_coach_view", YoutubeContextPreferencesManager.getInstance().isShowCoachView());
		mActivity.startActivityForResult(intent, SEARCH);
	}

	private void startSettingsActivity()
	{
		// The settings screen starts from the current category status, account name and token, and
		// returns any changes under SETTINGS.
		Intent intent = new Intent(mContext, SettingsActivity.class);
		intent.putExtra("settings_status", YoutubeContextPreferencesManager.getInstance().getSettingsStatus());
		intent.putExtra("accountname", YoutubeContextPreferencesManager.getInstance().getAccountName());
		intent.putExtra("token", YoutubeContextPreferencesManager.getInstance().loadAuthToken());
		mActivity.startActivityForResult(intent, SETTINGS);
	}

	public void youtubeCall()
	{
		// getLaunchIntentForPackage returns null when the YouTube app is not installed or cannot
		// be launched.
		Intent launchIntent = mContext.getPackageManager().getLaunchIntentForPackage("com.google.android.youtube");
		// If there is no Youtube APP, launch the mobile web.
		if(launchIntent == null) launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.youtube.com"));
		mActivity.startActivity(launchIntent);

	}

	/**
	 * Opens the login popup only if the card viewer reports a network connection. "LOGIN" requests
	 * a new sign-in under LOGIN; any other value asks for a token refresh under REFERSHACCESS. The
	 * current account name and token go along either way.
	 */
	public void loginAuth(String Argtype)
	{
		/**
		 * Network check
		 */
		if(!mCardViewer.checkIfNetworkAvailable()) {
			return;
		}

		Intent popupIntent = new Intent(mContext, YoutubeLoginActivity.class);
		popupIntent.putExtra("accountname", YoutubeContextPreferencesManager.getInstance().getAccountName());
		popupIntent.putExtra("token", YoutubeContextPreferencesManager.getInstance().loadAuthToken());
		if (Argtype.equals("LOGIN"))
		{
			popupIntent.putExtra("refreshtoken", false);
			mActivity.startActivityForResult(popupIntent, LOGIN);
		}
		else
		{
			popupIntent.putExtra("refreshtoken", true);
			mActivity.startActivityForResult(popupIntent, REFERSHACCESS);
		}
	}

	private void logout()
	{
		// Signs out: the context is marked logged out, and the stored name and token become "".
		// The show methods test for that empty token before prompting a login, and the cached
		// account lists are dropped.
		mYoutubeCardContext.setLogin(false);

		YoutubeContextPreferencesManager.getInstance().setAccountName("");
		YoutubeContextPreferencesManager.getInstance().saveAuthToken("");
		clearAccountLists();
	}

	/**
	 * The signed-in categories hold one account's lists. When the account changes those lists go,
	 * and each view is built anew, asking with the new token, when it is next shown.
	 */
	private void clearAccountLists()
	{
		mYoutubeCardContext.favoriteDataItem.clear();
		mYoutubeCardContext.laterViewingVideoDataItem.clear();
		mYoutubeCardContext.subscribeChannelDataItem.clear();
		mYoutubeCardContext.subscribeChannelList.clear();
		// The views are told to refresh only after the four lists are cleared, so any view still
		// attached redraws against the emptied data before its reference is dropped.
		if (mFavoriteView != null)
			mFavoriteView.listUpdate();
		if (mLaterViewingVideoView != null)
			mLaterViewingVideoView.listUpdate();
		if (mSubscribeChannelView != null)
		{
			mSubscribeChannelView.updateSubscribeChannelList();
			mSubscribeChannelView.listUpdate();
		}
		mFavoriteView = null;
		mLaterViewingVideoView = null;
		mSubscribeChannelView = null;
	}

	/**
	 * Checks airplane mode, then no network, then roaming, and the first match wins. It returns
	 * true for any of them, but the explanatory popup starts only while the card is visible. With
	 * a null context it returns false.
	 */
	public boolean isException()
	{
		boolean isException = false;

		if (mContext != null)
		{
			if (YoutubeExceptionUtil.isAirplaneMode(mContext))
			{
				Intent intent = new Intent(mContext, YoutubeExceptionActivity.class);
				intent.putExtra(YoutubeExceptionActivity.EXCEPTION_TYPE, YoutubeExceptionActivity.EXCEPTION_TYPE_AIRPLANE_MODE);
				if (mIsVisible)
					mActivity.startActivityForResult(intent, EXCEPTION);
				isException = true;
			}
			else if (!YoutubeExceptionUtil.isNetworkConnected(mContext))
			{
				Intent intent = new Intent(mContext, YoutubeExceptionActivity.class);
				intent.putExtra(YoutubeExceptionActivity.EXCEPTION_TYPE, YoutubeExceptionActivity.EXCEPTION_TYPE_NETWORK_OFF);
				if (mIsVisible)
					mActivity.startActivityForResult(intent, EXCEPTION);
				isException = true;
			}
			else if (YoutubeExceptionUtil.isNetworkRoaming(mContext))
			{
				Intent intent = new Intent(mContext, YoutubeExceptionActivity.class);
				intent.putExtra(YoutubeExceptionActivity.EXCEPTION_TYPE, YoutubeExceptionActivity.EXCEPTION_TYPE_INTERNATIONAL_ROMAING);
				if (mIsVisible)
					mActivity.startActivityForResult(intent, EXCEPTION);
				isException = true;
			}

		}

		return isException;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Focus is taken again on resume so key events reach onKey; onPause gives it up.
		fullView.setFocusableInTouchMode(true);
		fullView.requestFocus();

		mIsVisible = true;
	}

	@Override
	public void onPause()
	{
		super.onPause();
		fullView.setFocusableInTouchMode(false);
		fullView.clearFocus();
		mIsVisible = false;
	}

	@Override
	public void onStop()
	{
		super.onStop();

	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// The category views are dropped so none outlives the card.
		mPopularVideoView = null;
		mInterestKeywordView = null;
		mFavoriteView = null;
		mLaterViewingVideoView = null;
		mSubscribeChannelView = null;

		// A view can have only one parent; the root is detached here so no container keeps holding
		// it after the card is destroyed.
		if (fullView != null)
		{
			ViewGroup parent = (ViewGroup) (fullView.getParent());
			if (parent != null)
			{
				parent.removeView(fullView);
			}
		}
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
	}

	@Override
	public int getCardLayout()
	{
		return R.layout.youtube_full_card;
	}

	/**
	 * Each slot case does nothing if its slot is already selected. Otherwise it clears the
	 * selection, marks its slot, and shows the category whose index equals the slot's. It then
	 * saves that slot as the selected tab. For example, with popular at 0 and favorite at 1,
	 * tapping slot two calls showFavorite.
	 */
	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.vg_tab_type1_category1:
				if (!mVgTabType1Category1.isSelected())
				{
					setType1UnselectedAll();
					mVgTabType1Category1.setSelected(true);

					if (mPopularVideoIndex == 0)
						showPopularVideo();
					else if (mInterestKeywordIndex == 0)
						showInterestKeyword();
					else if (mFavoriteIndex == 0)
						showFavorite();
					else if (mLaterViewingVideoIndex == 0)
						showLaterViewingVideo();
					else if (mSubscribeChannelIndex == 0)
						showSubscribeChannel();

					YoutubeContextPreferencesManager.getInstance().setSelectedTabIndex(0);
				}
				break;
			case R.id.vg_tab_type1_category2:
				if (!mVgTabType1Category2.isSelected())
				{
					setType1UnselectedAll();
					mVgTabType1Category2.setSelected(true);

					if (mPopularVideoIndex == 1)
						showPopularVideo();
					else if (mInterestKeywordIndex == 1)
						showInterestKeyword();
					else if (mFavoriteIndex == 1)
						showFavorite();
					else if (mLaterViewingVideoIndex == 1)
						showLaterViewingVideo();
					else if (mSubscribeChannelIndex == 1)
						showSubscribeChannel();

					YoutubeContextPreferencesManager.getInstance().setSelectedTabIndex(1);
				}
				break;
			case R.id.vg_tab_type1_category3:
				if (!mVgTabType1Category3.isSelected())
				{
					setType1UnselectedAll();
					mVgTabType1Category3.setSelected(true);

					if (mPopularVideoIndex == 2)
						showPopularVideo();
					else if (mInterestKeywordIndex == 2)
						showInterestKeyword();
					else if (mFavoriteIndex == 2)
						showFavorite();
					else if (mLaterViewingVideoIndex == 2)
						showLaterViewingVideo();
					else if (mSubscribeChannelIndex == 2)
						showSubscribeChannel();

					YoutubeContextPreferencesManager.getInstance().setSelectedTabIndex(2);
				}
				break;
			case R.id.vg_tab_type2_category1:
				if (!mVgTabType2Category1.isSelected())
				{
					// Slots one and two sit at the left edge, so the bar is scrolled fully left at
					// once.
					mHsvTabType2.fullScroll(View.FOCUS_LEFT);
					setType2UnselectedAll();
					mVgTabType2Category1.setSelected(true);

					if (mPopularVideoIndex == 0)
						showPopularVideo();
					else if (mInterestKeywordIndex == 0)
						showInterestKeyword();
					else if (mFavoriteIndex == 0)
						showFavorite();
					else if (mLaterViewingVideoIndex == 0)
						showLaterViewingVideo();
					else if (mSubscribeChannelIndex == 0)
						showSubscribeChannel();

					YoutubeContextPreferencesManager.getInstance().setSelectedTabIndex(0);
				}
				break;
			case R.id.vg_tab_type2_category2:
				if (!mVgTabType2Category2.isSelected())
				{
					mHsvTabType2.fullScroll(View.FOCUS_LEFT);
					setType2UnselectedAll();
					mVgTabType2Category2.setSelected(true);

					if (mPopularVideoIndex == 1)
						showPopularVideo();
					else if (mInterestKeywordIndex == 1)
						showInterestKeyword();
					else if (mFavoriteIndex == 1)
						showFavorite();
					else if (mLaterViewingVideoIndex == 1)
						showLaterViewingVideo();
					else if (mSubscribeChannelIndex == 1)
						showSubscribeChannel();

					YoutubeContextPreferencesManager.getInstance().setSelectedTabIndex(1);
				}
				break;
			case R.id.vg_tab_type2_category3:
				if (!mVgTabType2Category3.isSelected())
				{
					// This test must come before setType2UnselectedAll, since it reads the
					// previous selection. Coming from slot one or two, the bar scrolls right;
					// otherwise it scrolls left.
					if (mVgTabType2Category1.isSelected() || mVgTabType2Category2.isSelected())
					{
						// The scroll is posted to run 50 ms later, after this click has been
						// handled and the selection has changed.
						mHsvTabType2.postDelayed(new Runnable()
						{
							@Override
							public void run()
							{
								mHsvTabType2.fullScroll(View.FOCUS_RIGHT);
							}
						}, 50);
					}
					else
					{
						mHsvTabType2.postDelayed(new Runnable()
						{
							@Override
							public void run()
							{
								mHsvTabType2.fullScroll(View.FOCUS_LEFT);
							}
						}, 50);
					}
					setType2UnselectedAll();
					mVgTabType2Category3.setSelected(true);

					if (mPopularVideoIndex == 2)
						showPopularVideo();
					else if (mInterestKeywordIndex == 2)
						showInterestKeyword();
					else if (mFavoriteIndex == 2)
						showFavorite();
					else if (mLaterViewingVideoIndex == 2)
						showLaterViewingVideo();
					else if (mSubscribeChannelIndex == 2)
						showSubscribeChannel();

					YoutubeContextPreferencesManager.getInstance().setSelectedTabIndex(2);
				}
				break;
			case R.id.vg_tab_type2_category4:
				if (!mVgTabType2Category4.isSelected())
				{
					// Slots four and five sit at the right edge, so the bar is scrolled fully
					// right after the same 50 ms delay.
					mHsvTabType2.postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							mHsvTabType2.fullScroll(View.FOCUS_RIGHT);
						}
					}, 50);
					setType2UnselectedAll();
					mVgTabType2Category4.setSelected(true);

					if (mPopularVideoIndex == 3)
						showPopularVideo();
					else if (mInterestKeywordIndex == 3)
						showInterestKeyword();
					else if (mFavoriteIndex == 3)
						showFavorite();
					else if (mLaterViewingVideoIndex == 3)
						showLaterViewingVideo();
					else if (mSubscribeChannelIndex == 3)
						showSubscribeChannel();

					YoutubeContextPreferencesManager.getInstance().setSelectedTabIndex(3);
				}
				break;
			case R.id.vg_tab_type2_category5:
				if (!mVgTabType2Category5.isSelected())
				{
					mHsvTabType2.postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							mHsvTabType2.fullScroll(View.FOCUS_RIGHT);
						}
					}, 50);
					setType2UnselectedAll();
					mVgTabType2Category5.setSelected(true);

					if (mPopularVideoIndex == 4)
						showPopularVideo();
					else if (mInterestKeywordIndex == 4)
						showInterestKeyword();
					else if (mFavoriteIndex == 4)
						showFavorite();
					else if (mLaterViewingVideoIndex == 4)
						showLaterViewingVideo();
					else if (mSubscribeChannelIndex == 4)
						showSubscribeChannel();

					YoutubeContextPreferencesManager.getInstance().setSelectedTabIndex(4);
				}
				break;
			default:
				break;
		}
	}

	private void setType1UnselectedAll()
	{
		mVgTabType1Category1.setSelected(false);
		mVgTabType1Category2.setSelected(false);
		mVgTabType1Category3.setSelected(false);
	}

	private void setType2UnselectedAll()
	{
		mVgTabType2Category1.setSelected(false);
		mVgTabType2Category2.setSelected(false);
		mVgTabType2Category3.setSelected(false);
		mVgTabType2Category4.setSelected(false);
		mVgTabType2Category5.setSelected(false);
	}

	/**
	 * Stores category type 0, the type update and onActivityResult read. The view is rebuilt when
	 * missing or when its last load found no data. Only this view is then enabled.
	 */
	private void showPopularVideo()
	{
		YoutubeContextPreferencesManager.getInstance().setCategoryType(0);

		if (mPopularVideoView == null || mPopularVideoView.mIsNoData)
		{
			mPopularVideoView = new PopularVideoView(mContext, fullView, this, mActivity);
			mPopularVideoView.init();
		}

		setEnablePopularVideoView(true);
		setEnableInterestKeywordView(false);
		setEnableFavoriteView(false);
		setEnableLaterViewingVideoView(false);
		setEnableSubscribeChannelView(false);
	}

	/**
	 * Stores category type 1 and enables only the interest keyword view, building it first when
	 * missing or empty.
	 */
	private void showInterestKeyword()
	{
		YoutubeContextPreferencesManager.getInstance().setCategoryType(1);

		if (mInterestKeywordView == null || mInterestKeywordView.mIsNoData)
		{
			mInterestKeywordView = new InterestKeywordView(mContext, fullView, this, mActivity);
			mInterestKeywordView.init();
		}

		setEnablePopularVideoView(false);
		setEnableInterestKeywordView(true);
		setEnableFavoriteView(false);
		setEnableLaterViewingVideoView(false);
		setEnableSubscribeChannelView(false);
	}

	private void showFavorite()
	{
		// The type is stored before the token check, so after a sign-in onActivityResult reads 2
		// and calls this method again.
		YoutubeContextPreferencesManager.getInstance().setCategoryType(2);

		// An empty stored token means signed out: the login popup opens and the visible category
		// is left as it was until the sign-in returns.
		if (YoutubeContextPreferencesManager.getInstance().loadAuthToken().equals(""))
		{
			loginAuth("LOGIN");
		}
		else
		{
			if (mFavoriteView == null || mFavoriteView.mIsNoData)
			{
				mFavoriteView = new FavoriteView(mContext, fullView, this, mActivity);
				mFavoriteView.init();
			}

			setEnablePopularVideoView(false);
			setEnableInterestKeywordView(false);
			setEnableFavoriteView(true);
			setEnableLaterViewingVideoView(false);
			setEnableSubscribeChannelView(false);
		}
	}

	private void showLaterViewingVideo()
	{
		// Same flow as showFavorite with category type 3; the view is built only once a token is
		// stored.
		YoutubeContextPreferencesManager.getInstance().setCategoryType(3);

		if (YoutubeContextPreferencesManager.getInstance().loadAuthToken().equals(""))
		{
			loginAuth("LOGIN");
		}
		else
		{
			if (mLaterViewingVideoView == null || mLaterViewingVideoView.mIsNoData)
			{
				mLaterViewingVideoView = new LaterViewingVideoView(mContext, fullView, this, mActivity);
				mLaterViewingVideoView.init();
			}

			setEnablePopularVideoView(false);
			setEnableInterestKeywordView(false);
			setEnableFavoriteView(false);
			setEnableLaterViewingVideoView(true);
			setEnableSubscribeChannelView(false);
		}
	}

	private void showSubscribeChannel()
	{
		// Same flow as showFavorite with category type 4; the view is built only once a token is
		// stored.
		YoutubeContextPreferencesManager.getInstance().setCategoryType(4);

		if (YoutubeContextPreferencesManager.getInstance().loadAuthToken().equals(""))
		{
			loginAuth("LOGIN");
		}
		else
		{
			if (mSubscribeChannelView == null || mSubscribeChannelView.mIsNoData)
			{
				mSubscribeChannelView = new SubscribeChannelView(mContext, fullView, this, mActivity);
				mSubscribeChannelView.init();
			}

			setEnablePopularVideoView(false);
			setEnableInterestKeywordView(false);
			setEnableFavoriteView(false);
			setEnableLaterViewingVideoView(false);
			setEnableSubscribeChannelView(true);
		}
	}

	/**
	 * Only logs the key; returning false leaves every key event to the default handling.
	 */
	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event)
	{
		Log.d(TAG, "onKey : key Pressed! " + keyCode);

		return false;
	}

	@Override
	public void onSearch()
	{
		super.onSearch();

		// Keyword clone views are hidden before the search screen opens so they are not left
		// showing on return.
		if (mInterestKeywordView != null && mInterestKeywordView.isVisibleCloneViews())
			mInterestKeywordView.goneAllKeywordCloneViews();

		startSearchActivity();
	}

	@Override
	public void onSettings()
	{
		super.onSettings();

		// Clone views are hidden before the settings screen opens, as in onSearch.
		if (mInterestKeywordView != null && mInterestKeywordView.isVisibleCloneViews())
			mInterestKeywordView.goneAllKeywordCloneViews();

		startSettingsActivity();
	}

	/**
	 * Reloads the current category. If NetworkStatusUtil reports an error message, only a toast is
	 * shown and nothing is requested. Category 1 searches for the keyword currently chosen in the
	 * interest keyword view; categories 2 and 3 request the favorites or later-viewing playlist
	 * with the stored token.
	 */
	@Override
	public void update()
	{
		if (mYoutubeCardContext != null)
		{
			String errorStr = NetworkStatusUtil.getErrorMessge(mContext);

			if (errorStr != null)
			{
				CToast toast = new CToast(mContext);
				toast.showToast(errorStr, Toast.LENGTH_SHORT);
			}
			else
			{
				int categoryType = YoutubeContextPreferencesManager.getInstance().getCategoryType();
				if (categoryType == 0)
					mYoutubeCardContext.requestCardList("0", "mainItem", false, false);
				else if (categoryType == 1)
					mYoutubeCardContext.requestSearch("0", mInterestKeywordView.getSearchKeyword(), "interest_keyword", false, false);
				else if (categoryType == 2)
					mYoutubeCardContext.requestChannelList(YoutubeContextPreferencesManager.getInstance().loadAuthToken(), "favorites", false, false);
				else if (categoryType == 3)
					mYoutubeCardContext.requestChannelList(YoutubeContextPreferencesManager.getInstance().loadAuthToken(), "later_viewing_video", false, false);
				else if (categoryType == 4)
				{
					// For subscriptions, the flagged channel's playlist is reloaded when one is
					// flagged for update. Otherwise, or before the view exists (a sign-in was
					// cancelled), the subscription list is reloaded.
					if (mSubscribeChannelView != null && mSubscribeChannelView.mIsUpdateSubscribeChannelList)
						mYoutubeCardContext.requestSubscribeChannelPlayList(mSubscribeChannelView.mSubscribeChannelId, YoutubeContextPreferencesManager.getInstance().loadAuthToken(), false, true);
					else
						mYoutubeCardContext.requestGetSubscriptions(YoutubeContextPreferencesManager.getInstance().loadAuthToken(), false);
				}
			}
		}
	}

	@Override
	public void onExecuteApp()
	{
		super.onExecuteApp();

		// Hides keyword clone views, sends a usage event and opens the YouTube app, or the mobile
		// site when the app is missing.
		if (mContext != null)
		{
			if (mInterestKeywordView != null && mInterestKeywordView.isVisibleCloneViews())
				mInterestKeywordView.goneAllKeywordCloneViews();

			YoutubeEventTracker.sendFlurryEvent(mContext, YoutubeEventTracker.Event.EXCUTE_APP);

			youtubeCall();
		}
	}

	@Override
	public void onLogInOut()
	{
		super.onLogInOut();

		// Acts as a toggle: a signed-in user is logged out, otherwise the login popup opens.
		if (mYoutubeCardContext.isLogin())
		{
			logout();
		}
		else
		{
			loginAuth("LOGIN");
		}
	}

	@Override
	public void onToggle()
	{

	}

	@Override
	public void onShowGuide()
	{
		// Hides keyword clone views and sends a usage event before opening the guide screen, which
		// returns no result.
		super.onShowGuide();

		if (mInterestKeywordView != null && mInterestKeywordView.isVisibleCloneViews())
			mInterestKeywordView.goneAllKeywordCloneViews();

		YoutubeEventTracker.sendFlurryEvent(mContext, YoutubeEventTracker.Event.EXCUTE_GUIDE);

		Intent popIntent = new Intent(mContext, YoutubeGuideActivity.class);
		mActivity.startActivity(popIntent);
	}

	public void showLoadingView()
	{
		if (waitView != null)
			waitView.setVisibility(View.VISIBLE);
	}

	public void hideLoaingView()
	{
		if (waitView != null)
			waitView.setVisibility(View.GONE);
	}

	public void toggleAnimationEnd()
	{

	}

	/**
	 * Opens the login popup in refresh mode. Its result comes back as REFERSHACCESS, where the new
	 * token is saved and the current category is requested again.
	 */
	public void refreshAccessToken(String token)
	{
		loginAuth("REFERSHACCESS");
	}

	public Activity getActivity() {
		// Null until onAttach has run.
		return mActivity;
	}

	/**
	 * NetworkStatusUtil returns null when there is no network problem. Any message it returns is
	 * shown as a toast, and false is returned.
	 */
	public boolean checkIfNetworkAvailable() {
		boolean isAvailable = false;
		String errorStr = NetworkStatusUtil.getErrorMessge(mContext);
		
    	if (errorStr != null) {
    		CToast toast = new CToast(mContext);
    		toast.showToast(errorStr, Toast.LENGTH_SHORT);
    	}
    	else {
    		// Success  
    		isAvailable = true;
    	}
		return isAvailable;		
	}

	// SharedPreferences에 설정된 카테고리 중 사용 중인 개수를 반환한다.
	private int getSettingsStatusEnableCount()
	{
		int count = 0;

		mIsPopularVideo = false;
		mIsInterestKeyword = false;
		mIsFavorite = false;
		mIsLaterViewingVideo = false;
		mIsSubscribeChannel = false;
		mPopularVideoIndex = -1;
		mInterestKeywordIndex = -1;
		mFavoriteIndex = -1;
		mLaterViewingVideoIndex = -1;
		mSubscribeChannelIndex = -1;

		// Runs first so every entry parsed below starts with a digit.
		checkSettingsStatus();

		String settingsStatus = YoutubeContextPreferencesManager.getInstance().getSettingsStatus();
		// An empty status leaves every category off and returns 0.
		if (!settingsStatus.isEmpty())
		{
			String[] array = settingsStatus.split(","); // 각 항목 : 첫 글자 Category번호, 둘째 글자 사용여부(Y)
			for (int i = 0; i < array.length; i++)
			{
				// Slots follow the order of the enabled entries in the string. For example,
				// "3Y,1Y,2N" puts favorite at 0 and popular at 1, giving a count of 2.
				int category = Integer.parseInt(array[i].substring(0, 1));
				if (array[i].substring(1, 2).equals("Y"))
				{
					if (category == 1)
					{
						mIsPopularVideo = true;
						mPopularVideoIndex = count;
					}
					else if (category == 2)
					{
						mIsInterestKeyword = true;
						mInterestKeywordIndex = count;
					}
					else if (category == 3)
					{
						mIsFavorite = true;
						mFavoriteIndex = count;
					}
					else if (category == 4)
					{
						mIsLaterViewingVideo = true;
						mLaterViewingVideoIndex = count;
					}
					else if (category == 5)
					{
						mIsSubscribeChannel = true;
						mSubscribeChannelIndex = count;
					}

					count++;
				}
			}
		}

		return count;
	}

	// Category번호가 숫자가 아니면 기본 설정으로 되돌린다.
	private void checkSettingsStatus()
	{
		String settingsStatus = YoutubeContextPreferencesManager.getInstance().getSettingsStatus();
		if (!settingsStatus.isEmpty())
		{
			String[] array = settingsStatus.split(",");
			int category = 0;
			for (int i = 0; i < array.length; i++)
			{
				try
				{
					category = Integer.parseInt(array[i].substring(0, 1));
				}
				catch (Exception e)
				{
					YoutubeContextPreferencesManager.getInstance().setDefaultSettingsStatus();
					settingsStatus = YoutubeContextPreferencesManager.getInstance().getSettingsStatus();
					return;
				}
			}
		}
	}

	// 상단 탭 초기설정
	private void initTabViews()
	{
		// 카테고리 Type1 설정
		mViewTabType1 = fullView.findViewById(R.id.view_tab_type1);
		mVgTabType1Category1 = (ViewGroup) fullView.findViewById(R.id.vg_tab_type1_category1);
		mVgTabType1Category1.setOnClickListener(this);
		mVgTabType1Category2 = (ViewGroup) fullView.findViewById(R.id.vg_tab_type1_category2);
		mVgTabType1Category2.setOnClickListener(this);
		mVgTabType1Category3 = (ViewGroup) fullView.findViewById(R.id.vg_tab_type1_category3);
		mVgTabType1Category3.setOnClickListener(this);
		mTvTabType1Category1 = (TextView) fullView.findViewById(R.id.tv_tab_type1_category1);
		mTvTabType1Category2 = (TextView) fullView.findViewById(R.id.tv_tab_type1_category2);
		mTvTabType1Category3 = (TextView) fullView.findViewById(R.id.tv_tab_type1_category3);
		mTvTabType1Category1Clone = (TextView) fullView.findViewById(R.id.tv_tab_type1_category1_clone);
		mTvTabType1Category2Clone = (TextView) fullView.findViewById(R.id.tv_tab_type1_category2_clone);
		mTvTabType1Category3Clone = (TextView) fullView.findViewById(R.id.tv_tab_type1_category3_clone);

		// 카테고리 Type2 설정
		mViewTabType2 = fullView.findViewById(R.id.view_tab_type2);
		mVgTabType2Category1 = (ViewGroup) fullView.findViewById(R.id.vg_tab_type2_category1);
		mVgTabType2Category1.setOnClickListener(this);
		mVgTabType2Category2 = (ViewGroup) fullView.findViewById(R.id.vg_tab_type2_category2);
		mVgTabType2Category2.setOnClickListener(this);
		mVgTabType2Category3 = (ViewGroup) fullView.findViewById(R.id.vg_tab_type2_category3);
		mVgTabType2Category3.setOnClickListener(this);
		mVgTabType2Category4 = (ViewGroup) fullView.findViewById(R.id.vg_tab_type2_category4);
		mVgTabType2Category4.setOnClickListener(this);
		mVgTabType2Category5 = (ViewGroup) fullView.findViewById(R.id.vg_tab_type2_category5);
		mVgTabType2Category5.setOnClickListener(this);
		mTvTabType2Category1 = (TextView) fullView.findViewById(R.id.tv_tab_type2_category1);
		mTvTabType2Category2 = (TextView) fullView.findViewById(R.id.tv_tab_type2_category2);
		mTvTabType2Category3 = (TextView) fullView.findViewById(R.id.tv_tab_type2_category3);
		mTvTabType2Category4 = (TextView) fullView.findViewById(R.id.tv_tab_type2_category4);
		mTvTabType2Category5 = (TextView) fullView.findViewById(R.id.tv_tab_type2_category5);
		mTvTabType2Category1Clone = (TextView) fullView.findViewById(R.id.tv_tab_type2_category1_clone);
		mTvTabType2Category2Clone = (TextView) fullView.findViewById(R.id.tv_tab_type2_category2_clone);
		mTvTabType2Category3Clone = (TextView) fullView.findViewById(R.id.tv_tab_type2_category3_clone);
		mTvTabType2Category4Clone = (TextView) fullView.findViewById(R.id.tv_tab_type2_category4_clone);
		mTvTabType2Category5Clone = (TextView) fullView.findViewById(R.id.tv_tab_type2_category5_clone);

		mHsvTabType2 = (HorizontalScrollView) fullView.findViewById(R.id.hsv_tab_type2);

		// Three or fewer enabled categories use the fixed three-slot bar, four or five use the
		// scrolling bar. A count of 0 leaves the three-slot bar visible with every slot hidden.
		int count = getSettingsStatusEnableCount(); // Status가 Y일 경우 카운트
		if (count <= 3)
		{
			mViewTabType1.setVisibility(View.VISIBLE);
			mViewTabType2.setVisibility(View.GONE);

			// All slots are hidden first, then only the slots that an enabled category claims are
			// shown and labelled.
			mVgTabType1Category1.setVisibility(View.GONE);
			mVgTabType1Category2.setVisibility(View.GONE);
			mVgTabType1Category3.setVisibility(View.GONE);
			if (mIsPopularVideo)
			{
				// With at most three categories, indices are 0 to 2, so any index past 1 lands on
				// the third slot.
				if (mPopularVideoIndex == 0)
				{
					mVgTabType1Category1.setVisibility(View.VISIBLE);
					mTvTabType1Category1.setText(R.string.popular_video);
					mTvTabType1Category1Clone.setText(R.string.popular_video);
				}
				else if (mPopularVideoIndex == 1)
				{
					mVgTabType1Category2.setVisibility(View.VISIBLE);
					mTvTabType1Category2.setText(R.string.popular_video);
					mTvTabType1Category2Clone.setText(R.string.popular_video);
				}
				else
				{
					mVgTabType1Category3.setVisibility(View.VISIBLE);
					mTvTabType1Category3.setText(R.string.popular_video);
					mTvTabType1Category3Clone.setText(R.string.popular_video);
				}
			}

			if (mIsInterestKeyword)
			{
				if (mInterestKeywordIndex == 0)
				{
					mVgTabType1Category1.setVisibility(View.VISIBLE);
					mTvTabType1Category1.setText(R.string.interest_keyword);
					mTvTabType1Category1Clone.setText(R.string.interest_keyword);
				}
				else if (mInterestKeywordIndex == 1)
				{
					mVgTabType1Category2.setVisibility(View.VISIBLE);
					mTvTabType1Category2.setText(R.string.interest_keyword);
					mTvTabType1Category2Clone.setText(R.string.interest_keyword);
				}
				else
				{
					mVgTabType1Category3.setVisibility(View.VISIBLE);
					mTvTabType1Category3.setText(R.string.interest_keyword);
					mTvTabType1Category3Clone.setText(R.string.interest_keyword);
				}
			}

			if (mIsFavorite)
			{
				if (mFavoriteIndex == 0)
				{
					mVgTabType1Category1.setVisibility(View.VISIBLE);
					mTvTabType1Category1.setText(R.string.favorite);
					mTvTabType1Category1Clone.setText(R.string.favorite);
				}
				else if (mFavoriteIndex == 1)
				{
					mVgTabType1Category2.setVisibility(View.VISIBLE);
					mTvTabType1Category2.setText(R.string.favorite);
					mTvTabType1Category2Clone.setText(R.string.favorite);
				}
				else
				{
					mVgTabType1Category3.setVisibility(View.VISIBLE);
					mTvTabType1Category3.setText(R.string.favorite);
					mTvTabType1Category3Clone.setText(R.string.favorite);
				}
			}

			if (mIsLaterViewingVideo)
			{
				if (mLaterViewingVideoIndex == 0)
				{
					mVgTabType1Category1.setVisibility(View.VISIBLE);
					mTvTabType1Category1.setText(R.string.later_viewing_video);
					mTvTabType1Category1Clone.setText(R.string.later_viewing_video);
				}
				else if (mLaterViewingVideoIndex == 1)
				{
					mVgTabType1Category2.setVisibility(View.VISIBLE);
					mTvTabType1Category2.setText(R.string.later_viewing_video);
					mTvTabType1Category2Clone.setText(R.string.later_viewing_video);
				}
				else
				{
					mVgTabType1Category3.setVisibility(View.VISIBLE);
					mTvTabType1Category3.setText(R.string.later_viewing_video);
					mTvTabType1Category3Clone.setText(R.string.later_viewing_video);
				}
			}

			if (mIsSubscribeChannel)
			{
				if (mSubscribeChannelIndex == 0)
				{
					mVgTabType1Category1.setVisibility(View.VISIBLE);
					mTvTabType1Category1.setText(R.string.subscribe_channel);
					mTvTabType1Category1Clone.setText(R.string.subscribe_channel);
				}
				else if (mSubscribeChannelIndex == 1)
				{
					mVgTabType1Category2.setVisibility(View.VISIBLE);
					mTvTabType1Category2.setText(R.string.subscribe_channel);
					mTvTabType1Category2Clone.setText(R.string.subscribe_channel);
				}
				else
				{
					mVgTabType1Category3.setVisibility(View.VISIBLE);
					mTvTabType1Category3.setText(R.string.subscribe_channel);
					mTvTabType1Category3Clone.setText(R.string.subscribe_channel);
				}
			}

			// The saved tab is cleared before onClick is called, because onClick skips a slot that
			// is already selected; this forces the show method to run. A saved index with no
			// matching slot here selects nothing.
			int tabIndex = YoutubeContextPreferencesManager.getInstance().getSelectedTabIndex();
			if (tabIndex == 0)
			{
				mVgTabType1Category1.setSelected(false);
				onClick(mVgTabType1Category1);
			}
			else if (tabIndex == 1)
			{
				mVgTabType1Category2.setSelected(false);
				onClick(mVgTabType1Category2);
			}
			else if (tabIndex == 2)
			{
				mVgTabType1Category3.setSelected(false);
				onClick(mVgTabType1Category3);
			}
		}
		else
		{
			// Same layout steps as above for the five-slot bar, where each index 0 to 4 has its
			// own slot.
			mViewTabType1.setVisibility(View.GONE);
			mViewTabType2.setVisibility(View.VISIBLE);
			mVgTabType2Category1.setVisibility(View.GONE);
			mVgTabType2Category2.setVisibility(View.GONE);
			mVgTabType2Category3.setVisibility(View.GONE);
			mVgTabType2Category4.setVisibility(View.GONE);
			mVgTabType2Category5.setVisibility(View.GONE);
			if (mIsPopularVideo)
			{
				if (mPopularVideoIndex == 0)
				{
					mVgTabType2Category1.setVisibility(View.VISIBLE);
					mTvTabType2Category1.setText(R.string.popular_video);
					mTvTabType2Category1Clone.setText(R.string.popular_video);
				}
				else if (mPopularVideoIndex == 1)
				{
					mVgTabType2Category2.setVisibility(View.VISIBLE);
					mTvTabType2Category2.setText(R.string.popular_video);
					mTvTabType2Category2Clone.setText(R.string.popular_video);
				}
				else if (mPopularVideoIndex == 2)
				{
					mVgTabType2Category3.setVisibility(View.VISIBLE);
					mTvTabType2Category3.setText(R.string.popular_video);
					mTvTabType2Category3Clone.setText(R.string.popular_video);
				}
				else if (mPopularVideoIndex == 3)
				{
					mVgTabType2Category4.setVisibility(View.VISIBLE);
					mTvTabType2Category4.setText(R.string.popular_video);
					mTvTabType2Category4Clone.setText(R.string.popular_video);
				}
				else if (mPopularVideoIndex == 4)
				{
					mVgTabType2Category5.setVisibility(View.VISIBLE);
					mTvTabType2Category5.setText(R.string.popular_video);
					mTvTabType2Category5Clone.setText(R.string.popular_video);
				}
			}

			if (mIsInterestKeyword)
			{
				if (mInterestKeywordIndex == 0)
				{
					mVgTabType2Category1.setVisibility(View.VISIBLE);
					mTvTabType2Category1.setText(R.string.interest_keyword);
					mTvTabType2Category1Clone.setText(R.string.interest_keyword);
				}
				else if (mInterestKeywordIndex == 1)
				{
					mVgTabType2Category2.setVisibility(View.VISIBLE);
					mTvTabType2Category2.setText(R.string.interest_keyword);
					mTvTabType2Category2Clone.setText(R.string.interest_keyword);
				}
				else if (mInterestKeywordIndex == 2)
				{
					mVgTabType2Category3.setVisibility(View.VISIBLE);
					mTvTabType2Category3.setText(R.string.interest_keyword);
					mTvTabType2Category3Clone.setText(R.string.interest_keyword);
				}
				else if (mInterestKeywordIndex == 3)
				{
					mVgTabType2Category4.setVisibility(View.VISIBLE);
					mTvTabType2Category4.setText(R.string.interest_keyword);
					mTvTabType2Category4Clone.setText(R.string.interest_keyword);
				}
				else if (mInterestKeywordIndex == 4)
				{
					mVgTabType2Category5.setVisibility(View.VISIBLE);
					mTvTabType2Category5.setText(R.string.interest_keyword);
					mTvTabType2Category5Clone.setText(R.string.interest_keyword);
				}
			}

			if (mIsFavorite)
			{
				if (mFavoriteIndex == 0)
				{
					mVgTabType2Category1.setVisibility(View.VISIBLE);
					mTvTabType2Category1.setText(R.string.favorite);
					mTvTabType2Category1Clone.setText(R.string.favorite);
				}
				else if (mFavoriteIndex == 1)
				{
					mVgTabType2Category2.setVisibility(View.VISIBLE);
					mTvTabType2Category2.setText(R.string.favorite);
					mTvTabType2Category2Clone.setText(R.string.favorite);
				}
				else if (mFavoriteIndex == 2)
				{
					mVgTabType2Category3.setVisibility(View.VISIBLE);
					mTvTabType2Category3.setText(R.string.favorite);
					mTvTabType2Category3Clone.setText(R.string.favorite);
				}
				else if (mFavoriteIndex == 3)
				{
					mVgTabType2Category4.setVisibility(View.VISIBLE);
					mTvTabType2Category4.setText(R.string.favorite);
					mTvTabType2Category4Clone.setText(R.string.favorite);
				}
				else if (mFavoriteIndex == 4)
				{
					mVgTabType2Category5.setVisibility(View.VISIBLE);
					mTvTabType2Category5.setText(R.string.favorite);
					mTvTabType2Category5Clone.setText(R.string.favorite);
				}
			}

			if (mIsLaterViewingVideo)
			{
				if (mLaterViewingVideoIndex == 0)
				{
					mVgTabType2Category1.setVisibility(View.VISIBLE);
					mTvTabType2Category1.setText(R.string.later_viewing_video);
					mTvTabType2Category1Clone.setText(R.string.later_viewing_video);
				}
				else if (mLaterViewingVideoIndex == 1)
				{
					mVgTabType2Category2.setVisibility(View.VISIBLE);
					mTvTabType2Category2.setText(R.string.later_viewing_video);
					mTvTabType2Category2Clone.setText(R.string.later_viewing_video);
				}
				else if (mLaterViewingVideoIndex == 2)
				{
					mVgTabType2Category3.setVisibility(View.VISIBLE);
					mTvTabType2Category3.setText(R.string.later_viewing_video);
					mTvTabType2Category3Clone.setText(R.string.later_viewing_video);
				}
				else if (mLaterViewingVideoIndex == 3)
				{
					mVgTabType2Category4.setVisibility(View.VISIBLE);
					mTvTabType2Category4.setText(R.string.later_viewing_video);
					mTvTabType2Category4Clone.setText(R.string.later_viewing_video);
				}
				else if (mLaterViewingVideoIndex == 4)
				{
					mVgTabType2Category5.setVisibility(View.VISIBLE);
					mTvTabType2Category5.setText(R.string.later_viewing_video);
					mTvTabType2Category5Clone.setText(R.string.later_viewing_video);
				}
			}

			if (mIsSubscribeChannel)
			{
				if (mSubscribeChannelIndex == 0)
				{
					mVgTabType2Category1.setVisibility(View.VISIBLE);
					mTvTabType2Category1.setText(R.string.subscribe_channel);
					mTvTabType2Category1Clone.setText(R.string.subscribe_channel);
				}
				else if (mSubscribeChannelIndex == 1)
				{
					mVgTabType2Category2.setVisibility(View.VISIBLE);
					mTvTabType2Category2.setText(R.string.subscribe_channel);
					mTvTabType2Category2Clone.setText(R.string.subscribe_channel);
				}
				else if (mSubscribeChannelIndex == 2)
				{
					mVgTabType2Category3.setVisibility(View.VISIBLE);
					mTvTabType2Category3.setText(R.string.subscribe_channel);
					mTvTabType2Category3Clone.setText(R.string.subscribe_channel);
				}
				else if (mSubscribeChannelIndex == 3)
				{
					mVgTabType2Category4.setVisibility(View.VISIBLE);
					mTvTabType2Category4.setText(R.string.subscribe_channel);
					mTvTabType2Category4Clone.setText(R.string.subscribe_channel);
				}
				else if (mSubscribeChannelIndex == 4)
				{
					mVgTabType2Category5.setVisibility(View.VISIBLE);
					mTvTabType2Category5.setText(R.string.subscribe_channel);
					mTvTabType2Category5Clone.setText(R.string.subscribe_channel);
				}
			}

			// As in the three-slot bar, the saved slot is unselected first so onClick always shows
			// its category.
			int tabIndex = YoutubeContextPreferencesManager.getInstance().getSelectedTabIndex();
			if (tabIndex == 0)
			{
				mVgTabType2Category1.setSelected(false);
				onClick(mVgTabType2Category1);
			}
			else if (tabIndex == 1)
			{
				mVgTabType2Category2.setSelected(false);
				onClick(mVgTabType2Category2);
			}
			else if (tabIndex == 2)
			{
				mVgTabType2Category3.setSelected(false);
				onClick(mVgTabType2Category3);
			}
			else if (tabIndex == 3)
			{
				mVgTabType2Category4.setSelected(false);
				onClick(mVgTabType2Category4);
			}
			else if (tabIndex == 4)
			{
				mVgTabType2Category5.setSelected(false);
				onClick(mVgTabType2Category5);
			}
		}
	}

	private void setEnablePopularVideoView(boolean enable)
	{
		if (mPopularVideoView != null)
		{
			mPopularVideoView.setEnable(enable);
		}
	}

	/**
	 * Besides enabling or disabling the interest view, any visible keyword clone views are hidden
	 * whenever this runs.
	 */
	private void setEnableInterestKeywordView(boolean enable)
	{
		if (mInterestKeywordView != null)
		{
			mInterestKeywordView.setEnable(enable);

			if (mInterestKeywordView.isVisibleCloneViews())
			{
				mInterestKeywordView.goneAllKeywordCloneViews();
			}
		}
	}
	
	private void setEnableFavoriteView(boolean enable)
	{
		if (mFavoriteView != null)
		{
			mFavoriteView.setEnable(enable);
		}
	}
	
	private void setEnableLaterViewingVideoView(boolean enable)
	{
		if (mLaterViewingVideoView != null)
		{
			mLaterViewingVideoView.setEnable(enable);
		}
	}
	
	private void setEnableSubscribeChannelView(boolean enable)
	{
		if (mSubscribeChannelView != null)
		{
			mSubscribeChannelView.setEnable(enable);
		}
	}

	/**
	 * Counts comma-separated stored keywords; "a,b,c" gives 3 and an empty list gives 0.
	 * onActivityResult compares this count against the limit of ten.
	 */
	public int getRegisteredKeywordCount()
	{
		String keywordList = YoutubeContextPreferencesManager.getInstance().getKeywordList(mContext);
		if (!keywordList.isEmpty())
		{
			String[] array = keywordList.split(",");
			if (array != null)
			{
				return array.length;
			}
		}

		return 0;
	}

	/**
	 * Hands the launch to the card context, passing null.
	 */
	public void startYoutubeApp() {
		mYoutubeCardContext.startYoutubeApp(null);
	}
}
