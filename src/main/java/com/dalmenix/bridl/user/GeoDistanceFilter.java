/*
 * Describes a circular area as a Geolocation center plus a double radius, and $fieldIsSet records
 * which of the two has been given. Setters and unset methods keep each flag in step with its
 * field, and a null center counts as unset. read fills the fields from a RIDL struct, parsing the
 * center as a nested Geolocation and keeping unrecognised tags as UnknownField entries, which
 * write appends after the known fields. The copy constructor clones the center and the unknown
 * fields.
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

public class GeoDistanceFilter extends RidlValueBase implements Parcelable {

	/**
	 * Slot 0 is center and slot 1 is radius, matching $INDEX_CENTER and $INDEX_RADIUS.
	 */
	private boolean[] $fieldIsSet = new boolean[2];
	private List<UnknownField> $unknownFields;
	private Geolocation mCenter;
	private double mRadius;

	public GeoDistanceFilter() {
	}

	private GeoDistanceFilter(Parcel in) {
		ClassLoader classLoader = GeoDistanceFilter.class.getClassLoader(); 
		// Reads flags, then center, then radius, mirroring the order in writeToParcel.
		$fieldIsSet = (boolean[])in.readValue(classLoader);
		mCenter = (Geolocation) in.readValue(classLoader);
		mRadius = (Double) in.readValue(classLoader);
	}

	public GeoDistanceFilter(GeoDistanceFilter that) {
		System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
		if (that.$unknownFields != null) {
			$unknownFields = new ArrayList<UnknownField>();
			for (UnknownField uf: that.$unknownFields) {
				$unknownFields.add(new UnknownField(uf));
			}
		}
		// A null center stays null in the copy; otherwise Geolocation.copy gives the copy its own
		// instance.
		if (that.mCenter != null) {
			this.mCenter = that.mCenter.copy();
		}
		this.mRadius = that.mRadius;
	}

	public GeoDistanceFilter(RidlProtocolReader reader) throws RidlProtocolException {
		this();
		read(reader);
	}

	public static GeoDistanceFilter init() {
		return new GeoDistanceFilter();
	}

	public RidlValue ridlCopy() {
		return new GeoDistanceFilter(this);
	}

	public GeoDistanceFilter copy() {
		return new GeoDistanceFilter(this);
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
		return "GeoDistanceFilter";
	}

	@Override
	public String ridlTypeName() {
		return "user.GeoDistanceFilter";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeValue($fieldIsSet);
		out.writeValue(mCenter);
		out.writeValue(mRadius);
	}

	public static final Parcelable.Creator<GeoDistanceFilter> CREATOR = new Parcelable.Creator<GeoDistanceFilter>() {
		@Override
		public GeoDistanceFilter createFromParcel(Parcel in) {
			return new GeoDistanceFilter(in);
		}

		@Override
		public GeoDistanceFilter[] newArray(int size) {
			return new GeoDistanceFilter[size];
		}
	};

	private static final int $INDEX_CENTER = 0;
	private static final int $INDEX_RADIUS = 1;
	private static final String $NAME_CENTER = "center";
	private static final String $NAME_RADIUS = "radius";

	private static int ridlFieldIndex(int id) {
		// Numeric tag ids never map, so id-tagged entries land in the unknown-field list.
		return -1;
	}

	private static int ridlFieldIndex(String name) {
		if (name != null && name.length() != 0) {
			// "radius" hits 'r', matches and returns 1; "color" hits 'c', fails equals and returns
			// -1, so read keeps it as an unknown field.
			switch (name.charAt(0)) {
				case 'c':
					if (name.equals($NAME_CENTER)) {
						return $INDEX_CENTER;
					}
					break;
				case 'r':
					if (name.equals($NAME_RADIUS)) {
						return $INDEX_RADIUS;
					}
					break;
			}
		}
		return -1;
	}

	public static RidlValueFactory<GeoDistanceFilter> ridlFactory() {
		return new $Factory();
	}

	private static class $Factory implements RidlValueFactory<GeoDistanceFilter> {
		@Override
		public GeoDistanceFilter getValue() throws RidlProtocolException {
			return new GeoDistanceFilter();
		}
	}

	// field 'center'

	public GeoDistanceFilter setCenter(Geolocation center) {
		this.mCenter = center;
		// The flag follows nullness, so setCenter(null) leaves the center unset.
		$fieldIsSet[0] = this.mCenter != null;
		return this;
	}

	public Geolocation getCenter() {
		return mCenter;
	}

	public void fieldUnsetCenter() {
		$fieldIsSet[0] = false;
		// The default center is null, so getCenter returns null after an unset.
		mCenter = $Defaults.DEFAULT_CENTER;
	}

	public boolean fieldIsSetCenter() {
		return $fieldIsSet[0];
	}

	// field 'radius'

	public GeoDistanceFilter setRadius(double radius) {
		this.mRadius = radius;
		$fieldIsSet[1] = true;
		return this;
	}

	public double getRadius() {
		// Not gated on the flag, so an unset radius reads as 0.
		return mRadius;
	}

	public void fieldUnsetRadius() {
		$fieldIsSet[1] = false;
		mRadius = $Defaults.DEFAULT_RADIUS;
	}

	public boolean fieldIsSetRadius() {
		return $fieldIsSet[1];
	}

	@Override
	public void read(RidlProtocolReader reader) throws RidlProtocolException {
		if (!reader.isStructBegin()) {
			throw new RidlProtocolException("expecting struct begin for 'GeoDistanceFilter'");
		}
		reader.consume();
		while (!reader.isStructEnd()) {
			if (!reader.isTag()) {
				throw new RidlProtocolException("expecting tag for struct 'GeoDistanceFilter'");
			}
			RidlTag tag = reader.getTag();
			int index = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());
			switch (index) {
				case $INDEX_CENTER:
					if (reader.isStructBegin()) {
						Geolocation tmp0 = new Geolocation();
						// The center is parsed into a fresh Geolocation and assigned only after
						// its read succeeds, so a failure partway leaves the previous center in
						// place.
						tmp0.read(reader);
						setCenter(tmp0);
					} else if (reader.isNull()) {
						// A null value is consumed and leaves the field and its flag unchanged.
						reader.consume();
					} else {
						throw new RidlProtocolException("expecting Geolocation for GeoDistanceFilter.center");
					}
					break;
				case $INDEX_RADIUS:
					if (reader.isDouble()) {
						setRadius(reader.getDoubleValue());
					} else if (reader.isNull()) {
						reader.consume();
					} else {
						throw new RidlProtocolException("expecting double for GeoDistanceFilter.radius");
					}
					break;
				default:
					if ($unknownFields == null) {
						$unknownFields = new ArrayList<UnknownField>();
					}
					// Keeps the tag together with the value parsed by RidlAnyValue, so write can
					// emit it again after the known fields.
					$unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
			}
		}
		reader.consume();
		// Runs after the struct end is consumed, on the completed value.
		validate();
	}

	@Override
	public void write(RidlProtocolWriter writer) throws RidlProtocolException {
		// Validation runs before anything is written to the writer.
		validate();
		writer.writeStructBegin();
		// The center is written only when its flag is set and the reference is non-null.
		if (mCenter != null && $fieldIsSet[0]) {
			writer.writeTag($NAME_CENTER);
			mCenter.write(writer);
		}
		if ($fieldIsSet[1]) {
			writer.writeTag($NAME_RADIUS);
			writer.writeDouble(mRadius);
		}
		if ($unknownFields != null) {
			for (UnknownField value: $unknownFields) {
				value.write(writer);
			}
		}
		writer.writeStructEnd();
	}

	private interface $Defaults {
		Geolocation DEFAULT_CENTER = null;
		double DEFAULT_RADIUS = 0;
	}

	public void validate() throws RidlProtocolException {
	}
}
