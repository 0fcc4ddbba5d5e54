/*
 * Runs the full-screen card of a video service, with a tab bar of up to five categories: popular
 * videos, interest keywords, favorites, later viewing videos and subscribed channels. Their order
 * and on/off state come from a settings status string kept in preferences. initTabViews parses
 * that string, picks a three-slot row or a five-slot scrolling row, labels the slots and
 * re-selects the saved tab through onClick. onClick calls a show method, which records the
 * category type and builds that category's content view lazily. Popups for login, search, keyword
 * add and delete, and settings are started for result with the request codes below, and
 * onActivityResult stores what they return in the preferences singleton, then refreshes the tabs
 * or lists. That singleton holds the state shared across methods: category type, selected tab
 * index, auth token, account name and keyword list.
 */
package com.cysanix.card.youtube;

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

import com.cysanix.card.youtube.data.Items;
import com.cysanix.card.youtube.data.SearchItem;
import com.cysanix.card.youtube.flurry.YoutubeEventTracker;
import com.cysanix.card.youtube.popup.KeywordAddActivity;
import com.cysanix.card.youtube.popup.KeywordDeleteActivity;
import com.cysanix.card.youtube.popup.SearchActivity;
import com.cysanix.card.youtube.popup.SettingsActivity;
import com.cysanix.card.youtube.popup.YoutubeExceptionActivity;
import com.cysanix.card.youtube.popup.YoutubeGuideActivity;
import com.cysanix.card.youtube.popup.YoutubeLoginActivity;
import com.cysanix.card.youtube.preferences.YoutubeContextPreferencesManager;
import com.cysanix.card.youtube.util.YoutubeExceptionUtil;
import com.cysanix.card.youtube.util.YoutubeFontManager;
import com.cysanix.card.youtube.view.FavoriteView;
import com.cysanix.card.youtube.view.InterestKeywordView;
import com.cysanix.card.youtube.view.LaterViewingVideoView;
import com.cysanix.card.youtube.view.PopularVideoView;
import com.cysanix.card.youtube.view.SubscribeChannelView;
import com.cysanix.card.youtube.app.card.FullCard;
import com.cysanix.card.youtube.app.card.L;

import java.util.ArrayList;

/**
 * Registers itself as the click listener of every tab slot and as the key listener of the root
 * view. onKey only logs and returns false.
 */
public class YoutubeFullCard extends FullCard implements View.OnKeyListener, View.OnClickListener {

    private static final String TAG = YoutubeFullCard.class.getName();
    /**
     * Typed card context, the same object passed to the superclass. It holds the token, the login
     * flag and the account data lists, and it sends the list requests used by update and
     * onActivityResult.
     */
    public YoutubeCardContext mYoutubeCardContext;

    public static final String ACTION_UPDATE_FULLCARD = "com.cysanix.card.youtube.ACTION_UPDATE_FULLCARD";
    private static final boolean ENABLE_TEST_MODE = false;
    private static final int TEST_MAX_CNT = 3;
    /**
     * Request code of the network exception popup opened by isException. onActivityResult has no
     * branch for this code.
     */
    private static final int EXCEPTION = 600;
    
    /**
     * Request codes for startActivityForResult. LOGIN_OK doubles as the result code checked for
     * the LOGIN and REFERSHACCESS popups. This class starts popups with LOGIN, REFERSHACCESS,
     * KEYWORD_ADDED, KEYWORD_DELETE, SEARCH and SETTINGS.
     */
    public static final int LOGIN = 10000; /* 로그인 */
    public static final int LOGIN_OK = 10001; /* 로그인 성공 */
    public static final int LOGIN_FAIL = 10002; /* 로그인 실패 */
    public static final int LOGIN_EXIT = 10003; /* 로그인 종료 */
    public static final int FEED_DETAIL = 10004; /* 피드 상세 화면으로 이동 */
    public static final int TAG_POPUP = 10005; /* 태그팝업 */
    public static final int TAG_OK = 10006; /* 태그선택 완료 */
    public static final int MANAGE_DETAIL = 10007; /* 채널 관리 상세화면 */
    public static final int REFERSHACCESS = 10008; /* 억세스토큰 리프레쉬 */
    public static final int KEYWORD_ADD = 10009; /* Add keyword */
    public static final int KEYWORD_ADDED = 10010; /* Added keyword */
    public static final int KEYWORD_DELETE = 10011; /* delete keyword */
    public static final int SEARCH = 10012; /* 검색창 열기 */
    public static final int SETTINGS = 10013;

    private Activity mActivity;
    /**
     * Root view from the superclass's onCreateView. Every findViewById here searches it, and it
     * stays null until onCreateView runs.
     */
    private ViewGroup fullView = null;
    TextView testText;
    private FrameLayout waitView = null;
    private FrameLayout loginView = null;
    private LinearLayout login = null;
    /**
     * Set in onResume and cleared in onPause. isException opens its popup only while this is true.
     */
    private boolean mIsVisible = false;

    /**
     * Three fixed slots of the type1 row, used when at most three categories are enabled.
     */
    private ViewGroup mVgTabType1Category1;
    private ViewGroup mVgTabType1Category2;
    private ViewGroup mVgTabType1Category3;
    
    private TextView mTvTabType1Category1;
    private TextView mTvTabType1Category1Clone; // Clone TextView for selected
    private TextView mTvTabType1Category2;
    private TextView mTvTabType1Category2Clone;
    private TextView mTvTabType1Category3;
    private TextView mTvTabType1Category3Clone;
    
    /**
     * Five slots of the type2 row, inside a horizontal scroll view, used when four or five
     * categories are enabled.
     */
    private HorizontalScrollView mHsvTabType2;
    private ViewGroup mVgTabType2Category1;
    private ViewGroup mVgTabType2Category2;
    private ViewGroup mVgTabType2Category3;
    private ViewGroup mVgTabType2Category4;
    private ViewGroup mVgTabType2Category5;
    
    private TextView mTvTabType2Category1;
    private TextView mTvTabType2Category2;
    private TextView mTvTabType2Category3;
    private TextView mTvTabType2Category4;
    private TextView mTvTabType2Category5;    
    
    private TextView mTvTabType2Category1Clone; // Clone TextView for selected
    private TextView mTvTabType2Category2Clone;
    private TextView mTvTabType2Category3Clone;
    private TextView mTvTabType2Category4Clone;
    private TextView mTvTabType2Category5Clone;
    
    /**
     * Containers of the two rows. initTabViews makes exactly one of them visible, and
     * onActivityResult checks mViewTabType1's visibility to know which row is live.
     */
    private View mViewTabType1;
    private View mViewTabType2;
    
    /* Tab Views */
    public PopularVideoView mPopularVideoView  = null;
    public InterestKeywordView mInterestKeywordView  = null;
    public FavoriteView mFavoriteView  = null;
    public LaterViewingVideoView mLaterViewingVideoView = null;
    public SubscribeChannelView mSubscribeChannelView = null;
    
    public boolean mIsLoading;
    public boolean mIsSearchMode;
    
    /* Default 5개, Index가 0일 경우 첫번째 탭으로 위치 */
    private boolean mIsPopularVideo;
    private boolean mIsInterestKeyword;
    private boolean mIsFavorite;
    private boolean mIsLaterViewingVideo;
    private boolean mIsSubscribeChannel;
    
    /**
     * Slot position of each category in the live row, or -1 when it is disabled.
     * getSettingsStatusEnableCount resets and refills these together with the mIs flags, so
     * enabled categories hold distinct values from 0 to count minus one. onClick maps a clicked
     * slot back to its category by matching these values.
     */
    private int mPopularVideoIndex = -1;
    private int mInterestKeywordIndex = -1;
    private int mFavoriteIndex = -1;
    private int mLaterViewingVideoIndex = -1;
    private int mSubscribeChannelIndex = -1;
    
    /* SearchActivity parameters */
    public String mSearchKeyword = "";
    
    public ArrayList<Items> categoryDataItem = new ArrayList<Items>();

    private int testCnt = 1;

    public ArrayList<Items> miniCardItem = new ArrayList<Items>();
    public ArrayList<SearchItem> searchItem = new ArrayList<SearchItem>();

    /**
     * Keeps the typed context alongside the superclass's copy, for the requests and data lists
     * used below.
     */
    public YoutubeFullCard(YoutubeCardContext youtubeCardContext) {
        super(youtubeCardContext);
        mYoutubeCardContext = youtubeCardContext;
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Every popup in this class is started on this activity with startActivityForResult or
        // startActivity.
        mActivity = activity;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        L.d();
        // init must come after this line, because it looks up children of fullView.
        fullView = (ViewGroup)super.onCreateView(inflater, container, savedInstanceState);
        init();
        // A usage event is sent each time the card's view is created.
        YoutubeEventTracker.sendFlurryEvent(mContext, YoutubeEventTracker.Event.USER.paramKey);
        return fullView;
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        Log.d(TAG, "onactivityresult call " + requestCode + " / " + resultCode);
        
        // Category type of the tab that was current when the popup opened. The show methods save
        // it before asking for login, which is how the LOGIN branch knows which signed-in tab to
        // reopen.
        int categoryType = YoutubeContextPreferencesManager.getInstance().getCategoryType();
        
        if (requestCode == LOGIN && resultCode == LOGIN_OK && data != null) {
            /* 로그인 하고나서 처리 */
            String token = data.getStringExtra("token");
            // The token goes both into preferences and into the card context, because later
            // requests read it from preferences while the context keeps its own copy.
            YoutubeContextPreferencesManager.getInstance().saveAuthToken(token);
            String accountname = data.getStringExtra("accountname");
            saveAccount(accountname);
            mYoutubeCardContext.saveToken(token);
            
            // Only categories 2, 3 and 4 need a token, so only they are reopened. Now that the
            // token is non-empty, the show method builds and enables the view instead of asking
            // for login again.
            if (categoryType == 2) {
                showFavorite();
            } else if (categoryType == 3) {
                showLaterViewingVideo();
            } else if (categoryType == 4) {
                showSubscribeChannel();
            }
      
        } else if (requestCode == REFERSHACCESS && resultCode == LOGIN_OK && data != null) {
            /* 억세스 토큰 Refresh 후 처리*/
            String token = data.getStringExtra("token");
            // A refresh stores the new token the same way as a login, then asks again for the
            // current category's list.
            YoutubeContextPreferencesManager.getInstance().saveAuthToken(token);
            String accountname = data.getStringExtra("accountname");
            saveAccount(accountname);
            mYoutubeCardContext.saveToken(token);
            
            if (categoryType == 0) {
                // Categories 0 and 1 send no token, yet they are reloaded here as well. Category 1
                // goes through the interest view, which must already exist.
                mYoutubeCardContext.requestCardList("0", "mainItem", false, false);    
            } else if (categoryType == 1) {
                mInterestKeywordView.requestInterestKeyword(false, false);
            } else if (categoryType == 2) {
                mYoutubeCardContext.requestChannelList(YoutubeContextPreferencesManager.getInstance().loadAuthToken(), "favorites", false, false);   
            } else if (categoryType == 3) {
                mYoutubeCardContext.requestChannelList(YoutubeContextPreferencesManager.getInstance().loadAuthToken(), "later_viewing_video", false, false);
            } else if (categoryType == 4) {
                mYoutubeCardContext.requestGetSubscriptions(YoutubeContextPreferencesManager.getInstance().loadAuthToken(), false);
            }
            
        } else if (requestCode == KEYWORD_ADDED && resultCode == Activity.RESULT_OK && data != null) {
            /* 관심키워드 추가 및 커스터마이징 */
            String keyword_added = data.getStringExtra("keyword_added");         
            
            // The view is built first when the interest tab is enabled in settings, so
            // getPreferenceKeywordList further down has an object to call.
            if (mIsInterestKeyword) {
                if (mInterestKeywordView == null || mInterestKeywordView.mIsNoData) {
                    mInterestKeywordView = new InterestKeywordView(mContext, fullView, this, mActivity);
                    mInterestKeywordView.init();
                }
            }

            // A keyword already in the stored list only raises a toast, and nothing is saved.
            if (InterestKeywordView.isDuplicatedKeyword(mContext, keyword_added)) {
                Toast.makeText(mActivity, mContext.getResources().getString(R.string.already_registered_keyword), Toast.LENGTH_LONG).show();
            } else {
                // The new keyword is put in front of the stored comma list. For example, stored
                // "cats,dogs" plus "music" gives "music,cats,dogs". With an empty or null list the
                // result is just "music".
                String newKeywordList = keyword_added;
                String preKeywordList = YoutubeContextPreferencesManager.getInstance().getKeywordList(mContext);
                
                if (!(preKeywordList == null || preKeywordList.equals(""))) {
                    newKeywordList += ("," + YoutubeContextPreferencesManager.getInstance().getKeywordList(mContext));
                }
                
                YoutubeContextPreferencesManager.getInstance().setKeywordList(newKeywordList);
                
                // With the interest tab enabled, the view rereads the list and jumps to its first
                // keyword. Otherwise a toast is the only feedback.
                if (mIsInterestKeyword) {
                    mInterestKeywordView.getPreferenceKeywordList();
                    // 관심 키워드 변경시에 관심 키워드일 경우에는 View 갱신 
                    mInterestKeywordView.onClickFirstKeyword();
                } else {
                    Toast.makeText(mActivity, mContext.getResources().getString(R.string.keyword_add_complete), Toast.LENGTH_LONG).show();
                }
            }
        } else if (requestCode == KEYWORD_DELETE && resultCode == Activity.RESULT_OK && data != null) {
            /* 관심키워드 삭제 */
            if (mInterestKeywordView == null || mInterestKeywordView.mIsNoData) {
                mInterestKeywordView = new InterestKeywordView(mContext, fullView, this, mActivity);
                mInterestKeywordView.init();
            }
            mInterestKeywordView.visibleAllKeywordCloneViews();
        } else if ((requestCode == KEYWORD_ADD || requestCode == SEARCH) && resultCode == Activity.RESULT_OK && data != null) {
            // Search and keyword popups both send back the coach view flag, which is stored every
            // time. The search history is stored only when one was returned.
            boolean is_show_coach_view = data.getBooleanExtra("is_show_coach_view", false);
            YoutubeContextPreferencesManager.getInstance().setIsShowCoachView(is_show_coach_view);

            String searchHistory = data.getStringExtra("search_history");
            if (searchHistory != null) {
                YoutubeContextPreferencesManager.getInstance().setSearchHistory(searchHistory);
            }
            
            // Re-clicks the interest keyword's slot in whichever row is visible. onClick ignores a
            // slot that is already selected, so this only switches tabs when a different tab was
            // current.
            if (mIsInterestKeyword) {
                if (mViewTabType1.getVisibility() == View.VISIBLE) {
                    if (mInterestKeywordIndex == 0) {
                        onClick(mVgTabType1Category1);
                    } else if (mInterestKeywordIndex == 1) {
                        onClick(mVgTabType1Category2);
                    } else if (mInterestKeywordIndex == 2) { 
                        onClick(mVgTabType1Category3);
                    }
                } else {
                    if (mInterestKeywordIndex == 0) {
                        onClick(mVgTabType2Category1);
                    } else if (mInterestKeywordIndex == 1) {
                        onClick(mVgTabType2Category2);
                    } else if (mInterestKeywordIndex == 2) {
                        onClick(mVgTabType2Category3);
                    } else if (mInterestKeywordIndex == 3) {
                        onClick(mVgTabType2Category4);
                    } else if (mInterestKeywordIndex == 4) {
                        onClick(mVgTabType2Category5);
                    }
                }
            }
           
           // A non-empty keyword_add starts the add flow. With 10 or more stored keywords, the
           // delete popup opens if the interest tab is enabled, and a failure toast shows
           // otherwise. With fewer, KeywordAddActivity receives the keyword, and its result comes
           // back to the KEYWORD_ADDED branch above.
           String keyword_add = data.getStringExtra("keyword_add");
           if (!(keyword_add == null || keyword_add.equals(""))) {
                // add keyword
                int registeredCount = getRegisteredKeywordCount();
                // Example: a stored list of ten entries gives registeredCount 10, so no add popup
                // opens; nine entries let it open.
                if (registeredCount >= 10) {
                    if (mIsInterestKeyword) {
                        Intent intent = new Intent(mContext, KeywordDeleteActivity.class);
                        mActivity.startActivityForResult(intent, KEYWORD_DELETE);
                    } else {
                        Toast.makeText(mActivity, mContext.getResources().getString(R.string.keyword_add_fail), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Intent intent = new Intent(mContext, KeywordAddActivity.class);
                    intent.putExtra("keyword", keyword_add);
                    mActivity.startActivityForResult(intent, KEYWORD_ADDED);
                }
          }  
        } else if (requestCode == SETTINGS && resultCode == Activity.RESULT_OK && data != null) {
            // Settings sends back the status string, the account name and the token. All three are
            // stored before the tabs are rebuilt.
            String status = data.getStringExtra("settings_status");
            YoutubeContextPreferencesManager.getInstance().setSettingsStatus(status);
            
            String accountname = data.getStringExtra("accountname");
            saveAccount(accountname);
            
            String token = data.getStringExtra("token");
            // String.valueOf lets a null token be compared without a NullPointerException. When
            // the token differs from the stored one, as with a new account or a sign-out, the
            // account lists are emptied before the new token is saved.
            if (!String.valueOf(token).equals(YoutubeContextPreferencesManager.getInstance().loadAuthToken())) {
                clearAccountLists();
            }
            YoutubeContextPreferencesManager.getInstance().saveAuthToken(token);
            mYoutubeCardContext.saveToken(token);
            
            // A null or empty token means sign-out. logout also resets the stored token to "" and
            // clears the lists a second time.
            if (token == null || token.equals("")) {
                /* 로그아웃 */
                logout();
            }
            
            /* 탭 순서 및 탭 갯수 설정 */
            int selectedTabIndex = 0;
            // Selection goes back to the first slot, and the rows are rebuilt from the new status
            // string, which can change which categories are enabled and in what order.
            YoutubeContextPreferencesManager.getInstance().setSelectedTabIndex(selectedTabIndex);
            initTabViews();
            
        } else if (requestCode == KEYWORD_ADD || requestCode == SEARCH) {
            // Reached only with a result other than RESULT_OK, since an OK result with data was
            // handled earlier. A cancelled popup that still sent data keeps its coach view flag.
            if (resultCode == Activity.RESULT_CANCELED && data != null) {
                // KeywordAddActivity 또는 SearchActivity가 백키를 눌러 취소한 경우에도 
                // 코치뷰 최초 여부 값을 저장한다.
                boolean is_show_coach_view = data.getBooleanExtra("is_show_coach_view", false);
                YoutubeContextPreferencesManager.getInstance().setIsShowCoachView(is_show_coach_view);
            }
        }
    }
       
    public boolean isScrollable() {
        return true;
    }
    
    /**
     * 계정정보 저장
     */
    private void saveAccount(String accountname) {
        YoutubeContextPreferencesManager.getInstance().setAccountName(accountname);
    }
    
    /** 기본적인 초기화 로직. */
    private void init() {
        // Runs once per onCreateView, after fullView is set.
        waitView = (FrameLayout)fullView.findViewById(R.id.wait);
        login = (LinearLayout)fullView.findViewById(R.id.login);
        loginView = (FrameLayout)fullView.findViewById(R.id.login_view);
        ((TextView) fullView.findViewById(R.id.youtube_text1)).setTypeface(YoutubeFontManager.getInstance().getFont(YoutubeFontManager.FONT_SKP_GO));
        ((TextView) fullView.findViewById(R.id.youtube_text2)).setTypeface(YoutubeFontManager.getInstance().getFont(YoutubeFontManager.FONT_SKP_GO));
        
        // The login button in the layout always starts a full login, never a refresh.
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {   
                loginAuth("LOGIN");  
            }
        });

        /* Default View가 갱신되는 부분 */
        mPopularVideoView = null;
        // Every content view is dropped so that the tabs shown by initTabViews are built against
        // this fullView rather than reused from an earlier one.
        mInterestKeywordView = null;
        mFavoriteView = null;
        mLaterViewingVideoView = null;
        mSubscribeChannelView = null;
        
        // The root view takes focus so that key events reach onKey. onResume and onPause toggle
        // the same focus again.
        this.fullView.setOnKeyListener(this);
        this.fullView.setFocusableInTouchMode(true);
        this.fullView.requestFocus();

        /* 탭의 종류에 따라 분기 */
        initTabViews();
    }
    
    /**
     * Returns true only when the interest keyword tab is current and its clone views are showing;
     * those views are then hidden. In every other case it returns false and the key is left to the
     * caller.
     */
    public boolean onBackPressed() {
        boolean isConsumed = false;
        
        int categoryType = YoutubeContextPreferencesManager.getInstance().getCategoryType();
        
        if (categoryType == 1) { // 관심 키워드를 보고 있을 때
            if (mInterestKeywordView != null && mInterestKeywordView.isVisibleCloneViews()) {
                mInterestKeywordView.goneAllKeywordCloneViews();
                isConsumed = true;
            }
        }
        
        return isConsumed; 
    }

    /**
     * Sends the stored keyword list, search history and coach view flag. The popup's answer comes
     * back under SEARCH in onActivityResult.
     */
    private void startSearchActivity() {
        Intent intent = new Intent(mContext, SearchActivity.class);
        intent.putExtra("keyword_list", YoutubeContextPreferencesManager.getInstance().getKeywordList(mContext));
        intent.putExtra("search_history", YoutubeContextPreferencesManager.getInstance().getSearchHistory());
        intent.putExtra("is_show_coach_view", YoutubeContextPreferencesManager.getInstance().isShowCoachView());
        mActivity.startActivityForResult(intent, SEARCH);
    }
    
    /**
     * Sends the current status string, account name and token. On RESULT_OK, the SETTINGS branch
     * stores what comes back and rebuilds the tabs.
     */
    private void startSettingsActivity() {
        Intent intent = new Intent(mContext, SettingsActivity.class);
        intent.putExtra("settings_status", YoutubeContextPreferencesManager.getInstance().getSettingsStatus());
        intent.putExtra("accountname", YoutubeContextPreferencesManager.getInstance().getAccountName());
        intent.putExtra("token", YoutubeContextPreferencesManager.getInstance().loadAuthToken());
        mActivity.startActivityForResult(intent, SETTINGS);
    }
    
    /* 유튜브 어플 콜 */
    public void youtubeCall() {
        // Looks up a launch intent for the installed YouTube app by package name. When there is
        // none, a view intent for the mobile website is used instead, so some activity is started
        // in both cases.
        Intent intent = mContext.getPackageManager().getLaunchIntentForPackage("com.google.android.youtube");
        if (intent == null) {
            /* youtube package not found */
            String url ="http://m.youtube.com";
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        mActivity.startActivity(intent);

    }
    
    
    /* 로그인 초기화 X, 억세스 토큰 Refresh 파라메터로 넘겨.
     * 억세스 토큰 발급에서도 쓰일 수 있기때문. */
    public void loginAuth(String request) {
        // Does nothing without network. Both modes pass the stored account and token. Any request
        // string other than "LOGIN" counts as a refresh, and refreshAccessToken passes
        // "REFERSHACCESS". The refreshtoken extra and the request code decide which branch of
        // onActivityResult handles the answer.
        if (mCardViewer.checkIfNetworkAvailable()) {
            Intent popup = new Intent(mContext, YoutubeLoginActivity.class);       
            /* 계정 정보, 기존 토큰 정보 파라메터로 넘겨. */
            popup.putExtra("accountname", YoutubeContextPreferencesManager.getInstance().getAccountName());
            popup.putExtra("token", YoutubeContextPreferencesManager.getInstance().loadAuthToken());
            if (request.equals("LOGIN")) {
                popup.putExtra("refreshtoken", false);
                mActivity.startActivityForResult(popup, LOGIN);      
            } else {
                popup.putExtra("refreshtoken", true);
                mActivity.startActivityForResult(popup, REFERSHACCESS);
            }    
        }
    }
    
    /* 로그아웃 */
    private void logout() {
        // Clears the login flag, account name and token. With the token "", the signed-in tabs ask
        // for login the next time they are shown.
        mYoutubeCardContext.setLogin(false);
        YoutubeContextPreferencesManager.getInstance().setAccountName("");
        YoutubeContextPreferencesManager.getInstance().saveAuthToken("");
        clearAccountLists();
    }

    /**
     * The signed-in categories hold one account's lists. When the account changes those lists go,
     * and each view is built anew, asking with the new token, when it is next shown.
     */
    private void clearAccountLists() {
        mYoutubeCardContext.favoriteDataItem.clear();
        mYoutubeCardContext.laterViewingVideoDataItem.clear();
        mYoutubeCardContext.subscribeChannelDataItem.clear();
        mYoutubeCardContext.subscribeChannelList.clear();
        // listUpdate runs on the old views after their lists are emptied, so a view still on
        // screen shows no entries from the previous account before its reference is dropped.
        if (mFavoriteView != null) {
            mFavoriteView.listUpdate();
        }
        if (mLaterViewingVideoView != null) {
            mLaterViewingVideoView.listUpdate();
        }
        if (mSubscribeChannelView != null) {
            // The subscribe view refreshes its channel list as well as its item list, since both
            // backing lists were cleared above.
            mSubscribeChannelView.updateSubscribeChannelList();
            mSubscribeChannelView.listUpdate();
        }
        mFavoriteView = null;
        mLaterViewingVideoView = null;
        mSubscribeChannelView = null;
    }

    /* NetworkException 처리 */
    public boolean isException() {
        // Checks airplane mode first, then a missing connection, then roaming, and the first match
        // picks the popup type. The popup opens only while the card is visible, but true is
        // returned either way, so a caller can tell there is a network problem even when nothing
        // is shown. A null context gives false.
        boolean isException = false;
        
        if (mContext != null) {
            if (YoutubeExceptionUtil.isAirplaneMode(mContext)) {
                Intent intent = new Intent(mContext, YoutubeExceptionActivity.class);
                intent.putExtra(YoutubeExceptionActivity.EXCEPTION_TYPE, YoutubeExceptionActivity.EXCEPTION_TYPE_AIRPLANE_MODE);
                // Uses the EXCEPTION request code, whose result onActivityResult does not act on.
                if (mIsVisible) {
                    mActivity.startActivityForResult(intent, EXCEPTION);
                }
                isException = true;
            } else if (!YoutubeExceptionUtil.isNetworkConnected(mContext)){
                Intent intent = new Intent(mContext, YoutubeExceptionActivity.class);
                intent.putExtra(YoutubeExceptionActivity.EXCEPTION_TYPE, YoutubeExceptionActivity.EXCEPTION_TYPE_NETWORK_OFF);
                if (mIsVisible) {
                    mActivity.startActivityForResult(intent, EXCEPTION);
                }
                isException = true;
            } else if (YoutubeExceptionUtil.isNetworkRoaming(mContext)) {
                Intent intent = new Intent(mContext, YoutubeExceptionActivity.class);
                intent.putExtra(YoutubeExceptionActivity.EXCEPTION_TYPE, YoutubeExceptionActivity.EXCEPTION_TYPE_INTERNATIONAL_ROMAING);
                if (mIsVisible) {
                    mActivity.startActivityForResult(intent, EXCEPTION);
                }
                isException = true;
            }
        }
        return isException;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    
    @Override
    public void onStart() {
        super.onStart();   
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus comes back so onKey fires again, and mIsVisible lets isException show its popup.
        fullView.setFocusableInTouchMode(true);
        fullView.requestFocus();
        mIsVisible = true;
    }
    
    @Override
    public void onPause() {
        super.onPause();
        L.d();
        // Focus is given up while paused, and isException stops opening popups.
        fullView.setFocusableInTouchMode(false);
        fullView.clearFocus();
        mIsVisible = false;
    }
    
    @Override
    public void onStop() {
        L.d();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        L.d();
        super.onDestroyView();
    }
    
    @Override
    public void onDestroy() {
        L.d();
        super.onDestroy();
        // Drops every content view, then detaches fullView from its parent if it still has one.
        mPopularVideoView = null;
        mInterestKeywordView = null;
        mFavoriteView = null;
        mLaterViewingVideoView = null;
        mSubscribeChannelView = null;
        if (fullView != null) {
            ViewGroup parent = (ViewGroup)fullView.getParent();
            if (parent != null) {
                parent.removeView(fullView);   
            }
        }
    }
    
    @Override
    public void onDetach() {
        L.d();
        super.onDetach();
    }
    
    public int getCardLayout() {
        L.d();
        return R.layout.youtube_full_card;
    }
    
    /**
     * Each slot case acts only when that slot is not already selected. It clears the row's
     * selection, marks the slot, shows the category whose index equals the slot's position, and
     * saves that position as the selected tab index. A slot with no matching category shows
     * nothing but still saves its index. Example: status "1N,2Y,3Y" gives interest keyword 0 and
     * favorite 1, so the second type1 slot calls showFavorite and saves 1.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vg_tab_type1_category1:
                if (!mVgTabType1Category1.isSelected()) {
                    setType1UnselectedAll();
                    mVgTabType1Category1.setSelected(true);
                    
                    // Categories are tested in a fixed order, but the enabled indexes are
                    // distinct, so at most one branch matches.
                    if (mPopularVideoIndex == 0) {
                        showPopularVideo();
                    } else if (mInterestKeywordIndex == 0) {
                        showInterestKeyword();
                    } else if (mFavoriteIndex == 0) {
                        showFavorite();
                    } else if (mLaterViewingVideoIndex == 0) {
                        showLaterViewingVideo();
                    } else if (mSubscribeChannelIndex == 0) {
                        showSubscribeChannel();
                    }
                    
                    // The saved position is what initTabViews clicks again when the card is
                    // rebuilt.
                    YoutubeContextPreferencesManager.getInstance().setSelectedTabIndex(0);
                }
                break;

            case R.id.vg_tab_type1_category2:
                if (!mVgTabType1Category2.isSelected()) {
                    setType1UnselectedAll();
                    mVgTabType1Category2.setSelected(true);
                    
                    if (mPopularVideoIndex == 1) {
                        showPopularVideo();
                    } else if (mInterestKeywordIndex == 1) {
                        showInterestKeyword();
                    } else if (mFavoriteIndex == 1) {
                        showFavorite();
                    } else if (mLaterViewingVideoIndex == 1) {
                        showLaterViewingVideo();
                    } else if (mSubscribeChannelIndex == 1) {
                        showSubscribeChannel();
                    }
                    
                    YoutubeContextPreferencesManager.getInstance().setSelectedTabIndex(1);
                }
                break;
                
            case R.id.vg_tab_type1_category3:
                if (!mVgTabType1Category3.isSelected()) {
                    setType1UnselectedAll();
                    mVgTabType1Category3.setSelected(true);
                    
                    if (mPopularVideoIndex == 2) {
                        showPopularVideo();
                    } else if (mInterestKeywordIndex == 2) {
                        showInterestKeyword();
                    } else if (mFavoriteIndex == 2) {
                        showFavorite();
                    } else if (mLaterViewingVideoIndex == 2) {
                        showLaterViewingVideo();
                    } else if (mSubscribeChannelIndex == 2) {
                        showSubscribeChannel();
                    }
                    
                    YoutubeContextPreferencesManager.getInstance().setSelectedTabIndex(2);
                }
                break;
            case R.id.vg_tab_type2_category1:
                if (!mVgTabType2Category1.isSelected()) {
                    // The first two slots scroll the row fully to the left straight away.
                    mHsvTabType2.fullScroll(View.FOCUS_LEFT);
                    setType2UnselectedAll();
                    mVgTabType2Category1.setSelected(true);
                    
                    if (mPopularVideoIndex == 0) {
                        showPopularVideo();
                    } else if (mInterestKeywordIndex == 0) {
                        showInterestKeyword();
                    } else if (mFavoriteIndex == 0) {
                        showFavorite();
                    } else if (mLaterViewingVideoIndex == 0) {
                        showLaterViewingVideo();
                    } else if (mSubscribeChannelIndex == 0) {
                        showSubscribeChannel();
                    }
                    
                    YoutubeContextPreferencesManager.getInstance().setSelectedTabIndex(0);
                }
                break;
            case R.id.vg_tab_type2_category2:
                if (!mVgTabType2Category2.isSelected()) {
                    mHsvTabType2.fullScroll(View.FOCUS_LEFT);
                    setType2UnselectedAll();
                    mVgTabType2Category2.setSelected(true);
                    
                    if (mPopularVideoIndex == 1) {
                        showPopularVideo();
                    } else if (mInterestKeywordIndex == 1) {
                        showInterestKeyword();
                    } else if (mFavoriteIndex == 1) {
                        showFavorite();
                    } else if (mLaterViewingVideoIndex == 1) {
                        showLaterViewingVideo();
                    } else if (mSubscribeChannelIndex == 1) {
                        showSubscribeChannel();
                    }
                    
                    YoutubeContextPreferencesManager.getInstance().setSelectedTabIndex(1);
                }
                break;
                
            case R.id.vg_tab_type2_category3:
                if (!mVgTabType2Category3.isSelected()) {
                    // 첫번째, 두번째 탭에서 넘어오면 마지막으로, 아니면 처음으로 이동해줌.
                    if (mVgTabType2Category1.isSelected() || mVgTabType2Category2.isSelected()) {
                        mHsvTabType2.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mHsvTabType2.fullScroll(View.FOCUS_RIGHT);
                            }
                        }, 50);
                    } else {
                        mHsvTabType2.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mHsvTabType2.fullScroll(View.FOCUS_LEFT);
                            }
                        }, 50);
                    }
                    
                    // Selection is cleared only after the check above, which relies on the
                    // previous slot's flag.
                    setType2UnselectedAll();
                    mVgTabType2Category3.setSelected(true);
                    
                    if (mPopularVideoIndex == 2) {
                        showPopularVideo();
                    } else if (mInterestKeywordIndex == 2) {
                        showInterestKeyword();
                    } else if (mFavoriteIndex == 2) {
                        showFavorite();
                    } else if (mLaterViewingVideoIndex == 2) {
                        showLaterViewingVideo();
                    } else if (mSubscribeChannelIndex == 2) {
                        showSubscribeChannel();
                    }
                    
                    YoutubeContextPreferencesManager.getInstance().setSelectedTabIndex(2);
                }
                break;
                
            case R.id.vg_tab_type2_category4:
                if (!mVgTabType2Category4.isSelected()) {
                    // 마지막으로 이동
                    mHsvTabType2.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mHsvTabType2.fullScroll(View.FOCUS_RIGHT);
                        }
                    }, 50);
                    // The fourth and fifth slots scroll fully right 50 ms later, whichever slot
                    // was selected before.
                    setType2UnselectedAll();
                    mVgTabType2Category4.setSelected(true);
                    
                    if (mPopularVideoIndex == 3) {
                        showPopularVideo();
                    } else if (mInterestKeywordIndex == 3) {
                        showInterestKeyword();
                    } else if (mFavoriteIndex == 3) {
                        showFavorite();
                    } else if (mLaterViewingVideoIndex == 3) {
                        showLaterViewingVideo();
                    } else if (mSubscribeChannelIndex == 3) {
                        showSubscribeChannel();
                    }
                    
                    YoutubeContextPreferencesManager.getInstance().setSelectedTabIndex(3);
                }
                break;
                
            case R.id.vg_tab_type2_category5:
                if (!mVgTabType2Category5.isSelected()) {
                    // 마지막으로 이동
                    mHsvTabType2.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mHsvTabType2.fullScroll(View.FOCUS_RIGHT);
                        }
                    }, 50);
                    setType2UnselectedAll();
                    mVgTabType2Category5.setSelected(true);
                    
                    if (mPopularVideoIndex == 4) {
                        showPopularVideo();
                    } else if (mInterestKeywordIndex == 4) {
                        showInterestKeyword();
                    } else if (mFavoriteIndex == 4) {
                        showFavorite();
                    } else if (mLaterViewingVideoIndex == 4) {
                        showLaterViewingVideo();
                    } else if (mSubscribeChannelIndex == 4) {
                        showSubscribeChannel();
                    }
                    
                    YoutubeContextPreferencesManager.getInstance().setSelectedTabIndex(4);
                }
                break;
        }
    }
    
    private void setType1UnselectedAll() {
        mVgTabType1Category1.setSelected(false);
        mVgTabType1Category2.setSelected(false);
        mVgTabType1Category3.setSelected(false);
    }
    
    private void setType2UnselectedAll() {
        mVgTabType2Category1.setSelected(false);
        mVgTabType2Category2.setSelected(false);
        mVgTabType2Category3.setSelected(false);
        mVgTabType2Category4.setSelected(false);
        mVgTabType2Category5.setSelected(false);
    }
    
    /**
     * Each show method saves its category type (0 popular, 1 interest, 2 favorite, 3 later
     * viewing, 4 subscribe), which update, onBackPressed and onActivityResult read back. It builds
     * the view when it is null or flagged mIsNoData, then enables that view and disables the other
     * four. Disabling a null view is a no-op.
     */
    private void showPopularVideo() {
        YoutubeContextPreferencesManager.getInstance().setCategoryType(0);
        if (mPopularVideoView == null || mPopularVideoView.mIsNoData) {
            mPopularVideoView = new PopularVideoView(mContext, fullView, this, mActivity);
            mPopularVideoView.init();
        }
        setEnablePopularVideoView(true);
        setEnableInterestKeywordView(false);
        setEnableFavoriteView(false);
        setEnableLaterViewingVideoView(false);
        setEnableSubscribeChannelView(false);
    }
    
    private void showInterestKeyword() {
        YoutubeContextPreferencesManager.getInstance().setCategoryType(1);
        if (mInterestKeywordView == null || mInterestKeywordView.mIsNoData) {
            mInterestKeywordView = new InterestKeywordView(mContext, fullView, this, mActivity);
            mInterestKeywordView.init();
        }
        setEnablePopularVideoView(false);
        setEnableInterestKeywordView(true);
        setEnableFavoriteView(false);
        setEnableLaterViewingVideoView(false);
        setEnableSubscribeChannelView(false);
        
    }

    /**
     * The category type is saved before the token check, so when the login popup returns LOGIN_OK,
     * onActivityResult reopens this category. Without a token, no view's enabled state changes
     * here.
     */
    private void showFavorite() {
        YoutubeContextPreferencesManager.getInstance().setCategoryType(2);
        if (YoutubeContextPreferencesManager.getInstance().loadAuthToken().equals("")) {
            /* Anonymous User */
            loginAuth("LOGIN");
        } else {
            // A favorites view is built only once a token exists, so the requests it makes can
            // send one.
            if (mFavoriteView == null || mFavoriteView.mIsNoData) {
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
    
    private void showLaterViewingVideo() {
        YoutubeContextPreferencesManager.getInstance().setCategoryType(3);
        if (YoutubeContextPreferencesManager.getInstance().loadAuthToken().equals("")) {
            /* Anonymous User */
            loginAuth("LOGIN");
        } else {
            // Same login gate as showFavorite, for the later viewing list.
            if (mLaterViewingVideoView == null || mLaterViewingVideoView.mIsNoData) {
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
    
    private void showSubscribeChannel() {
        YoutubeContextPreferencesManager.getInstance().setCategoryType(4);
        if (YoutubeContextPreferencesManager.getInstance().loadAuthToken().equals("")) {
            /* Anonymous User */
            loginAuth("LOGIN");
        } else {
            // Same login gate as showFavorite. The view built here also holds the channel id and
            // the flag that update reads for category 4.
            if (mSubscribeChannelView == null || mSubscribeChannelView.mIsNoData) {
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
     * Full카드가 돋보기 버튼이 눌렸을 경우 동작 
     */
    @Override
    public void onSearch() {
        super.onSearch();
        // Open clone keyword views are hidden before the search popup starts; onSettings,
        // onExecuteApp and onShowGuide do the same before their actions.
        if (mInterestKeywordView != null && mInterestKeywordView.isVisibleCloneViews()) {
            mInterestKeywordView.goneAllKeywordCloneViews();
        }
        startSearchActivity();
    }

    /**
     * full카드의 setting버튼이 눌렸을 경우 동작.
     */
    @Override
    public void onSettings() {
        super.onSettings();
        if (mInterestKeywordView != null && mInterestKeywordView.isVisibleCloneViews()) {
            mInterestKeywordView.goneAllKeywordCloneViews();
        }
        startSettingsActivity();
    }

    /**
     * Reloads the list of the current category, and does nothing without network or context. For
     * subscribe channel, the playlist of mSubscribeChannelId is reloaded when
     * mIsUpdateSubscribeChannelList is set, and the subscription list otherwise.
     */
    public void update() {
        if (mYoutubeCardContext != null) {
            // Without network nothing is requested and no message is shown here.
            if (mCardViewer.checkIfNetworkAvailable()) {
                /* 현재 목록을 갱신하는 부분 */
                int categoryType = YoutubeContextPreferencesManager.getInstance().getCategoryType();
                
                if (categoryType == 0) {// 0) PopularVideo 
                    mYoutubeCardContext.requestCardList("0", "mainItem", false, false);
                } else if (categoryType == 1) { // 1) InterestKeyword
                    // Needs mInterestKeywordView to exist, which showInterestKeyword ensures
                    // whenever it sets category 1.
                    mYoutubeCardContext.requestSearch("0", mInterestKeywordView.getSearchKeyword(), "interest_keyword", false, false);
                } else if (categoryType == 2) { // 2) Favorite
                    mYoutubeCardContext.requestChannelList(
                            YoutubeContextPreferencesManager.getInstance().loadAuthToken(),
                            "favorites", false, false);
                } else if (categoryType == 3) { // 3) LaterViewingVideo
                    mYoutubeCardContext.requestChannelList(
                            YoutubeContextPreferencesManager.getInstance().loadAuthToken(),
                            "later_viewing_video", false, false);
                } else if (categoryType == 4) { // 4) SubscribeChannel
                    if (mSubscribeChannelView != null && mSubscribeChannelView.mIsUpdateSubscribeChannelList) {
                        // Asks for one channel's playlist with the token. The extra true argument
                        // differs from the subscription request below.
                        mYoutubeCardContext.requestSubscribeChannelPlayList(
                                mSubscribeChannelView.mSubscribeChannelId,
                                YoutubeContextPreferencesManager.getInstance().loadAuthToken(), false, true);
                    } else {
                        mYoutubeCardContext.requestGetSubscriptions(
                                YoutubeContextPreferencesManager.getInstance().loadAuthToken(), false);
                    }
                }
            }
        }
    }
    
    @Override
    public void onExecuteApp() {
        // Acts only with a context. It logs the launch event, then opens the app or the website
        // through youtubeCall.
        super.onExecuteApp();
        if (mContext != null) {
            if (mInterestKeywordView != null && mInterestKeywordView.isVisibleCloneViews()) {
                mInterestKeywordView.goneAllKeywordCloneViews();
            }
            YoutubeEventTracker.sendFlurryEvent(mContext, YoutubeEventTracker.Event.EXCUTE_APP);
            youtubeCall();
        }
    }
    
    /**
     * Full카드의 로그인/로그아웃 버튼이 눌렸을 경우. 로그인 상태에 따라 로그아웃 또는 로그인을 한다.
     */
    @Override
    public void onLogInOut() {
        // Login state is read from the card context, not from the stored token.
        super.onLogInOut();
        // Logout clears the stored login state and the account's lists; the visible tab is not
        // rebuilt here.
        if (mYoutubeCardContext.isLogin()) {
            // 로그아웃
            logout();
        } else {
            // 로그인 유도
            loginAuth("LOGIN");
        }
    }
    
    @Override
    public void onShowGuide() {
        // Logs the guide event and opens the guide with startActivity, so no result comes back to
        // onActivityResult.
        super.onShowGuide();
        if (mInterestKeywordView != null && mInterestKeywordView.isVisibleCloneViews()) {
            mInterestKeywordView.goneAllKeywordCloneViews();
        }
        YoutubeEventTracker.sendFlurryEvent(mContext, YoutubeEventTracker.Event.EXCUTE_GUIDE);
        /* Open Guide */
        Intent popIntent = new Intent(mContext, YoutubeGuideActivity.class);
        mActivity.startActivity(popIntent);
    }

    public void onToggle() {}

    /**
     * Both loading helpers skip a null waitView, which is its value before init runs.
     */
    public void showLoadingView() {
        if (waitView != null)
            waitView.setVisibility(ViewGroup.VISIBLE);
    }

    public void hideLoaingView() {
        if (waitView != null)
            waitView.setVisibility(ViewGroup.GONE);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returning false leaves every key, back included, to other handlers.
        Log.d(TAG, "onKey : key Pressed! " + keyCode);
        return false;
    }

    public void toggleAnimationEnd() {
    }
    
    /** 억세스 토큰을 리프레쉬 한다. */
    public void refreshAccessToken(String token) {
        // Starts the login popup in refresh mode, and its LOGIN_OK result reloads the current
        // category in onActivityResult.
        loginAuth("REFERSHACCESS");
    }
        
    public Activity getActivity() {
        return mActivity;
    }
    
    public boolean checkIfNetworkAvailable() {
        return mCardViewer.checkIfNetworkAvailable();
    }

    /**
     * settingsstatus string을 파싱해서 사용가능한  개수를 파악한다.
     * 
     * 사용가능한 타입을 셋팅한다.
     * @return int
     */
    private int getSettingsStatusEnableCount() {
        // Everything is reset first, so a category dropped from the status string loses its flag
        // and index from the previous parse.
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
        
        // checkSettingsStatus runs before the read, so a status whose entries fail its digit check
        // has already been replaced by the default.
        checkSettingsStatus(); // settingsstatus 값이 파싱되지 않으면 기본값 등록
        int count = 0;
        String status = YoutubeContextPreferencesManager.getInstance().getSettingsStatus();
        if (!status.isEmpty()) {
            // Each entry is a one-digit type from 1 to 5 followed by "Y" when enabled. Only "Y"
            // entries count, and the running count becomes the slot index. Example:
            // "1Y,3Y,2N,5Y,4Y" gives popular 0, favorite 1, subscribe 2, later viewing 3 and count
            // 4, so the five-slot row is used.
            String splits[] = status.split(",");
            for (int i = 0; i < splits.length; i++) {
                int type = Integer.parseInt(splits[i].substring(0, 1));
                
                // substring(1, 2) throws on an entry shorter than two characters, because
                // checkSettingsStatus looks only at the first one. A "Y" entry with a digit
                // outside 1 to 5 still takes a count and a slot.
                if (splits[i].substring(1, 2).equals("Y")) {
                    if (type == 1) {
                        mIsPopularVideo = true;
                        mPopularVideoIndex = count;
                    } else if (type == 2) {
                        mIsInterestKeyword = true;
                        mInterestKeywordIndex = count;
                    } else if (type == 3) {
                        mIsFavorite = true;
                        mFavoriteIndex = count;
                    } else if (type == 4) {
                        mIsLaterViewingVideo = true;
                        mLaterViewingVideoIndex = count;
                    } else if (type == 5) {
                        mIsSubscribeChannel = true;
                        mSubscribeChannelIndex = count;
                    }
                    count++;
                }
            }
            // The returned count chooses the row in initTabViews: 0 to 3 gives type1, and 4 or
            // more gives type2.
            return count;
        } else {
            return count; // count 값은 0이 나온다.
        }
    }
    
    /**
     * Checks only that each entry starts with a digit. An empty entry also fails, since
     * substring(0, 1) throws on it and the catch takes any exception. On the first failure, the
     * default status is stored and the loop stops. An empty status is left as it is.
     */
    private void checkSettingsStatus() {
        String status = YoutubeContextPreferencesManager.getInstance().getSettingsStatus();

        if (!status.isEmpty()) {
            String splits[] = status.split(",");
            
            for (int i = 0; i < splits.length; i++) {
                try {
                    Integer.parseInt(splits[i].substring(0, 1));
                } catch (Exception e) {
                    // parse 되지 않는다면, default 값을 넣는다.
                    YoutubeContextPreferencesManager.getInstance().setDefaultSettingsStatus();
                    YoutubeContextPreferencesManager.getInstance().getSettingsStatus();
                    return;
                }
            }
        }
    }
    
    private void initTabViews() {
        // Views are looked up again on each call, from init and after settings, and listeners are
        // set again, so repeated calls rebind the same views.
        mViewTabType1 = fullView.findViewById(R.id.view_tab_type1);
        mVgTabType1Category1 = (ViewGroup)fullView.findViewById(R.id.vg_tab_type1_category1);
        mVgTabType1Category1.setOnClickListener(this);
        mVgTabType1Category2 = (ViewGroup)fullView.findViewById(R.id.vg_tab_type1_category2);
        mVgTabType1Category2.setOnClickListener(this);
        mVgTabType1Category3 = (ViewGroup)fullView.findViewById(R.id.vg_tab_type1_category3);
        mVgTabType1Category3.setOnClickListener(this);
        
        mTvTabType1Category1 = (TextView)fullView.findViewById(R.id.tv_tab_type1_category1);
        mTvTabType1Category2 = (TextView)fullView.findViewById(R.id.tv_tab_type1_category2);
        mTvTabType1Category3 = (TextView)fullView.findViewById(R.id.tv_tab_type1_category3);
        
        mTvTabType1Category1Clone = (TextView)fullView.findViewById(R.id.tv_tab_type1_category1_clone);
        mTvTabType1Category2Clone = (TextView)fullView.findViewById(R.id.tv_tab_type1_category2_clone);
        mTvTabType1Category3Clone = (TextView)fullView.findViewById(R.id.tv_tab_type1_category3_clone);
        
        mViewTabType2 = fullView.findViewById(R.id.view_tab_type2);
        mVgTabType2Category1 = (ViewGroup)fullView.findViewById(R.id.vg_tab_type2_category1);
        mVgTabType2Category1.setOnClickListener(this);
        mVgTabType2Category2 = (ViewGroup)fullView.findViewById(R.id.vg_tab_type2_category2);
        mVgTabType2Category2.setOnClickListener(this);
        mVgTabType2Category3 = (ViewGroup)fullView.findViewById(R.id.vg_tab_type2_category3);
        mVgTabType2Category3.setOnClickListener(this);
        mVgTabType2Category4 = (ViewGroup)fullView.findViewById(R.id.vg_tab_type2_category4);
        mVgTabType2Category4.setOnClickListener(this);
        mVgTabType2Category5 = (ViewGroup)fullView.findViewById(R.id.vg_tab_type2_category5);
        mVgTabType2Category5.setOnClickListener(this);
        
        mTvTabType2Category1 = (TextView)fullView.findViewById(R.id.tv_tab_type2_category1);
        mTvTabType2Category2 = (TextView)fullView.findViewById(R.id.tv_tab_type2_category2);
        mTvTabType2Category3 = (TextView)fullView.findViewById(R.id.tv_tab_type2_category3);
        mTvTabType2Category4 = (TextView)fullView.findViewById(R.id.tv_tab_type2_category4);
        mTvTabType2Category5 = (TextView)fullView.findViewById(R.id.tv_tab_type2_category5);
        
        mTvTabType2Category1Clone = (TextView)fullView.findViewById(R.id.tv_tab_type2_category1_clone);
        mTvTabType2Category2Clone = (TextView)fullView.findViewById(R.id.tv_tab_type2_category2_clone);
        mTvTabType2Category3Clone = (TextView)fullView.findViewById(R.id.tv_tab_type2_category3_clone);
        mTvTabType2Category4Clone = (TextView)fullView.findViewById(R.id.tv_tab_type2_category4_clone);
        mTvTabType2Category5Clone = (TextView)fullView.findViewById(R.id.tv_tab_type2_category5_clone);
        
        mHsvTabType2 = (HorizontalScrollView)fullView.findViewById(R.id.hsv_tab_type2);
        
        // 3개 이하라면 type1 아니면 type2
        if (getSettingsStatusEnableCount() <= 3) {
            // Three or fewer enabled categories use the three-slot row, and more use the five-slot
            // row. Zero enabled also lands here and leaves every slot hidden; the click at the end
            // then selects slot 0 with nothing to show.
            mViewTabType1.setVisibility(View.VISIBLE);
            mViewTabType2.setVisibility(View.GONE);
           
            // All slots start hidden. Each enabled category then shows the slot at its index and
            // writes its label to both the text and its clone.
            mVgTabType1Category1.setVisibility(View.GONE);
            mVgTabType1Category2.setVisibility(View.GONE);
            mVgTabType1Category3.setVisibility(View.GONE);
            
            // In this row, any index other than 0 or 1 falls to the third slot.
            if (mIsPopularVideo) {
                if (mPopularVideoIndex == 0) {
                    mVgTabType1Category1.setVisibility(View.VISIBLE);
                    mTvTabType1Category1.setText(R.string.popular_video);
                    mTvTabType1Category1Clone.setText(R.string.popular_video);
                } else if (mPopularVideoIndex == 1) {
                    mVgTabType1Category2.setVisibility(View.VISIBLE);
                    mTvTabType1Category2.setText(R.string.popular_video);
                    mTvTabType1Category2Clone.setText(R.string.popular_video);
                } else {
                    mVgTabType1Category3.setVisibility(View.VISIBLE);
                    mTvTabType1Category3.setText(R.string.popular_video);
                    mTvTabType1Category3Clone.setText(R.string.popular_video);
                }
            }
            
            if (mIsInterestKeyword) {
                if (mInterestKeywordIndex == 0) {
                    mVgTabType1Category1.setVisibility(View.VISIBLE);
                    mTvTabType1Category1.setText(R.string.interest_keyword);
                    mTvTabType1Category1Clone.setText(R.string.interest_keyword);
                } else if (mInterestKeywordIndex == 1) {
                    mVgTabType1Category2.setVisibility(View.VISIBLE);
                    mTvTabType1Category2.setText(R.string.interest_keyword);
                    mTvTabType1Category2Clone.setText(R.string.interest_keyword);
                } else {
                    mVgTabType1Category3.setVisibility(View.VISIBLE);
                    mTvTabType1Category3.setText(R.string.interest_keyword);
                    mTvTabType1Category3Clone.setText(R.string.interest_keyword);
                }
            }
            
            if (mIsFavorite) {
                if (mFavoriteIndex == 0) {   
                    mVgTabType1Category1.setVisibility(View.VISIBLE);
                    mTvTabType1Category1.setText(R.string.favorite);
                    mTvTabType1Category1Clone.setText(R.string.favorite);
                } else if (mFavoriteIndex == 1) {
                    mVgTabType1Category2.setVisibility(View.VISIBLE);
                    mTvTabType1Category2.setText(R.string.favorite);
                    mTvTabType1Category2Clone.setText(R.string.favorite);
                } else {
                    mVgTabType1Category3.setVisibility(View.VISIBLE);
                    mTvTabType1Category3.setText(R.string.favorite);
                    mTvTabType1Category3Clone.setText(R.string.favorite);
                }
            }
            
            if (mIsLaterViewingVideo) {
                if (mLaterViewingVideoIndex == 0) {
                    mVgTabType1Category1.setVisibility(View.VISIBLE);
                    mTvTabType1Category1.setText(R.string.later_viewing_video);
                    mTvTabType1Category1Clone.setText(R.string.later_viewing_video);
                } else if (mLaterViewingVideoIndex == 1) {
                    mVgTabType1Category2.setVisibility(View.VISIBLE);
                    mTvTabType1Category2.setText(R.string.later_viewing_video);
                    mTvTabType1Category2Clone.setText(R.string.later_viewing_video);
                } else {
                    mVgTabType1Category3.setVisibility(View.VISIBLE);
                    mTvTabType1Category3.setText(R.string.later_viewing_video);
                    mTvTabType1Category3Clone.setText(R.string.later_viewing_video);
                }
            }
            
            if (mIsSubscribeChannel) {
                if (mSubscribeChannelIndex == 0) {
                    mVgTabType1Category1.setVisibility(View.VISIBLE);
                    mTvTabType1Category1.setText(R.string.subscribe_channel);
                    mTvTabType1Category1Clone.setText(R.string.subscribe_channel);
                } else if (mSubscribeChannelIndex == 1) {
                    mVgTabType1Category2.setVisibility(View.VISIBLE);
                    mTvTabType1Category2.setText(R.string.subscribe_channel);
                    mTvTabType1Category2Clone.setText(R.string.subscribe_channel);
                } else {
                    mVgTabType1Category3.setVisibility(View.VISIBLE);
                    mTvTabType1Category3.setText(R.string.subscribe_channel);
                    mTvTabType1Category3Clone.setText(R.string.subscribe_channel);
                }
            }
            
            // The saved slot is unselected and then clicked, because onClick skips a slot that is
            // already selected. The click both marks the slot and shows its category. A saved
            // index of 3 or 4 matches no branch here, so no tab is selected in this row.
            int selectedTabIndex = YoutubeContextPreferencesManager.getInstance().getSelectedTabIndex();
            if (selectedTabIndex == 0) {
                mVgTabType1Category1.setSelected(false); // 처음에는 false
                onClick(mVgTabType1Category1);
            } else if (selectedTabIndex == 1) {
                mVgTabType1Category2.setSelected(false);
                onClick(mVgTabType1Category2);
            } else if (selectedTabIndex == 2) {
                mVgTabType1Category3.setSelected(false);
                onClick(mVgTabType1Category3);
            }
            
        } else { // type2인 경우 
            // The five-slot row, where each index from 0 to 4 has its own slot and other values
            // show nothing.
            mViewTabType1.setVisibility(View.GONE);
            mViewTabType2.setVisibility(View.VISIBLE);
            
            mVgTabType2Category1.setVisibility(View.GONE);
            mVgTabType2Category2.setVisibility(View.GONE);
            mVgTabType2Category3.setVisibility(View.GONE);
            mVgTabType2Category4.setVisibility(View.GONE);
            mVgTabType2Category5.setVisibility(View.GONE);
            
            if (mIsPopularVideo) {
                if (mPopularVideoIndex == 0) {
                    mVgTabType2Category1.setVisibility(View.VISIBLE);
                    mTvTabType2Category1.setText(R.string.popular_video);
                    mTvTabType2Category1Clone.setText(R.string.popular_video);
                } else if (mPopularVideoIndex == 1) {
                    mVgTabType2Category2.setVisibility(View.VISIBLE);
                    mTvTabType2Category2.setText(R.string.popular_video);
                    mTvTabType2Category2Clone.setText(R.string.popular_video);
                } else if (mPopularVideoIndex == 2){
                    mVgTabType2Category3.setVisibility(View.VISIBLE);
                    mTvTabType2Category3.setText(R.string.popular_video);
                    mTvTabType2Category3Clone.setText(R.string.popular_video);
                } else if (mPopularVideoIndex == 3) {
                    mVgTabType2Category4.setVisibility(View.VISIBLE);
                    mTvTabType2Category4.setText(R.string.popular_video);
                    mTvTabType2Category4Clone.setText(R.string.popular_video);
                } else if (mPopularVideoIndex == 4) {
                    mVgTabType2Category5.setVisibility(View.VISIBLE);
                    mTvTabType2Category5.setText(R.string.popular_video);
                    mTvTabType2Category5Clone.setText(R.string.popular_video);
                }
            }
            
            if (mIsInterestKeyword) {
                if (mInterestKeywordIndex == 0) {
                    mVgTabType2Category1.setVisibility(View.VISIBLE);
                    mTvTabType2Category1.setText(R.string.interest_keyword);
                    mTvTabType2Category1Clone.setText(R.string.interest_keyword);
                } else if (mInterestKeywordIndex == 1) {
                    mVgTabType2Category2.setVisibility(View.VISIBLE);
                    mTvTabType2Category2.setText(R.string.interest_keyword);
                    mTvTabType2Category2Clone.setText(R.string.interest_keyword);
                } else if (mInterestKeywordIndex == 2){
                    mVgTabType2Category3.setVisibility(View.VISIBLE);
                    mTvTabType2Category3.setText(R.string.interest_keyword);
                    mTvTabType2Category3Clone.setText(R.string.interest_keyword);
                } else if (mInterestKeywordIndex == 3) {
                    mVgTabType2Category4.setVisibility(View.VISIBLE);
                    mTvTabType2Category4.setText(R.string.interest_keyword);
                    mTvTabType2Category4Clone.setText(R.string.interest_keyword);
                } else if (mInterestKeywordIndex == 4) {
                    mVgTabType2Category5.setVisibility(View.VISIBLE);
                    mTvTabType2Category5.setText(R.string.interest_keyword);
                    mTvTabType2Category5Clone.setText(R.string.interest_keyword);
                }
            }
            
            if (mIsFavorite) {
                if (mFavoriteIndex == 0) {
                    mVgTabType2Category1.setVisibility(View.VISIBLE);
                    mTvTabType2Category1.setText(R.string.favorite);
                    mTvTabType2Category1Clone.setText(R.string.favorite);
                } else if (mFavoriteIndex == 1) {
                    mVgTabType2Category2.setVisibility(View.VISIBLE);
                    mTvTabType2Category2.setText(R.string.favorite);
                    mTvTabType2Category2Clone.setText(R.string.favorite);
                } else if (mFavoriteIndex == 2){
                    mVgTabType2Category3.setVisibility(View.VISIBLE);
                    mTvTabType2Category3.setText(R.string.favorite);
                    mTvTabType2Category3Clone.setText(R.string.favorite);
                } else if (mFavoriteIndex == 3) {
                    mVgTabType2Category4.setVisibility(View.VISIBLE);
                    mTvTabType2Category4.setText(R.string.favorite);
                    mTvTabType2Category4Clone.setText(R.string.favorite);
                } else if (mFavoriteIndex == 4) {
                    mVgTabType2Category5.setVisibility(View.VISIBLE);
                    mTvTabType2Category5.setText(R.string.favorite);
                    mTvTabType2Category5Clone.setText(R.string.favorite);
                }
            }
            
            if (mIsLaterViewingVideo) {
                if (mLaterViewingVideoIndex == 0) {
                    mVgTabType2Category1.setVisibility(View.VISIBLE);
                    mTvTabType2Category1.setText(R.string.later_viewing_video);
                    mTvTabType2Category1Clone.setText(R.string.later_viewing_video);
                } else if (mLaterViewingVideoIndex == 1) {
                    mVgTabType2Category2.setVisibility(View.VISIBLE);
                    mTvTabType2Category2.setText(R.string.later_viewing_video);
                    mTvTabType2Category2Clone.setText(R.string.later_viewing_video);
                } else if (mLaterViewingVideoIndex == 2){
                    mVgTabType2Category3.setVisibility(View.VISIBLE);
                    mTvTabType2Category3.setText(R.string.later_viewing_video);
                    mTvTabType2Category3Clone.setText(R.string.later_viewing_video);
                } else if (mLaterViewingVideoIndex == 3) {
                    mVgTabType2Category4.setVisibility(View.VISIBLE);
                    mTvTabType2Category4.setText(R.string.later_viewing_video);
                    mTvTabType2Category4Clone.setText(R.string.later_viewing_video);
                } else if (mLaterViewingVideoIndex == 4) {
                    mVgTabType2Category5.setVisibility(View.VISIBLE);
                    mTvTabType2Category5.setText(R.string.later_viewing_video);
                    mTvTabType2Category5Clone.setText(R.string.later_viewing_video);
                }
            }
            
            if (mIsSubscribeChannel) {
                if (mSubscribeChannelIndex == 0) {
                    mVgTabType2Category1.setVisibility(View.VISIBLE);
                    mTvTabType2Category1.setText(R.string.subscribe_channel);
                    mTvTabType2Category1Clone.setText(R.string.subscribe_channel);
                } else if (mSubscribeChannelIndex == 1) {
                    mVgTabType2Category2.setVisibility(View.VISIBLE);
                    mTvTabType2Category2.setText(R.string.subscribe_channel);
                    mTvTabType2Category2Clone.setText(R.string.subscribe_channel);
                } else if (mSubscribeChannelIndex == 2){
                    mVgTabType2Category3.setVisibility(View.VISIBLE);
                    mTvTabType2Category3.setText(R.string.subscribe_channel);
                    mTvTabType2Category3Clone.setText(R.string.subscribe_channel);
                } else if (mSubscribeChannelIndex == 3) {
                    mVgTabType2Category4.setVisibility(View.VISIBLE);
                    mTvTabType2Category4.setText(R.string.subscribe_channel);
                    mTvTabType2Category4Clone.setText(R.string.subscribe_channel);
                } else if (mSubscribeChannelIndex == 4) {
                    mVgTabType2Category5.setVisibility(View.VISIBLE);
                    mTvTabType2Category5.setText(R.string.subscribe_channel);
                    mTvTabType2Category5Clone.setText(R.string.subscribe_channel);
                }
            }
            
            // Same clear-then-click as in the three-slot row, covering all five positions,
            // including the scroll each slot's onClick case performs.
            int selectedTabIndex = YoutubeContextPreferencesManager.getInstance().getSelectedTabIndex();
            if (selectedTabIndex == 0) {
                mVgTabType2Category1.setSelected(false);
                onClick(mVgTabType2Category1);
            } else if (selectedTabIndex == 1) {
                mVgTabType2Category2.setSelected(false);
                onClick(mVgTabType2Category2);
            } else if (selectedTabIndex == 2) {
                mVgTabType2Category3.setSelected(false);
                onClick(mVgTabType2Category3);
            } else if (selectedTabIndex == 3) {
                mVgTabType2Category4.setSelected(false);
                onClick(mVgTabType2Category4);
            } else if (selectedTabIndex == 4) {
                mVgTabType2Category5.setSelected(false);
                onClick(mVgTabType2Category5);
            }
        }
    }
    
    private void setEnablePopularVideoView(boolean isEnable) {
        if (mPopularVideoView != null) {
            mPopularVideoView.setEnable(isEnable);
        }
    }
    
    /**
     * Clone keyword views are hidden on enable and on disable, so switching to or away from the
     * interest tab closes them.
     */
    private void setEnableInterestKeywordView(boolean isEnable) {
        if (mInterestKeywordView != null) {
            mInterestKeywordView.setEnable(isEnable);
            
            if (mInterestKeywordView.isVisibleCloneViews()) {
                mInterestKeywordView.goneAllKeywordCloneViews();
            }
        }
    }
    
    private void setEnableFavoriteView(boolean isEnable) {
        if (mFavoriteView != null) {
            mFavoriteView.setEnable(isEnable);
        }
    }
    
    private void setEnableLaterViewingVideoView(boolean isEnable) {
        if (mLaterViewingVideoView != null) {
            mLaterViewingVideoView.setEnable(isEnable);
        }
    }
    
    private void setEnableSubscribeChannelView(boolean isEnable) {
        if (mSubscribeChannelView != null) {
            mSubscribeChannelView.setEnable(isEnable);
        }
    }
    
    /**
     * Counts the comma-separated entries in the stored keyword list: "a,b,c" gives 3, and an empty
     * list gives 0. String.split drops trailing empty strings, so "a,b," gives 2. onActivityResult
     * uses this count for its limit of 10.
     */
    public int getRegisteredKeywordCount() {
        String keywordList = YoutubeContextPreferencesManager.getInstance().getKeywordList(mContext);
        if (!keywordList.isEmpty()) {
            String splits[] = keywordList.split(",");
            if (splits != null) {
                return splits.length;
            } else {
                return 0;
            }
        } else {
            return 0; // count 값은 0이 나온다.
        }
    }
    
    
    
    public void startYoutubeApp() {
        mYoutubeCardContext.startYoutubeApp(null);
    }
}
