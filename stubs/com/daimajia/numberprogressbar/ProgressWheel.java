// Replacement for the ProgressWheel view that the served numberprogressbar lacks: the platform's
// indeterminate progress circle.
package com.daimajia.numberprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ProgressWheel extends ProgressBar {
	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
