/*
 * Mirrors FullCard for mini cards: default lifecycle handlers call L.d() and set mIsDestroyed
 * false on onAttach or onCreate and true on onDestroy or onDetach. onSelected is an empty hook,
 * getICardViewer exposes the viewer set through setCardViewer, and getCallback casts the callback
 * to MiniCard.Callback, whose onShowFullCard is what CardContext.showFullCard calls.
 */
package com.cysanix.card.youtube.app.card;

import android.app.Activity;
import android.os.Bundle;

public abstract class MiniCard extends Card {

    public MiniCard(CardContext cardContext) {
        super(cardContext);
    }

    @Override
    public void onAttach(Activity activity) {
        L.d();
        mIsDestroyed = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        L.d();
        mIsDestroyed = false;
    }

    @Override
    public void onStart() {
        L.d();
    }

    @Override
    public void onResume() {
        L.d();
    }

    @Override
    public void onPause() {
        L.d();
    }

    @Override
    public void onStop() {
        L.d();
    }

    @Override
    public void onDestroy() {
        L.d();
        mIsDestroyed = true;
    }

    @Override
    public void onDetach() {
        L.d();
        mIsDestroyed = true;
    }

    public void onSelected() {
        L.d();
    }

    public Callback getCallback() {
        return (Callback) mCallback;
    }
    
    public ICardViewer getICardViewer(){
    	return mCardViewer;
    }

    public static abstract class Callback extends Card.Callback {
        public void onShowFullCard(CardContext cardContext) {
            L.d();
        }
    }
}
