package com.google.android.gms.auth;

import android.content.Context;

import java.io.IOException;

/**
 * Stand-in for Google Play services' sign-in (a sign-in service, not rebuilt here). A token is
 * "token:" followed by the account's name, which is what the YouTube Data API replacement in
 * stubs/api reads; invalidating one forgets nothing, as there is no token cache to clear.
 */
public class GoogleAuthUtil {

    public static String getToken(Context context, String accountName, String scope)
            throws IOException, GoogleAuthException {
        if (accountName == null || accountName.isEmpty()) {
            throw new GoogleAuthException("BadUsername");
        }
        return "token:" + accountName;
    }

    public static void invalidateToken(Context context, String token) {
    }
}
