/*
 * Lets the user reorder, enable and disable the card's content categories and sign in or out of an
 * account, then hands the result back to the caller. The incoming status string is parsed into
 * CategoryInfo rows shown in a drag-sortable list. Taps and drags change those rows, and
 * saveStatus turns them back into the same comma-separated form. Categories with index 3, 4 or 5
 * need a token: enabling one while signed out opens the login screen, and the row is switched on
 * only when onActivityResult sees a successful login, using the position kept in mPosition.
 * Leaving by back key or back icon returns RESULT_OK with status, account name and token only when
 * the status string or the login changed.
 */
package com.cysanix.card.youtube.popup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cysanix.card.youtube.R;
import com.cysanix.card.youtube.adapter.CategorySettingAdapter;
import com.cysanix.card.youtube.data.CategoryInfo;
import com.cysanix.card.youtube.util.YoutubeCommonUtil;
import com.cysanix.card.youtube.view.dragdrop.DragSortListView;

import java.util.ArrayList;

public class SettingsActivity extends Activity implements View.OnClickListener {
	protected final static String TAG = SettingsActivity.class.getSimpleName();

	/**
	 * Request codes passed to the login screen, and the result code it must return for a login to
	 * be applied; both request codes are handled the same way in onActivityResult.
	 */
	public final static int REQUEST_CODE_LOGIN = 10000;
	public final static int REQUEST_CODE_REFERSH_TOKEN = 10008;
	public final static int RESULT_CODE_LOGIN_OK = 10001;

	private ImageView mIvBack;

	private DragSortListView mDslvCategory;
	private CategorySettingAdapter mAdapter;
	private ArrayList<CategoryInfo> mCategoryInfoList = new ArrayList<CategoryInfo>();

	private ViewGroup mVgAccount;
	private TextView mTvAccountTitle;
	private TextView mTvAccountEmail;

	/**
	 * mPrevStatus keeps the status as received so leaving can tell whether anything changed, while
	 * saveStatus rebuilds mStatus. Both hold entries such as "1Y,3N": a one-digit category index
	 * followed by Y or N for enabled.
	 */
	private String mPrevStatus;
	private String mStatus;

	private String mAccountName;
	private String mAuthToken;

	/**
	 * Row whose enabling waits on a login; -1 means a returning login enables no row. mIsUpdate
	 * records a successful login, which forces a result even when the status string is unchanged.
	 */
	private int mPosition;
	private boolean mIsUpdate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		YoutubeCommonUtil.setStatusBarColor(this, this.getResources().getColor(R.color.indicator_color));

		// Both copies start equal; the intent must carry this extra, since initSettingsStatus and
		// the back handlers call methods on it.
		mPrevStatus = mStatus = getIntent().getStringExtra("settings_status");

		mAccountName = getIntent().getStringExtra("accountname");
		mAuthToken = getIntent().getStringExtra("token");

		setContentView(R.layout.settings_activity);

		mIvBack = (ImageView) findViewById(R.id.iv_back);
		mIvBack.setOnClickListener(this);

		mAdapter = new CategorySettingAdapter(this, R.layout.settings_row, mCategoryInfoList);
		mAdapter.setEnableOnClickListener(mEnableOnClickListener);

		mDslvCategory = (DragSortListView) findViewById(R.id.dslv_category);
		mDslvCategory.setDropListener(onDragDropListener);
		mDslvCategory.setAdapter(mAdapter);

		mVgAccount = (ViewGroup) findViewById(R.id.vg_account);
		mVgAccount.setOnClickListener(this);
		mTvAccountTitle = (TextView) findViewById(R.id.tv_account_title);
		mTvAccountEmail = (TextView) findViewById(R.id.tv_account_email);

		// A non-empty token counts as signed in, so the account row offers sign-out and shows the
		// account name; otherwise it offers sign-in and hides the email line. onActivityResult
		// repeats this after a login.
		if (mAuthToken != null && !mAuthToken.equals("")) {
			mTvAccountTitle.setText(R.string.youtube_account_signout);
			mTvAccountEmail.setText(mAccountName);
			mTvAccountEmail.setVisibility(View.VISIBLE);
		} else {
			mTvAccountTitle.setText(R.string.youtube_account_signin);
			mTvAccountEmail.setText("");
			mTvAccountEmail.setVisibility(View.GONE);
		}

		// Runs after the adapter is attached so the notifyDataSetChanged inside it refreshes the
		// list.
		initSettingsStatus();
	}

	/**
	 * saveStatus must run before the comparison. If neither the status nor the login changed, the
	 * default back result is kept; otherwise RESULT_OK is returned with the new status and account.
	 */
	@Override
	public void onBackPressed() {
		saveStatus();

		// Example: received "1Y,2Y", the user drags the second row above the first, saveStatus
		// gives "2Y,1Y", so the order change alone returns RESULT_OK.
		if (mPrevStatus.equals(mStatus) && !mIsUpdate) {
			super.onBackPressed();
		} else {
			Intent intent = new Intent();
			intent.putExtra("settings_status", mStatus);
			intent.putExtra("accountname", mAccountName);
			intent.putExtra("token", mAuthToken);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case REQUEST_CODE_LOGIN:
		case REQUEST_CODE_REFERSH_TOKEN:
			// Any other result code, such as a cancelled login, leaves account, rows and mIsUpdate
			// untouched, so a row waiting on mPosition stays disabled.
			if (resultCode == RESULT_CODE_LOGIN_OK) {
				mIsUpdate = true;
				mAccountName = data.getStringExtra("accountname");
				mAuthToken = data.getStringExtra("token");

				// mPosition holds a row of index 3, 4 or 5 set by the enable listener, or -1 when
				// the sign-in came from the account row.
				if (mPosition != -1) {
					CategoryInfo categoryInfo = mCategoryInfoList.get(mPosition);
					categoryInfo.setEnable(true);
					mAdapter.notifyDataSetChanged();
				}

				if (mAuthToken != null && !mAuthToken.equals("")) {
					mTvAccountTitle.setText(R.string.youtube_account_signout);
					mTvAccountEmail.setText(mAccountName);
					mTvAccountEmail.setVisibility(View.VISIBLE);
				} else {
					mTvAccountTitle.setText(R.string.youtube_account_signin);
					mTvAccountEmail.setText("");
					mTvAccountEmail.setVisibility(View.GONE);
				}
			}
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			saveStatus();
			// Unlike onBackPressed, finish runs in both cases; when nothing changed no result is
			// set, so the caller gets the default canceled result.
			if (!mPrevStatus.equals(mStatus) || mIsUpdate) {
				Intent intent = new Intent();
				intent.putExtra("settings_status", mStatus);
				intent.putExtra("accountname", mAccountName);
				intent.putExtra("token", mAuthToken);
				setResult(RESULT_OK, intent);
			}
			finish();
			break;
		case R.id.vg_account:
			// Signed in: this tap signs out locally by dropping token and name, then adjusts the
			// rows so the saved status still works without a login.
			if (mAuthToken != null && !mAuthToken.equals("")) {
				mAuthToken = null;
				mAccountName = null;
				mPosition = -1;

				mTvAccountTitle.setText(R.string.youtube_account_signin);
				mTvAccountEmail.setText("");
				mTvAccountEmail.setVisibility(View.GONE);

				// Reads the enabled state of the index 1 and index 2 rows and where the index 1
				// row sits; if no row has index 1, popularPosition stays 0 and the first row is
				// the fallback.
				int popularPosition = 0;
				boolean isEnablePopular = false;
				boolean isEnableInterest = false;
				for (int i = 0; i < mCategoryInfoList.size(); i++) {
					CategoryInfo categoryInfo = mCategoryInfoList.get(i);
					if (categoryInfo.getIndex() == 1) {
						isEnablePopular = categoryInfo.isEnable();
						popularPosition = i;
					} else if (categoryInfo.getIndex() == 2) {
						isEnableInterest = categoryInfo.isEnable();
					}
					mCategoryInfoList.set(i, categoryInfo);
				}

				// Keep at least one category enabled after sign-out
				if (!isEnablePopular && !isEnableInterest) {
					CategoryInfo categoryInfo = mCategoryInfoList.get(popularPosition);
					categoryInfo.setEnable(true);
					mCategoryInfoList.set(popularPosition, categoryInfo);
				}

				// Rows 3, 4 and 5 need a token, so all are switched off. The fallback above runs
				// first and looks only at rows 1 and 2, e.g. "3Y,1N,2N" becomes "3N,1Y,2N".
				for (int i = 0; i < mCategoryInfoList.size(); i++) {
					CategoryInfo categoryInfo = mCategoryInfoList.get(i);
					if (categoryInfo.getIndex() == 3 || categoryInfo.getIndex() == 4 || categoryInfo.getIndex() == 5) {
						categoryInfo.setEnable(false);
					}

					mCategoryInfoList.set(i, categoryInfo);
				}

				mAdapter.notifyDataSetChanged();
			} else {
				mPosition = -1; // a sign-in from the account row switches no category on
				loginAuth("LOGIN", false);
			}
			break;
		}
	}

	/**
	 * Called when a dragged row is released: from and to are adapter positions, and equal values
	 * mean the row was dropped where it started. The row is removed and reinserted at the target,
	 * and the list's check state is moved with it.
	 */
	private DragSortListView.DropListener onDragDropListener = new DragSortListView.DropListener() {
		@Override
		public void drop(int from, int to) {
			if (from != to) {
				CategoryInfo categoryInfoFrom = mAdapter.getItem(from);
				mAdapter.remove(categoryInfoFrom);
				mAdapter.insert(categoryInfoFrom, to);
				mDslvCategory.moveCheckState(from, to);
			}
		}
	};

	private View.OnClickListener mEnableOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The enable control's tag must be the row position as a String; the cast and parseInt
			// fail otherwise.
			int position = Integer.parseInt((String) v.getTag());
			CategoryInfo categoryInfo = mCategoryInfoList.get(position);
			if (categoryInfo.isEnable()) {
				categoryInfo.setEnable(false);
				mCategoryInfoList.set(position, categoryInfo);

				// The loop stops at the first enabled row, so the count is only 0 or 1 and acts as
				// a yes/no check that some category is still enabled.
				int checkedItemCount = 0;
				for (CategoryInfo categoryInfoTemp : mCategoryInfoList) {
					if (categoryInfoTemp.isEnable()) {
						checkedItemCount++;
						break;
					}
				}

				// Turning off the last enabled row is undone and a toast explains why; the return
				// skips the refresh because the row ends as it began.
				if (checkedItemCount == 0) {
					categoryInfo.setEnable(true);
					mCategoryInfoList.set(position, categoryInfo);
					Toast.makeText(SettingsActivity.this, R.string.at_least_one_category, Toast.LENGTH_SHORT).show();
					return;
				}
			} else {
				if (categoryInfo.getIndex() == 3 || categoryInfo.getIndex() == 4 || categoryInfo.getIndex() == 5) {
					// Signed out: remember the row and open the login screen with a toast; the row
					// is switched on later in onActivityResult only if login succeeds.
					if (mAuthToken == null || mAuthToken.equals("")) { // 로그인
																		// 필요한
																		// 경우
						mPosition = position;
						loginAuth("LOGIN", true);
						return;
					}
				}

				categoryInfo.setEnable(true);
				mCategoryInfoList.set(position, categoryInfo);
			}

			mAdapter.notifyDataSetChanged();
		}
	};

	/**
	 * Builds one row per comma-separated entry from its first two characters. Example: "2Y,3N"
	 * gives index 2 enabled named interest_keyword, then index 3 disabled named favorite. Anything
	 * but "Y" reads as disabled, an index outside 1 to 5 leaves the row unnamed, and an empty
	 * status adds no rows.
	 */
	private void initSettingsStatus() {
		if (!mStatus.isEmpty()) {
			String[] arrayStatus = mStatus.split(",");
			for (int i = 0; i < arrayStatus.length; i++) {
				int index = Integer.parseInt(arrayStatus[i].substring(0, 1));
				String enable = arrayStatus[i].substring(1, 2);
				CategoryInfo categoryInfo = new CategoryInfo();
				categoryInfo.setIndex(index);

				if (enable.equals("Y")) {
					categoryInfo.setEnable(true);
				} else {
					categoryInfo.setEnable(false);
				}

				if (index == 1) {
					categoryInfo.setName(getString(R.string.popular_video));
				} else if (index == 2) {
					categoryInfo.setName(getString(R.string.interest_keyword));
				} else if (index == 3) {
					categoryInfo.setName(getString(R.string.favorite));
				} else if (index == 4) {
					categoryInfo.setName(getString(R.string.later_viewing_video));
				} else if (index == 5) {
					categoryInfo.setName(getString(R.string.subscribe_channel));
				}
				mCategoryInfoList.add(categoryInfo);
			}

			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Opens the login screen with the current account and token. Type "LOGIN" asks for a login
	 * under REQUEST_CODE_LOGIN; any other type asks for a token refresh under
	 * REQUEST_CODE_REFERSH_TOKEN. Both come back through onActivityResult.
	 */
	public void loginAuth(String type, boolean isNeedToast) {
		if (isNeedToast) {
			Toast.makeText(this, R.string.signin_need_service, Toast.LENGTH_SHORT).show();
		}
		Intent intent = new Intent(this, YoutubeLoginActivity.class);
		intent.putExtra("accountname", mAccountName);
		intent.putExtra("token", mAuthToken);
		if (type.equals("LOGIN")) {
			intent.putExtra("refreshtoken", false);
			startActivityForResult(intent, REQUEST_CODE_LOGIN);
		} else {
			intent.putExtra("refreshtoken", true);
			startActivityForResult(intent, REQUEST_CODE_REFERSH_TOKEN);
		}
	}

	/**
	 * Serialises the rows in their current list order, so reordering alone changes the string.
	 * Example: index 1 enabled then index 3 disabled give "1Y,3N"; no rows give an empty string.
	 */
	private void saveStatus() {
		mStatus = "";
		for (int i = 0; i < mCategoryInfoList.size(); i++) {
			CategoryInfo categoryInfo = mCategoryInfoList.get(i);
			if (mStatus.equals("")) {
				mStatus += categoryInfo.getIndex() + (categoryInfo.isEnable() ? "Y" : "N");
			} else {
				mStatus += "," + categoryInfo.getIndex() + (categoryInfo.isEnable() ? "Y" : "N");
			}
		}
	}
}
