/*
 * Password form that saves through ConfigurationManager only after the two password fields match
 * and, in full mode, a trimmed answer is present. Full mode also stores the chosen question text,
 * the answer and the enable flag. The "reset_password" mode hides the question and answer and
 * writes only the password, so the old question and answer are kept.
 */
package com.norvenia.spycamerarecording;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.rey.material.widget.Button;
import com.rey.material.widget.EditText;
import com.rey.material.widget.Spinner;

/**
 * Sets the password with a security question and its answer, and turns the lock on. With
 * "reset_password" true it only replaces the password.
 */
public class ResetPasswordActivity extends Default implements View.OnClickListener {
	EditText etPassword, etConfirmPassword, etAnswer;
	Spinner spQuestions;
	/**
	 * Same array and order as the spinner's adapter, so the selected position indexes the question
	 * text.
	 */
	String qustions[];
	Button btnSave;
	boolean isReset;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_reset_password);
		Utility.setFont(this, R.id.tvHeaderForReset);
		isReset = getIntent().getBooleanExtra("reset_password", false);
		etPassword = (EditText) findViewById(R.id.etPassword);
		etConfirmPassword = (EditText) findViewById(R.id.etConfirmPassword);
		etAnswer = (EditText) findViewById(R.id.etAnswer);
		spQuestions = (Spinner) findViewById(R.id.spSecurityQuestion);
		btnSave = (Button) findViewById(R.id.btnSave);
		btnSave.setOnClickListener(this);

		qustions = getResources().getStringArray(R.array.security_question);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.row_spn, qustions);
		adapter.setDropDownViewResource(R.layout.row_spn_dropdown);
		spQuestions.setAdapter(adapter);
		if (isReset) {
			spQuestions.setVisibility(View.GONE);
			etAnswer.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		String password = etPassword.getText().toString();
		// The answer is trimmed but the password is not, so " Rex " is stored as "Rex" while a
		// password keeps its spaces.
		String answer = etAnswer.getText().toString().trim();
		// Checked before the answer, so a mismatch shows only this toast even when the answer is
		// also empty.
		if (password.isEmpty() || !password.equals(etConfirmPassword.getText().toString())) {
			Toast.makeText(this, getString(R.string.toastEnterPasswordTwice), Toast.LENGTH_SHORT).show();
		} else if (!isReset && answer.isEmpty()) {
			Toast.makeText(this, getString(R.string.toastPleaseEnterSecurityQuestionAnswer),
					Toast.LENGTH_SHORT).show();
		} else {
			if (!isReset) {
				configurationManager.setSecurityQuestion(qustions[spQuestions.getSelectedItemPosition()]);
				configurationManager.setSecurityQuestionAnswer(answer);
				configurationManager.setPasswordEnable(true);
			}
			configurationManager.setPassword(password);
			finish();
		}
	}
}
