/*
 * Holds a drawing record with eight optional fields (a size, a list of objects, two byte payloads
 * and their id and url strings) and moves it between three forms: the tagged struct stream handled
 * by RidlProtocolReader and RidlProtocolWriter, an Android Parcel, and deep copies. Each field
 * pairs a member with a slot in fieldIsSet, which the setters and unset methods keep in step and
 * which write checks before emitting a tag. read resolves each tag by name to a slot and fills
 * fields through the setters. Any tag it cannot match is kept in unknownFields, and write emits it
 * again after the known fields.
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
import java.util.List;

public class DDrawing extends RidlValueBase implements Parcelable {
    /**
     * One flag per field, addressed by the INDEX_ constants. The length of 8 must cover the
     * largest index, INDEX_SIZE = 7, or setSize would throw ArrayIndexOutOfBoundsException.
     */
    private boolean[] fieldIsSet = new boolean[8];

    private DSize mSize;
    private List<DObject> mObjects;
    private byte[] mCanvas;
    private String mCanvasId;
    private String mCanvasUrl;
    private byte[] mOriginal;
    private String mOriginalId;
    private String mOriginalUrl;


    /**
     * Tags that read could not match, kept in arrival order and replayed by write. It stays null
     * until the first such tag appears.
     */
    private List<UnknownField> unknownFields;
    public DDrawing() {
    }

    /**
     * Builds a deep copy. Flags and unknown fields are copied, size and each object go through
     * their own copy(), and byte arrays go into fresh arrays. The Strings are shared, which is
     * sound because they are immutable.
     */
    public DDrawing(final DDrawing that) {
        System.arraycopy(that.fieldIsSet, 0, this.fieldIsSet, 0, this.fieldIsSet.length);
        if (that.unknownFields != null) {
            unknownFields = new ArrayList<>();
            for (UnknownField uf : that.unknownFields) {
                unknownFields.add(new UnknownField(uf));
            }
        }

        if (that.getSize() != null) {
            this.mSize = that.getSize().copy();
        }

        if (that.getObjects() != null) {
            List<DObject> value_objects = new ArrayList<>();
            // Null entries are dropped, so copying a list [a, null, b] gives two items while the
            // copied flag still marks the list as set.
            for (DObject value_item : that.getObjects()) {
                if (value_item != null)
                    value_objects.add(value_item.copy());
            }
            this.mObjects = value_objects;
        }
        // A fresh array means later writes into the source's byte array do not show up in the
        // copy.
        if (that.getCanvas() != null) {
            this.mCanvas = RidlUtil.copyOf(that.getCanvas(), that.getCanvas().length);
        }

        this.mCanvasId = that.getCanvasId();

        this.mCanvasUrl = that.getCanvasUrl();

        if (that.getOriginal() != null) {
            this.mOriginal = RidlUtil.copyOf(that.getOriginal(), that.getOriginal().length);
        }

        this.mOriginalId = that.getOriginalId();

        this.mOriginalUrl = that.getOriginalUrl();

    }

    /**
     * Reads one whole struct from the reader's current position; read throws unless the reader
     * sits at a struct begin.
     */
    public DDrawing(final RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static DDrawing init() {
        return new DDrawing();
    }

    @Override
    public RidlValue ridlCopy() {
        return new DDrawing(this);
    }

    public DDrawing copy() {
        return new DDrawing(this);
    }

    /**
     * Returns the live list, not a copy, or null if read has not yet met an unknown tag.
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
        return "DDrawing";
    }

    @Override
    public String ridlTypeName() {
        return "user.DDrawing";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order of these writeValue calls is the parcel format. The private Parcel constructor
        // reads the same nine values in the same order, so adding or moving a field means changing
        // both places.
        out.writeValue(fieldIsSet);
        out.writeValue(mSize);
        out.writeValue(mObjects);
        out.writeValue(mCanvas);
        out.writeValue(mCanvasId);
        out.writeValue(mCanvasUrl);
        out.writeValue(mOriginal);
        out.writeValue(mOriginalId);
        out.writeValue(mOriginalUrl);
    }

    // No field has a numeric id; tags are resolved by name only.
    private static int ridlFieldIndex(final int id) {
        // As a result read sends every tag that carries a numeric id to its default branch, where
        // it is kept as an unknown field.
        return -1;
    }

    /**
     * Slot numbers used by fieldIsSet and the read switch. They do not follow declaration order,
     * and write emits fields in its own fixed order, so these values affect only flag storage and
     * dispatch. Each must be unique and below 8.
     */
    private static final int INDEX_SIZE = 7;
    private static final int INDEX_OBJECTS = 3;
    private static final int INDEX_CANVAS = 0;
    private static final int INDEX_CANVASID = 1;
    private static final int INDEX_CANVASURL = 2;
    private static final int INDEX_ORIGINAL = 4;
    private static final int INDEX_ORIGINALID = 5;
    private static final int INDEX_ORIGINALURL = 6;

    /**
     * Exact tag names, matched when reading and emitted when writing.
     */
    private static final String NAME_SIZE = "size";
    private static final String NAME_OBJECTS = "objects";
    private static final String NAME_CANVAS = "canvas";
    private static final String NAME_CANVASID = "canvasId";
    private static final String NAME_CANVASURL = "canvasUrl";
    private static final String NAME_ORIGINAL = "original";
    private static final String NAME_ORIGINALID = "originalId";
    private static final String NAME_ORIGINALURL = "originalUrl";

    /**
     * Switches on the first character, then compares whole names, so a near match falls through to
     * -1. For example "originalId" takes the 'o' branch, fails equals against "objects" and
     * "original", and returns 5. "originalid" returns -1.
     */
    private static int ridlFieldIndex(final String name) {
        // The empty check must come first, because charAt(0) would throw on an empty name.
        if (name == null || name.length() == 0) {
            return -1;
        }
        switch (name.charAt(0)) {
        case 's':
            if (name.equals(NAME_SIZE)) {
                return INDEX_SIZE;
            }
            break;
        case 'o':
            if (name.equals(NAME_OBJECTS)) {
                return INDEX_OBJECTS;
            }
            if (name.equals(NAME_ORIGINAL)) {
                return INDEX_ORIGINAL;
            }
            if (name.equals(NAME_ORIGINALID)) {
                return INDEX_ORIGINALID;
            }
            if (name.equals(NAME_ORIGINALURL)) {
                return INDEX_ORIGINALURL;
            }
            break;
        case 'c':
            if (name.equals(NAME_CANVAS)) {
                return INDEX_CANVAS;
            }
            if (name.equals(NAME_CANVASID)) {
                return INDEX_CANVASID;
            }
            if (name.equals(NAME_CANVASURL)) {
                return INDEX_CANVASURL;
            }
            break;
        }
        return -1;
    }

    public static RidlValueFactory<DDrawing> ridlFactory() {
        return new Factory();
    }

    /**
     * Passing null also clears the flag, so setSize(null) acts like fieldUnsetSize. Every
     * reference setter in this class follows the same rule.
     */
    public DDrawing setSize(DSize size) {
        mSize = size;
        fieldIsSet[INDEX_SIZE] = (mSize != null);
        return this;
    }

    public DSize getSize() {
        return mSize;
    }

    public void fieldUnsetSize() {
        fieldIsSet[INDEX_SIZE] = false;
        mSize = null;
    }

    public boolean fieldIsSetSize() {
        return fieldIsSet[INDEX_SIZE];
    }
    /**
     * The caller's list is stored as given, so later changes the caller makes to it appear in this
     * object and in its next write.
     */
    public DDrawing setObjects(List<DObject> objects) {
        mObjects = objects;
        fieldIsSet[INDEX_OBJECTS] = (mObjects != null);
        return this;
    }

    public List<DObject> getObjects() {
        return mObjects;
    }

    public void fieldUnsetObjects() {
        fieldIsSet[INDEX_OBJECTS] = false;
        mObjects = null;
    }

    public boolean fieldIsSetObjects() {
        return fieldIsSet[INDEX_OBJECTS];
    }
    @Deprecated
    public DDrawing setCanvas(byte[] canvas) {
        mCanvas = canvas;
        fieldIsSet[INDEX_CANVAS] = (mCanvas != null);
        return this;
    }
    @Deprecated
    public byte[] getCanvas() {
        return mCanvas;
    }

    public void fieldUnsetCanvas() {
        fieldIsSet[INDEX_CANVAS] = false;
        mCanvas = null;
    }

    public boolean fieldIsSetCanvas() {
        return fieldIsSet[INDEX_CANVAS];
    }

    public DDrawing setCanvasId(String canvasId) {
        mCanvasId = canvasId;
        fieldIsSet[INDEX_CANVASID] = (mCanvasId != null);
        return this;
    }

    public String getCanvasId() {
        return mCanvasId;
    }

    public void fieldUnsetCanvasId() {
        fieldIsSet[INDEX_CANVASID] = false;
        mCanvasId = null;
    }

    public boolean fieldIsSetCanvasId() {
        return fieldIsSet[INDEX_CANVASID];
    }

    public DDrawing setCanvasUrl(String canvasUrl) {
        mCanvasUrl = canvasUrl;
        fieldIsSet[INDEX_CANVASURL] = (mCanvasUrl != null);
        return this;
    }

    public String getCanvasUrl() {
        return mCanvasUrl;
    }

    public void fieldUnsetCanvasUrl() {
        fieldIsSet[INDEX_CANVASURL] = false;
        mCanvasUrl = null;
    }

    public boolean fieldIsSetCanvasUrl() {
        return fieldIsSet[INDEX_CANVASURL];
    }
    @Deprecated
    public DDrawing setOriginal(byte[] original) {
        mOriginal = original;
        fieldIsSet[INDEX_ORIGINAL] = (mOriginal != null);
        return this;
    }
    @Deprecated
    public byte[] getOriginal() {
        return mOriginal;
    }

    public void fieldUnsetOriginal() {
        fieldIsSet[INDEX_ORIGINAL] = false;
        mOriginal = null;
    }

    public boolean fieldIsSetOriginal() {
        return fieldIsSet[INDEX_ORIGINAL];
    }

    public DDrawing setOriginalId(String originalId) {
        mOriginalId = originalId;
        fieldIsSet[INDEX_ORIGINALID] = (mOriginalId != null);
        return this;
    }

    public String getOriginalId() {
        return mOriginalId;
    }

    public void fieldUnsetOriginalId() {
        fieldIsSet[INDEX_ORIGINALID] = false;
        mOriginalId = null;
    }

    public boolean fieldIsSetOriginalId() {
        return fieldIsSet[INDEX_ORIGINALID];
    }

    public DDrawing setOriginalUrl(String originalUrl) {
        mOriginalUrl = originalUrl;
        fieldIsSet[INDEX_ORIGINALURL] = (mOriginalUrl != null);
        return this;
    }

    public String getOriginalUrl() {
        return mOriginalUrl;
    }

    public void fieldUnsetOriginalUrl() {
        fieldIsSet[INDEX_ORIGINALURL] = false;
        mOriginalUrl = null;
    }

    public boolean fieldIsSetOriginalUrl() {
        return fieldIsSet[INDEX_ORIGINALURL];
    }
    /**
     * Restores the values in writeToParcel's order. fieldIsSet is replaced by the array read from
     * the parcel instead of being filled in place.
     */
    private DDrawing(Parcel in) {
        // Passing this class's loader lets readValue rebuild the nested DSize and DObject values.
        ClassLoader cl = DDrawing.class.getClassLoader();
        fieldIsSet = (boolean[])in.readValue(cl);
        mSize = (DSize)in.readValue(cl);
        mObjects = (List<DObject>)in.readValue(cl);
        mCanvas = (byte[])in.readValue(cl);
        mCanvasId = (String)in.readValue(cl);
        mCanvasUrl = (String)in.readValue(cl);
        mOriginal = (byte[])in.readValue(cl);
        mOriginalId = (String)in.readValue(cl);
        mOriginalUrl = (String)in.readValue(cl);
    }

    /**
     * Android looks up this static field to rebuild instances from a parcel, and createFromParcel
     * delegates to the private constructor.
     */
    public static final Parcelable.Creator<DDrawing> CREATOR
            = new Parcelable.Creator<DDrawing>() {
        public DDrawing createFromParcel(Parcel in) {
            return new DDrawing(in);
        }

        public DDrawing[] newArray(int size) {
            return new DDrawing[size];
        }
    };

    @Override
    public void read(final RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'DDrawing'");
        }
        reader.consume();

        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'DDrawing'");
            }
            RidlTag tag = reader.getTag();
            int index;
            if (tag.hasId()) {
                index = ridlFieldIndex(tag.getId());
            } else {
                index = ridlFieldIndex(tag.getName());
            }

            switch (index) {
            case INDEX_SIZE:
                if (reader.isStructBegin()) {
                    DSize value_size = new DSize();
                    value_size.read(reader);
                    this.setSize(value_size);
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting DSize for DDrawing.size");
                }
                break;
            case INDEX_OBJECTS:
                if (reader.isListBegin()) { 
                    reader.consume();
                    int listSize = reader.getListSize();
                    // A negative list size only affects the starting capacity, clamped to 0 so
                    // ArrayList does not throw. The loop stops on the list-end marker, not on this
                    // count.
                    List<DObject> value_objects = new ArrayList<>(listSize > 0 ? listSize : 0);
                    while (!reader.isListEnd()) {
                        if (reader.isStructBegin()) {
                            com.dalmenix.bridl.user.DObject value_objects_item = new com.dalmenix.bridl.user.DObject();
                            value_objects_item.read(reader);
                            value_objects.add(value_objects_item);
                        } else if (reader.isNull()) {
                            reader.consume();
                        } else {
                            throw new RidlProtocolException("expecting DObject for DDrawing.objects");
                        }
                    }
                    this.setObjects(value_objects);
                    // Skips the list-end marker so the outer loop next sees a tag or the struct
                    // end.
                    reader.consume();
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting list<DObject> for DDrawing.objects");
                }
                break;
            case INDEX_CANVAS:
                if (reader.isBytes()) {
                    setCanvas(reader.getBytesValue());
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting bytes for DDrawing.canvas");
                }
                break;
            case INDEX_CANVASID:
                if (reader.isString()) {
                    setCanvasId(reader.getStringValue());
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting string for DDrawing.canvasId");
                }
                break;
            case INDEX_CANVASURL:
                if (reader.isString()) {
                    setCanvasUrl(reader.getStringValue());
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting string for DDrawing.canvasUrl");
                }
                break;
            case INDEX_ORIGINAL:
                if (reader.isBytes()) {
                    setOriginal(reader.getBytesValue());
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting bytes for DDrawing.original");
                }
                break;
            case INDEX_ORIGINALID:
                if (reader.isString()) {
                    setOriginalId(reader.getStringValue());
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting string for DDrawing.originalId");
                }
                break;
            case INDEX_ORIGINALURL:
                if (reader.isString()) {
                    setOriginalUrl(reader.getStringValue());
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting string for DDrawing.originalUrl");
                }
                break;
            default:
                // Created on first use, so objects without unknown tags keep the field null.
                if (unknownFields == null) {
                    unknownFields = new ArrayList<>();
                }
                unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                break;
            }
        }
        // Consumes the struct end so the reader is left just past this struct, which lets an
        // enclosing read carry on. validate runs only after the struct is fully read.
        reader.consume();
        validate();
    }

    @Override
    public void write(final RidlProtocolWriter writer) throws RidlProtocolException {
        validate();

        writer.writeStructBegin();

        if (this.getSize() != null && fieldIsSet[INDEX_SIZE]) {
            writer.writeTag(NAME_SIZE);
            this.getSize().write(writer);
        }
        if (this.getObjects() != null && fieldIsSet[INDEX_OBJECTS]) {
            writer.writeTag(NAME_OBJECTS);
            // The element count is written ahead of the elements, taken from size(), and then each
            // element writes its own struct.
            writer.writeListBegin(this.getObjects().size());
            for (final com.dalmenix.bridl.user.DObject arrayValue : this.getObjects()) {
                arrayValue.write(writer);
            }
            writer.writeListEnd();
        }
        if (this.getCanvas() != null && fieldIsSet[INDEX_CANVAS]) {
            writer.writeTag(NAME_CANVAS);
            writer.writeBytes(getCanvas(), 0, getCanvas().length);
        }
        if (this.getCanvasId() != null && fieldIsSet[INDEX_CANVASID]) {
            writer.writeTag(NAME_CANVASID);
            writer.writeString(getCanvasId());
        }
        if (this.getCanvasUrl() != null && fieldIsSet[INDEX_CANVASURL]) {
            writer.writeTag(NAME_CANVASURL);
            writer.writeString(getCanvasUrl());
        }
        if (this.getOriginal() != null && fieldIsSet[INDEX_ORIGINAL]) {
            writer.writeTag(NAME_ORIGINAL);
            writer.writeBytes(getOriginal(), 0, getOriginal().length);
        }
        if (this.getOriginalId() != null && fieldIsSet[INDEX_ORIGINALID]) {
            writer.writeTag(NAME_ORIGINALID);
            writer.writeString(getOriginalId());
        }
        if (this.getOriginalUrl() != null && fieldIsSet[INDEX_ORIGINALURL]) {
            writer.writeTag(NAME_ORIGINALURL);
            writer.writeString(getOriginalUrl());
        }
        if (unknownFields != null) {
            for (UnknownField uf : unknownFields) {
                uf.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    /**
     * Called at the end of read and the start of write. Its body is empty, so neither path rejects
     * a struct for missing fields.
     */
    public void validate() throws RidlProtocolException {
    }

    /**
     * Returned by ridlFactory(); each getValue call builds a new empty DDrawing.
     */
    private static class Factory implements RidlValueFactory<DDrawing> {
        @Override
        public DDrawing getValue() throws RidlProtocolException {
            return new DDrawing();
        }
    }
}
