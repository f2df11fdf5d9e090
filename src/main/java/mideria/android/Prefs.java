/*
 * Wraps two private SharedPreferences files: a general one that clearAll can wipe, and
 * PersistedData, which clearAll leaves alone. Each file has one shared editor, the synchronized
 * methods stop callers from interleaving edits on it, and every write commits at once. Empty
 * strings are never stored, because setting one removes the key. The user helpers keep per-user
 * flags in PersistedData under the pref name, a colon and the current user's address ID.
 */
package mideria.android;

import android.content.SharedPreferences;

import mideria.android.util.Util;

/**
 * Preference helper.
 */
public class Prefs {

	/**
	 * Loaded on first use of the class, so App.getInstance() must already return a context by
	 * then.
	 */
	private static final SharedPreferences PREFS = App.getInstance().getSharedPreferences("SharedPreferences", android.content.Context.MODE_PRIVATE);
	private static final SharedPreferences.Editor PREFS_EDITOR = PREFS.edit();
	
	private static final SharedPreferences PERSISTENT = App.getInstance().getSharedPreferences("PersistedData", android.content.Context.MODE_PRIVATE);
	private static final SharedPreferences.Editor PERSISTENT_EDITOR = PERSISTENT.edit();
	
	private Prefs() { }
	
	/**
	 * Wipes only the general file; PersistedData survives.
	 */
	public static synchronized void clearAll() {
		PREFS_EDITOR.clear();
		PREFS_EDITOR.commit();
	}

	public static synchronized String getString(String key) {
		return getString(key, null);
	}

	public static synchronized String getString(String key, String defaultString) {
		return PREFS.getString(key, defaultString);
	}
	
	public static synchronized void setString(String key, String value) {
		// An empty or null value removes the key, so getString then returns its default.
		if (Util.isEmpty(value)) {
			clearString(key);
		}
		else {
			PREFS_EDITOR.putString(key, value);
			PREFS_EDITOR.commit();
		}
	}
	
	public static synchronized void clearString(String key) {
		PREFS_EDITOR.remove(key);
		PREFS_EDITOR.commit();
	}
	
	public static synchronized boolean getBoolean(String key) {
		return getBoolean(key, false);
	}

	public static synchronized boolean getBoolean(String key, boolean defaultBoolean) {
		return PREFS.getBoolean(key, defaultBoolean);
	}
	
	public static synchronized void setBoolean(String key, boolean value) {
		PREFS_EDITOR.putBoolean(key, value);
		PREFS_EDITOR.commit();
	}
	
	public static synchronized void clearBoolean(String key) {
		PREFS_EDITOR.remove(key);
		PREFS_EDITOR.commit();
	}

	/**
	 * Absent keys read as 0, which isFullyRegistered treats as not registered.
	 */
	public static synchronized long getLong(String key) {
		return PREFS.getLong(key, 0);
	}
	
	public static synchronized void setLong(String key, long value) {
		PREFS_EDITOR.putLong(key, value);
		PREFS_EDITOR.commit();
	}
	
	public static synchronized void clearLong(String key) {
		PREFS_EDITOR.remove(key);
		PREFS_EDITOR.commit();
	}
	
	/**
	 * Defaults to an empty string, whereas getString defaults to null.
	 */
	public static String getPersistentString(String key) {
		return getPersistentString(key, "");
	}
	
	public static synchronized String getPersistentString(String key, String defaultString) {
		return PERSISTENT.getString(key, defaultString);
	}
	
	public static synchronized void setPersistentString(String key, String value) {
		if (Util.isEmpty(value)) {
			clearPersistentString(key);
		}
		else {
			PERSISTENT_EDITOR.putString(key, value);
			PERSISTENT_EDITOR.commit();
		}
	}
	
	public static synchronized void clearPersistentString(String key) {
		PERSISTENT_EDITOR.remove(key);
		PERSISTENT_EDITOR.commit();
	}
	
	public static synchronized boolean getPersistentBoolean(String key) {
		return getPersistentBoolean(key, false);
	}

	public static synchronized boolean getPersistentBoolean(String key, boolean defaultBoolean) {
		return PERSISTENT.getBoolean(key, defaultBoolean);
	}
	
	public static synchronized void setPersistentBoolean(String key, boolean value) {
		PERSISTENT_EDITOR.putBoolean(key, value);
		PERSISTENT_EDITOR.commit();
	}
	
	public static synchronized void clearPersistentBoolean(String key) {
		PERSISTENT_EDITOR.remove(key);
		PERSISTENT_EDITOR.commit();
	}
	
	/* Various helpers */
	
	public static boolean userAllowedAddressBookAccess() {
		return checkPersistentUserPref("readAddressBook");
	}
	
	public static void setUserAllowedAddressBookAccess(boolean allowed) {
		setPersistentUserPref("readAddressBook", allowed);
	}
	
	public static boolean signupDidVerifyEmail() {
		return checkPersistentUserPref("verifyEmail");
	}
	
	public static void setSignupDidVerifyEmail(boolean verifyEmail) {
		setPersistentUserPref("verifyEmail", verifyEmail);
	}
	
	public static boolean signupDidSelectGroups() {
		return checkPersistentUserPref("selectGroups");
	}
	
	public static void setSignupDidSelectGroups(boolean selectedGroups) {
		setPersistentUserPref("selectGroups", selectedGroups);
	}
	
	/**
	 * A flag is true when a non-empty value exists at prefName:id; for example, verifyEmail for ID
	 * "u1" reads the key "verifyEmail:u1". A signed-in user is required, because the getter chain
	 * is used without null checks.
	 */
	private static boolean checkPersistentUserPref(String prefName) {
		String userName = User.getUserInfo().getAddress().getAddress().getId();
		String value = getPersistentString(prefName + ":" + userName);
		
		return !Util.isEmpty(value);
	}
	
	private static void setPersistentUserPref(String prefName, boolean value) {
		String userName = User.getUserInfo().getAddress().getAddress().getId();
		
		if (value) {
			// The stored value is the ID itself; only its presence matters.
			setPersistentString(prefName + ":" + userName, userName);
		}
		else {
			clearPersistentString(prefName + ":" + userName);
		}
	}

}
