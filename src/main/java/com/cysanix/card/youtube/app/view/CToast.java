/*
 * Shows a toast whose view is inflated from a custom layout, with the given text in its title
 * view, a duration set, and nothing shown if inflation returns null.
 */
package com.cysanix.card.youtube.app.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cysanix.card.youtube.R;

public class CToast extends Toast {
	
	Context mContext;
	
	public CToast(Context context) {
		super(context);		
		mContext = context;
	}
	
	public void showToast(String body, int duration) {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.view_ctoast, null);
		
		if (layout != null) {
			TextView text = (TextView) layout.findViewById(R.id.tviewToastTitle);
			text.setText(body);
			// Adds 12 extra pixels between lines; the multiplier of 1 leaves normal spacing
			// otherwise unchanged.
			text.setLineSpacing(12, 1);
			setDuration(duration);
			setView(layout);
			show();
		}
	}
}
