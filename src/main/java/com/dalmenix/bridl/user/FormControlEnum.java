/*
 * Lists the two branches a FormControl can hold, each with a fixed integer value. When the enum
 * loads it builds a map from value to constant, so findByValue returns the matching constant or
 * null for an unknown value.
 */
package com.dalmenix.bridl.user;

import com.dalmenix.ridl.RidlEnum;

import java.util.HashMap;
import java.util.Map;

public enum FormControlEnum implements RidlEnum {
	F_BUTTON(0),
	F_ATTACHMENT(1),
	; // end enum definitions

	private final int mValue;

	private static final Map<Integer, FormControlEnum> $sByValue = new HashMap<Integer, FormControlEnum>();
	static {
		for (FormControlEnum val: values()) {
			$sByValue.put(val.getValue(), val);
		}
	}
	 
	FormControlEnum(int value) {
		mValue = value;
	}

	@Override
	public int getValue() {
		return mValue;
	}

	public static FormControlEnum findByValue(int value) {
		return $sByValue.get(value);
	}
}
