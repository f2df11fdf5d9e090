/*
 * Numbers the two People union members and maps ints back to constants through a lookup table
 * built once; findByValue returns null for any int other than 0 or 1.
 */
package com.dalmenix.bridl.user;

import com.dalmenix.ridl.RidlEnum;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("all")
public enum PeopleEnum implements RidlEnum {
	F_CONTACT(0),
	F_GROUP(1),
	;

    private static final Map<Integer, PeopleEnum> $sByValue = new HashMap<Integer, PeopleEnum>();

	static {
		for (PeopleEnum val : PeopleEnum.values()) {
			$sByValue.put(val.getValue(), val);
		}
	}

	public static PeopleEnum findByValue(int value) {
		return $sByValue.get(value);
	}

	private final int mValue;

	private PeopleEnum(int value) {
		mValue = value;
	}

	public int getValue() {
		return mValue;
	}

}
