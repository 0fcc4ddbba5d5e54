/*
 * Shows two items from one of five categories, chosen by a category type stored in preferences, in
 * two slots with thumbnail, title and channel title. On resume or update, getYoutubeData either
 * asks the shared card context to load the selected category's list when that list is null or
 * empty, or advances that category's index pair with wraparound and calls setData to draw it.
 * Tapping a thumbnail launches the app with the id saved for that slot. The "more" area opens the
 * full card, and the button launches the app with no id. setData then shows the sign-in group or
 * the sign-out group depending on whether anything was drawn. onCreateView must run before
 * getYoutubeData or setData, because both use the view fields without null checks.
 */
package com.cysanix.card.youtube;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysanix.card.youtube.preferences.YoutubeContextPreferencesManager;
import com.cysanix.card.youtube.util.YoutubeCommonUtil;
import com.cysanix.card.youtube.util.YoutubeExceptionUtil;
import com.cysanix.card.youtube.util.YoutubeFontManager;
import com.cysanix.card.youtube.app.card.MiniCard;

public class YoutubeMiniCardRectangle extends MiniCard {
	/**
	 * Log tag built from the fully qualified class name; only the onCreateView trace uses it.
	 */
	private static final String TAG = YoutubeMiniCardRectangle.class.getName();
	/**
	 * The same object is passed to the superclass constructor. It is kept here with its concrete
	 * type so this card can read the five category lists and call the request and launch methods
	 * on it.
	 */
	private YoutubeCardContext mYoutubeCardContext = null;
	
	/**
	 * These two groups are always set as opposites. The sign-in group is shown when setData drew
	 * items, and the sign-out group is shown when nothing could be drawn.
	 */
	private ViewGroup mVgSignin = null;
	private ViewGroup mVgSignout = null;
	private Button mBtnYoutube = null;
	
	private ViewGroup mVgMoreVideo = null;
	private ImageView mIvMainImage1 = null;
	private TextView mTvTitle1 = null;
	private TextView mTvAuthor1 = null;
	private ImageView mIvMainImage2 = null;
	private TextView mTvTitle2 = null;
	private TextView mTvAuthor2 = null;
	private TextView mTvMoreVideo = null;

	/**
	 * Ids of the items in the first and second slot, copied from each item's id field by setData.
	 * They stay null until setData has drawn something, and the thumbnail click handlers skip the
	 * launch while they are null or empty.
	 */
	private String mUrl = null;
	private String mUrl2 = null;
	
	/**
	 * Each category keeps its own index pair, so switching the category type does not reset the
	 * others. Every index starts at -1, which fails the range test in setData and sends it to the
	 * fallback that shows items 0 and 1.
	 */
	private int mPopularVideoIndex = -1;
	private int mPopularVideoIndex2 = -1;
	private int mInterestKeywordIndex = -1;
	private int mInterestKeywordIndex2 = -1;
	private int mFavoriteIndex = -1;
	private int mFavoriteIndex2 = -1;
	private int mLaterViewingVideoIndex = -1;
	private int mLaterViewingVideoIndex2 = -1;
	private int mSubscribeChannelIndex = -1;
	private int mSubscribeChannelIndex2 = -1;
	
	/**
	 * mContext and getCallback, used below, are inherited from the superclass that also receives
	 * ctx.
	 */
	public YoutubeMiniCardRectangle(YoutubeCardContext ctx) {
		super(ctx);
		this.mYoutubeCardContext = ctx;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d(TAG, "onCreateView()");
		
		// The superclass builds the view. Each findViewById below expects its id to be in that
		// layout, because the result is used right away without a null check.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		
		mIvMainImage1 = (ImageView) view.findViewById(R.id.iv_main_image1);
		mIvMainImage1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap before setData has run, or on an item with an empty id, does nothing
				// instead of launching the app with no target.
				if (mUrl != null && !mUrl.equals("")) {
					mYoutubeCardContext.startYoutubeApp(mUrl);
				}
			}
		});
		
		mTvTitle1 = (TextView) view.findViewById(R.id.tv_title1);
		// The title, author and "more" text views all take the same font from the shared font
		// manager instance.
		mTvTitle1.setTypeface(YoutubeFontManager.getInstance().getFont(YoutubeFontManager.FONT_SKP_GO));
		
		mTvAuthor1 = (TextView) view.findViewById(R.id.tv_author1);
		mTvAuthor1.setTypeface(YoutubeFontManager.getInstance().getFont(YoutubeFontManager.FONT_SKP_GO));
		
		mIvMainImage2 = (ImageView) view.findViewById(R.id.iv_main_image2);
		mIvMainImage2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mUrl2 != null && !mUrl2.equals("")) {
					mYoutubeCardContext.startYoutubeApp(mUrl2);
				}
			}
		});
		
		mTvTitle2 = (TextView) view.findViewById(R.id.tv_title2);
		mTvTitle2.setTypeface(YoutubeFontManager.getInstance().getFont(YoutubeFontManager.FONT_SKP_GO));
		
		mTvAuthor2 = (TextView) view.findViewById(R.id.tv_author2);
		mTvAuthor2.setTypeface(YoutubeFontManager.getInstance().getFont(YoutubeFontManager.FONT_SKP_GO));
		
		mVgMoreVideo = (ViewGroup) view.findViewById(R.id.vg_more);
		mVgMoreVideo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the full card and passes it the callback taken from the superclass.
				mYoutubeCardContext.showFullCard(getCallback());
			}
		});
		
		mTvMoreVideo = (TextView) view.findViewById(R.id.tv_more_video);
		mTvMoreVideo.setTypeface(YoutubeFontManager.getInstance().getFont(YoutubeFontManager.FONT_SKP_GO));
		
		mBtnYoutube = (Button) view.findViewById(R.id.btn_youtube);
		mBtnYoutube.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes null, unlike the thumbnail taps, which pass the id of the item shown in
				// their slot.
				mYoutubeCardContext.startYoutubeApp(null);
			}
		});
		
		mVgSignin = (ViewGroup) view.findViewById(R.id.vg_signin);
		mVgSignout = (ViewGroup) view.findViewById(R.id.vg_signout);
		
		return view;
	}
	
	@Override
	public void onResume() {
		// Each resume advances the shown pair, so coming back to the card shows the next two items
		// rather than the same ones.
		super.onResume();
		getYoutubeData();
	}
	
	/**
	 * Layout resource id for this card.
	 */
	public int getCardLayout() {
		return R.layout.youtube_mini_card_rectangle;
	}
	
	/**
	 * Takes the same path as onResume: request the list when it is empty, otherwise move to the
	 * next pair and redraw.
	 */
	public void update() {
		getYoutubeData();
	}
	
	/**
	 * Reads the category from preferences and acts on that category only. Each call either
	 * requests the category's list or moves its pair forward and draws it. With 5 items and a
	 * starting pair of (0,1), successive calls show (2,3), (4,0), (1,2) and (3,4). With 1 item the
	 * pair becomes (0,0). With 2 items (0,1) comes back on every call.
	 */
	private void getYoutubeData() {
		// With no context, or when the availability check fails, the sign-out group is shown and
		// nothing is requested. The index pairs keep their values.
		if (mYoutubeCardContext == null || !YoutubeExceptionUtil.isCardAvailable(mContext)) {
			mVgSignin.setVisibility(View.GONE);
			mVgSignout.setVisibility(View.VISIBLE);
			return;
		}
		
		// Values 0 to 4 select a branch below. Any other value makes this method do nothing, so
		// the views keep whatever they showed before.
		int category_type = YoutubeContextPreferencesManager.getInstance().getCategoryType();
		
		// Each category either requests its data or advances to the next pair of items, wrapping around
		if (category_type == 0) {
			if (mYoutubeCardContext == null || (mYoutubeCardContext != null && (mYoutubeCardContext.mainDataItem == null || mYoutubeCardContext.mainDataItem.isEmpty()))) {
				// The pair is reset to (0,1) before the request, so the first drawing after the
				// load starts at items 0 and 1. This path does not call setData itself.
				mPopularVideoIndex = 0;
				mPopularVideoIndex2 = 1;
				mYoutubeCardContext.requestCardList("0", "mainItem", false, true);
			} else {
				// The new first index is one past the old second index, so the pair moves forward
				// by two. Items from the previous pair come back only when the list wraps.
				mPopularVideoIndex = mPopularVideoIndex2;
				
				// size()-1 is the last valid index. When the index is already there, it wraps to 0
				// instead of running past the end.
				if (mPopularVideoIndex < mYoutubeCardContext.mainDataItem.size()-1) {
					++mPopularVideoIndex;
				} else {
					mPopularVideoIndex = 0;
				}
				
				// The second index follows the new first index with the same wrap. For example,
				// with 5 items and a first index of 4, the second index becomes 0.
				if (mPopularVideoIndex < mYoutubeCardContext.mainDataItem.size()-1) {
					mPopularVideoIndex2 = mPopularVideoIndex + 1;
				} else {
					mPopularVideoIndex2 = 0;
				}
				
				setData();
			}
			
		} else if (category_type == 1) {
			// The interest list is loaded by a search rather than a list request.
			if (mYoutubeCardContext == null || (mYoutubeCardContext != null && (mYoutubeCardContext.interestDataItem == null || mYoutubeCardContext.interestDataItem.isEmpty()))) {
				mInterestKeywordIndex = 0;
				mInterestKeywordIndex2 = 1;
				
				// Only the first comma-separated keyword is searched. An empty keyword list skips
				// the request, yet the indices have already been reset to 0 and 1.
				String keywordList = YoutubeContextPreferencesManager.getInstance().getKeywordList(mContext);
				if (!keywordList.isEmpty()) {
					String[] keywordArray = keywordList.split(",");
					mYoutubeCardContext.requestSearch("0", keywordArray[0], "interest_keyword", false, true);
				}				
			} else {
				mInterestKeywordIndex = mInterestKeywordIndex2;
				
				if (mInterestKeywordIndex < mYoutubeCardContext.interestDataItem.size()-1) {
					++mInterestKeywordIndex;
				} else {
					mInterestKeywordIndex = 0;
				}
				
				if (mInterestKeywordIndex < mYoutubeCardContext.interestDataItem.size()-1) {
					mInterestKeywordIndex2 = mInterestKeywordIndex + 1;
				} else {
					mInterestKeywordIndex2 = 0;
				}
				
				setData();
			}
			
		} else if (category_type == 2) {
			// Favorites use the channel-list request with the stored auth token and the type
			// string "favorites".
			if (mYoutubeCardContext == null || (mYoutubeCardContext != null && (mYoutubeCardContext.favoriteDataItem == null || mYoutubeCardContext.favoriteDataItem.isEmpty()))) {
				mFavoriteIndex = 0;
				mFavoriteIndex2 = 1;
				mYoutubeCardContext.requestChannelList(YoutubeContextPreferencesManager.getInstance().loadAuthToken(), "favorites", false, true);
			} else {
				mFavoriteIndex = mFavoriteIndex2;
				
				if (mFavoriteIndex < mYoutubeCardContext.favoriteDataItem.size()-1) {
					++mFavoriteIndex;
				} else {
					mFavoriteIndex = 0;
				}
				
				if (mFavoriteIndex < mYoutubeCardContext.favoriteDataItem.size()-1) {
					mFavoriteIndex2 = mFavoriteIndex + 1;
				} else {
					mFavoriteIndex2 = 0;
				}
				
				setData();
			}			
			
		} else if (category_type == 3) {
			// The later-viewing list uses the same channel-list request and token as favorites,
			// with a different type string.
			if (mYoutubeCardContext == null || (mYoutubeCardContext != null && (mYoutubeCardContext.laterViewingVideoDataItem == null || mYoutubeCardContext.laterViewingVideoDataItem.isEmpty()))) {
				mLaterViewingVideoIndex = 0;
				mLaterViewingVideoIndex2 = 1;
				mYoutubeCardContext.requestChannelList(YoutubeContextPreferencesManager.getInstance().loadAuthToken(), "later_viewing_video", false, true);
			} else {
				mLaterViewingVideoIndex = mLaterViewingVideoIndex2;
				
				if (mLaterViewingVideoIndex < mYoutubeCardContext.laterViewingVideoDataItem.size()-1) {
					++mLaterViewingVideoIndex;
				} else {
					mLaterViewingVideoIndex = 0;
				}
				
				if (mLaterViewingVideoIndex < mYoutubeCardContext.laterViewingVideoDataItem.size()-1) {
					mLaterViewingVideoIndex2 = mLaterViewingVideoIndex + 1;
				} else {
					mLaterViewingVideoIndex2 = 0;
				}
				
				setData();
			}
			
		} else if (category_type == 4) {
			// Subscriptions use their own request, also made with the stored auth token.
			if (mYoutubeCardContext == null || (mYoutubeCardContext != null && (mYoutubeCardContext.subscribeChannelDataItem == null || mYoutubeCardContext.subscribeChannelDataItem.isEmpty()))) {
				mSubscribeChannelIndex = 0;
				mSubscribeChannelIndex2 = 1;
				mYoutubeCardContext.requestGetSubscriptions(YoutubeContextPreferencesManager.getInstance().loadAuthToken(), true);
			} else {
				mSubscribeChannelIndex = mSubscribeChannelIndex2;
				
				if (mSubscribeChannelIndex < mYoutubeCardContext.subscribeChannelDataItem.size()-1) {
					++mSubscribeChannelIndex;
				} else {
					mSubscribeChannelIndex = 0;
				}
				
				if (mSubscribeChannelIndex < mYoutubeCardContext.subscribeChannelDataItem.size()-1) {
					mSubscribeChannelIndex2 = mSubscribeChannelIndex + 1;
				} else {
					mSubscribeChannelIndex2 = 0;
				}
				
				setData();
			}
		}
	}
	
	/**
	 * Draws the current category's item pair into both slots and stores their ids in mUrl and
	 * mUrl2. It reads the category from preferences again, so it draws whichever category is
	 * selected at the moment it runs. It never changes the indices; moving to the next pair
	 * happens only in getYoutubeData.
	 */
	public void setData() {
		// Set to false only when the selected category's list holds at least one item. This flag
		// chooses which of the sign-in and sign-out groups is visible at the end.
		boolean isEmpty = true;
		
		int category_type = YoutubeContextPreferencesManager.getInstance().getCategoryType();
		
		if (category_type == 0) {
			if (mYoutubeCardContext.mainDataItem != null && !mYoutubeCardContext.mainDataItem.isEmpty()) {
				// Both indices must lie between 0 and size()-1. The initial -1 fails this test,
				// and so do indices left over from a longer list. For example, the pair (4,0)
				// checked against a list that now has 3 items fails, and the fallback shows items
				// 0 and 1.
				if (mPopularVideoIndex >= 0 && mPopularVideoIndex2 >= 0 && mPopularVideoIndex <= mYoutubeCardContext.mainDataItem.size()-1 && mPopularVideoIndex2 <= mYoutubeCardContext.mainDataItem.size()-1) {
					// Picasso loads the thumbnail URL built from the item, resizes the image to
					// the view's bounds with fit, and crops it to fill the view with centerCrop.
					YoutubeCardContext.picasso.with(mContext).load(YoutubeCommonUtil.thumbnailUrl(mYoutubeCardContext.mainDataItem.get(mPopularVideoIndex)))
						.fit().centerCrop().into(mIvMainImage1);	
					
					mTvTitle1.setText(mYoutubeCardContext.mainDataItem.get(mPopularVideoIndex).snippet.title);
					mTvAuthor1.setText(mYoutubeCardContext.mainDataItem.get(mPopularVideoIndex).snippet.channelTitle);
					// The item's id, not a link, is what the first thumbnail's click handler later
					// passes to startYoutubeApp.
					mUrl = mYoutubeCardContext.mainDataItem.get(mPopularVideoIndex).id;
							
					YoutubeCardContext.picasso.with(mContext).load(YoutubeCommonUtil.thumbnailUrl(mYoutubeCardContext.mainDataItem.get(mPopularVideoIndex2)))
						.fit().centerCrop().into(mIvMainImage2);	
					
					mTvTitle2.setText(mYoutubeCardContext.mainDataItem.get(mPopularVideoIndex2).snippet.title);
					mTvAuthor2.setText(mYoutubeCardContext.mainDataItem.get(mPopularVideoIndex2).snippet.channelTitle);
					mUrl2 = mYoutubeCardContext.mainDataItem.get(mPopularVideoIndex2).id;
					
				} else {
					// The fallback always starts the first slot at item 0, which exists because
					// the list was checked as non-empty above.
					YoutubeCardContext.picasso.with(mContext).load(YoutubeCommonUtil.thumbnailUrl(mYoutubeCardContext.mainDataItem.get(0)))
						.fit().centerCrop().into(mIvMainImage1);	
					
					mTvTitle1.setText(mYoutubeCardContext.mainDataItem.get(0).snippet.title);
					mTvAuthor1.setText(mYoutubeCardContext.mainDataItem.get(0).snippet.channelTitle);
					mUrl = mYoutubeCardContext.mainDataItem.get(0).id;
					
					// With a single item the second slot repeats item 0. With two or more items it
					// shows item 1.
					int secondIndex = 0;
					if (1 <= mYoutubeCardContext.mainDataItem.size()-1) {
						secondIndex = 1;
					}
					
					YoutubeCardContext.picasso.with(mContext).load(YoutubeCommonUtil.thumbnailUrl(mYoutubeCardContext.mainDataItem.get(secondIndex)))
						.fit().centerCrop().into(mIvMainImage2);	
					
					mTvTitle2.setText(mYoutubeCardContext.mainDataItem.get(secondIndex).snippet.title);
					mTvAuthor2.setText(mYoutubeCardContext.mainDataItem.get(secondIndex).snippet.channelTitle);
					mUrl2 = mYoutubeCardContext.mainDataItem.get(secondIndex).id;
				}
				
				isEmpty = false;
			}
			
		} else if (category_type == 1) {
			// The interest branch follows the same pattern as the popular branch, using the
			// interest list and its own index pair. An empty list leaves isEmpty true.
			if (mYoutubeCardContext.interestDataItem != null && !mYoutubeCardContext.interestDataItem.isEmpty()) {
				if (mInterestKeywordIndex >= 0 && mInterestKeywordIndex2 >= 0 && mInterestKeywordIndex <= mYoutubeCardContext.interestDataItem.size()-1 && mInterestKeywordIndex2 <= mYoutubeCardContext.interestDataItem.size()-1) {
					YoutubeCardContext.picasso.with(mContext).load(YoutubeCommonUtil.thumbnailUrl(mYoutubeCardContext.interestDataItem.get(mInterestKeywordIndex)))
						.fit().centerCrop().into(mIvMainImage1);	
					
					mTvTitle1.setText(mYoutubeCardContext.interestDataItem.get(mInterestKeywordIndex).snippet.title);
					mTvAuthor1.setText(mYoutubeCardContext.interestDataItem.get(mInterestKeywordIndex).snippet.channelTitle);
					mUrl = mYoutubeCardContext.interestDataItem.get(mInterestKeywordIndex).id;
					
					YoutubeCardContext.picasso.with(mContext).load(YoutubeCommonUtil.thumbnailUrl(mYoutubeCardContext.interestDataItem.get(mInterestKeywordIndex2)))
						.fit().centerCrop().into(mIvMainImage2);	
					
					mTvTitle2.setText(mYoutubeCardContext.interestDataItem.get(mInterestKeywordIndex2).snippet.title);
					mTvAuthor2.setText(mYoutubeCardContext.interestDataItem.get(mInterestKeywordIndex2).snippet.channelTitle);
					mUrl2 = mYoutubeCardContext.interestDataItem.get(mInterestKeywordIndex2).id;
				} else {
					YoutubeCardContext.picasso.with(mContext).load(YoutubeCommonUtil.thumbnailUrl(mYoutubeCardContext.interestDataItem.get(0)))
						.fit().centerCrop().into(mIvMainImage1);	
					
					mTvTitle1.setText(mYoutubeCardContext.interestDataItem.get(0).snippet.title);
					mTvAuthor1.setText(mYoutubeCardContext.interestDataItem.get(0).snippet.channelTitle);
					mUrl = mYoutubeCardContext.interestDataItem.get(0).id;
					
					int secondIndex = 0;
					if (1 <= mYoutubeCardContext.interestDataItem.size()-1) {
						secondIndex = 1;
					}
					
					YoutubeCardContext.picasso.with(mContext).load(YoutubeCommonUtil.thumbnailUrl(mYoutubeCardContext.interestDataItem.get(secondIndex)))
						.fit().centerCrop().into(mIvMainImage2);	
					
					mTvTitle2.setText(mYoutubeCardContext.interestDataItem.get(secondIndex).snippet.title);
					mTvAuthor2.setText(mYoutubeCardContext.interestDataItem.get(secondIndex).snippet.channelTitle);
					mUrl2 = mYoutubeCardContext.interestDataItem.get(secondIndex).id;					
				}
				
				isEmpty = false;
			}
			
		} else if (category_type == 2) {
			if (mYoutubeCardContext.favoriteDataItem != null && !mYoutubeCardContext.favoriteDataItem.isEmpty()) {
				// As in the other categories, the favorite indices are checked against the current
				// list size before use, because the list may have changed since they were
				// advanced.
				if (mFavoriteIndex >= 0 && mFavoriteIndex2 >= 0 && mFavoriteIndex <= mYoutubeCardContext.favoriteDataItem.size()-1 && mFavoriteIndex2 <= mYoutubeCardContext.favoriteDataItem.size()-1) {
					YoutubeCardContext.picasso.with(mContext).load(YoutubeCommonUtil.thumbnailUrl(mYoutubeCardContext.favoriteDataItem.get(mFavoriteIndex)))
						.fit().centerCrop().into(mIvMainImage1);	
					
					mTvTitle1.setText(mYoutubeCardContext.favoriteDataItem.get(mFavoriteIndex).snippet.title);
					mTvAuthor1.setText(mYoutubeCardContext.favoriteDataItem.get(mFavoriteIndex).snippet.channelTitle);
					mUrl = mYoutubeCardContext.favoriteDataItem.get(mFavoriteIndex).id;
					
					YoutubeCardContext.picasso.with(mContext).load(YoutubeCommonUtil.thumbnailUrl(mYoutubeCardContext.favoriteDataItem.get(mFavoriteIndex2)))
						.fit().centerCrop().into(mIvMainImage2);	
					
					mTvTitle2.setText(mYoutubeCardContext.favoriteDataItem.get(mFavoriteIndex2).snippet.title);
					mTvAuthor2.setText(mYoutubeCardContext.favoriteDataItem.get(mFavoriteIndex2).snippet.channelTitle);
					mUrl2 = mYoutubeCardContext.favoriteDataItem.get(mFavoriteIndex2).id;
				} else {
					YoutubeCardContext.picasso.with(mContext).load(YoutubeCommonUtil.thumbnailUrl(mYoutubeCardContext.favoriteDataItem.get(0)))
						.fit().centerCrop().into(mIvMainImage1);	
					
					mTvTitle1.setText(mYoutubeCardContext.favoriteDataItem.get(0).snippet.title);
					mTvAuthor1.setText(mYoutubeCardContext.favoriteDataItem.get(0).snippet.channelTitle);
					mUrl = mYoutubeCardContext.favoriteDataItem.get(0).id;
					
					int secondIndex = 0;
					if (1 <= mYoutubeCardContext.favoriteDataItem.size()-1) {
						secondIndex = 1;
					}
					
					YoutubeCardContext.picasso.with(mContext).load(YoutubeCommonUtil.thumbnailUrl(mYoutubeCardContext.favoriteDataItem.get(secondIndex)))
						.fit().centerCrop().into(mIvMainImage2);						
					
					mTvTitle2.setText(mYoutubeCardContext.favoriteDataItem.get(secondIndex).snippet.title);
					mTvAuthor2.setText(mYoutubeCardContext.favoriteDataItem.get(secondIndex).snippet.channelTitle);
					mUrl2 = mYoutubeCardContext.favoriteDataItem.get(secondIndex).id;
				}				
				
				isEmpty = false;
			}			
			
		} else if (category_type == 3) {
			// An empty or null later-viewing list skips drawing. The slots keep whatever they
			// showed before, and only the group visibility changes below.
			if (mYoutubeCardContext.laterViewingVideoDataItem != null && !mYoutubeCardContext.laterViewingVideoDataItem.isEmpty()) {
				
				if (mLaterViewingVideoIndex >= 0 && mLaterViewingVideoIndex2 >= 0 && mLaterViewingVideoIndex <= mYoutubeCardContext.laterViewingVideoDataItem.size()-1 && mLaterViewingVideoIndex2 <= mYoutubeCardContext.laterViewingVideoDataItem.size()-1) {
					YoutubeCardContext.picasso.with(mContext).load(YoutubeCommonUtil.thumbnailUrl(mYoutubeCardContext.laterViewingVideoDataItem.get(mLaterViewingVideoIndex)))
						.fit().centerCrop().into(mIvMainImage1);							
						
					mTvTitle1.setText(mYoutubeCardContext.laterViewingVideoDataItem.get(mLaterViewingVideoIndex).snippet.title);
					mTvAuthor1.setText(mYoutubeCardContext.laterViewingVideoDataItem.get(mLaterViewingVideoIndex).snippet.channelTitle);
					mUrl = mYoutubeCardContext.laterViewingVideoDataItem.get(mLaterViewingVideoIndex).id;
							
					YoutubeCardContext.picasso.with(mContext).load(YoutubeCommonUtil.thumbnailUrl(mYoutubeCardContext.laterViewingVideoDataItem.get(mLaterViewingVideoIndex2)))
						.fit().centerCrop().into(mIvMainImage2);							
							
					mTvTitle2.setText(mYoutubeCardContext.laterViewingVideoDataItem.get(mLaterViewingVideoIndex2).snippet.title);
					mTvAuthor2.setText(mYoutubeCardContext.laterViewingVideoDataItem.get(mLaterViewingVideoIndex2).snippet.channelTitle);
					mUrl2 = mYoutubeCardContext.laterViewingVideoDataItem.get(mLaterViewingVideoIndex2).id;
				} else {
					YoutubeCardContext.picasso.with(mContext).load(YoutubeCommonUtil.thumbnailUrl(mYoutubeCardContext.laterViewingVideoDataItem.get(0)))
						.fit().centerCrop().into(mIvMainImage1);							
						
					mTvTitle1.setText(mYoutubeCardContext.laterViewingVideoDataItem.get(0).snippet.title);
					mTvAuthor1.setText(mYoutubeCardContext.laterViewingVideoDataItem.get(0).snippet.channelTitle);
					mUrl = mYoutubeCardContext.laterViewingVideoDataItem.get(0).id;
					
					int secondIndex = 0;
					if (1 <= mYoutubeCardContext.laterViewingVideoDataItem.size()-1) {
						secondIndex = 1;
					}
					
					YoutubeCardContext.picasso.with(mContext).load(YoutubeCommonUtil.thumbnailUrl(mYoutubeCardContext.laterViewingVideoDataItem.get(secondIndex)))
						.fit().centerCrop().into(mIvMainImage2);								
							
					mTvTitle2.setText(mYoutubeCardContext.laterViewingVideoDataItem.get(secondIndex).snippet.title);
					mTvAuthor2.setText(mYoutubeCardContext.laterViewingVideoDataItem.get(secondIndex).snippet.channelTitle);
					mUrl2 = mYoutubeCardContext.laterViewingVideoDataItem.get(secondIndex).id;
				}
				
				isEmpty = false;
			}
			
		} else if (category_type == 4) {
			// Subscription entries are drawn from the same fields as videos: thumbnail,
			// snippet.title, snippet.channelTitle and id.
			if (mYoutubeCardContext.subscribeChannelDataItem != null && !mYoutubeCardContext.subscribeChannelDataItem.isEmpty()) {
				
				if (mSubscribeChannelIndex >= 0 && mSubscribeChannelIndex2 >= 0 && mSubscribeChannelIndex <= mYoutubeCardContext.subscribeChannelDataItem.size()-1 && mSubscribeChannelIndex2 <= mYoutubeCardContext.subscribeChannelDataItem.size()-1) {
					YoutubeCardContext.picasso.with(mContext).load(YoutubeCommonUtil.thumbnailUrl(mYoutubeCardContext.subscribeChannelDataItem.get(mSubscribeChannelIndex)))
						.fit().centerCrop().into(mIvMainImage1);								
						
					mTvTitle1.setText(mYoutubeCardContext.subscribeChannelDataItem.get(mSubscribeChannelIndex).snippet.title);
					mTvAuthor1.setText(mYoutubeCardContext.subscribeChannelDataItem.get(mSubscribeChannelIndex).snippet.channelTitle);
					mUrl = mYoutubeCardContext.subscribeChannelDataItem.get(mSubscribeChannelIndex).id;
							
					YoutubeCardContext.picasso.with(mContext).load(YoutubeCommonUtil.thumbnailUrl(mYoutubeCardContext.subscribeChannelDataItem.get(mSubscribeChannelIndex2)))
						.fit().centerCrop().into(mIvMainImage2);								
							
					mTvTitle2.setText(mYoutubeCardContext.subscribeChannelDataItem.get(mSubscribeChannelIndex2).snippet.title);
					mTvAuthor2.setText(mYoutubeCardContext.subscribeChannelDataItem.get(mSubscribeChannelIndex2).snippet.channelTitle);
					mUrl2 = mYoutubeCardContext.subscribeChannelDataItem.get(mSubscribeChannelIndex2).id;
				} else {
					YoutubeCardContext.picasso.with(mContext).load(YoutubeCommonUtil.thumbnailUrl(mYoutubeCardContext.subscribeChannelDataItem.get(0)))
						.fit().centerCrop().into(mIvMainImage1);								
						
					mTvTitle1.setText(mYoutubeCardContext.subscribeChannelDataItem.get(0).snippet.title);
					mTvAuthor1.setText(mYoutubeCardContext.subscribeChannelDataItem.get(0).snippet.channelTitle);
					mUrl = mYoutubeCardContext.subscribeChannelDataItem.get(0).id;
					
					int secondIndex = 0;
					if (1 <= mYoutubeCardContext.subscribeChannelDataItem.size()-1) {
						secondIndex = 1;
					}
					
					YoutubeCardContext.picasso.with(mContext).load(YoutubeCommonUtil.thumbnailUrl(mYoutubeCardContext.subscribeChannelDataItem.get(secondIndex)))
						.fit().centerCrop().into(mIvMainImage2);								
							
					mTvTitle2.setText(mYoutubeCardContext.subscribeChannelDataItem.get(secondIndex).snippet.title);
					mTvAuthor2.setText(mYoutubeCardContext.subscribeChannelDataItem.get(secondIndex).snippet.channelTitle);
					mUrl2 = mYoutubeCardContext.subscribeChannelDataItem.get(secondIndex).id;
				}
				
				isEmpty = false;
			}
		}
		
		// Visibility is set on every call. If the selected category's list is empty at this point,
		// the sign-in group is hidden even when another category's items were drawn earlier.
		if (isEmpty) {
			mVgSignin.setVisibility(View.GONE);
			mVgSignout.setVisibility(View.VISIBLE);
		} else {
			mVgSignin.setVisibility(View.VISIBLE);
			mVgSignout.setVisibility(View.GONE);
		}
	}
}
