/*
 * Shows the keyword passed in the "keyword" intent extra and asks the user to confirm adding it.
 * Confirm returns RESULT_OK with the same keyword under "keyword_added". Cancel and close finish
 * without setting a result, so the caller receives RESULT_CANCELED.
 */
package com.cysanix.card.youtube.popup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cysanix.card.youtube.R;

public class KeywordAddActivity extends Activity implements View.OnClickListener {
	protected static final String TAG = KeywordAddActivity.class.getSimpleName();

	private TextView mTvKeyword;

	private Button mBtnConfirm;
	private Button mBtnCancel;
	private Button mBtnClose;

	private String mKeyword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this extra the keyword is null; the text view then shows nothing and a confirm
		// returns null under "keyword_added".
		mKeyword = getIntent().getStringExtra("keyword");

		setContentView(R.layout.keyword_add_activity);
		mTvKeyword = (TextView) findViewById(R.id.tv_keyword);
		mTvKeyword.setText(mKeyword);

		mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
		mBtnConfirm.setOnClickListener(this);
		mBtnCancel = (Button) findViewById(R.id.btn_cancel);
		mBtnCancel.setOnClickListener(this);
		mBtnClose = (Button) findViewById(R.id.btn_close);
		mBtnClose.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			Intent intent = new Intent();
			intent.putExtra("keyword_added", mKeyword);
			setResult(RESULT_OK, intent);
			finish();
			break;

		case R.id.btn_cancel:
		case R.id.btn_close:
			finish();
			break;
		}
	}
}
