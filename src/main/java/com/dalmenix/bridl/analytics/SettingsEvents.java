/*
 * Holds the settings analytics event names as string constants, and is also a serializable struct
 * value that declares no fields. read() accepts a struct of any tags and keeps each tag with its
 * generically read value as an UnknownField, in arrival order. write() emits those same entries
 * back inside a struct, so a read followed by a write passes the content through unchanged. The
 * copy constructor, ridlCopy() and copy() rebuild that list entry by entry. Parcelling carries
 * only the empty set-flag array, not the unknown fields.
 */
package com.dalmenix.bridl.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalmenix.ridl.RidlAnyValue;
import com.dalmenix.ridl.RidlTag;
import com.dalmenix.ridl.RidlValue;
import com.dalmenix.ridl.RidlValueBase;
import com.dalmenix.ridl.RidlValueFactory;
import com.dalmenix.ridl.UnknownField;
import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.protocol.RidlProtocolReader;
import com.dalmenix.ridl.protocol.RidlProtocolWriter;

import java.util.ArrayList;
import java.util.List;

/**
 * Event literals for settings
 * 
 */
public class SettingsEvents extends RidlValueBase implements Parcelable {
	/**
	 * Category name. Every event string below starts with it plus a dot; for example
	 * PASSWORD_CHANGED is "settings" followed by ".changed.password".
	 */
	public final static String CATEGORY = "settings";

	public final static String PASSWORD_CHANGED = "settings.changed.password";
	public final static String C2DM_REGISTRATION_SUCCESS = "settings.c2dm.registration.success";
	public final static String C2DM_REGISTRATION_SVC_NOT_AVAILABLE = "settings.c2dm.registration.service_not_available";
	public final static String FACEBOOK_CONFIGURED = "settings.facebook.configured";
	public final static String TWITTER_CONFIGURED = "settings.twitter.configured";
	public final static String NOTIFICATIONS_OFF = "settings.notifications.off";
	public final static String NOTIFICATIONS_ON = "settings.notifications.on";

	public final static String INVITE_SHARE = "settings.invite.share";
	public final static String INVITE_EMAIL = "settings.invite.email";
	public final static String INVITE_EMAIL_COUNT = "settings.invite.email.count";
	public final static String INVITE_SMS = "settings.invite.sms";
	/**
	 * The string uses the segment phone, not sms, so filters must match on this value rather than
	 * on the constant's name.
	 */
	public final static String INVITE_SMS_COUNT = "settings.invite.phone.count";

	public final static String RESEND_VERIFICATION = "settings.resend.verification";
	
	public final static String PHONE_ADDED = "settings.phone.added";
	public final static String EMAIL_ADDED = "settings.email.added";

	public final static String SET_PICTURE = "settings.set.picture";
	public final static String SET_NAME = "settings.set.name";
	 
	/**
	 * Use this to create a new SettingsEvents
	 * 
	 * @return SettingsEvents mutable instance
	 */
	public static SettingsEvents init()
	{
		return new SettingsEvents();
	}

	/**
	 * Per-field set flags. The array has length zero because the struct declares no fields, so the
	 * copy constructor and the parcel code move an empty array.
	 */
	private boolean[] $fieldIsSet = new boolean[0];
	/**
	 * Tagged values met by read(), in stream order. It stays null until read() sees at least one
	 * tag.
	 */
	private List<UnknownField> $unknownFields;

	public SettingsEvents()
	{
		
	}

	public SettingsEvents(SettingsEvents $we)
	{
		// The copy length is taken from this new instance's array, which is zero for this type.
		System.arraycopy($we.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
		// A null source list stays null in the copy rather than becoming empty. Each entry goes
		// through UnknownField's copy constructor, so the two instances never share one list.
		if ($we.$unknownFields != null) {
			this.$unknownFields = new ArrayList<UnknownField>();
			for ( UnknownField $uf : $we.$unknownFields ) {
				this.$unknownFields.add(new UnknownField($uf));
			}
		}

	}

	public SettingsEvents(RidlProtocolReader $reader) throws RidlProtocolException
	{
		// Starts from the default state, so read() fills a fresh list. A RidlProtocolException
		// from read() escapes the constructor.
		this();
		read($reader);
	}

	@Override
	public RidlValue ridlCopy() {
		return new SettingsEvents(this);
	}
	public SettingsEvents copy() {
		return new SettingsEvents(this);
	}
	public List<UnknownField> unknownFields()
	{
		// Returns the live list, not a copy. It is null before any tag has been read, and edits
		// made by the caller appear in the next write().
		return this.$unknownFields;
	}

	public String ridlNamespace() { return "analytics"; }
	public String ridlShortTypeName() { return "SettingsEvents"; }
	public String ridlTypeName() { return "analytics.SettingsEvents"; }
	public int describeContents()
	{
		return 0;
	}

	public void writeToParcel(Parcel out, int flags)
	{
		// Only the flag array goes into the parcel; the unknown fields are not written.
		out.writeValue(this.$fieldIsSet);
	}

	private SettingsEvents(Parcel $in) {
		ClassLoader $loader = SettingsEvents.class.getClassLoader();
		// Reads back the single value that writeToParcel() wrote. The cast fails if the parcel
		// holds another type at this position.
		this.$fieldIsSet = (boolean[]) $in.readValue($loader);
	}

	public static final Creator<SettingsEvents> CREATOR = new Creator<SettingsEvents>() {
		public SettingsEvents createFromParcel(Parcel in) { return new SettingsEvents(in); }
		public SettingsEvents[] newArray(int size) { return new SettingsEvents[size]; }
	};

	public static RidlValueFactory<SettingsEvents> ridlFactory()
	{
		return new $Factory();
	}
	/**
	 * Each getValue() call returns a new empty instance; nothing is read.
	 */
	private static class $Factory implements RidlValueFactory<SettingsEvents> {
		public SettingsEvents getValue() throws RidlProtocolException
		{
			return new SettingsEvents();
		}
	}

	public void read(RidlProtocolReader $reader) throws RidlProtocolException
	{
		// The reader must sit on a struct-begin marker. Anything else aborts before this object is
		// changed.
		if (!$reader.isStructBegin()) {
			throw new RidlProtocolException("expecting struct begin for 'SettingsEvents'");
		}
		$reader.consume();
		while (!$reader.isStructEnd())
		{
			// Each entry must start with a tag. Because no fields are declared, every tag,
			// whatever its value, ends up in the unknown-field list.
			if (!$reader.isTag()) {
				throw new RidlProtocolException("expecting tag for struct 'SettingsEvents'");
			}
			RidlTag $tag = $reader.getTag();

			if ($unknownFields == null) {
				$unknownFields = new ArrayList<UnknownField>();
			}
			$unknownFields.add(new UnknownField($tag, RidlAnyValue.readValue($reader)));

		}
		// Consumes the struct-end marker that stopped the loop, then runs validate().
		$reader.consume();
		this.validate();
	}

	public void write(RidlProtocolWriter $writer) throws RidlProtocolException
	{
		// Validation comes before any output, so an exception leaves the writer untouched.
		validate();
		$writer.writeStructBegin();

		// An instance that was never filled from a reader writes as a begin marker followed
		// directly by an end marker.
		if (this.$unknownFields != null) {
			for ( UnknownField $val : $unknownFields) {
				$val.write($writer);
			}
		}

		$writer.writeStructEnd();

	}

	public void validate() throws RidlProtocolException
	{

	}

}
