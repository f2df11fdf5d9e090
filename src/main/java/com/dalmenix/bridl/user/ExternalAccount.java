/*
 * Holds one record of six optional values (five strings and a string-to-string map) and moves it
 * between three forms: the tagged struct stream handled by read and write, an Android Parcel, and
 * a copy made by the copy constructor. Each setter stores its value and marks a slot in the shared
 * fieldIsSet array, and write emits a value only when that slot is marked and the value is
 * non-null. read maps each tag name to a slot through ridlFieldIndex and routes the value through
 * the matching setter. Tags it cannot place are kept as UnknownField entries, which write appends
 * after the known fields.
 */
package com.dalmenix.bridl.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalmenix.ridl.RidlAnyValue;
import com.dalmenix.ridl.RidlTag;
import com.dalmenix.ridl.RidlUtil;
import com.dalmenix.ridl.RidlValue;
import com.dalmenix.ridl.RidlValueBase;
import com.dalmenix.ridl.RidlValueFactory;
import com.dalmenix.ridl.UnknownField;
import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.protocol.RidlProtocolReader;
import com.dalmenix.ridl.protocol.RidlProtocolWriter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ridl.param accessToken
 * @ridl.param accessTokenSecret
 * @ridl.param attrs
 * @ridl.param displayName
 * @ridl.param type
 * @ridl.param userName
 */
public class ExternalAccount extends RidlValueBase implements Parcelable {
	@SuppressWarnings("unused")
	public static final Parcelable.Creator<ExternalAccount> CREATOR = new Parcelable.Creator<ExternalAccount>() {
		@Override
		public ExternalAccount createFromParcel(Parcel in) {
			return new ExternalAccount(in);
		}

		@Override
		public ExternalAccount[] newArray(int size) {
			return new ExternalAccount[size];
		}
	};

	/**
	 * One flag per field, indexed by the INDEX_ constants 0 to 5, which follow the alphabetical
	 * order of the field names rather than the declaration order.
	 */
	private boolean[] fieldIsSet = new boolean[6];
	/**
	 * Stays null until read meets a tag it cannot map; entries keep arrival order and are written
	 * back after the known fields.
	 */
	private List<UnknownField> unknownFields;

	@SuppressWarnings("WeakerAccess")
	public ExternalAccount() {
		super();
	}

	/**
	 * Must read values in exactly the order writeToParcel writes them: the flag array, then type,
	 * displayName, userName, accessToken, accessTokenSecret and attrs. Reordering either side
	 * shifts values into the wrong fields or fails the casts. The array read here replaces the
	 * default six-slot array.
	 */
	private ExternalAccount(Parcel in) {
		ClassLoader cl = ExternalAccount.class.getClassLoader();
		fieldIsSet = (boolean[]) in.readValue(cl);

		mType = (String) in.readValue(cl);
		mDisplayName = (String) in.readValue(cl);
		mUserName = (String) in.readValue(cl);
		mAccessToken = (String) in.readValue(cl);
		mAccessTokenSecret = (String) in.readValue(cl);
		//noinspection unchecked
		mAttrs = (Map<String, String>) in.readValue(cl);
	}

	public ExternalAccount(ExternalAccount that) {
		// Copies into this object's own fresh six-slot array, so later setter calls on the copy
		// leave the source's flags untouched.
		System.arraycopy(that.fieldIsSet, 0, fieldIsSet, 0, fieldIsSet.length);

		if (that.unknownFields != null) {
			unknownFields = new ArrayList<UnknownField>();
			for (UnknownField uf : that.unknownFields) {
				unknownFields.add(new UnknownField(uf));
			}
		}

		// Strings are shared directly because they cannot be changed.
		mType = that.mType;
		mDisplayName = that.mDisplayName;
		mUserName = that.mUserName;
		mAccessToken = that.mAccessToken;
		mAccessTokenSecret = that.mAccessTokenSecret;
		if (that.mAttrs != null) {
			// The map is rebuilt as a new HashMap, so adding or removing entries on one object
			// does not show in the other; a null map stays null.
			Map<String, String> attrsCopy = new HashMap<String, String>();
			for (Map.Entry<String, String> entry : that.mAttrs.entrySet())
				attrsCopy.put(entry.getKey(), entry.getValue());
			mAttrs = attrsCopy;
		}
	}

	/**
	 * Equivalent to a blank instance followed by read; it throws if the stream does not start with
	 * a struct.
	 */
	public ExternalAccount(RidlProtocolReader reader) throws RidlProtocolException {
		this();
		read(reader);
	}

	public static ExternalAccount init() {
		return new ExternalAccount();
	}

	public RidlValue ridlCopy() {
		return new ExternalAccount(this);
	}

	public ExternalAccount copy() {
		return new ExternalAccount(this);
	}

	/**
	 * Returns the live list, not a copy, or null when no unknown tag has been read.
	 */
	public List<UnknownField> unknownFields() {
		return unknownFields;
	}

	@Override
	public String ridlNamespace() {
		return "user";
	}

	@Override
	public String ridlShortTypeName() {
		return "ExternalAccount";
	}

	@Override
	public String ridlTypeName() {
		return "user.ExternalAccount";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// This write order is the contract for the Parcel constructor, and both sides must change
		// together.
		out.writeValue(fieldIsSet);

		out.writeValue(mType);
		out.writeValue(mDisplayName);
		out.writeValue(mUserName);
		out.writeValue(mAccessToken);
		out.writeValue(mAccessTokenSecret);
		out.writeValue(mAttrs);
	}

	// ====================
	// Fields and methods
	// ====================

	private static final int INDEX_TYPE = 4;
	private static final String NAME_TYPE = "type";
	private String mType;
	public ExternalAccount setType(String type) {
		mType = type;
		// Passing null clears the flag, so setType(null) acts like fieldUnsetType and write then
		// skips the field.
		fieldIsSet[INDEX_TYPE] = (mType != null);
		return this;
	}

	public String getType() {
		return mType;
	}

	public void fieldUnsetType() {
		fieldIsSet[INDEX_TYPE] = false;
		mType = null;
	}

	public boolean fieldIsSetType() {
		return fieldIsSet[INDEX_TYPE];
	}

	private static final int INDEX_DISPLAY_NAME = 3;
	private static final String NAME_DISPLAY_NAME = "displayName";
	private String mDisplayName;
	public ExternalAccount setDisplayName(String displayName) {
		mDisplayName = displayName;
		fieldIsSet[INDEX_DISPLAY_NAME] = (mDisplayName != null);
		return this;
	}

	public String getDisplayName() {
		return mDisplayName;
	}

	public void fieldUnsetDisplayName() {
		fieldIsSet[INDEX_DISPLAY_NAME] = false;
		mDisplayName = null;
	}

	public boolean fieldIsSetDisplayName() {
		return fieldIsSet[INDEX_DISPLAY_NAME];
	}

	private static final int INDEX_USER_NAME = 5;
	private static final String NAME_USER_NAME = "userName";
	private String mUserName;
	public ExternalAccount setUserName(String userName) {
		mUserName = userName;
		fieldIsSet[INDEX_USER_NAME] = (mUserName != null);
		return this;
	}

	public String getUserName() {
		return mUserName;
	}

	public void fieldUnsetUserName() {
		fieldIsSet[INDEX_USER_NAME] = false;
		mUserName = null;
	}

	public boolean fieldIsSetUserName() {
		return fieldIsSet[INDEX_USER_NAME];
	}

	private static final int INDEX_ACCESS_TOKEN = 0;
	private static final String NAME_ACCESS_TOKEN = "accessToken";
	private String mAccessToken;
	public ExternalAccount setAccessToken(String accessToken) {
		mAccessToken = accessToken;
		fieldIsSet[INDEX_ACCESS_TOKEN] = (mAccessToken != null);
		return this;
	}

	public String getAccessToken() {
		return mAccessToken;
	}

	public void fieldUnsetAccessToken() {
		fieldIsSet[INDEX_ACCESS_TOKEN] = false;
		mAccessToken = null;
	}

	public boolean fieldIsSetAccessToken() {
		return fieldIsSet[INDEX_ACCESS_TOKEN];
	}

	private static final int INDEX_ACCESS_TOKEN_SECRET = 1;
	private static final String NAME_ACCESS_TOKEN_SECRET = "accessTokenSecret";
	private String mAccessTokenSecret;
	public ExternalAccount setAccessTokenSecret(String accessTokenSecret) {
		mAccessTokenSecret = accessTokenSecret;
		fieldIsSet[INDEX_ACCESS_TOKEN_SECRET] = (mAccessTokenSecret != null);
		return this;
	}

	public String getAccessTokenSecret() {
		return mAccessTokenSecret;
	}

	public void fieldUnsetAccessTokenSecret() {
		fieldIsSet[INDEX_ACCESS_TOKEN_SECRET] = false;
		mAccessTokenSecret = null;
	}

	public boolean fieldIsSetAccessTokenSecret() {
		return fieldIsSet[INDEX_ACCESS_TOKEN_SECRET];
	}

	private static final int INDEX_ATTRS = 2;
	private static final String NAME_ATTRS = "attrs";
	private Map<String, String> mAttrs;
	public ExternalAccount setAttrs(Map<String, String> attrs) {
		mAttrs = attrs;
		// An empty map still counts as set and is written as an empty nested struct; only null
		// clears the flag.
		fieldIsSet[INDEX_ATTRS] = (mAttrs != null);
		return this;
	}

	public Map<String, String> getAttrs() {
		return mAttrs;
	}

	public void fieldUnsetAttrs() {
		fieldIsSet[INDEX_ATTRS] = false;
		mAttrs = null;
	}

	public boolean fieldIsSetAttrs() {
		return fieldIsSet[INDEX_ATTRS];
	}

	private static int ridlFieldIndex(int id) {
		// No field has a numeric id, so every tag carrying an id gets -1 and read stores it as an
		// unknown field.
		return -1;
	}

	private static int ridlFieldIndex(String name) {
		// Null or empty names cannot match, so they return -1 before charAt(0) could throw.
		if (name == null || name.length() == 0) return -1;
		// Switching on the first letter limits each name to at most three string comparisons. For
		// example, "attrs" goes to case 'a', fails the first two checks and returns 2, while
		// "avatar" reaches -1 and becomes an unknown field.
		switch (name.charAt(0)) {
		case 't':
			if ("type".equals(name)) return INDEX_TYPE;
			break;
		case 'd':
			if ("displayName".equals(name)) return INDEX_DISPLAY_NAME;
			break;
		case 'u':
			if ("userName".equals(name)) return INDEX_USER_NAME;
			break;
		case 'a':
			if ("accessToken".equals(name)) return INDEX_ACCESS_TOKEN;
			if ("accessTokenSecret".equals(name)) return INDEX_ACCESS_TOKEN_SECRET;
			if ("attrs".equals(name)) return INDEX_ATTRS;
			break;
		}
		return -1;
	}

    /**
     * Creates blank instances for the RIDL library to fill; ridlFactory hands out a new factory on
     * each call.
     */
    private static class Factory implements RidlValueFactory<ExternalAccount> {
        @Override
        public ExternalAccount getValue() throws RidlProtocolException {
            return new ExternalAccount();
        }
    }

    public static RidlValueFactory<ExternalAccount> ridlFactory() {
        return new Factory();
    }

	@Override
	public void read(RidlProtocolReader reader) throws RidlProtocolException {
		// The cursor must sit on a struct start, which is consumed before the field loop.
		if (!reader.isStructBegin()) throw new RidlProtocolException("expecting struct begin for 'ExternalAccount'");
		reader.consume();
		int index;

		// Each pass handles one tag and its value until the struct end. Fields absent from the
		// stream keep whatever this object already held, so reading into a fresh instance leaves
		// them null and unset.
		for (;;) {
			if (reader.isStructEnd()) break;
			if (!reader.isTag()) throw new RidlProtocolException("expecting tag for struct 'ExternalAccount'");
			RidlTag tag = reader.getTag();
			if (tag.hasId()) {
				index = ridlFieldIndex(tag.getId());
			} else {
				index = ridlFieldIndex(tag.getName());
			}

			switch (index) {
			// String: type
			case INDEX_TYPE:
				if (reader.isString()) {
					setType(reader.getStringValue());
				} else if (reader.isNull()) {
					// An explicit null is consumed and ignored rather than clearing the field.
					reader.consume();
				} else {
					throw new RidlProtocolException("expecting string for ExternalAccount.type");
				}
				continue;

			// String: displayName
			case INDEX_DISPLAY_NAME:
				if (reader.isString()) {
					setDisplayName(reader.getStringValue());
				} else if (reader.isNull()) {
					reader.consume();
				} else {
					throw new RidlProtocolException("expecting string for ExternalAccount.displayName");
				}
				continue;

			// String: userName
			case INDEX_USER_NAME:
				if (reader.isString()) {
					setUserName(reader.getStringValue());
				} else if (reader.isNull()) {
					reader.consume();
				} else {
					throw new RidlProtocolException("expecting string for ExternalAccount.userName");
				}
				continue;

			// String: accessToken
			case INDEX_ACCESS_TOKEN:
				if (reader.isString()) {
					setAccessToken(reader.getStringValue());
				} else if (reader.isNull()) {
					reader.consume();
				} else {
					throw new RidlProtocolException("expecting string for ExternalAccount.accessToken");
				}
				continue;

			// String: accessTokenSecret
			case INDEX_ACCESS_TOKEN_SECRET:
				if (reader.isString()) {
					setAccessTokenSecret(reader.getStringValue());
				} else if (reader.isNull()) {
					reader.consume();
				} else {
					throw new RidlProtocolException("expecting string for ExternalAccount.accessTokenSecret");
				}
				continue;

			// map<string>: attrs
			case INDEX_ATTRS:
				// The map arrives as a nested struct whose tags are the keys. Entries with null
				// values are skipped, and a later duplicate key overwrites an earlier one in the
				// HashMap.
				if (reader.isStructBegin()) {
					Map<String, String> attrs = new HashMap<String, String>();
					reader.consume();
					String key;
					for (;;) {
						if (reader.isStructEnd()) break;
						key = RidlUtil.getStringKey(reader.getTag());
						if (reader.isString()) {
							attrs.put(key, reader.getStringValue());
						} else if (reader.isNull()) {
							reader.consume();
						} else {
							throw new RidlProtocolException("expecting string for ExternalAccount.attrs");
						}
					}
					// Set even when the nested struct was empty, so an empty map is written back
					// as an empty struct.
					setAttrs(attrs);
					reader.consume(); // struct-end
				} else if (reader.isNull()) {
					reader.consume();
				} else {
					throw new RidlProtocolException("expecting map<string> for ExternalAccount.attrs");
				}
				continue;

			default:
				if (unknownFields == null) {
					unknownFields = new ArrayList<UnknownField>();
				}
				// The value is read generically and kept with its tag, so write can emit it again
				// after the known fields.
				unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
				continue;
			}
		}

		// Consumes the struct end that stopped the loop.
		reader.consume(); // struct-end

		validate();
	}

	@Override
	public void write(RidlProtocolWriter writer) throws RidlProtocolException {
		// Validation runs before anything is written, so a failure leaves the writer untouched.
		validate();
		writer.writeStructBegin();

		// String: type
		if (mType != null && fieldIsSet[INDEX_TYPE]) {
			writer.writeTag(NAME_TYPE);
			writer.writeString(mType);
		}

		// String: displayName
		if (mDisplayName != null && fieldIsSet[INDEX_DISPLAY_NAME]) {
			writer.writeTag(NAME_DISPLAY_NAME);
			writer.writeString(mDisplayName);
		}

		// String: userName
		if (mUserName != null && fieldIsSet[INDEX_USER_NAME]) {
			writer.writeTag(NAME_USER_NAME);
			writer.writeString(mUserName);
		}

		// String: accessToken
		if (mAccessToken != null && fieldIsSet[INDEX_ACCESS_TOKEN]) {
			writer.writeTag(NAME_ACCESS_TOKEN);
			writer.writeString(mAccessToken);
		}

		// String: accessTokenSecret
		if (mAccessTokenSecret != null && fieldIsSet[INDEX_ACCESS_TOKEN_SECRET]) {
			writer.writeTag(NAME_ACCESS_TOKEN_SECRET);
			writer.writeString(mAccessTokenSecret);
		}

		// map<string>: attrs
		if (mAttrs != null && fieldIsSet[INDEX_ATTRS]) {
			writer.writeTag(NAME_ATTRS);
			writer.writeStructBegin();
			// Entries come out in the map's iteration order, which for a HashMap need not match
			// the order they were read.
			for (Map.Entry<String, String> entry : mAttrs.entrySet()) {
				writer.writeTag(entry.getKey());
				writer.writeString(entry.getValue());
			}
			writer.writeStructEnd();
		}

		// Unknown fields go last, after all known fields, in the order they were read.
		if (unknownFields != null) {
			for (UnknownField field : unknownFields) {
				field.write(writer);
			}
		}

		writer.writeStructEnd();
	}

	/**
	 * Called at the end of read and the start of write; with an empty body it accepts every state.
	 */
	public void validate() throws RidlProtocolException {
	}
}
