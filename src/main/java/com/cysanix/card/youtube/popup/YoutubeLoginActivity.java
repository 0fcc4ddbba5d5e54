package com.cysanix.card.youtube.popup;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.util.ExponentialBackOff;
import com.cysanix.card.youtube.R;
import com.cysanix.card.youtube.util.YoutubeAuth;

import java.io.IOException;
import java.util.Arrays;

/**
 * Gets a YouTube OAuth token for one Google account and hands it back to the caller. It reads the
 * extras "token", "refreshtoken" and "accountname". It finishes with result code
 * SettingsActivity.RESULT_CODE_LOGIN_OK (10001) carrying "token" and "accountname", or with
 * RESULT_CANCELED when the account picker is dismissed.
 */
public class YoutubeLoginActivity extends Activity {
	protected static final String TAG = YoutubeLoginActivity.class.getSimpleName();
	
	private static final int REQUEST_ACCOUNT_PICKER = 2;
	private static final int REQUEST_AUTHORIZATION = 3;
	private GoogleAccountCredential credential = null;
	private String chosenAccountName = null;
	private Context mContext = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.youtube_login);
		mContext = this;
		Intent intent = getIntent();
		String accessToken = intent.getStringExtra("token");
		boolean isRefreshToken = intent.getBooleanExtra("refreshtoken", false);
		// Invalidating first drops the cached token, so the following getToken fetches a new one
		// instead of returning the stale value again.
		if(isRefreshToken){
			Log.d(TAG,"isRefreshToken : " + isRefreshToken);
			GoogleAuthUtil.invalidateToken(mContext, accessToken);
		}
		// A null or empty name here sends authCall to the account picker.
		chosenAccountName = intent.getStringExtra("accountname");

		init();
	}

	private void init() {
		authCall();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	private void chooseAccount() {
		startActivityForResult(credential.newChooseAccountIntent(), REQUEST_ACCOUNT_PICKER);
	}

	private void authCall() {
		// These scopes only configure the credential and its picker intent; the token itself is
		// requested below with a fixed scope string.
		credential = GoogleAccountCredential.usingOAuth2(this, Arrays.asList(YoutubeAuth.SCOPES));
		credential.setBackOff(new ExponentialBackOff());
		credential.setSelectedAccountName(chosenAccountName);
		Log.d(TAG,"authCall chosenAccountName : " + chosenAccountName);
		if (credential.getSelectedAccountName() == null || credential.getSelectedAccountName().length() <= 0) {
			startActivityForResult(credential.newChooseAccountIntent(), REQUEST_ACCOUNT_PICKER);
		} else {
			//저장된 accountName의 token을 가져온다.
			Log.d(TAG,"authCall credential.getSelectedAccountName() : " + credential.getSelectedAccountName());
			getYoutubeAuthTokenTask(credential.getSelectedAccountName());
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_ACCOUNT_PICKER:
			Log.d(TAG,"REQUEST_ACCOUNT_PICKER");
			// Any outcome other than RESULT_OK with extras ends the activity as RESULT_CANCELED.
			if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
				String accountName = data.getExtras().getString(AccountManager.KEY_ACCOUNT_NAME);
				Log.d(TAG,"REQUEST_ACCOUNT_PICKER !RESULT_OK chooseAccount() accountName : " + accountName);
				if (accountName != null) {
					chosenAccountName = accountName;
					credential.setSelectedAccountName(accountName);
					getYoutubeAuthTokenTask(accountName);
				}
			} else {
				Intent intent = new Intent();
				Log.d(TAG,"Login result failed");
				setResult(RESULT_CANCELED, intent);
				finish();
			}
			break;
		case REQUEST_AUTHORIZATION:
			Log.d(TAG,"REQUEST_AUTHORIZATION");
			// Declining authorization sends the user back to the account picker; granting it asks
			// for the token again.
			if (resultCode != RESULT_OK) {
				//사용자의 인증 토큰이 제대로 발급되지 않았으므로 다시 인증을 요청한다.
				Log.d(TAG,"REQUEST_AUTHORIZATION !RESULT_OK chooseAccount()");
				chooseAccount();
			} else {
				getYoutubeAuthTokenTask(chosenAccountName);
			}
			break;
		}
	}
	
	/**
	 * getToken blocks on the network and GoogleAuthUtil refuses to run it on the main thread, so
	 * it runs in an AsyncTask.
	 */
	private void getYoutubeAuthTokenTask(final String accountName) {
		AsyncTask<String, Void, String> task = new AsyncTask<String, Void, String>() {
			String recvToken = null;
			@Override
			protected String doInBackground(String... params) {
				try {
					Log.d(TAG,"refreshAccessToken doInBackground");
					String account = params[0];
					Log.d(TAG,"account : " + account);
					// When you request an access token, you pass the user account and a space-delimited list of scopes that identify the resources that your application could access on the user's behalf.
					// These values are then presented to the user in a consent screen.
					recvToken = GoogleAuthUtil.getToken(mContext, account,
							"oauth2:https://www.googleapis.com/auth/youtube https://www.googleapis.com/auth/youtubepartner-channel-audit");
				} catch (GooglePlayServicesAvailabilityException e) {

				} catch (UserRecoverableAuthException userAuthEx) {
					// 사용자의 Auth 정보에 문제(계정 부재 또는 변경 등)가 있는 경우, 다시 Auth 요청을 해야하기 때문에 띄워주는 Interface
					Log.d(TAG,"refreshAccessToken UserRecoverableAuthException : ");
					userAuthEx.printStackTrace();
					// The consent screen answers under REQUEST_AUTHORIZATION. The task is cancelled,
					// so onPostExecute does not finish with a null token meanwhile.
					startActivityForResult(userAuthEx.getIntent(), REQUEST_AUTHORIZATION);
					cancel(false);
				} catch (IOException transientEx) {
					// network or server error, the call is expected to succeed if you try again later.
					// Don't attempt to call again immediately - the request is likely to
					// fail, you'll hit quotas or back-off.
					Log.e(TAG, transientEx.getMessage());
				} catch (GoogleAuthException authEx) {
					// Failure. The call is not expected to ever succeed so it should not be retried.
					Log.e(TAG, authEx.getMessage());
				}
				// Every other caught exception leaves recvToken null, and onPostExecute still
				// reports that null.
				return recvToken;
			}

			@Override
			protected void onPostExecute(String token) {
				Log.d(TAG,"refreshAccessToken onPostExecute token received: " + (token != null));
				Intent intent = new Intent();
				intent.putExtra("token", token);
				intent.putExtra("accountname", chosenAccountName);
				Log.d(TAG,"YoutubeLoginActivity set result ok");
				// Callers must check for RESULT_CODE_LOGIN_OK, not RESULT_OK, and "token" may be null.
				setResult(SettingsActivity.RESULT_CODE_LOGIN_OK,intent);
				finish();
			}
		};
		task.execute(accountName);
	}
	
	
}
