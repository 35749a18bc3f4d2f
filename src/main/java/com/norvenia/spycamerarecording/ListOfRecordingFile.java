/*
 * Lists the .mp4 recordings in the RecordingVideo folder on external storage, with a thumbnail and
 * Play, Share and Delete buttons for each. onCreate shows a loader and starts a media scan on a
 * background thread. When mHandler gets message 0, it runs init (cache and file list), bindView
 * (adapter or a "no files" toast) and hides the loader on the UI thread. Deleting a file clears
 * the list and starts a new scan, which rebuilds everything through the same path. onResume,
 * onPause and Back write a lock-visibility flag through ConfigurationManager.
 */
package com.norvenia.spycamerarecording;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.util.LruCache;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.numberprogressbar.ProgressWheel;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class ListOfRecordingFile extends Default {
	private ListView lvDisplayListOfVideo;
	private MyAdpter adpter;
	/**
	 * This is the same folder that startMediaScanner scans.
	 */
	private String FOLDER_PATH = Environment.getExternalStorageDirectory()
			+ File.separator + "RecordingVideo";
	/**
	 * Shared by getfile, the adapter and all three row listeners. Row tags hold positions that
	 * index into this list.
	 */
	ArrayList<File> alListOfVideo = new ArrayList<File>();
	private AlertDialog alert = null;
	MediaScanner scanner;
	ProgressWheel pbLoader;

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			if (msg.what == 0) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// init has to run before bindView, since bindView decides between adapter
						// and toast based on the size of alListOfVideo.
						init();
						bindView();
						addListner();

						pbLoader.setVisibility(View.GONE);
					}
				});
			}
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.display_videos_1);
		loadAd();
		pbLoader = (ProgressWheel) findViewById(R.id.pbLoader);
		scanner = new MediaScanner(this, mHandler);
		startMediaScanner();
	}

	private void startMediaScanner() {
		pbLoader.setVisibility(View.VISIBLE);
		// The scan runs off the UI thread; the results come back only through mHandler.
		new Thread(new Runnable() {

			@Override
			public void run() {
				// On Honeycomb and later the folder is scanned with MediaScanner. Older versions
				// broadcast a scan request and signal at once, without waiting for it to finish.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					scanner.startScan(new File(Environment
							.getExternalStorageDirectory()
							+ File.separator
							+ "RecordingVideo"));

				} else {
					sendBroadcast(new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
									.parse("file://"
											+ Environment
													.getExternalStorageDirectory()
											+ File.separator + "RecordingVideo")));
					mHandler.sendEmptyMessage(0);
				}
			}
		}).start();
	}

	private void loadAd() {
		final InterstitialAd interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.admob_inter));
		AdRequest interstitialRequest = new AdRequest.Builder().build();
		interstitial.loadAd(interstitialRequest);
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				if (interstitial != null && interstitial.isLoaded()) {
					interstitial.show();
				}
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
			}
		});

		AdView ad = (AdView) findViewById(R.id.adView);
		AdRequest request = new AdRequest.Builder().build();
		ad.loadAd(request);
	}

	public void bindView() {
		Utility.setFont(this, R.id.tvHeaderForDisplayVideo);
		if (alListOfVideo.size() > 0) {
			lvDisplayListOfVideo = (ListView) findViewById(R.id.lvListOfVideoFileForDisplayVideo);
			adpter = new MyAdpter();
			lvDisplayListOfVideo.setAdapter(adpter);
		} else {
			Toast.makeText(getApplicationContext(), "No Recording File Found!",
					Toast.LENGTH_SHORT).show();

		}
	}

	private LruCache<Integer, Bitmap> mMemoryCache;
	private int cacheSize;

	public void init() {
		// Budget in kilobytes equal to an eighth of the heap limit. For example, a 64 MB heap
		// gives 67108864 / 1024 / 8 = 8192.
		cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);

		// Sizes are in kilobytes to match cacheSize. For example, a bitmap with 384 row bytes and
		// 96 rows counts as 384 * 96 / 1024 = 36.
		mMemoryCache = new LruCache<Integer, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(Integer key, Bitmap bitmap) {
				// The cache size will be measured in kilobytes rather than
				// number of items.
				return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
			}
		};
		// getfile appends to the existing list and returns that same object. The list must
		// therefore be empty before a rescan, or entries appear twice.
		alListOfVideo = getfile(new File(FOLDER_PATH), "video");
	}

	public void addListner() {
	}

	private void addBitmapToMemoryCache(int key, Bitmap bitmap) {
		// An existing entry is kept. A null thumbnail is not cached, as LruCache.put would
		// throw NullPointerException.
		if (bitmap != null && getBitmapFromMemCache(key) == null) {
			mMemoryCache.put(key, bitmap);
		}
	}

	private Bitmap getBitmapFromMemCache(int key) {
		return mMemoryCache.get(key);
	}

	/**
	 * Looks only at direct children of dir whose names end in ".mp4". A missing or unreadable
	 * folder (listFiles returns null) leaves the list unchanged.
	 */
	public ArrayList<File> getfile(File dir, String fileType) {
		File listFile[] = dir.listFiles();
		if (listFile != null && listFile.length > 0) {
			for (int i = 0; i < listFile.length; i++) {

				if (listFile[i].getName().endsWith(".mp4")) {
					// Skips the file at Utility.currentRecordingPath, which must not be null here
					// or equals throws NullPointerException.
					if (!Utility.currentRecordingPath.equals(listFile[i]
							.getAbsolutePath()))
						alListOfVideo.add(listFile[i]);
				}
			}
		}
		return alListOfVideo;
	}

	public class MyAdpter extends BaseAdapter {

		@Override
		public int getCount() {

			return alListOfVideo.size();
		}

		@Override
		public Object getItem(int position) {
			return alListOfVideo.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("SimpleDateFormat")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row builds a ViewHolder and stores it as the tag, so a recycled row reuses its
			// looked-up views.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.row, parent,
						false);
				holder = new ViewHolder();

				holder.textfilePath = (TextView) convertView
						.findViewById(R.id.FilePath);
				holder.imageThumbnail = (ImageView) convertView
						.findViewById(R.id.Thumbnail);
				holder.ibtnDelete = (ImageView) convertView
						.findViewById(R.id.ibtnDeleteForRow);
				holder.ibtnPlay = (ImageView) convertView
						.findViewById(R.id.ibtnPlayForRow);
				holder.ibtnShare = (ImageView) convertView
						.findViewById(R.id.ibtnShareForRow);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Positions are reset on every bind because a recycled row may now show a different
			// file. Each listener parses the tag back into an index.
			holder.ibtnDelete.setTag(position);
			holder.ibtnDelete.setOnClickListener(delete_video_listner);
			holder.ibtnPlay.setTag(position);
			holder.ibtnPlay.setOnClickListener(play_video_listner);
			holder.ibtnShare.setTag(position);
			holder.ibtnShare.setOnClickListener(share_video_listner);
			holder.textfilePath.setText(getFormatedName(position));
			try {
				// The cache key is File.hashCode(), so two paths with the same hash would share a
				// thumbnail entry.
				Bitmap bmThumbnail = getBitmapFromMemCache(alListOfVideo.get(
						position).hashCode());
				if (bmThumbnail == null) {
					// A thumbnail may come back null for an unreadable video. It is not cached,
					// and setImageBitmap(null) clears the row image.
					bmThumbnail = ThumbnailUtils.createVideoThumbnail(
							alListOfVideo.get(position).toString(),
							MediaStore.Video.Thumbnails.MICRO_KIND);
					addBitmapToMemoryCache(alListOfVideo.get(position)
							.hashCode(), bmThumbnail);
				}
				holder.imageThumbnail.setImageBitmap(bmThumbnail);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}

		class ViewHolder {
			TextView textfilePath;
			ImageView imageThumbnail, ibtnDelete, ibtnPlay, ibtnShare;
		}
	}

	View.OnClickListener play_video_listner = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			File file = new File(alListOfVideo
					.get(Integer.parseInt(v.getTag().toString())).toString());
			intent.setDataAndType(Uri.fromFile(file), "video/*");
			startActivity(intent);
		}
	};

	View.OnClickListener delete_video_listner = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			final int index = Integer.parseInt(v.getTag().toString());

			deleteConfirmDialog(index);
		}
	};

	public void deleteConfirmDialog(final int index) {
		AlertDialog.Builder mDeleteConfirmDialog = new AlertDialog.Builder(this);

		mDeleteConfirmDialog.setTitle(getResources().getString(
				R.string.delete_dialog_title));

		mDeleteConfirmDialog.setMessage(getResources().getString(
				R.string.dailog_msg));
		mDeleteConfirmDialog.setPositiveButton(
				getResources().getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						// The delete result is ignored. The list is emptied afterwards, because
						// the rescan rebuilds it from disk.
						final File delFile = new File(alListOfVideo
								.get(index).toString());
						delFile.delete();
						alListOfVideo.remove(index);
						alListOfVideo.clear();
						// The adapter is notified while the list is empty, so the list shows
						// nothing until the rescan sends message 0.
						adpter.notifyDataSetChanged();
						// alert always refers to the most recently created dialog, which is the
						// one showing.
						alert.dismiss();
						startMediaScanner();
					}
				});
		mDeleteConfirmDialog.setNegativeButton(
				getResources().getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					@Override public void onClick(DialogInterface dialog, int which) {
						alert.dismiss();
					}
				});
		alert = mDeleteConfirmDialog.create();
		alert.show();
	}

	public String getFormatedName(int index) {
		// replaceFirst treats ".mp4" as a regex, so the dot matches any character. This removes
		// the first four-character run made of any character followed by "mp4". The remaining
		// twelve digits are read as day, month, two-digit year, hour, minute and second.
		String fileName = alListOfVideo.get(index).getName()
				.replaceFirst(".mp4", "");
		DateFormat oldFormatter = new SimpleDateFormat("ddMMyyHHmmss");
		// HH gives a 24-hour hour but is still followed by an AM/PM marker from aa.
		DateFormat formatter = new SimpleDateFormat("dd.MM.yy HH:mm:ss aa");
		String formatted = "";
		try {
			Date oldDate = oldFormatter.parse(fileName);
			formatted = formatter.format(oldDate);
		} catch (ParseException e) {

			e.printStackTrace();
		}
		// If the name does not parse, the row label is an empty string.
		return formatted;
	}

	View.OnClickListener share_video_listner = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The tag position selects the file whose absolute path string is shared.
			shareImage(alListOfVideo.get(Integer.parseInt(v.getTag().toString()))
					.toString());
		}
	};

	/**
	 * Written to ConfigurationManager as the lock-visible flag on pause, and set to false when
	 * Back is pressed.
	 */
	boolean islockset;

	@Override
	protected void onResume() {
		super.onResume();
		// When both the password and the lock-show flag are on, LockPasswordActivity is opened on
		// top of this screen and islockset is left unchanged. Otherwise islockset becomes true.
		if (configurationManager.isPasswordEnable()
				&& configurationManager.isLockShow()) {
			Intent intent = new Intent(this, LockPasswordActivity.class);
			startActivity(intent);
			overridePendingTransition(0, 0);
		} else {
			islockset = true;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		configurationManager.setLockVisible(islockset);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			islockset = false;
			// Back stores false before finishing, so onPause then writes the same false value.
			configurationManager.setLockVisible(islockset);
			finish();
			returnValue = true;
			break;
		default:
			returnValue = super.onKeyDown(keyCode, event);
			break;
		}
		return returnValue;
	}

	/**
	 * @param path
	 */
	@SuppressLint("SdCardPath")
	public void shareImage(String path) {
		Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
		sendIntent.setType("video/mp4");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Video");
		sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
		sendIntent.putExtra(Intent.EXTRA_TEXT, "Enjoy the Video");
		startActivity(Intent.createChooser(sendIntent, "Email:"));
	}

}
