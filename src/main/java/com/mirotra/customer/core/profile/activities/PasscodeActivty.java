/*
 * Manages the app-lock passcode through AppLockHelper's shared static fields. When a hash is
 * already stored, the screen opens by asking for the current passcode, and only a correct entry
 * leads to configuration; otherwise configuration opens directly. From there the passcode can be
 * turned off, which clears the hash and the lock, or a new one can be set, which is salted, hashed
 * and saved before the screen goes back.
 */
package com.mirotra.customer.core.profile.activities;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.base.activities.BaseNavDrawerActivity;
import com.mirotra.customer.core.common.helpers.AppLockHelper;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.utils.StringUtils;
import com.mirotra.customer.core.profile.fragments.PasscodeConfigureFragment;
import com.mirotra.customer.core.profile.fragments.SetPasscodeFragment;

public class PasscodeActivty extends BaseNavDrawerActivity {

	private static final String TAG = "PasscodeActivty";


	@Override
	protected String getLogTag() {
		return TAG;
	}

	@Override
	public boolean isTopLevelScreen() {
		return true;
	}

	@Override
	protected Fragment createStartFragment() {

		// An empty hash means no passcode is set.
		if (AppLockHelper.passcodeHash.length() > 0) {
			return SetPasscodeFragment.newOpenInstance();
		} else {
			return PasscodeConfigureFragment.newInstance();
		}
	}

	/**
	 * Always returns true; hashing errors are logged inside savePasscode.
	 */
	public Boolean submitPasscode(String passcode) {
		savePasscode(passcode);
		clearToolbarButtons();
		return true;
	}

	public void setPasscodeEnabled(boolean b) {
		if (b) {
			replaceFragment(SetPasscodeFragment.newSetInstance());
		} else {
			// Turning the passcode off wipes the hash and lock flag and persists them at once.
			AppLockHelper.passcodeHash = "";
			AppLockHelper.locked = false;
			AppLockHelper.saveSettings();
		}
	}

	public Boolean verifyPasscode(String passcode) {
		// A correct passcode moves on to configuration; a wrong one returns false and leaves the
		// screen as it is.
		if (AppLockHelper.verifyPasscode(passcode)) {
			replaceFragmentKeepingHolder(PasscodeConfigureFragment.newInstance(), true);
			return true;
		}
		return false;
	}

	public void showCreatePasscode() {
		replaceFragment(SetPasscodeFragment.newSetInstance());
	}

	private void savePasscode(String passcode) {
		try {
			// build salt : random salt
			byte[] saltBuf = new byte[16]; // 16bytes
			// The array is stored before it is filled, but it is filled in place, so the saved
			// salt is the same one that gets hashed.
			AppLockHelper.passcodeSalt = saltBuf;
			StringUtils.random.nextBytes(saltBuf);

			// build pad buffer = salt + passcode + salt
			byte[] passcodeBuf = passcode.getBytes("UTF-8");
			// The salt wraps the passcode on both sides, so a 4-byte passcode gives 4 + 2 × 16 =
			// 36 bytes.
			int len = passcodeBuf.length + (2 * saltBuf.length);
			byte[] buf = new byte[len];
			System.arraycopy(saltBuf, 0, buf, 0, saltBuf.length);
			System.arraycopy(passcodeBuf, 0, buf, saltBuf.length, passcodeBuf.length);
			System.arraycopy(saltBuf, 0, buf, saltBuf.length + passcodeBuf.length, saltBuf.length);

			// create hash = encoded digest of buf
			AppLockHelper.passcodeHash = StringUtils.encode(StringUtils.digest(buf, 0, len));

		} catch (Exception e) {
			// On failure the hash field keeps its previous value, yet settings are still saved and
			// the screen still goes back.
			Logger.logException(e);
		}

		AppLockHelper.saveSettings();

		popBackStack();
	}
}
