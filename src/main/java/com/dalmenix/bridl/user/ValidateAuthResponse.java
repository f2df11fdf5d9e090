/*
 * Wraps one required nested Session value and converts it between the RIDL wire protocol, an
 * Android Parcel and deep in-memory copies. A per-field boolean array records whether session is
 * set. setSession keeps that flag in step with nullness, and validate checks it at the end of read
 * and at the start of write. Reading hands the nested struct to Session.read, and writing hands it
 * to Session.write, between this struct's own begin and end markers. Unrecognised tags are stored
 * as UnknownField entries and emitted again after the session on write.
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

public class ValidateAuthResponse extends RidlValueBase implements Parcelable {

    private static final int INDEX_SESSION = 0;

    private static final String NAME_SESSION = "session";

    private boolean[] fieldIsSet = new boolean[1];

    private List<UnknownField> unknownFields;

    private Session mSession;

    public ValidateAuthResponse() {
    }

    /**
     * Reads the flag array and then the Session, in the order writeToParcel wrote them; the cast
     * expects a Session at that position in the parcel.
     */
    private ValidateAuthResponse(Parcel in) {
        ClassLoader cl = ValidateAuthResponse.class.getClassLoader();
        this.fieldIsSet = (boolean[])in.readValue(cl);
        this.mSession = (Session)in.readValue(cl);
    }

    public ValidateAuthResponse(ValidateAuthResponse that) {
        // Flags are copied into this instance's own array rather than sharing the source array.
        System.arraycopy(that.fieldIsSet, 0, this.fieldIsSet, 0, this.fieldIsSet.length);
        if (that.unknownFields != null) {
            unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.unknownFields) {
                unknownFields.add(new UnknownField(uf));
            }
        }
        // The session is deep-copied with Session.copy, so later changes to the copy's session
        // leave the source untouched; a null session stays null.
        if (that.mSession != null) {
            this.mSession = that.mSession.copy();
        }
    }

    public ValidateAuthResponse(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static ValidateAuthResponse init() {
        return new ValidateAuthResponse();
    }

    @Override
    public RidlValue ridlCopy() {
        return new ValidateAuthResponse(this);
    }

    public ValidateAuthResponse copy() {
        return new ValidateAuthResponse(this);
    }

    public List<UnknownField> unknownFields() {
        return this.unknownFields;
    }

    @Override
    public String ridlNamespace() {
        return "user";
    }

    @Override
    public String ridlShortTypeName() {
        return "ValidateAuthResponse";
    }

    @Override
    public String ridlTypeName() {
        return "user.ValidateAuthResponse";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(this.fieldIsSet);
        out.writeValue(this.mSession);
    }

    public static final Parcelable.Creator<ValidateAuthResponse> CREATOR = new Parcelable.Creator<ValidateAuthResponse>() {

        public ValidateAuthResponse createFromParcel(Parcel in) {
            return new ValidateAuthResponse(in);
        }

        public ValidateAuthResponse[] newArray(int size) {
            return new ValidateAuthResponse[size];
        }

    };

    /**
     * Resolves a tag name by its first character and then an exact match: "session" gives 0, while
     * "status" enters the 's' case but fails equals and gives -1.
     */
    private static int ridlFieldIndex(String name) {
        if (name == null || name.length() == 0) return -1;
        switch (name.charAt(0)) {
            case 's':
                if (name.equals(NAME_SESSION)) {
                    return INDEX_SESSION;
                }
                break;
        }
        return -1;
    }

    /**
     * No numeric ids are mapped, so any tag with an id ends up in unknownFields when read.
     */
    private static int ridlFieldIndex(int id) {
        return -1;
    }

    private static class Factory implements RidlValueFactory<ValidateAuthResponse> {

        public ValidateAuthResponse getValue() throws RidlProtocolException {
            return new ValidateAuthResponse();
        }
    }

    public static RidlValueFactory<ValidateAuthResponse> ridlFactory() {
        return new Factory();
    }

    public ValidateAuthResponse setSession(Session session) {
        this.mSession = session;
        // Setting null clears the flag, so validate will then reject the response.
        this.fieldIsSet[INDEX_SESSION] = this.mSession != null;
        return this;
    }

    public Session getSession() {
        return this.mSession;
    }

    public void fieldUnsetSession() {
        this.fieldIsSet[INDEX_SESSION] = false;
        this.mSession = null;
    }

    public boolean fieldIsSetSession() {
        return this.fieldIsSet[INDEX_SESSION];
    }

    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'ValidateAuthResponse'");
        }
        reader.consume();

        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'ValidateAuthResponse'");
            }
            RidlTag tag = reader.getTag();
            switch (tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName())) {
                case INDEX_SESSION:
                    // A struct begin means a nested Session follows. A fresh Session reads it and
                    // is stored only after its read returns, so if the nested read throws, any
                    // session set earlier stays in place.
                    if (reader.isStructBegin()) {
                        Session tmp;
                        tmp = new Session();
                        tmp.read(reader);
                        this.setSession(tmp);
                    } else if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting Session for ValidateAuthResponse.session");
                    } else {
                        // A null value is consumed without touching the field; if no session was
                        // set before, validate at the end of read throws.
                        reader.consume();
                    }
                    break;
                default:
                    if (unknownFields == null) {
                        unknownFields = new ArrayList<UnknownField>();
                    }
                    // Reads the whole value after an unknown tag, so the loop resumes at the next
                    // tag.
                    unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
            }
        }
        reader.consume();
        validate();
    }

    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // Validation runs before anything is written, so a response without a session puts nothing
        // on the writer.
        validate();
        writer.writeStructBegin();
        writer.writeTag(NAME_SESSION);
        // The Session writes its own value directly after the session tag.
        this.mSession.write(writer);
        if (unknownFields != null) {
            for (UnknownField field : unknownFields) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    public void validate() throws RidlProtocolException {
        if (!this.fieldIsSet[INDEX_SESSION]) {
            throw new RidlProtocolException("Required field 'session' for struct 'ValidateAuthResponse' is unset");
        }
    }
}
