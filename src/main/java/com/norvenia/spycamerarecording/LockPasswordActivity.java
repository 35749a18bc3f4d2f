/*
 * Lock screen that compares the typed text with ConfigurationManager's stored password. A match
 * clears the lock-visible flag and finishes; a miss shows a toast. Back sends the whole task to
 * the background rather than finishing. The forgot button opens ForgotPassActivity on top of this
 * screen.
 */
package com.norvenia.spycamerarecording;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.rey.material.widget.Button;
import com.rey.material.widget.EditText;

/**
 * Covers the recordings list until the stored password is typed.
 */
public class LockPasswordActivity extends Default implements View.OnClickListener {
	EditText etPassword;
	Button btnUnlock, btnForgotPassword;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_lock_password);
		Utility.setFont(this, R.id.tvHeaderForLock);
		etPassword = (EditText) findViewById(R.id.etPassword);
		btnUnlock = (Button) findViewById(R.id.btnUnlock);
		btnForgotPassword = (Button) findViewById(R.id.btnForgotPassword);
		btnUnlock.setOnClickListener(this);
		btnForgotPassword.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnUnlock:
			String password = etPassword.getText().toString();
			// Empty input is refused first, so a stored password of "" can never unlock.
			if (!password.isEmpty() && password.equals(configurationManager.getPassword())) {
				// Cleared before finishing, so the stored state says the lock is down once this
				// screen goes.
				configurationManager.setLockVisible(false);
				finish();
				// Zero animation ids make the lock vanish without a transition.
				overridePendingTransition(0, 0);
			} else {
				Toast.makeText(this, getString(R.string.wrong_password), Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btnForgotPassword:
			startActivity(new Intent(this, ForgotPassActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back leaves the app instead of uncovering the locked list.
			moveTaskToBack(true);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
