/*
 * Lets the user regain access by choosing the stored security question from a spinner and typing
 * its answer. When both match the values held by ConfigurationManager, it opens
 * ResetPasswordActivity with the extra reset_password set to true and finishes. A wrong pair or an
 * empty answer only shows a toast. Cancel and Back both finish with RESULT_CANCELED. onCreate must
 * call bindView before init, because init attaches the adapter to spQuestions.
 */
package com.norvenia.spycamerarecording;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.rey.material.widget.Button;
import com.rey.material.widget.EditText;
import com.rey.material.widget.Spinner;

public class ForgotPassActivity extends Default implements View.OnClickListener {
	EditText etAnswer;
	Spinner spQuestions;
	String qustions[];
	String securityQuestion = "";
	Button btnResetPassword, btnCancel;
	/**
	 * This is separate from the inherited configurationManager and is filled in by init.
	 */
	ConfigurationManager configurationmanager;
	ArrayAdapter<String> dataAdapter;
	boolean isFromForgot;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Default's two-argument onCreate applies the theme and wraps activity_forget_password in
		// the shared frame.
		super.onCreate(savedInstanceState, R.layout.activity_forget_password);
		loadAd();
		bindView();
		init();
		addListener();
	}

	/**
	 * The interstitial is shown as soon as it finishes loading, and a load failure is ignored. The
	 * banner needs an adView in the layout; otherwise ad.loadAd throws NullPointerException.
	 */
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

	private void bindView() {
		spQuestions = (Spinner) findViewById(R.id.spSecurityQuestion);
		etAnswer = (EditText) findViewById(R.id.etAnswer);
		btnResetPassword = (Button) findViewById(R.id.btnResetPassword);
		btnCancel = (Button) findViewById(R.id.btnCancel);
	}

	private void init() {
		if (configurationmanager == null) {
			ConfigurationManager.Init(this);
			configurationmanager = ConfigurationManager.getInstance();
		}
		Utility.setFont(this, R.id.tvHeaderForSetting);

		// qustions is loaded from the same array the adapter shows, so a spinner position indexes
		// it directly.
		qustions = getResources().getStringArray(R.array.security_question);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.row_spn,
				getResources().getStringArray(R.array.security_question));
		adapter.setDropDownViewResource(R.layout.row_spn_dropdown);
		spQuestions.setAdapter(adapter);
	}

	private void addListener() {
		btnResetPassword.setOnClickListener(this);
		btnCancel.setOnClickListener(this);

		spQuestions
				.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

					@Override
					public void onItemSelected(Spinner parent, View view,
							int position, long id) {
						// This keeps securityQuestion in step with the selection. validation still
						// reads the position itself, because this callback may not have fired yet.
						securityQuestion = qustions[position];
					}

				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnResetPassword:
			validation();
			break;
		case R.id.btnCancel:
			setResult(RESULT_CANCELED);
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * get value of password question and answer and check answer and question
	 * is correct or not
	 */
	private void validation() {
		// The question is read from the current selection at click time, so the comparison uses
		// what the user sees.
		securityQuestion = qustions[spQuestions.getSelectedItemPosition()];
		String answer = etAnswer.getText().toString().trim();
		// The answer is trimmed first, so an answer of only whitespace counts as empty.
		if (answer.isEmpty()) {
			Toast.makeText(this,
					getString(R.string.toastPleaseEnterSecurityQuestionAnswer),
					Toast.LENGTH_SHORT).show();
		} else {

			// Both comparisons are exact and case-sensitive, and the trimmed answer is compared
			// against the stored answer as is.
			if (answer.equals(configurationmanager
					.getSecurityQuestionAnswer())
					&& securityQuestion.equals(configurationmanager
							.getSecurityQuestion())) {
				Intent intent = new Intent(this, ResetPasswordActivity.class);
				intent.putExtra("reset_password", true);
				startActivity(intent);
				finish();
				// Called after finish() with zero animations, so the switch to the reset screen
				// has no transition.
				overridePendingTransition(0, 0);
			} else
				Toast.makeText(this, getString(R.string.wong_question_answer),
						Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue;
		switch (keyCode) {
		// Back is consumed (returns true) and reports RESULT_CANCELED, matching the Cancel button.
		case KeyEvent.KEYCODE_BACK:
			setResult(RESULT_CANCELED);
			finish();
			overridePendingTransition(0, 0);
			returnValue = true;
			break;
		default:
			returnValue = super.onKeyDown(keyCode, event);
			break;
		}
		return returnValue;
	}

}
