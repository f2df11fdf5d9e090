/*
 * Maps three mobile platforms to fixed integer codes; findByValue looks a code up in a map filled
 * once from values() at class load, returning null for codes outside 0 to 2, such as 3.
 */
package com.dalmenix.bridl.user;

import com.dalmenix.ridl.RidlEnum;

import java.util.HashMap;
import java.util.Map;

public enum Platform implements RidlEnum {

	IOS (0),
	ANDROID (1),
	WINDOWS_MOBILE (2),
	;

	private final int mValue;
	Platform(int value) {
		mValue = value;
	}

	public int getValue() {
		return mValue;
	}

	private static final Map<Integer, Platform> $sByValue = new HashMap<Integer, Platform>();
	static {
		for (Platform $v : Platform.values()) {
			$sByValue.put($v.getValue(), $v);
		}
	}

	public static Platform findByValue(int value) {
		return $sByValue.get(value);
	}

}
