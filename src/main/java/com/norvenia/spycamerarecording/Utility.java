/*
 * Holds a shared recording path and a helper that restyles one header TextView per screen.
 */
package com.norvenia.spycamerarecording;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.TextView;

public class Utility {
	/** Path of the file being recorded now, "" while nothing records. */
	public static String currentRecordingPath = "";

	/** Sets the headers' typeface on the TextView viewId of the activity. */
	public static void setFont(Activity activity, int viewId) {
		TextView textView = (TextView) activity.findViewById(viewId);
		// The cast is unchecked, so the id must name a TextView in the activity's current layout.
		textView.setTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD));
	}
}
