/*
 * Defines the event names for the app category and wraps them in a value type with no declared
 * fields. Every tagged entry read from the wire is kept as an unknown field and written back as it
 * came. read fills the list in arrival order, write replays it between struct markers, and copy
 * gives each entry its own copy. validate is empty, so the checks that read and write run never
 * fail.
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

public class AppEvents extends RidlValueBase implements Parcelable {

    public final static String CATEGORY = "app";

    /**
     * Each event name is CATEGORY, a dot and a suffix: "app" + ".signup" gives SIGNUP, and LOGIN
     * and FACEBOOK are built the same way.
     */
    public final static String SIGNUP = "app.signup";

    public final static String LOGIN = "app.login";

    public final static String FACEBOOK = "app.facebook";

    public static final Creator<AppEvents> CREATOR = new Creator<AppEvents>() {
        public AppEvents createFromParcel(Parcel in) {
            return new AppEvents(in);
        }

        public AppEvents[] newArray(int size) {
            return new AppEvents[size];
        }
    };
    /**
     * Zero length because the type declares no fields, so the copy constructor's arraycopy moves
     * no elements.
     */
    private boolean[] $fieldIsSet = new boolean[0];
    /**
     * Stays null until read meets its first tag; an instance built empty or read from an empty
     * struct reports null from unknownFields.
     */
    private List<UnknownField> $unknownFields;

    public AppEvents() {
    }

    /**
     * Reads back the flag array that writeToParcel wrote as one value; the class loader is passed
     * so readValue can resolve it.
     */
    private AppEvents(Parcel in) {
        ClassLoader cl = AppEvents.class.getClassLoader();
        $fieldIsSet = (boolean[])in.readValue(cl);
    }

    public AppEvents(AppEvents that) {
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }
    }

    public AppEvents(RidlProtocolReader reader) throws RidlProtocolException{
        this();
        read(reader);
    }

    public static AppEvents init() {
        return new AppEvents();
    }

    public RidlValue ridlCopy() {
        return new AppEvents(this);
    }

    public AppEvents copy() {
        return new AppEvents(this);
    }

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    public String ridlNamespace() {
        return "analytics";
    }

    public String ridlShortTypeName() {
        return "AppEvents";
    }

    public String ridlTypeName() {
        return "analytics.AppEvents";
    }
    public int describeContents() {
        return    0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
    }

    public static RidlValueFactory<AppEvents> ridlFactory() {
        return new $Factory();
    }

    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'AppEvents'");
        }
        reader.consume();
        // Each pass takes one tag and its value, so a struct holding tags A then B leaves [A, B];
        // a second read on the same instance appends to the list rather than replacing it.
        while(!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'AppEvents'");
            }
            RidlTag tag = reader.getTag();
            if ($unknownFields == null) {
                $unknownFields = new ArrayList<UnknownField>();
            }
            $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
        }
        reader.consume();
        validate();
    }

    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        validate();
        writer.writeStructBegin();
        // A null list writes only the begin and end markers, matching an empty struct on input.
        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }


    public void validate() throws RidlProtocolException {
    }

    private static class $Factory implements RidlValueFactory<AppEvents> {
        public AppEvents getValue() throws RidlProtocolException {
            return new AppEvents();
        }
    }
}
