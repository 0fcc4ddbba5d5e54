/*
 * Runs one YouTube card full screen: create() builds a YoutubeAppCardContext from a fixed id and
 * an empty meta map, registers this activity as the FullCard's viewer, and adds a FullCardFragment
 * wrapping that FullCard to the container. Back presses go to the FullCard first, and the
 * ICardViewer methods report this activity's state back to the card.
 */
package com.cysanix.card.youtube.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.cysanix.card.youtube.R;
import com.cysanix.card.youtube.app.card.CardContext;
import com.cysanix.card.youtube.app.card.FullCard;
import com.cysanix.card.youtube.app.card.ICardViewer;
import com.cysanix.card.youtube.app.flurry.YoutubeEventTracker;
import com.cysanix.card.youtube.app.util.AppUtils;

import java.util.HashMap;

/**
 * FullCard Activity: the app's host, and its card's viewer.
 */
public class FullCardActivity extends FragmentActivity implements ICardViewer {
    private CardContext mCardContext;
    private FullCardFragment mFullCardFragment;
    private String mId = "com.cysanix.card.youtube:com.cysanix.card.youtube.YoutubeCardContext:YouTube_1";
    private HashMap<String, Object> mMetaInfo = new HashMap<String, Object>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class gets no saved state, as FullCardFragment's does not: a fragment it
        // restored after a rotation or a restart would have no FullCard. create() adds a new one.
        super.onCreate(null);
        // Window features must be requested before setContentView, or Android throws an exception.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_fullcard);
        AppUtils.setStatusBarColor(this, getResources().getColor(R.color.color_title));
        create();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is never called, so the back stack entry added in create() is not
        // popped by Back; the activity finishes unless the FullCard consumes the press.
        if (mCardContext != null && mCardContext.getFullCard() != null) {
            // FullCard의 백버튼 처리가 되지 않았을 경우에 FullCard를 종료시킴.
            // FullCard에서 백버튼 처리가 되었으면 FullCard를 종료하지 않음.
            if (!mCardContext.getFullCard().onBackPressed()) {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FullCard fullCard = mCardContext.getFullCard();
        if (fullCard != null) {
            fullCard.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void create() {
        // Create CardContext.
        mCardContext = new YoutubeAppCardContext(mId, this, mMetaInfo);

        // The viewer is registered before the fragment exists, so it is already in place when the
        // fragment starts forwarding lifecycle calls to the card.
        mCardContext.getFullCard().setCardViewer(this);

        // FullCard Fragment 생성.
        mFullCardFragment = new FullCardFragment(mCardContext.getFullCard());
        try {
            // FullCard Fragment를 Activtiy 뷰에 추가함.
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.container, mFullCardFragment, "FullCard");
            fragmentTransaction.addToBackStack("FullCard");
			// commitAllowingStateLoss lets the add go through even after the activity's state is
			// saved; an IllegalStateException is only printed, and the launch event below is still
			// sent.
			fragmentTransaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        YoutubeEventTracker.sendFlurryEvent(this, YoutubeEventTracker.Event.EXCUTE_APP_SOLO.paramKey);
    }

    @Override
    public boolean isOn() {
        return !isFinishing();
    }

    @Override
    public boolean checkIfNetworkAvailable() {
        // The cast requires the context's full card to be a YoutubeAppFullCard; any other type
        // throws ClassCastException.
        return ((YoutubeAppFullCard) mCardContext.getFullCard()).checkIfNetworkAvailable();
    }

    @Override
    public int getCurrentType(String cardId) {
        return CardContext.TYPE_FULLCARD;
    }

    @Override
    public void setCardId(String cardId) {
        // mId is read only by create(), which has already run in onCreate, so a new id does not
        // change the existing card context.
        mId = cardId;
    }
}
