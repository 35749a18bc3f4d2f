/*
 * Robolectric tests of the recordings list. They create empty files in the external RecordingVideo
 * folder, open the list from the start screen, wait for its background scan, then inspect or click
 * its rows. They check which files appear and how they are named, the toast for an empty folder,
 * and the intents and dialogs of the play, delete and share buttons.
 */
package com.norvenia.spycamerarecording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class RecordingsTest {
	/**
	 * The folder the list reads; tests create it on demand and put fake videos there.
	 */
	File dir = new File(Environment.getExternalStorageDirectory(), "RecordingVideo");

	@Before
	public void clear() {
		EPreferences.getInstance(RuntimeEnvironment.getApplication()).clear();
	}

	/**
	 * Creates an empty file, which the list still shows when its name fits.
	 */
	File video(String name) throws Exception {
		dir.mkdirs();
		File file = new File(dir, name);
		file.createNewFile();
		return file;
	}

	/** Waits for the scanner thread's message 0 to fill the list. */
	static void waitForScan(ListOfRecordingFile list) throws InterruptedException {
		// Polls until the loader spinner is gone, at most 500 rounds of 10 ms, about five seconds.
		// Each round runs the main looper so the handler's message is delivered. A timeout just
		// falls through to the assertions.
		for (int i = 0; i < 500 && list.pbLoader.getVisibility() != View.GONE; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Opens the list from the start screen's button. */
	static ListOfRecordingFile open() throws InterruptedException {
		CameraRecorder start = Robolectric.setupActivity(CameraRecorder.class);
		start.findViewById(R.id.btnRecordings).performClick();
		Intent intent = shadowOf(start).getNextStartedActivity();
		ListOfRecordingFile list = Robolectric.buildActivity(ListOfRecordingFile.class, intent).setup().get();
		waitForScan(list);
		return list;
	}

	static ListView rows(ListOfRecordingFile list) {
		return (ListView) list.findViewById(R.id.lvListOfVideoFileForDisplayVideo);
	}

	static void click(ListOfRecordingFile list, int row, int button) {
		ListView rows = rows(list);
		// getView builds a fresh row for that position, so the click runs the adapter's own
		// listener on it.
		rows.getAdapter().getView(row, null, rows).findViewById(button).performClick();
	}

	@Test
	public void listsTheMp4FilesByTheirDates() throws Exception {
		video("161226143005.mp4");
		video("010127090000.mp4");
		video("notes.txt");
		// The file marked as recording must be left out of the list. The path is reset in finally
		// so later tests start with none.
		Utility.currentRecordingPath = video("020227100000.mp4").getAbsolutePath();
		ListOfRecordingFile list;
		try {
			list = open();
		} finally {
			Utility.currentRecordingPath = "";
		}

		ListView rows = rows(list);
		Set<String> names = new HashSet<String>();
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			View row = rows.getAdapter().getView(i, null, rows);
			names.add(((TextView) row.findViewById(R.id.FilePath)).getText().toString());
		}
		// Only the two finished .mp4 files are listed. Their twelve digits are shown as three
		// dot-separated pairs and three colon-separated pairs, with PM for hour 14 and AM for hour
		// 09.
		assertEquals(Set.of("16.12.26 14:30:05 PM", "01.01.27 09:00:00 AM"), names);
		assertTrue(list.findViewById(R.id.adView) instanceof AdView);
	}

	@Test
	public void noFileGivesTheToast() throws Exception {
		open();
		// With no file in the folder, the list shows this toast.
		assertEquals("No Recording File Found!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void playOpensTheFileAsVideo() throws Exception {
		File file = video("161226143005.mp4");
		ListOfRecordingFile list = open();
		click(list, 0, R.id.ibtnPlayForRow);

		Intent play = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals(Uri.fromFile(file), play.getData());
		assertEquals("video/*", play.getType());
	}

	@Test
	public void deleteAsksThenRemovesTheFileAndRefills() throws Exception {
		video("161226143005.mp4");
		video("010127090000.mp4");
		ListOfRecordingFile list = open();
		File first = (File) rows(list).getAdapter().getItem(0);

		click(list, 0, R.id.ibtnDeleteForRow);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Negative closes the dialog and keeps the file.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertTrue(first.exists());

		click(list, 0, R.id.ibtnDeleteForRow);
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Deleting starts a new scan, so the test waits again before counting rows.
		waitForScan(list);
		assertFalse(first.exists());
		assertEquals(1, rows(list).getAdapter().getCount());
		// The remaining row is the other file.
		assertNotEquals(first, rows(list).getAdapter().getItem(0));
	}

	@Test
	public void shareOffersTheFileAsStream() throws Exception {
		File file = video("161226143005.mp4");
		ListOfRecordingFile list = open();
		click(list, 0, R.id.ibtnShareForRow);

		Intent chooser = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
