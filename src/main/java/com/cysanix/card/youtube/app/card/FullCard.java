/*
 * Gives full cards default lifecycle handlers that call L.d() and keep mIsDestroyed in step: false
 * after onAttach or onCreate, true after onDestroy or onDetach. Menu actions such as execute-app,
 * guide, login/logout, toggle, settings and search are empty hooks for subclasses, and
 * onBackPressed returns false by default.
 */
package com.cysanix.card.youtube.app.card;

import android.app.Activity;
import android.os.Bundle;

public abstract class FullCard extends Card {

    public FullCard(CardContext cardContext) {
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

    public void onExecuteApp() {
        L.d();
    }

    public void onShowGuide() {
        L.d();
    }

    public void onLogInOut() {
        L.d();
    }

    public void onToggle() {
        L.d();
    }

    public void onSettings() {
        L.d();
    }

    public void onSearch() {
        L.d();
    }

    public boolean onBackPressed() {
        L.d();
        return false;
    }

    public boolean isScrollable() {
        return false;
    }

    /**
     * Casts the shared mCallback to FullCard.Callback, so setCallback must receive that subtype or
     * this throws ClassCastException.
     */
    public Callback getCallback() {
        return (Callback) mCallback;
    }

    public static abstract class Callback extends Card.Callback {
        public void onTitleBarChanged(CardContext cardContext, String title, int bgColor) {
            L.d();
        }

        public void onToggleChanged() {
            L.d();
        }
    }
}
