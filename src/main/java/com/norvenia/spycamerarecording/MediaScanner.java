/*
 * Passes every entry of a folder to the system media scanner, then sends message 0 to the caller's
 * handler.
 */
package com.norvenia.spycamerarecording;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Handler;

import java.io.File;

/**
 * Hands a folder's files to the system media scanner, then sends message 0 to the handler.
 */
public class MediaScanner {
	private final Context context;
	private final Handler handler;

	public MediaScanner(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public void startScan(File dir) {
		File[] files = dir.listFiles();
		// listFiles gives null for a missing or unreadable folder, and then nothing is scanned.
		if (files != null && files.length > 0) {
			String[] paths = new String[files.length];
			for (int i = 0; i < files.length; i++) {
				paths[i] = files[i].getAbsolutePath();
			}
			MediaScannerConnection.scanFile(context, paths, null, null);
		}
		// Sent in every case, even with no files. It does not wait for the asynchronous scan to
		// finish.
		handler.sendEmptyMessage(0);
	}
}
