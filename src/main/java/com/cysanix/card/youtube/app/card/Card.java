/*
 * Defines the base lifecycle contract shared by mini and full cards. A host creates a card from a
 * CardContext, hands it a Callback and an ICardViewer through the setters, and then drives it
 * through fragment-like calls from onAttach to onDetach. onCreateView inflates whatever layout id
 * the subclass returns from getCardLayout. The mIsDestroyed flag is left for subclasses to flip
 * during the lifecycle, and isDestroyed reports it to the host.
 */
package com.cysanix.card.youtube.app.card;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class Card {
    protected Context mContext;
    protected Callback mCallback;
    protected ICardViewer mCardViewer;

    /**
     * Starts true, so a card that was never attached or created reports itself destroyed.
     */
    protected boolean mIsDestroyed = true;
    protected boolean mIsUpdatable;

    public Card(CardContext cardContext) {
        mContext = cardContext.getContext();
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void setCardViewer(ICardViewer cardViewer) {
        mCardViewer = cardViewer;
    }

    public abstract void onAttach(Activity activity);

    public abstract void onCreate(Bundle savedInstanceState);

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int cardLayout = getCardLayout();
        // attachToRoot is false, so container only supplies layout parameters and the returned
        // view is not yet added to it.
        View rootView = inflater.inflate(cardLayout, container, false);
        return rootView;
    }

    @Deprecated
    public void onViewCreated(View view, Bundle savedInstanceState) {

    }

    @Deprecated
    public void onActivityCreated(Bundle savedInstanceState) {

    }

    public abstract void onStart();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onStop();

    @Deprecated
    public void onDestroyView() {

    }

    public abstract void onDestroy();

    public abstract void onDetach();

    public abstract void update();

    public void setUpdatable(boolean updatable) {
        mIsUpdatable = updatable;
    }

    public boolean isDestroyed() {
        return mIsDestroyed;
    }

    public abstract int getCardLayout();

    public boolean isNeedToResume() {
        // card 별로 필요한 경우에 override
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // card 별로 필요한 경우에 override
    }

    public abstract static class Callback {
        public void onMetaInfoUpdated(CardContext cardContext) {}
    }
}
