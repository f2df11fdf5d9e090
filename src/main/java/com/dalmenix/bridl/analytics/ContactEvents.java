/*
 * Lists the analytics event names for the contact category, covering viewing, forgetting,
 * chatting, upload permission and group changes, and carries them in a RIDL value type that has no
 * declared fields. Every tag met while reading is stored with its value as an unknown field.
 * Writing replays those entries in stored order between struct begin and end markers. Copies get
 * their own entry list, and parcelling writes only the field-set flag array, which CREATOR's
 * matching constructor reads back.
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

public class ContactEvents extends RidlValueBase implements Parcelable {

    public final static String CATEGORY = "contact";

    /**
     * All seven event names start with CATEGORY followed by a dot; ALLOW_UPLOAD and
     * DISALLOW_UPLOAD differ only in their "allow" and "disallow" segment.
     */
    public final static String VIEW_CONTACT = "contact.view.contact";

    public final static String VIEW_LIST = "contact.view.list";

    public final static String FORGET = "contact.forget";

    public final static String CHAT = "contact.chat";

    public final static String ALLOW_UPLOAD = "contact.allow.upload.to.server";

    public final static String DISALLOW_UPLOAD = "contact.disallow.upload.to.server";

    public final static String ADD_TO_GROUP = "contact.add.to.group";

    public static final Creator<ContactEvents> CREATOR = new Creator<ContactEvents>() {
        public ContactEvents createFromParcel(Parcel in) {
            return new ContactEvents(in);
        }

        public ContactEvents[] newArray(int size) {
            return new ContactEvents[size];
        }
    };
    private boolean[] $fieldIsSet = new boolean[0];
    private List<UnknownField> $unknownFields;

    public ContactEvents() {
    }

    /**
     * Counterpart of writeToParcel: the single value written there is read back here and cast to
     * boolean[], so the two must stay in step or the cast fails.
     */
    private ContactEvents(Parcel in) {
        ClassLoader cl = ContactEvents.class.getClassLoader();
        $fieldIsSet = (boolean[])in.readValue(cl);
    }

    public ContactEvents(ContactEvents that) {
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }
    }

    /**
     * Runs the default constructor so both fields hold their initial values, then read consumes
     * one whole struct; malformed input throws and no instance is returned.
     */
    public ContactEvents(RidlProtocolReader reader) throws RidlProtocolException{
        this();
        read(reader);
    }

    public static ContactEvents init() {
        return new ContactEvents();
    }

    public RidlValue ridlCopy() {
        return new ContactEvents(this);
    }

    public ContactEvents copy() {
        return new ContactEvents(this);
    }

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    public String ridlNamespace() {
        return "analytics";
    }

    public String ridlShortTypeName() {
        return "ContactEvents";
    }

    public String ridlTypeName() {
        return "analytics.ContactEvents";
    }
    public int describeContents() {
        return    0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
    }

    public static RidlValueFactory<ContactEvents> ridlFactory() {
        return new $Factory();
    }

    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'ContactEvents'");
        }
        reader.consume();
        // The loop ends only at a struct-end marker; any other non-tag token throws, leaving the
        // entries read so far on this instance.
        while(!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'ContactEvents'");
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

    /**
     * validate runs before any marker is written, so a failing check would leave the writer
     * untouched; for this type it never fails.
     */
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        validate();
        writer.writeStructBegin();
        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }


    public void validate() throws RidlProtocolException {
    }

    private static class $Factory implements RidlValueFactory<ContactEvents> {
        public ContactEvents getValue() throws RidlProtocolException {
            return new ContactEvents();
        }
    }
}
