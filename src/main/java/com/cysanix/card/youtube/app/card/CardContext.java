package com.cysanix.card.youtube.app.card;

import android.content.Context;

import java.util.HashMap;

public abstract class CardContext {
	/**
	 * Card types and menu types are separate sets of bit flags, so values repeat across the sets
	 * (1 is both a square mini card and execute-app). Compare a value only within its own set.
	 */
	public static final int TYPE_MINICARD_SQUARE = 1;
	public static final int TYPE_MINICARD_RECTANGLE = 2;
	public static final int TYPE_FULLCARD = 4;
	public static final int TYPE_MENU_EXECUTEAPP = 1;
	public static final int TYPE_MENU_SHOWGUIDE = 2;
	public static final int TYPE_MENU_LOGIN = 4;
	public static final int TYPE_MENU_LOGOUT = 8;
	public static final int TYPE_MENU_SHARE = 16;
	public static final int TYPE_MENU_REFRESH = 32;
	public static final int TYPE_MENU_TOGGLE = 64;
	public static final int TYPE_MENU_SETTINGS = 128;
	public static final int TYPE_MENU_SEARCH = 256;
	
    protected String mId = "";
    protected String mPackage = "";
    protected Context mContext = null;
    protected HashMap<String, Object> mMetaInfo = new HashMap<String, Object>();
    
    public CardContext(String id, Context context, HashMap<String, Object> metainfo) {
        mId = id;
        mContext = context;
        // context must be non-null. The package name is read once here.
        mPackage = context.getPackageName();
        // The given map replaces the empty default as is. A null argument makes getMetaInfo return
        // null.
        mMetaInfo = metainfo;
    }

	public String getId() {
		return mId;
	}
	
	public Context getContext() {
		return mContext;
	}

	public String getPackage() {
		return mPackage;
	}
        
	public abstract MiniCard getMiniCard(int type);
	@Deprecated
	public MiniCard getMiniCard() {return getMiniCard(TYPE_MINICARD_SQUARE);}
	
	public abstract FullCard getFullCard();    
	
	/**
	 * Get a MetaInfo object for delivering additional information from widget.
	 * return null if the widget doesn't support this function.
	 * */
	public HashMap<String, Object> getMetaInfo() {
		return mMetaInfo;
	}

	/**
	 * Get a supported option menu type from card provider.
	 * return the supported menu types if the widget supports them.
	 * If not, don't override this method.
	 **/
	public int[] getSupportMenuType() {
		// The default list omits TYPE_MENU_LOGOUT. A new array is built on every call, so callers
		// may change it.
		int[] types = {TYPE_MENU_EXECUTEAPP, TYPE_MENU_SHOWGUIDE, TYPE_MENU_LOGIN, TYPE_MENU_SHARE, TYPE_MENU_REFRESH, TYPE_MENU_TOGGLE, TYPE_MENU_SETTINGS, TYPE_MENU_SEARCH};
		return types;
	}

	/**
	 * Whether the card already holds data to show; false asks for it.
	 */
	public boolean isDataExist() {
		return false;
	}

	/**
	 * A mini card asks its launcher, through the callback, to show this card's full card.
	 */
	public void showFullCard(MiniCard.Callback callback) {
		callback.onShowFullCard(this);
	}
}
