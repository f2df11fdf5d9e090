/*
 * Lists the two alternatives AttachmentInfo can hold, each with a fixed integer value; findByValue
 * maps a value back through a map filled once at class load and returns null for any other value.
 */
package com.dalmenix.bridl.user;

import com.dalmenix.ridl.RidlEnum;

import java.util.HashMap;
import java.util.Map;

public enum AttachmentInfoEnum implements RidlEnum {
	F_IMAGE(0),
	F_AUDIO(1);

	private final int mValue;
	AttachmentInfoEnum(int value) { mValue = value; }
	@Override public int getValue() { return mValue;}

	private static final Map<Integer, AttachmentInfoEnum> $sByValue = new HashMap<>();
	static { for (AttachmentInfoEnum val : AttachmentInfoEnum.values()) $sByValue.put(val.getValue(), val); }
	public static AttachmentInfoEnum findByValue(int value) { return $sByValue.get(value); }
};
