/*
 * Runs the app's launcher activity, found from the package's launch intent. It prints the
 * activity's class name, its theme colour and the view tree under llContainer, each view indented
 * by depth with any TextView text and String tag.
 */
package com.norvenia.spycamerarecording;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the manifest's launcher activity under Robolectric and prints what its screen shows.
 * Not run by the test command: see the README.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Null when the manifest declares no launcher, and the next line would then throw.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		System.out.printf("%s, theme colour #%06X%n", launcher.getSimpleName(),
				StartTest.primary(activity) & 0xFFFFFF);
		print(activity.findViewById(R.id.llContainer), "");
	}

	static void print(View view, String indent) {
		String shown = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		String tag = view.getTag() instanceof String ? " tag " + view.getTag() : "";
		System.out.println(indent + view.getClass().getSimpleName() + shown + tag);
		// Recurses into each child with two more spaces of indent.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
