package com.google.android.gms.auth;

import android.content.Intent;

/**
 * Stand-in for Google Play services' sign-in (a sign-in service, not rebuilt here): a failure the
 * user can mend in the screen that getIntent() opens.
 */
public class UserRecoverableAuthException extends GoogleAuthException {
    private final Intent mIntent;

    public UserRecoverableAuthException(String message, Intent intent) {
        super(message);
        mIntent = intent;
    }

    public Intent getIntent() {
        return mIntent;
    }
}
