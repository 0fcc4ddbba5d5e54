package com.cysanix.card.youtube.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.cysanix.card.youtube.R;

/**
 * Process-wide singleton over one SharedPreferences file. initialize must run before any getter or
 * setter; until then mSharedPreferences is null and every call throws NullPointerException.
 * Setters use commit(), which writes to disk synchronously on the calling thread.
 */
public class YoutubeContextPreferencesManager {
	private static final String KEY_IS_SHOW_COACH_VIEW = "key_is_show_coach_view";
	private static final String KEY_SETTINGS_STATUS = "key_settings_status";
	private static final String KEY_KEYWORD_LIST = "key_keyword_list";
	private static final String KEY_SEARCH_HISTORY = "key_search_history";
	private static final String KEY_SELECTED_TAB_INDEX = "key_selected_tab_index";
	private static final String KEY_CATEGORY_TYPE = "key_category_type";
    // 설정 값은 1Y,2Y,3N,4N,5N을 콤마(,) Delimeter로 구분된 String으로 저장합니다.

    // 초기값.
    private static final String DEFAULT_SETTINGS_STATUS = "1Y,2Y,3N,4N,5N";
	/**
	 * Stored data lives under this file name; renaming it starts every user from empty
	 * preferences.
	 */
	private static final String PREF_NAME = "com.cysanix.card.youtube.preferences.YoutubeCardContextPreferencesManager";
	/**
	 * Missing string keys read back as this empty string, never null, so callers test for
	 * emptiness.
	 */
	public static final String VALUE_DEFAULT_STRING = "";
	
	private static final String AUTH_TOKEN = "AUTH_TOKEN";

	private static final String ACCOUNT_NAME = "youtube_accountName";
	
	/**
	 * These key strings are what is stored on the device, spelling included; changing one makes
	 * its saved flag read back as the default, false.
	 */
	private static final String KEY_FAVORITE_TG = "Youtube_Category_favorite_btn";
	private static final String KEY_MUSIC_TG = "Youtube_Category_music_btn";
	private static final String KEY_CAR_TG = "Youtube_Category_car_btn";
	private static final String KEY_COMIC_TG = "Youtube_Category_comic_btn";
	private static final String KEY_EDUCATION_TG = "Youtube_Category_education_btn";
	private static final String KEY_ENTERTAINMENT_TG = "Youtube_Category_entertainment_btn";
	private static final String KEY_MOVIE_TG = "Youtube_Category_movic_btn";
	private static final String KEY_GAME_TG = "Youtube_Category_game_btn";
	private static final String KEY_KNOWHOW_TG = "Youtube_Category_knowhow_btn";
	private static final String KEY_NEWS_TG = "Youtube_Category_news_btn";
	private static final String KEY_PERSON_TG = "Youtube_Category_person_btn";
	private static final String KEY_PET_TG = "Youtube_Category_pet_btn";
	private static final String KEY_SCIENCE_TG = "Youtube_Category_science_btn";
	private static final String KEY_SPORTS_TG = "Youtube_Category_sports_btn";
	private static final String KEY_TRIP_TG = "Youtube_Category_trip_btn";
	private static final String KEY_INTEREST_TG = "Youtube_Category_interest_btn";
	private static final String KEY_RECORD_TG = "Youtube_Category_record_btn";
	private static final String KEY_LATER_TG = "Youtube_Category_later_btn";


	private static YoutubeContextPreferencesManager mInstance;
	private SharedPreferences mSharedPreferences;
	private Context mContext;
	private boolean mIsInitialized = false;

	/**
	 * Synchronized so two threads making the first call cannot create two instances.
	 */
	public static synchronized YoutubeContextPreferencesManager getInstance() {
		if (mInstance == null) {
			mInstance = new YoutubeContextPreferencesManager();
		}
		return mInstance;
	}

	public void initialize(Context context) {
		// Only the first call takes effect; a Context passed later is ignored.
		if (!mIsInitialized) {
			// The application context is kept so the long-lived singleton does not hold on to an
			// Activity.
			mContext = context.getApplicationContext();
			mSharedPreferences = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
			mIsInitialized = true;
		}
	}

	/**
	 * Key 값에 해당하는 String을 반환한다. 값이 없을 시 기본 값을 반환한다.
	 */
	public String getString(String key) {
		return mSharedPreferences.getString(key, VALUE_DEFAULT_STRING);
	}

	/**
	 * Key 값에 해당하는 String을 사용자가 명시한 값으로 설정한다.
	 */
	public boolean setString(String key, String value) {
		Editor e = mSharedPreferences.edit();
		// In SharedPreferences a null value removes the key, so the next getString returns "".
		e.putString(key, value);

		// commit returns false when the write fails; only this setter passes that result on.
		return e.commit();
	}

	/**
	 * 사용자의 인증 정보를 저장하는 메소드
	 * 
	 * @param token
	 *            인증 토큰
	 */

	public void saveAuthToken(String token) {
		Editor editor = mSharedPreferences.edit();
		// Saving null removes the token, and loadAuthToken then returns "".
		editor.putString(AUTH_TOKEN, token);
		editor.commit();
	}

	/**
	 * 사용자의 인증 정보를 불러오는 메소드
	 * 
	 * @return 인증 토큰
	 */

	public String loadAuthToken() {
		return mSharedPreferences.getString(AUTH_TOKEN, VALUE_DEFAULT_STRING);
	}

	/**
	 * 사용자 계정명을 불러오는 메소드
	 * 
	 * @return 계정명
	 */

	public String getAccountName() {
		return mSharedPreferences.getString(ACCOUNT_NAME, VALUE_DEFAULT_STRING);
	}

	/**
	 * 사용자 계정명을 저장하는 메소드
	 * 
	 * @param accountName
	 *            계정명
	 */

	public void setAccountName(String accountName) {
		Editor editor = mSharedPreferences.edit();
		editor.putString(ACCOUNT_NAME, accountName);
		editor.commit();
	}

	/**
	 * 즐겨찾기 카테고리 저장 여부 불러오고 설정하는 메소드들
	 */
	public boolean getFavorite() {
		// Each category flag reads false until its setter is first called.
		return mSharedPreferences.getBoolean(KEY_FAVORITE_TG, false);
	}

	public void setFavorite(boolean isfavorite) {
		Editor editor = mSharedPreferences.edit();
		editor.putBoolean(KEY_FAVORITE_TG, isfavorite);
		editor.commit();
	}

	/**
	 * 음악 카테고리 저장 여부 불러오고 설정하는 메소드들
	 */
	public boolean getMusic() {
		return mSharedPreferences.getBoolean(KEY_MUSIC_TG, false);
	}

	public void setMusic(boolean ismusic) {
		Editor editor = mSharedPreferences.edit();
		editor.putBoolean(KEY_MUSIC_TG, ismusic);
		editor.commit();
	}

	/**
	 * 자동차 카테고리 저장 여부 불러오고 설정하는 메소드들
	 */
	public boolean getCar() {
		return mSharedPreferences.getBoolean(KEY_CAR_TG, false);
	}

	public void setCar(boolean isCar) {
		Editor editor = mSharedPreferences.edit();
		editor.putBoolean(KEY_CAR_TG, isCar);
		editor.commit();
	}

	/**
	 * 만화 카테고리 저장 여부 불러오고 설정하는 메소드들
	 */
	public boolean getComic() {
		return mSharedPreferences.getBoolean(KEY_COMIC_TG, false);
	}

	public void setComic(boolean isComic) {
		Editor editor = mSharedPreferences.edit();
		editor.putBoolean(KEY_COMIC_TG, isComic);
		editor.commit();
	}

	/**
	 * 교육 카테고리 저장 여부 불러오고 설정하는 메소드들
	 */
	public boolean getEducation() {
		return mSharedPreferences.getBoolean(KEY_EDUCATION_TG, false);
	}

	public void setEducation(boolean isEducation) {
		Editor editor = mSharedPreferences.edit();
		editor.putBoolean(KEY_EDUCATION_TG, isEducation);
		editor.commit();
	}

	/**
	 * 엔터테인먼트 카테고리 저장 여부 불러오고 설정하는 메소드들
	 */
	public boolean getEntertainment() {
		return mSharedPreferences.getBoolean(KEY_ENTERTAINMENT_TG, false);
	}

	public void setEntertainment(boolean isEntertainment) {
		Editor editor = mSharedPreferences.edit();
		editor.putBoolean(KEY_ENTERTAINMENT_TG, isEntertainment);
		editor.commit();
	}

	/**
	 * 영화 카테고리 저장 여부 불러오고 설정하는 메소드들
	 */
	public boolean getMovie() {
		return mSharedPreferences.getBoolean(KEY_MOVIE_TG, false);
	}

	public void setMovie(boolean isMovie) {
		Editor editor = mSharedPreferences.edit();
		editor.putBoolean(KEY_MOVIE_TG, isMovie);
		editor.commit();
	}

	/**
	 * 게임 카테고리 저장 여부 불러오고 설정하는 메소드들
	 */
	public boolean getGame() {
		return mSharedPreferences.getBoolean(KEY_GAME_TG, false);
	}

	public void setGame(boolean isGame) {
		Editor editor = mSharedPreferences.edit();
		editor.putBoolean(KEY_GAME_TG, isGame);
		editor.commit();
	}

	/**
	 * 노하우 카테고리 저장 여부 불러오고 설정하는 메소드들
	 */
	public boolean getKnowhow() {
		return mSharedPreferences.getBoolean(KEY_KNOWHOW_TG, false);
	}

	public void setKnowhow(boolean isKnowhow) {
		Editor editor = mSharedPreferences.edit();
		editor.putBoolean(KEY_KNOWHOW_TG, isKnowhow);
		editor.commit();
	}

	/**
	 * 뉴스 카테고리 저장 여부 불러오고 설정하는 메소드들
	 */
	public boolean getNews() {
		return mSharedPreferences.getBoolean(KEY_NEWS_TG, false);
	}

	public void setNews(boolean isNews) {
		Editor editor = mSharedPreferences.edit();
		editor.putBoolean(KEY_NEWS_TG, isNews);
		editor.commit();
	}

	/**
	 * 인물 카테고리 저장 여부 불러오고 설정하는 메소드들
	 */
	public boolean getPerson() {
		return mSharedPreferences.getBoolean(KEY_PERSON_TG, false);
	}

	public void setPerson(boolean isPerson) {
		Editor editor = mSharedPreferences.edit();
		editor.putBoolean(KEY_PERSON_TG, isPerson);
		editor.commit();
	}

	/**
	 * 애완동물 카테고리 저장 여부 불러오고 설정하는 메소드들
	 */
	public boolean getPet() {
		return mSharedPreferences.getBoolean(KEY_PET_TG, false);
	}

	public void setPet(boolean isPet) {
		Editor editor = mSharedPreferences.edit();
		editor.putBoolean(KEY_PET_TG, isPet);
		editor.commit();
	}

	/**
	 * 과학 카테고리 저장 여부 불러오고 설정하는 메소드들
	 */
	public boolean getScience() {
		return mSharedPreferences.getBoolean(KEY_SCIENCE_TG, false);
	}

	public void setScience(boolean isScience) {
		Editor editor = mSharedPreferences.edit();
		editor.putBoolean(KEY_SCIENCE_TG, isScience);
		editor.commit();
	}

	/**
	 * 스포츠 카테고리 저장 여부 불러오고 설정하는 메소드들
	 */
	public boolean getSports() {
		return mSharedPreferences.getBoolean(KEY_SPORTS_TG, false);
	}

	public void setSports(boolean isSports) {
		Editor editor = mSharedPreferences.edit();
		editor.putBoolean(KEY_SPORTS_TG, isSports);
		editor.commit();
	}

	/**
	 * 여행 카테고리 저장 여부 불러오고 설정하는 메소드들
	 */
	public boolean getTrip() {
		return mSharedPreferences.getBoolean(KEY_TRIP_TG, false);
	}

	public void setTrip(boolean isTrip) {
		Editor editor = mSharedPreferences.edit();
		editor.putBoolean(KEY_TRIP_TG, isTrip);
		editor.commit();
	}

	/**
	 * 관심사 카테고리 저장 여부 불러오고 설정하는 메소드들
	 */
	public boolean getInterest() {
		return mSharedPreferences.getBoolean(KEY_INTEREST_TG, false);
	}

	public void setInterest(boolean isInterest) {
		Editor editor = mSharedPreferences.edit();
		editor.putBoolean(KEY_INTEREST_TG, isInterest);
		editor.commit();
	}

	/**
	 * 직접기록_CATEGORY 저장 여부 불러오고 설정하는 메소드들
	 */
	public boolean getRecord() {
		return mSharedPreferences.getBoolean(KEY_RECORD_TG, false);
	}

	public void setRecord(boolean isRecord) {
		Editor editor = mSharedPreferences.edit();
		editor.putBoolean(KEY_RECORD_TG, isRecord);
		editor.commit();
	}

	/**
	 * 나중에보기_CATEGORY 저장 여부 불러오고 설정하는 메소드들
	 */
	public boolean getLater() {
		return mSharedPreferences.getBoolean(KEY_LATER_TG, false);
	}

	public void setLater(boolean isLater) {
		Editor editor = mSharedPreferences.edit();
		editor.putBoolean(KEY_LATER_TG, isLater);
		editor.commit();
	}

	/**
	 * 키워드 목록을 가져오고 설정하는 메소드들
	 * @param context 기본 키워드 목록 리소스를 읽을 Context
	 */
	public String getKeywordList(Context context) {
		// The default comes from the resources of the given context on every call, not from the
		// stored mContext, and is never written back.
		final String defaultKeywordList = context.getResources().getString(R.string.default_keyword_list);
		return mSharedPreferences.getString(KEY_KEYWORD_LIST, defaultKeywordList);
	}

	public void setKeywordList(String keywordList) {
		Editor editor = mSharedPreferences.edit();
		editor.putString(KEY_KEYWORD_LIST, keywordList);
		editor.commit();
	}

	/**
	 * 설정 상태 값을 가져오고 설정하는 메소드들
	 */
	public String getSettingsStatus() {
		// A value that was never set and one reset by setDefaultSettingsStatus both read as
		// "1Y,2Y,3N,4N,5N".
		return mSharedPreferences.getString(KEY_SETTINGS_STATUS, DEFAULT_SETTINGS_STATUS);
	}

	public void setSettingsStatus(String settingStatus) {
		Editor editor = mSharedPreferences.edit();
		editor.putString(KEY_SETTINGS_STATUS, settingStatus);
		editor.commit();
	}

	public void setDefaultSettingsStatus() {
		Editor editor = mSharedPreferences.edit();
		editor.putString(KEY_SETTINGS_STATUS, DEFAULT_SETTINGS_STATUS);
		editor.commit();
	}

	/**
	 * 검색어 히스토리를 가져오고 설정하는 메소드들
	 */
	public String getSearchHistory() {
		return mSharedPreferences.getString(KEY_SEARCH_HISTORY, VALUE_DEFAULT_STRING);
	}

	public void setSearchHistory(String searchHistory) {
		Editor editor = mSharedPreferences.edit();
		editor.putString(KEY_SEARCH_HISTORY, searchHistory);
		editor.commit();
	}

	/**
	 * 가이드뷰 표시 여부를 가져오고 설정하는 메소드들
	 */
	public boolean isShowCoachView() {
		// Defaults to true, so the coach view shows until something stores false.
		return mSharedPreferences.getBoolean(KEY_IS_SHOW_COACH_VIEW, true);
	}

	public void setIsShowCoachView(boolean isShowCoachView) {
		Editor editor = mSharedPreferences.edit();
		editor.putBoolean(KEY_IS_SHOW_COACH_VIEW, isShowCoachView);
		editor.commit();
	}

	/**
	 * 사용자가 선택한 탭 index를 가져오거나 설정하는 메소드들
	 */
	public int getSelectedTabIndex() {
		// Defaults to 0; nothing checks the index against the number of tabs, so callers must keep
		// it in range.
		return mSharedPreferences.getInt(KEY_SELECTED_TAB_INDEX, 0);
	}

	public void setSelectedTabIndex(int selectedTabIndex) {
		Editor editor = mSharedPreferences.edit();
		editor.putInt(KEY_SELECTED_TAB_INDEX, selectedTabIndex);
		editor.commit();
	}
	
	public int getCategoryType() {
		// Defaults to 0 when no type has been stored.
		return mSharedPreferences.getInt(KEY_CATEGORY_TYPE, 0);
	}

	public void setCategoryType(int type) {
		Editor editor = mSharedPreferences.edit();
		editor.putInt(KEY_CATEGORY_TYPE, type);
		editor.commit();
	}

}
