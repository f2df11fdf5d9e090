/*
 * Carries a latitude/longitude bounding box as four doubles, each with its own flag in $fieldIsSet
 * so that an explicit 0 can be told apart from a missing value. Setters raise a flag, and the
 * unset methods clear it and restore the 0 default. write emits only flagged fields, in the order
 * minLat, minLon, maxLat, maxLon, and then replays the UnknownField entries that read collected
 * for unrecognised tags. The copy constructor duplicates flags, unknown fields and coordinates,
 * while the Parcel form carries only the flags and the four coordinates.
 */
package com.dalmenix.bridl.user;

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

public class GeoBoundingBoxFilter extends RidlValueBase implements Parcelable {

	/**
	 * Flag slots follow the $INDEX constants: 0 maxLat, 1 maxLon, 2 minLat, 3 minLon.
	 */
	private boolean[] $fieldIsSet = new boolean[4];
	/**
	 * Stays null until read meets a tag it cannot map, so a value without extra tags carries no
	 * list.
	 */
	private List<UnknownField> $unknownFields;
	private double mMinLat;
	private double mMinLon;
	private double mMaxLat;
	private double mMaxLon;

	public GeoBoundingBoxFilter() {
	}

	private GeoBoundingBoxFilter(Parcel in) {
		ClassLoader classLoader = GeoBoundingBoxFilter.class.getClassLoader(); 
		// Replaces the default array with the flags from the parcel; each coordinate is then
		// unboxed from a Double, in the order writeToParcel wrote them.
		$fieldIsSet = (boolean[])in.readValue(classLoader);
		mMinLat = (Double) in.readValue(classLoader);
		mMinLon = (Double) in.readValue(classLoader);
		mMaxLat = (Double) in.readValue(classLoader);
		mMaxLon = (Double) in.readValue(classLoader);
	}

	public GeoBoundingBoxFilter(GeoBoundingBoxFilter that) {
		// Copies the flags into this object's own array so later setters on either object stay
		// independent; each unknown field is duplicated through UnknownField's copy constructor.
		System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
		if (that.$unknownFields != null) {
			$unknownFields = new ArrayList<UnknownField>();
			for (UnknownField uf: that.$unknownFields) {
				$unknownFields.add(new UnknownField(uf));
			}
		}
		this.mMinLat = that.mMinLat;
		this.mMinLon = that.mMinLon;
		this.mMaxLat = that.mMaxLat;
		this.mMaxLon = that.mMaxLon;
	}

	public GeoBoundingBoxFilter(RidlProtocolReader reader) throws RidlProtocolException {
		this();
		read(reader);
	}

	public static GeoBoundingBoxFilter init() {
		return new GeoBoundingBoxFilter();
	}

	public RidlValue ridlCopy() {
		return new GeoBoundingBoxFilter(this);
	}

	public GeoBoundingBoxFilter copy() {
		return new GeoBoundingBoxFilter(this);
	}

	public List<UnknownField> unknownFields() {
		// Returns the live list, or null if no unknown tag has been read.
		return $unknownFields;
	}

	@Override
	public String ridlNamespace() {
		return "user";
	}

	@Override
	public String ridlShortTypeName() {
		return "GeoBoundingBoxFilter";
	}

	@Override
	public String ridlTypeName() {
		return "user.GeoBoundingBoxFilter";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeValue($fieldIsSet);
		out.writeValue(mMinLat);
		out.writeValue(mMinLon);
		out.writeValue(mMaxLat);
		out.writeValue(mMaxLon);
	}

	public static final Parcelable.Creator<GeoBoundingBoxFilter> CREATOR = new Parcelable.Creator<GeoBoundingBoxFilter>() {
		@Override
		public GeoBoundingBoxFilter createFromParcel(Parcel in) {
			return new GeoBoundingBoxFilter(in);
		}

		@Override
		public GeoBoundingBoxFilter[] newArray(int size) {
			return new GeoBoundingBoxFilter[size];
		}
	};

	private static final int $INDEX_MINLON = 3;
	private static final int $INDEX_MINLAT = 2;
	private static final int $INDEX_MAXLON = 1;
	private static final int $INDEX_MAXLAT = 0;
	private static final String $NAME_MINLON = "minLon";
	private static final String $NAME_MINLAT = "minLat";
	private static final String $NAME_MAXLON = "maxLon";
	private static final String $NAME_MAXLAT = "maxLat";

	private static int ridlFieldIndex(int id) {
		// Numeric tag ids never map to a field, so such tags end up in the unknown-field list.
		return -1;
	}

	private static int ridlFieldIndex(String name) {
		if (name != null && name.length() != 0) {
			// All four names begin with 'm', so one case does the work: "maxLon" fails the minLon
			// and minLat checks and matches on the third, giving index 1, while "mid" matches none
			// and yields -1.
			switch (name.charAt(0)) {
				case 'm':
					if (name.equals($NAME_MINLON)) {
						return $INDEX_MINLON;
					} else if (name.equals($NAME_MINLAT)) {
						return $INDEX_MINLAT;
					} else if (name.equals($NAME_MAXLON)) {
						return $INDEX_MAXLON;
					} else if (name.equals($NAME_MAXLAT)) {
						return $INDEX_MAXLAT;
					}
					break;
			}
		}
		return -1;
	}

	public static RidlValueFactory<GeoBoundingBoxFilter> ridlFactory() {
		return new $Factory();
	}

	private static class $Factory implements RidlValueFactory<GeoBoundingBoxFilter> {
		@Override
		public GeoBoundingBoxFilter getValue() throws RidlProtocolException {
			return new GeoBoundingBoxFilter();
		}
	}

	// field 'minLat'

	public GeoBoundingBoxFilter setMinLat(double minLat) {
		this.mMinLat = minLat;
		// Slot 2 is minLat, matching $INDEX_MINLAT.
		$fieldIsSet[2] = true;
		return this;
	}

	public double getMinLat() {
		// Not gated on the flag, so an unset field reads as 0; use fieldIsSetMinLat to tell that
		// apart from an explicit 0.
		return mMinLat;
	}

	public void fieldUnsetMinLat() {
		$fieldIsSet[2] = false;
		// Resetting the value as well as the flag makes the getter return the default rather than
		// the last value that was set.
		mMinLat = $Defaults.DEFAULT_MIN_LAT;
	}

	public boolean fieldIsSetMinLat() {
		return $fieldIsSet[2];
	}

	// field 'minLon'

	public GeoBoundingBoxFilter setMinLon(double minLon) {
		this.mMinLon = minLon;
		// Slot 3 is minLon.
		$fieldIsSet[3] = true;
		return this;
	}

	public double getMinLon() {
		return mMinLon;
	}

	public void fieldUnsetMinLon() {
		$fieldIsSet[3] = false;
		mMinLon = $Defaults.DEFAULT_MIN_LON;
	}

	public boolean fieldIsSetMinLon() {
		return $fieldIsSet[3];
	}

	// field 'maxLat'

	public GeoBoundingBoxFilter setMaxLat(double maxLat) {
		this.mMaxLat = maxLat;
		// Slot 0 is maxLat.
		$fieldIsSet[0] = true;
		return this;
	}

	public double getMaxLat() {
		return mMaxLat;
	}

	public void fieldUnsetMaxLat() {
		$fieldIsSet[0] = false;
		mMaxLat = $Defaults.DEFAULT_MAX_LAT;
	}

	public boolean fieldIsSetMaxLat() {
		return $fieldIsSet[0];
	}

	// field 'maxLon'

	public GeoBoundingBoxFilter setMaxLon(double maxLon) {
		this.mMaxLon = maxLon;
		// Slot 1 is maxLon.
		$fieldIsSet[1] = true;
		return this;
	}

	public double getMaxLon() {
		return mMaxLon;
	}

	public void fieldUnsetMaxLon() {
		$fieldIsSet[1] = false;
		mMaxLon = $Defaults.DEFAULT_MAX_LON;
	}

	public boolean fieldIsSetMaxLon() {
		return $fieldIsSet[1];
	}

	@Override
	public void read(RidlProtocolReader reader) throws RidlProtocolException {
		if (!reader.isStructBegin()) {
			throw new RidlProtocolException("expecting struct begin for 'GeoBoundingBoxFilter'");
		}
		reader.consume();
		// Every entry must start with a tag, and the loop runs until the struct end; a repeated
		// tag overwrites the earlier value.
		while (!reader.isStructEnd()) {
			if (!reader.isTag()) {
				throw new RidlProtocolException("expecting tag for struct 'GeoBoundingBoxFilter'");
			}
			RidlTag tag = reader.getTag();
			int index = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());
			switch (index) {
				case $INDEX_MINLON:
					if (reader.isDouble()) {
						setMinLon(reader.getDoubleValue());
					} else if (reader.isNull()) {
						// A null value is consumed without touching the field or its flag.
						reader.consume();
					} else {
						throw new RidlProtocolException("expecting double for GeoBoundingBoxFilter.minLon");
					}
					break;
				case $INDEX_MINLAT:
					if (reader.isDouble()) {
						setMinLat(reader.getDoubleValue());
					} else if (reader.isNull()) {
						reader.consume();
					} else {
						throw new RidlProtocolException("expecting double for GeoBoundingBoxFilter.minLat");
					}
					break;
				case $INDEX_MAXLON:
					if (reader.isDouble()) {
						setMaxLon(reader.getDoubleValue());
					} else if (reader.isNull()) {
						reader.consume();
					} else {
						throw new RidlProtocolException("expecting double for GeoBoundingBoxFilter.maxLon");
					}
					break;
				case $INDEX_MAXLAT:
					if (reader.isDouble()) {
						setMaxLat(reader.getDoubleValue());
					} else if (reader.isNull()) {
						reader.consume();
					} else {
						throw new RidlProtocolException("expecting double for GeoBoundingBoxFilter.maxLat");
					}
					break;
				default:
					// Any tag that maps to -1 is kept with the value parsed by RidlAnyValue, so
					// write can emit it again.
					if ($unknownFields == null) {
						$unknownFields = new ArrayList<UnknownField>();
					}
					$unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
			}
		}
		// The struct end is consumed before validate sees the completed value.
		reader.consume();
		validate();
	}

	@Override
	public void write(RidlProtocolWriter writer) throws RidlProtocolException {
		// Validation runs before anything is written to the writer.
		validate();
		writer.writeStructBegin();
		if ($fieldIsSet[2]) {
			writer.writeTag($NAME_MINLAT);
			writer.writeDouble(mMinLat);
		}
		if ($fieldIsSet[3]) {
			writer.writeTag($NAME_MINLON);
			writer.writeDouble(mMinLon);
		}
		if ($fieldIsSet[0]) {
			writer.writeTag($NAME_MAXLAT);
			writer.writeDouble(mMaxLat);
		}
		if ($fieldIsSet[1]) {
			writer.writeTag($NAME_MAXLON);
			writer.writeDouble(mMaxLon);
		}
		// Unknown fields always follow the known ones, wherever they appeared in the input.
		if ($unknownFields != null) {
			for (UnknownField value: $unknownFields) {
				value.write(writer);
			}
		}
		writer.writeStructEnd();
	}

	private interface $Defaults {
		/**
		 * Values the fieldUnset methods restore.
		 */
		double DEFAULT_MIN_LAT = 0;
		double DEFAULT_MIN_LON = 0;
		double DEFAULT_MAX_LAT = 0;
		double DEFAULT_MAX_LON = 0;
	}

	public void validate() throws RidlProtocolException {
	}
}
