package com.google.api.client.googleapis.extensions.android.gms.auth;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;

import com.google.api.client.util.BackOff;

import java.util.Collection;

/**
 * Stand-in for google-api-client-android's credential (a sign-in service, not rebuilt here): it
 * keeps the chosen account name and opens Android's own account chooser for Google accounts.
 */
public class GoogleAccountCredential {
    private String mAccountName;

    public static GoogleAccountCredential usingOAuth2(Context context, Collection<String> scopes) {
        return new GoogleAccountCredential();
    }

    public GoogleAccountCredential setBackOff(BackOff backOff) {
        return this;
    }

    public GoogleAccountCredential setSelectedAccountName(String accountName) {
        mAccountName = accountName;
        return this;
    }

    public String getSelectedAccountName() {
        return mAccountName;
    }

    public Intent newChooseAccountIntent() {
        return AccountManager.newChooseAccountIntent(null, null, new String[] {"com.google"}, null, null, null, null);
    }
}
