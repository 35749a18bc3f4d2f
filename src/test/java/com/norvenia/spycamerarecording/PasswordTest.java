/*
 * Robolectric tests that drive the password screens by typing into fields and clicking buttons,
 * then check toasts, finishing state and the values ConfigurationManager stored. They cover
 * first-time setup from the start screen, the lock raised when the recordings list resumes, the
 * forgot-password check of question and answer, cancelling it, and replacing the password.
 */
package com.norvenia.spycamerarecording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.rey.material.widget.EditText;
import com.rey.material.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
	ConfigurationManager config;
	/**
	 * Read from the app's resources, so assertions compare against the same question text the
	 * spinners show.
	 */
	String[] questions = RuntimeEnvironment.getApplication().getResources()
			.getStringArray(R.array.security_question);

	@Before
	public void clear() {
		// Wiping the shared preferences before each test makes every stored setting start from its
		// default.
		EPreferences.getInstance(RuntimeEnvironment.getApplication()).clear();
		ConfigurationManager.Init(RuntimeEnvironment.getApplication());
		config = ConfigurationManager.getInstance();
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/**
	 * Writes the state a finished setup leaves, without going through the form.
	 */
	void setPassword(String password) {
		config.setPassword(password);
		config.setPasswordEnable(true);
	}

	@Test
	public void settingThePasswordTurnsTheLockOn() {
		CameraRecorder start = Robolectric.setupActivity(CameraRecorder.class);
		click(start, R.id.btnSetPassword);
		// Uses the intent the start screen's button launched, so the form starts without
		// reset_password.
		Intent intent = shadowOf(start).getNextStartedActivity();
		ResetPasswordActivity set = Robolectric.buildActivity(ResetPasswordActivity.class, intent).setup().get();

		type(set, R.id.etPassword, "1234");
		// Transposed digits fail the match check before the answer is looked at.
		type(set, R.id.etConfirmPassword, "1243");
		type(set, R.id.etAnswer, " Rex ");
		click(set, R.id.btnSave);
		assertEquals(set.getString(R.string.toastEnterPasswordTwice), ShadowToast.getTextOfLatestToast());
		type(set, R.id.etConfirmPassword, "1234");
		// A single space trims to empty, so the answer check fails and nothing is saved yet.
		type(set, R.id.etAnswer, " ");
		click(set, R.id.btnSave);
		assertEquals(set.getString(R.string.toastPleaseEnterSecurityQuestionAnswer),
				ShadowToast.getTextOfLatestToast());
		assertFalse(config.isPasswordEnable());

		((Spinner) set.findViewById(R.id.spSecurityQuestion)).setSelection(1);
		type(set, R.id.etAnswer, " Rex ");
		click(set, R.id.btnSave);
		assertTrue(set.isFinishing());
		assertTrue(config.isPasswordEnable());
		assertEquals("1234", config.getPassword());
		assertEquals(questions[1], config.getSecurityQuestion());
		// The spaces typed around the answer are gone in storage.
		assertEquals("Rex", config.getSecurityQuestionAnswer());
	}

	@Test
	public void resumingTheListLocksItUntilTheRightPassword() throws Exception {
		setPassword("1234");
		ActivityController<ListOfRecordingFile> list = Robolectric.buildActivity(ListOfRecordingFile.class).setup();
		RecordingsTest.waitForScan(list.get());
		// The first setup raises no lock; only the pause and resume that follow do.
		assertEquals(null, shadowOf(list.get()).getNextStartedActivity());
		list.pause().resume();
		Intent intent = shadowOf(list.get()).getNextStartedActivity();
		assertEquals(LockPasswordActivity.class.getName(), intent.getComponent().getClassName());

		LockPasswordActivity lock = Robolectric.buildActivity(LockPasswordActivity.class, intent).setup().get();
		// The field is still empty, which the lock screen always rejects.
		click(lock, R.id.btnUnlock);
		assertEquals(lock.getString(R.string.wrong_password), ShadowToast.getTextOfLatestToast());
		// Cleared so the next assertion sees a toast from the second attempt, not this one.
		ShadowToast.reset();
		type(lock, R.id.etPassword, "4321");
		click(lock, R.id.btnUnlock);
		assertEquals(lock.getString(R.string.wrong_password), ShadowToast.getTextOfLatestToast());
		assertFalse(lock.isFinishing());
		click(lock, R.id.btnForgotPassword);
		assertEquals(ForgotPassActivity.class.getName(),
				shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
		type(lock, R.id.etPassword, "1234");
		click(lock, R.id.btnUnlock);
		assertTrue(lock.isFinishing());
		assertFalse(config.isLockShow());

		// Pausing the list sets the lock flag again; the back key on the list then clears it.
		list.pause();
		assertTrue(config.isLockShow());
		list.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(config.isLockShow());
	}

	@Test
	public void forgotOpensTheResetOnlyForTheStoredQuestionAndAnswer() {
		config.setSecurityQuestion(questions[1]);
		config.setSecurityQuestionAnswer("Rex");
		ForgotPassActivity forgot = Robolectric.setupActivity(ForgotPassActivity.class);
		Spinner spinner = forgot.findViewById(R.id.spSecurityQuestion);

		// An empty answer is refused before the question is compared.
		click(forgot, R.id.btnResetPassword);
		assertEquals(forgot.getString(R.string.toastPleaseEnterSecurityQuestionAnswer),
				ShadowToast.getTextOfLatestToast());
		// The right answer under the default first question is refused, so question and answer are
		// checked together.
		type(forgot, R.id.etAnswer, "Rex ");
		click(forgot, R.id.btnResetPassword);
		assertEquals(forgot.getString(R.string.wong_question_answer), ShadowToast.getTextOfLatestToast());
		spinner.setSelection(1);
		// The right question with a lower-case answer is refused, so the comparison is
		// case-sensitive.
		type(forgot, R.id.etAnswer, "rex");
		click(forgot, R.id.btnResetPassword);
		// Three toasts, one per refused attempt, and the screen stays open.
		assertEquals(3, ShadowToast.shownToastCount());
		assertFalse(forgot.isFinishing());

		// The trailing space is accepted, so the typed answer is trimmed before comparing.
		type(forgot, R.id.etAnswer, "Rex ");
		click(forgot, R.id.btnResetPassword);
		Intent reset = shadowOf(forgot).getNextStartedActivity();
		assertEquals(ResetPasswordActivity.class.getName(), reset.getComponent().getClassName());
		// The reset extra makes the next screen ask only for the new password.
		assertTrue(reset.getBooleanExtra("reset_password", false));
		assertTrue(forgot.isFinishing());
	}

	@Test
	public void forgotCancelAndBackReturnCanceled() {
		ForgotPassActivity forgot = Robolectric.setupActivity(ForgotPassActivity.class);
		click(forgot, R.id.btnCancel);
		// Both the cancel button and back finish with RESULT_CANCELED.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(forgot).getResultCode());
		assertTrue(forgot.isFinishing());

		forgot = Robolectric.setupActivity(ForgotPassActivity.class);
		forgot.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(Activity.RESULT_CANCELED, shadowOf(forgot).getResultCode());
		assertTrue(forgot.isFinishing());
	}

	@Test
	public void resetReplacesThePassword() {
		setPassword("old");
		config.setSecurityQuestionAnswer("Rex");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResetPasswordActivity.class)
				.putExtra("reset_password", true);
		ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, intent).setup().get();
		type(reset, R.id.etPassword, "new");
		type(reset, R.id.etConfirmPassword, "new");
		click(reset, R.id.btnSave);
		assertTrue(reset.isFinishing());
		// Reset mode leaves the stored answer untouched.
		assertEquals("Rex", config.getSecurityQuestionAnswer());

		// Set by hand; the correct unlock below must clear it.
		config.setLockVisible(true);
		LockPasswordActivity lock = Robolectric.setupActivity(LockPasswordActivity.class);
		type(lock, R.id.etPassword, "old");
		click(lock, R.id.btnUnlock);
		// The old password no longer unlocks.
		assertFalse(lock.isFinishing());
		type(lock, R.id.etPassword, "new");
		click(lock, R.id.btnUnlock);
		assertTrue(lock.isFinishing());
		assertFalse(config.isLockShow());
	}
}
