/*
 * Start screen whose onCreate passes its layout to Default's two-argument onCreate, sets the
 * header typeface and listens to two buttons. onClick opens ListOfRecordingFile or
 * ResetPasswordActivity; the password screen gets no extra, so it runs the full setup with
 * question and answer.
 */
package com.norvenia.spycamerarecording;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Start screen: the theme colour swatches and the ways to the recordings and the password.
 */
public class CameraRecorder extends Default implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.camera_recorder);
		Utility.setFont(this, R.id.tvHeaderForCameraRecorder);
		findViewById(R.id.btnRecordings).setOnClickListener(this);
		findViewById(R.id.btnSetPassword).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnRecordings:
			startActivity(new Intent(this, ListOfRecordingFile.class));
			break;
		case R.id.btnSetPassword:
			startActivity(new Intent(this, ResetPasswordActivity.class));
			break;
		default:
			break;
		}
	}
}
