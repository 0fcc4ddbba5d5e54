/*
 * Shows a full-screen notice for one failure condition of the card and closes itself about a
 * second later. onCreate inflates a shared layout, sets a fixed background colour, and picks the
 * icon and message from the integer extra under EXCEPTION_TYPE; three of the messages are
 * formatted with the card name. startUpdateTime schedules a one-shot Timer task whose thread posts
 * a message to the Handler, and the Handler calls finish on the thread that created it. onDestroy
 * cancels any pending timer.
 */
package com.cysanix.card.youtube.popup;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysanix.card.youtube.R;
import com.cysanix.card.youtube.util.YoutubeNativeFontManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 예외처리 카드 관련 Activity
 */
public class YoutubeExceptionActivity extends Activity {
	// 카드명
	private static final String CARD_NAME = "Youtube";
	// 예외처리 타입을 전달하는 extra 키
	public static final String EXCEPTION_TYPE = "exception_type";
	// 예외처리 관련 상수값
	public static final int EXCEPTION_TYPE_NETWORK_ERROR = 1;
	public static final int EXCEPTION_TYPE_AIRPLANE_MODE = 2;
	public static final int EXCEPTION_TYPE_INTERNATIONAL_ROMAING = 3;
	public static final int EXCEPTION_TYPE_NETWORK_OFF = 4;
	public static final int EXCEPTION_TYPE_MEMORY_LACK = 5;
	public static final int EXCEPTION_TYPE_CALL_PRIVILEGED = 6;
	public static final int EXCEPTION_TYPE_SERVICE_CHECK = 7;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Typeface tf = YoutubeNativeFontManager.getInstance(this).getFont(YoutubeNativeFontManager.FONT_SKP_GO);
		// Inflated with the application context and no parent, then installed as the whole content
		// view once it is filled in.
		LinearLayout exception_layout = (LinearLayout) View.inflate(this.getApplicationContext(), R.layout.cv10_card_common_exception, null);

		ImageView common_exception_image_view = (ImageView) exception_layout.findViewById(R.id.common_exception_image_view);
		TextView common_exception_text_view = (TextView) exception_layout.findViewById(R.id.common_exception_text_view);
		common_exception_text_view.setTypeface(tf);

		// getExtras must not be null, so the starting intent needs at least one extra; a missing
		// or unknown type, such as the default 0, matches no case and leaves the layout's own
		// image and text.
		int extra_exception_type = this.getIntent().getExtras().getInt(EXCEPTION_TYPE, 0);
		Resources res = getResources();
		exception_layout.setBackgroundColor(Color.rgb(163, 22, 13));

		switch (extra_exception_type) {
		case EXCEPTION_TYPE_NETWORK_ERROR:
			common_exception_image_view.setImageResource(R.drawable.cv10_exception_networkoff_icon);
			common_exception_text_view.setText(R.string.cv10_common_exception_network_error);
			break;
		case EXCEPTION_TYPE_AIRPLANE_MODE:
			common_exception_image_view.setImageResource(R.drawable.cv10_exception_flightmode_icon);
			common_exception_text_view.setText(R.string.cv10_common_exception_airplane_mode);
			break;
		case EXCEPTION_TYPE_INTERNATIONAL_ROMAING:
			common_exception_image_view.setImageResource(R.drawable.cv10_exception_roaming_icon);
			common_exception_text_view.setText(R.string.cv10_common_exception_international_romaing);
			break;
		case EXCEPTION_TYPE_NETWORK_OFF:
			common_exception_image_view.setImageResource(R.drawable.cv10_exception_3g_networkoff_icon);
			common_exception_text_view.setText(R.string.cv10_common_exception_network_off);
			break;
		case EXCEPTION_TYPE_MEMORY_LACK:
			common_exception_image_view.setImageResource(R.drawable.cv10_exception_memory_icon);
			// The message resource is used as a format string and receives CARD_NAME as its
			// argument, as in the two cases below.
			common_exception_text_view.setText(String.format(res.getString(R.string.cv10_common_exception_memory_lack), CARD_NAME));
			break;
		case EXCEPTION_TYPE_CALL_PRIVILEGED:
			common_exception_image_view.setImageResource(R.drawable.cv10_exception_call_icon);
			common_exception_text_view.setText(String.format(res.getString(R.string.cv10_common_exception_call_privileged), CARD_NAME));
			break;
		case EXCEPTION_TYPE_SERVICE_CHECK:
			common_exception_image_view.setImageResource(R.drawable.cv10_exception_service_icon);
			common_exception_text_view.setText(String.format(res.getString(R.string.cv10_common_exception_service_check), CARD_NAME));
			break;
		}
		setContentView(exception_layout);

		startUpdateTime();
	}

	/**
	 * Created while the activity is constructed on the main thread, so it is bound to that looper;
	 * any message it receives ends the activity, so the timer thread never calls finish itself.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			finish();
		}
	};

	private class UpdateTimer extends TimerTask {
		@Override
		public void run() {
			handler.sendEmptyMessage(0);
		}
	}

	private Timer mTimer;

	/**
	 * Cancels any earlier timer first, so at most one close is pending; the new timer fires once
	 * after 1000 ms.
	 */
	public void startUpdateTime() {
		stopUpdateTime();
		if (mTimer == null) {
			mTimer = new Timer();
			mTimer.schedule(new UpdateTimer(), 1000);
		}
	}

	/**
	 * Does nothing when no timer is active; clearing the field after cancel lets startUpdateTime
	 * create a new one.
	 */
	public void stopUpdateTime() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}

	@Override
	protected void onDestroy() {
		// A timer that has not fired yet is cancelled, so it never posts its message.
		stopUpdateTime();
		super.onDestroy();
	}
}
