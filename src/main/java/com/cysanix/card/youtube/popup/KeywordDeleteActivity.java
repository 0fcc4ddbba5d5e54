/*
 * Asks the user to confirm a keyword deletion; it reads no intent extras and returns no data. Only
 * the delete button sets RESULT_OK, with an empty intent. The confirm and close buttons just
 * finish, leaving the caller with RESULT_CANCELED.
 */
package com.cysanix.card.youtube.popup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.cysanix.card.youtube.R;

public class KeywordDeleteActivity extends Activity implements View.OnClickListener {
	protected static final String TAG = KeywordDeleteActivity.class.getSimpleName();

	private Button mBtnConfirm;
	private Button mBtnDelete;
	private Button mBtnClose;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.keyword_delete_activity);

		mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
		mBtnConfirm.setOnClickListener(this);
		mBtnDelete = (Button) findViewById(R.id.btn_delete);
		mBtnDelete.setOnClickListener(this);
		mBtnClose = (Button) findViewById(R.id.btn_close);
		mBtnClose.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_close:
		case R.id.btn_confirm:
			finish();
			break;
		// The result carries no keyword, so the caller must know from its own state which one to
		// delete.
		case R.id.btn_delete:
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
	}
}
