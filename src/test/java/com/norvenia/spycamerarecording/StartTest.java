/*
 * Tests that the start screen's theme follows the stored style colour, by resolving colorPrimary
 * from each new activity. Also tests that a colour swatch saves its colour and restarts the
 * screen.
 */
package com.norvenia.spycamerarecording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/**
	 * Cleared before each test, so the first activity sees no stored colour.
	 */
	EPreferences pref = EPreferences.getInstance(RuntimeEnvironment.getApplication());

	@Before
	public void clear() {
		pref.clear();
	}

	static int color(int id) {
		return RuntimeEnvironment.getApplication().getColor(id);
	}

	static int primary(Activity activity) {
		TypedValue value = new TypedValue();
		activity.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
		return value.data;
	}

	@Test
	public void startsInTheSavedColourElseRed() {
		assertEquals(color(R.color.red_primary), primary(Robolectric.setupActivity(CameraRecorder.class)));
		pref.putInt(EPreferences.PREF_KEY_SYTLE, color(R.color.indigo_primary));
		assertEquals(color(R.color.indigo_primary), primary(Robolectric.setupActivity(CameraRecorder.class)));
		// An unrecognised colour falls back to red as well, just like an empty store.
		pref.putInt(EPreferences.PREF_KEY_SYTLE, 0xFF123456);
		assertEquals(color(R.color.red_primary), primary(Robolectric.setupActivity(CameraRecorder.class)));
	}

	@Test
	public void swatchSavesItsColourAndRestartsInItsTheme() {
		CameraRecorder start = Robolectric.setupActivity(CameraRecorder.class);
		// Swatches are found by their hex tag; clicking one saves the matching theme colour.
		start.getWindow().getDecorView().findViewWithTag("#009688").performClick();

		assertEquals(color(R.color.teal_primary), pref.getInt(EPreferences.PREF_KEY_SYTLE, 0));
		assertTrue(start.isFinishing());
		Intent restart = shadowOf(start).getNextStartedActivity();
		assertEquals(CameraRecorder.class.getName(), restart.getComponent().getClassName());
		// The restart intent carries exactly CLEAR_TOP and no other flag.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, restart.getFlags());
		// Building again from that intent shows the saved colour applied on start.
		CameraRecorder again = Robolectric.buildActivity(CameraRecorder.class, restart).setup().get();
		assertEquals(color(R.color.teal_primary), primary(again));
	}
}
