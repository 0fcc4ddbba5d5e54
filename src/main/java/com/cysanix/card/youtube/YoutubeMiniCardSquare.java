/*
 * Shows one YouTube item at a time in a small square card and steps through the list for the
 * category type read from YoutubeContextPreferencesManager. On resume or update, getYoutubeData
 * looks up that category's list in YoutubeCardContext. If the list is non-empty, it moves that
 * category's own index forward by one with wraparound and calls setData. Otherwise it resets the
 * index to 0 and asks the context to request the list. setData draws the indexed item's thumbnail,
 * title and channel title, stores its id, and switches between the signin and signout groups.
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

public class YoutubeMiniCardSquare extends MiniCard {
    /**
     * Log tag built from the fully qualified class name; it is only used when BuildConfig.DEBUG is
     * true.
     */
    private static final String TAG = YoutubeMiniCardSquare.class.getName();

    private ImageView mIvMainImage;
    private TextView mTvTitle;
    private TextView mTvAuthor;
    private ViewGroup mVgMoreVideo;
    private TextView mTvMoreVideo;
    private Button mBtnYoutube;
    private ViewGroup mVgSignin;
    private ViewGroup mVgSignout;

    private YoutubeCardContext mYoutubeCardContext;

    /**
     * Each of the five categories keeps its own position, so switching category does not disturb
     * the others. The starting value -1 fails the ">= 0" test in getYoutubeData, so the first
     * rotation lands on 0.
     */
    private int mPopularVideoIndex = -1;
    private int mInterestKeywordIndex = -1;
    private int mFavoriteIndex = -1;
    private int mLaterViewingVideoIndex = -1;
    private int mSubscribeChannelIndex = -1;
    
    /**
     * Id of the item currently shown, copied from the list element in setData. It stays null until
     * setData first finds a non-empty list, and until then the image click does nothing.
     */
    private String mUrl;

    /**
     * Kept as the concrete YoutubeCardContext because the card reads its data lists and calls its
     * request and launch methods.
     */
    public YoutubeMiniCardSquare(YoutubeCardContext context) {
        super(context);
        mYoutubeCardContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(BuildConfig.DEBUG) Log.d(TAG, "onCreateView()");
        
        // The views looked up below must exist in the view returned by the superclass.
        // getYoutubeData and setData use these fields without null checks, so this method must run
        // before onResume or update.
        View view = super.onCreateView(inflater, container, 
                savedInstanceState);

        mIvMainImage = (ImageView) view.findViewById(R.id.iv_main_image);
        mIvMainImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes the id to startYoutubeApp only when one has been stored and it is
                // non-empty.
                if((mUrl != null) && (!mUrl.equals(""))) {
                    mYoutubeCardContext.startYoutubeApp(mUrl);
                }
            }
            
        });
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvTitle.setTypeface(YoutubeFontManager.getInstance().
                getFont(YoutubeFontManager.FONT_SKP_GO));
        mTvAuthor =  (TextView) view.findViewById(R.id.tv_author);
        mTvAuthor.setTypeface(YoutubeFontManager.getInstance().
                getFont(YoutubeFontManager.FONT_SKP_GO));
        mVgMoreVideo = (ViewGroup) view.findViewById(R.id.vg_more);
        mVgMoreVideo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hands this card's callback to showFullCard so the full card is opened on behalf
                // of this mini card.
                mYoutubeCardContext.
                    showFullCard(YoutubeMiniCardSquare.this.getCallback());
            }
        });
        mTvMoreVideo = (TextView) view.findViewById(R.id.tv_more_video);
        mTvMoreVideo.setTypeface(YoutubeFontManager.getInstance().
                getFont(YoutubeFontManager.FONT_SKP_GO));
        mBtnYoutube = (Button) view.findViewById(R.id.btn_youtube);

        mBtnYoutube.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Passes null instead of mUrl, so this button opens the app without choosing an
                // item, even when one is shown.
                mYoutubeCardContext.startYoutubeApp(null);
            }
        });

        // These two groups are never both visible: getYoutubeData and setData always set one to
        // VISIBLE and the other to GONE.
        mVgSignin = (ViewGroup) view.findViewById(R.id.vg_signin);
        mVgSignout = (ViewGroup) view.findViewById(R.id.vg_signout);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume rotates to the next cached item, or starts a fetch when the list is empty.
        getYoutubeData();
    }

    public boolean isNeedToResume() {
        return true;
    }

    /**
     * Layout resource for the square mini card; the ids looked up in onCreateView must exist in
     * it.
     */
    public int getCardLayout() {
        return R.layout.youtube_mini_card_square;
    }

    /**
     * Same path as onResume, so each update also advances the current category by one item.
     */
    public void update() {
        getYoutubeData();
    }
    
    private void getYoutubeData() {
        // With no context, or when isCardAvailable reports false, the card shows the signout group
        // and fetches nothing. The indices and mUrl stay as they were.
        if((mYoutubeCardContext == null) || (!YoutubeExceptionUtil.isCardAvailable(mContext))) {
            mVgSignin.setVisibility(View.GONE);
            mVgSignout.setVisibility(View.VISIBLE);
        } else {
            // Only the values 0 to 4 are handled. Any other value leaves the views and indices
            // untouched.
            int categoryType = YoutubeContextPreferencesManager.getInstance().getCategoryType();

            if(categoryType == 0) {
                if((mYoutubeCardContext != null) && (mYoutubeCardContext.mainDataItem != null)
                        && (!mYoutubeCardContext.mainDataItem.isEmpty())) {

                    // Moves forward by one and wraps to 0 after the last element or from the
                    // initial -1. For a list of 3, successive calls give 0, 1, 2, 0, and so on.
                    // For a list of 1 the index stays 0.
                    if((mPopularVideoIndex >= 0) && (mPopularVideoIndex < mYoutubeCardContext.mainDataItem.size() -1)) {
                        mPopularVideoIndex++;
                    } else {
                        mPopularVideoIndex = 0;
                    }

                    setData();
                } else {
                    // The list is null or empty here, so the index is reset and a fetch is
                    // requested. setData is not called on this path, so the views keep whatever
                    // they showed before.
                    mPopularVideoIndex = 0;
                    mYoutubeCardContext.requestCardList(
                            "0", "mainItem", false, true);
                }
            } else if(categoryType == 1) {
                if((mYoutubeCardContext != null) && (mYoutubeCardContext.interestDataItem != null)
                        && (!mYoutubeCardContext.interestDataItem.isEmpty())) {

                    if((mInterestKeywordIndex >= 0) && (mInterestKeywordIndex < mYoutubeCardContext.interestDataItem.size() -1)) {
                        mInterestKeywordIndex++;
                    } else {
                        mInterestKeywordIndex = 0;
                    }

                    setData();
                } else {
                    // The index is reset even when no search is sent below, which happens when the
                    // keyword list is empty.
                    mInterestKeywordIndex = 0;
                    String keywordList = YoutubeContextPreferencesManager.getInstance().getKeywordList(mContext);
                    if(!keywordList.isEmpty()) {
                        // Only the first comma-separated keyword is searched. For "cats,dogs" the
                        // query is "cats". The pieces are not trimmed, so "cats, dogs" would still
                        // search "cats" but would keep the space in any later piece.
                        String[] keywordArray = keywordList.split(",");

                        mYoutubeCardContext.requestSearch( 
                                "0", keywordArray[0], "interest_keyword", false, true);
                    }
                }
            } else if(categoryType == 2) {
                if((mYoutubeCardContext != null) && (mYoutubeCardContext.favoriteDataItem != null)
                        && (!mYoutubeCardContext.favoriteDataItem.isEmpty())) {

                    if((mFavoriteIndex >= 0) && (mFavoriteIndex < mYoutubeCardContext.favoriteDataItem.size() -1)) {
                        mFavoriteIndex++;
                    } else {
                        mFavoriteIndex = 0;
                    }

                    setData();
                } else {
                    mFavoriteIndex = 0;
                    // Favorites and later_viewing_video use the same requestChannelList call with
                    // the loaded auth token and differ only in the tag string.
                    mYoutubeCardContext.requestChannelList(YoutubeContextPreferencesManager.getInstance().loadAuthToken(),
                            "favorites", false, true);
                }
            } else if(categoryType == 3) {
                if((mYoutubeCardContext != null) && (mYoutubeCardContext.laterViewingVideoDataItem != null)
                        && (!mYoutubeCardContext.laterViewingVideoDataItem.isEmpty())) {

                    if((mLaterViewingVideoIndex >= 0) && (mLaterViewingVideoIndex < mYoutubeCardContext.laterViewingVideoDataItem.size() -1)) {
                        mLaterViewingVideoIndex++;
                    } else {
                        mLaterViewingVideoIndex = 0;
                    }

                    setData();
                } else {
                    mLaterViewingVideoIndex = 0;
                    mYoutubeCardContext.requestChannelList(YoutubeContextPreferencesManager.getInstance().loadAuthToken(),
                            "later_viewing_video", false, true);
                }
            } else if(categoryType == 4) {
                if((mYoutubeCardContext != null) && (mYoutubeCardContext.subscribeChannelDataItem != null)
                        && (!mYoutubeCardContext.subscribeChannelDataItem.isEmpty())) {

                    if((mSubscribeChannelIndex >= 0) && (mSubscribeChannelIndex < mYoutubeCardContext.subscribeChannelDataItem.size() -1)) {
                        mSubscribeChannelIndex++;
                    } else {
                        mSubscribeChannelIndex = 0;
                    }

                    setData();
                } else {
                    mSubscribeChannelIndex = 0;
                    // Subscriptions are fetched through a separate request that takes only the
                    // auth token and a flag.
                    mYoutubeCardContext.requestGetSubscriptions(YoutubeContextPreferencesManager.getInstance().loadAuthToken(), true);
                }
            }
        }
    }

    /**
     * @brief : Mini Card에 데이타를 세팅한다.
     */
    public void setData() {
        // Stays true unless the list for the current category is non-null and non-empty. In that
        // case the signout group is shown instead of the item.
        boolean isEmpty = true;

        // The category is read again rather than passed in, so setData can also be called on its
        // own and still match the stored preference.
        int categoryType = YoutubeContextPreferencesManager.getInstance().getCategoryType();
        if(categoryType == 0) {
            if((mYoutubeCardContext.mainDataItem != null) && (!mYoutubeCardContext.mainDataItem.isEmpty())) {
                // The index is used only when it lies within 0 to size-1. If the list has shrunk
                // since getYoutubeData ran, for example index 4 with 2 items, the else branch
                // falls back to item 0 instead of throwing.
                if((mPopularVideoIndex >= 0) && (mPopularVideoIndex <= mYoutubeCardContext.mainDataItem.size() - 1)) {
                    // Picasso loads the thumbnail URL from YoutubeCommonUtil, scales it to the
                    // ImageView's size with fit, and crops it to fill with centerCrop. The title
                    // and channel title are then taken from the same item's snippet.
                    YoutubeCardContext.picasso.
                        with(mContext).
                        load(YoutubeCommonUtil.thumbnailUrl(mYoutubeCardContext.mainDataItem.get(mPopularVideoIndex))).
                        fit().
                        centerCrop().
                        into(mIvMainImage);
                    mTvTitle.setText(mYoutubeCardContext.mainDataItem.get(mPopularVideoIndex).snippet.title);
                    mTvAuthor.setText(mYoutubeCardContext.mainDataItem.get(mPopularVideoIndex).snippet.channelTitle);
                    // This id is what the image click later hands to startYoutubeApp.
                    mUrl = mYoutubeCardContext.mainDataItem.get(mPopularVideoIndex).id;
                } else {
                    YoutubeCardContext.picasso.
                        with(mContext).
                        load(YoutubeCommonUtil.thumbnailUrl(mYoutubeCardContext.mainDataItem.get(0))).
                        fit().
                        centerCrop().
                        into(mIvMainImage);
                    mTvTitle.setText(mYoutubeCardContext.mainDataItem.get(0).snippet.title);
                    mTvAuthor.setText(mYoutubeCardContext.mainDataItem.get(0).snippet.channelTitle);
                    mUrl = mYoutubeCardContext.mainDataItem.get(0).id;
                }
                // This is set whenever the list was non-empty, whichever branch picked the item.
                isEmpty = false;
            }
        }  else if(categoryType == 1) {
            if((mYoutubeCardContext.interestDataItem != null) && (!mYoutubeCardContext.interestDataItem.isEmpty())) {
                // Same pattern as category 0, using the interest list and mInterestKeywordIndex.
                if((mInterestKeywordIndex >= 0) && (mInterestKeywordIndex <= mYoutubeCardContext.interestDataItem.size() - 1)) {
                    YoutubeCardContext.picasso.
                        with(mContext).
                        load(YoutubeCommonUtil.thumbnailUrl(mYoutubeCardContext.interestDataItem.get(mInterestKeywordIndex))).
                        fit().
                        centerCrop().
                        into(mIvMainImage);
                    mTvTitle.setText(mYoutubeCardContext.interestDataItem.get(mInterestKeywordIndex).snippet.title);
                    mTvAuthor.setText(mYoutubeCardContext.interestDataItem.get(mInterestKeywordIndex).snippet.channelTitle);
                    mUrl = mYoutubeCardContext.interestDataItem.get(mInterestKeywordIndex).id;
                } else {
                    YoutubeCardContext.picasso.
                        with(mContext).
                        load(YoutubeCommonUtil.thumbnailUrl(mYoutubeCardContext.interestDataItem.get(0))).
                        fit().
                        centerCrop().
                        into(mIvMainImage);
                    mTvTitle.setText(mYoutubeCardContext.interestDataItem.get(0).snippet.title);
                    mTvAuthor.setText(mYoutubeCardContext.interestDataItem.get(0).snippet.channelTitle);
                    mUrl = mYoutubeCardContext.interestDataItem.get(0).id;
                }
                isEmpty = false;
            }
        } else if(categoryType == 2) {
            if((mYoutubeCardContext.favoriteDataItem != null) && (!mYoutubeCardContext.favoriteDataItem.isEmpty())) {
                // Same pattern, using the favorites list and mFavoriteIndex.
                if((mFavoriteIndex >= 0) && (mFavoriteIndex <= mYoutubeCardContext.favoriteDataItem.size() - 1)) {
                    YoutubeCardContext.picasso.
                        with(mContext).
                        load(YoutubeCommonUtil.thumbnailUrl(mYoutubeCardContext.favoriteDataItem.get(mFavoriteIndex))).
                        fit().
                        centerCrop().
                        into(mIvMainImage);
                    mTvTitle.setText(mYoutubeCardContext.favoriteDataItem.get(mFavoriteIndex).snippet.title);
                    mTvAuthor.setText(mYoutubeCardContext.favoriteDataItem.get(mFavoriteIndex).snippet.channelTitle);
                    mUrl = mYoutubeCardContext.favoriteDataItem.get(mFavoriteIndex).id;
                } else {
                    YoutubeCardContext.picasso.
                        with(mContext).
                        load(YoutubeCommonUtil.thumbnailUrl(mYoutubeCardContext.favoriteDataItem.get(0))).
                        fit().
                        centerCrop().
                        into(mIvMainImage);
                    mTvTitle.setText(mYoutubeCardContext.favoriteDataItem.get(0).snippet.title);
                    mTvAuthor.setText(mYoutubeCardContext.favoriteDataItem.get(0).snippet.channelTitle);
                    mUrl = mYoutubeCardContext.favoriteDataItem.get(0).id;
                }
                isEmpty = false;
            }
        } else if(categoryType == 3) {
            if((mYoutubeCardContext.laterViewingVideoDataItem != null) && (!mYoutubeCardContext.laterViewingVideoDataItem.isEmpty())) {
                // Same pattern, using the later-viewing list and mLaterViewingVideoIndex.
                if((mLaterViewingVideoIndex >= 0) && (mLaterViewingVideoIndex <= mYoutubeCardContext.laterViewingVideoDataItem.size() - 1)) {
                    YoutubeCardContext.picasso.
                        with(mContext).
                        load(YoutubeCommonUtil.thumbnailUrl(mYoutubeCardContext.laterViewingVideoDataItem.get(mLaterViewingVideoIndex))).
                        fit().
                        centerCrop().
                        into(mIvMainImage);
                    mTvTitle.setText(mYoutubeCardContext.laterViewingVideoDataItem.get(mLaterViewingVideoIndex).snippet.title);
                    mTvAuthor.setText(mYoutubeCardContext.laterViewingVideoDataItem.get(mLaterViewingVideoIndex).snippet.channelTitle);
                    mUrl = mYoutubeCardContext.laterViewingVideoDataItem.get(mLaterViewingVideoIndex).id;
                } else {
                    YoutubeCardContext.picasso.
                        with(mContext).
                        load(YoutubeCommonUtil.thumbnailUrl(mYoutubeCardContext.laterViewingVideoDataItem.get(0))).
                        fit().
                        centerCrop().
                        into(mIvMainImage);
                    mTvTitle.setText(mYoutubeCardContext.laterViewingVideoDataItem.get(0).snippet.title);
                    mTvAuthor.setText(mYoutubeCardContext.laterViewingVideoDataItem.get(0).snippet.channelTitle);
                    mUrl = mYoutubeCardContext.laterViewingVideoDataItem.get(0).id;
                }
                isEmpty = false;
            }
        } else if(categoryType == 4) {
            if((mYoutubeCardContext.subscribeChannelDataItem != null) && (!mYoutubeCardContext.subscribeChannelDataItem.isEmpty())) {
                // Same pattern, using the subscription list. The thumbnail, snippet fields and id
                // are read from its elements just as for the video lists.
                if((mSubscribeChannelIndex >= 0) && (mSubscribeChannelIndex <= mYoutubeCardContext.subscribeChannelDataItem.size() - 1)) {
                    YoutubeCardContext.picasso.
                        with(mContext).
                        load(YoutubeCommonUtil.thumbnailUrl(mYoutubeCardContext.subscribeChannelDataItem.get(mSubscribeChannelIndex))).
                        fit().
                        centerCrop().
                        into(mIvMainImage);
                    mTvTitle.setText(mYoutubeCardContext.subscribeChannelDataItem.get(mSubscribeChannelIndex).snippet.title);
                    mTvAuthor.setText(mYoutubeCardContext.subscribeChannelDataItem.get(mSubscribeChannelIndex).snippet.channelTitle);
                    mUrl = mYoutubeCardContext.subscribeChannelDataItem.get(mSubscribeChannelIndex).id;
                } else {
                    YoutubeCardContext.picasso.
                        with(mContext).
                        load(YoutubeCommonUtil.thumbnailUrl(mYoutubeCardContext.subscribeChannelDataItem.get(0))).
                        fit().
                        centerCrop().
                        into(mIvMainImage);
                    mTvTitle.setText(mYoutubeCardContext.subscribeChannelDataItem.get(0).snippet.title);
                    mTvAuthor.setText(mYoutubeCardContext.subscribeChannelDataItem.get(0).snippet.channelTitle);
                    mUrl = mYoutubeCardContext.subscribeChannelDataItem.get(0).id;
                }
                isEmpty = false;
            }
        }

        // Shows the signin group only when an item was drawn. Otherwise the signout group replaces
        // it, including for an unknown category type.
        if(isEmpty) {
            mVgSignin.setVisibility(View.GONE);
            mVgSignout.setVisibility(View.VISIBLE);
        } else {
            mVgSignin.setVisibility(View.VISIBLE);
            mVgSignout.setVisibility(View.GONE);
        }
    }
}
