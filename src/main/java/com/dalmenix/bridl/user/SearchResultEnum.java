/*
 * Names the choices of SearchResult with fixed integer codes and looks them up by code through a
 * map built once when the enum loads; findByValue returns null for a code with no constant, such
 * as 1.
 */
package com.dalmenix.bridl.user;

import com.dalmenix.ridl.RidlEnum;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("all")
public enum SearchResultEnum implements RidlEnum {

	F_THREAD_SEARCH_RESULT(0);

	private static final Map<Integer, SearchResultEnum> $sByValue = new HashMap<>();
	static {
		for (SearchResultEnum val : values()) {
			$sByValue.put(val.getValue(), val);
		}
	}

	private final int mValue;

	private SearchResultEnum(int value) {
		mValue = value;
	}

	public int getValue() {
		return mValue;
	}

	public static SearchResultEnum findByValue(int value) {
		return $sByValue.get(value);
	}
}
