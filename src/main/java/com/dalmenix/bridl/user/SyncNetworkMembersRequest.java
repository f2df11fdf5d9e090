/*
 * Holds a request made of a required network id, an optional list of token strings and an optional
 * limit. It converts that request to and from a tagged struct stream and an Android Parcel, and it
 * can make deep copies. Each property has a private field plus a slot in fieldIsSet; setters,
 * unset methods, read and write all go through that slot, and write emits an optional property
 * only when its slot is on. read fills fields through the same setters, stores any tag it cannot
 * map in unknownFields and ends with validate. write calls validate first, so a request without
 * networkId is rejected in both directions.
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
import com.dalmenix.ridl.protocol.ConstraintException;
import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.protocol.RidlProtocolReader;
import com.dalmenix.ridl.protocol.RidlProtocolWriter;

import java.util.ArrayList;
import java.util.List;

public class SyncNetworkMembersRequest extends RidlValueBase implements Parcelable {

    /**
     * One presence flag per property, indexed by the INDEX_ constants (limit 0, networkId 1,
     * tokens 2); the length 3 matters because the copy constructor copies exactly this many slots.
     */
    private boolean[] fieldIsSet = new boolean[3];
    /**
     * Tags read from the stream that map to no property, kept in arrival order and written back
     * after the known fields; stays null until the first such tag.
     */
    private List<UnknownField> unknownFields;

    /**
     * Starts limit at 25 without setting its flag, so getLimit returns 25 but write leaves limit
     * out until setLimit is called.
     */
    public SyncNetworkMembersRequest() {
        mLimit = 25;
    }

    
    // Parcelable implementation.
    
    private SyncNetworkMembersRequest(Parcel source) {
        // Reads values in exactly the order writeToParcel writes them (flags, networkId, tokens,
        // limit); changing one order without the other mixes up fields. unknownFields is not part
        // of the parcel, so it is null afterwards.
        ClassLoader CL = SyncNetworkMembersRequest.class.getClassLoader();
        fieldIsSet = (boolean[]) source.readValue(CL);
        mNetworkId = (String) source.readValue(CL);
        mTokens = (List<String>) source.readValue(CL);
        // writeValue boxed the int into an Integer, so it is cast back and unboxed here.
        mLimit = ((Integer) source.readValue(CL)).intValue();
    }

    
    // Copy constructor.
    
    public SyncNetworkMembersRequest(SyncNetworkMembersRequest _that_) {
        // Copies the flags into this object's own array rather than sharing it, so later set or
        // unset calls on either object leave the other's flags alone.
        System.arraycopy(_that_.fieldIsSet, 0,
                this.fieldIsSet, 0,
                this.fieldIsSet.length);
        // Each unknown field goes through its own copy constructor into a new list; a null source
        // list stays null.
        if (_that_.unknownFields != null) {
            unknownFields = new ArrayList<UnknownField>();
            for (UnknownField unknownField : _that_.unknownFields) {
                this.unknownFields.add(new UnknownField(unknownField));
            }
        }
        // copy field: networkId
        this.mNetworkId = _that_.mNetworkId;
        // copy field: tokens
        if (_that_.mTokens != null) {
            // A new list holding the same String references, so adding to or removing from the
            // source list later does not affect the copy; a null source list leaves tokens null.
            List<String> data_tokens = new ArrayList<String>();
            for (String _val_ : _that_.mTokens) {

                // simple type
                data_tokens.add(_val_);
            }
            this.mTokens = data_tokens;
        }
        // copy field: limit
        this.mLimit = _that_.mLimit;
    }

    
    // Serialization constructor.
    
    public SyncNetworkMembersRequest(RidlProtocolReader reader) throws RidlProtocolException {
        // this() runs first so limit starts at 25; read then overwrites only the properties
        // present in the stream, so an absent limit stays 25 and unset.
        this();
        read(reader);
    }

    
    // Factory initializer method.
    
    public static SyncNetworkMembersRequest init() {
        return new SyncNetworkMembersRequest();
    }

    
    // Generic copy implementation.
    
    @Override
    public RidlValue ridlCopy() {
        return new SyncNetworkMembersRequest(this);
    }

    
    // Explicit copy implementation.
    
    public SyncNetworkMembersRequest copy() {
        return new SyncNetworkMembersRequest(this);
    }

    public List<UnknownField> unknownFields() {
        return unknownFields;
    }

    @Override
    public String ridlNamespace() {
        return "user";
    }

    @Override
    public String ridlShortTypeName() {
        return "SyncNetworkMembersRequest";
    }

    @Override
    public String ridlTypeName() {
        return "user.SyncNetworkMembersRequest";
    }

    
    // Parcelable implementation.
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(fieldIsSet);
        dest.writeValue(mNetworkId);
        dest.writeValue(mTokens);
        dest.writeValue(mLimit);
    }

    public static final Creator<SyncNetworkMembersRequest> CREATOR = new Creator<SyncNetworkMembersRequest>() {

        @Override
        public SyncNetworkMembersRequest createFromParcel(Parcel source) {
            return new SyncNetworkMembersRequest(source);
        }

        @Override
        public SyncNetworkMembersRequest[] newArray(int size) {
            return new SyncNetworkMembersRequest[size];
        }
    };

    
    // Struct name constants.
    
    private static final String NAME_NETWORKID = "networkId";
    private static final String NAME_TOKENS = "tokens";
    private static final String NAME_LIMIT = "limit";
    
    // Struct property index constants.
    
    private static final int INDEX_LIMIT = 0;
    private static final int INDEX_NETWORKID = 1;
    private static final int INDEX_TOKENS = 2;

    /**
     * Numeric tag ids map to no property, so every tag that carries an id falls to the default
     * branch of read and is kept as an unknown field.
     */
    private static int ridlFieldIndex(int id) {
        return -1;
    }

    /**
     * Switches on the first character, then compares the whole name, so "limit" gives INDEX_LIMIT
     * (0) while "lim" or "Limit" gives -1; null or empty names also give -1.
     */
    private static int ridlFieldIndex(String name) {
        if (name == null || name.length() == 0) {
            return -1;
        }
        switch (name.charAt(0)) {
            case 'l':
                if (name.equals(NAME_LIMIT)) {
                    return INDEX_LIMIT;
                }
                break;
            case 'n':
                if (name.equals(NAME_NETWORKID)) {
                    return INDEX_NETWORKID;
                }
                break;
            case 't':
                if (name.equals(NAME_TOKENS)) {
                    return INDEX_TOKENS;
                }
                break;
            default:
                break;
        }
        return -1;
    }

    
    // Value factory.
    
    public static RidlValueFactory<SyncNetworkMembersRequest> ridlFactory() {
        return new Factory();
    }

    
    // Setter and getter methods for property 'networkId'.
    
    private String mNetworkId;

    /**
     * Passes false, so no constraint check runs and ConstraintException cannot arise here; the
     * empty catch only meets the checked signature of the private overload. Passing null clears
     * the presence flag.
     */
    public SyncNetworkMembersRequest setNetworkId(String val) {
        try {
            setNetworkId(val, false);
        } catch (ConstraintException ex) {
        }

        return this;
    }

    /**
     * When b is true the value first goes through RidlUtil.checkConstraint, and if that throws,
     * the field and its flag are left untouched; read passes the reader's isConstraintCheck
     * setting as b.
     */
    private SyncNetworkMembersRequest setNetworkId(String val, boolean b) throws ConstraintException {
        if (b) RidlUtil.checkConstraint(val, 32L, 32L, NAME_NETWORKID, "SyncNetworkMembersRequest");

        mNetworkId = val;
        fieldIsSet[INDEX_NETWORKID] = (mNetworkId != null);
        return this;
    }

    public String getNetworkId() {
        return mNetworkId;
    }

    /**
     * Clears the flag as well as the value, so a following write fails validate until networkId is
     * set again.
     */
    public void fieldUnsetNetworkId() {
        fieldIsSet[INDEX_NETWORKID] = false;
        mNetworkId = null;
    }

    public boolean fieldIsSetNetworkId() {
        return fieldIsSet[INDEX_NETWORKID];
    }
    
    // Setter and getter methods for property 'tokens'.
    
    private List<String> mTokens;

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show up in this
     * request and in what write emits; null clears the flag.
     */
    public SyncNetworkMembersRequest setTokens(List<String> val) {
        mTokens = val;
        fieldIsSet[INDEX_TOKENS] = (mTokens != null);
        return this;
    }

    public List<String> getTokens() {
        return mTokens;
    }

    public void fieldUnsetTokens() {
        fieldIsSet[INDEX_TOKENS] = false;
        mTokens = null;
    }

    public boolean fieldIsSetTokens() {
        return fieldIsSet[INDEX_TOKENS];
    }
    
    // Setter and getter methods for property 'limit'.
    
    private int mLimit;

    /**
     * Marks limit as set for any value, including 0, so write then emits it.
     */
    public SyncNetworkMembersRequest setLimit(int val) {
        mLimit = val;
        fieldIsSet[INDEX_LIMIT] = true;
        return this;
    }

    public int getLimit() {
        return mLimit;
    }

    /**
     * Resets to 0, not to the constructor default of 25.
     */
    public void fieldUnsetLimit() {
        fieldIsSet[INDEX_LIMIT] = false;
        mLimit = 0;
    }

    public boolean fieldIsSetLimit() {
        return fieldIsSet[INDEX_LIMIT];
    }
    
    // Protocol struct reader method.
    
    @SuppressWarnings("unchecked")
    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        // The stream must sit at a struct begin; it is consumed, and every item up to the struct
        // end must be a tag followed by its value, otherwise read throws.
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'SyncNetworkMembersRequest'");
        }
        reader.consume();
        while (!reader.isStructEnd()) {
            if (reader.isTag()) {
                RidlTag tag = reader.getTag();
                int index = tag.hasId()
                        ? ridlFieldIndex(tag.getId())
                        : ridlFieldIndex(tag.getName());
                
                // A repeated tag runs its case again, so the last value read wins.
                switch (index) {
                    case INDEX_LIMIT:
                        // The long is narrowed to int by a plain cast that keeps only the low 32
                        // bits, so 4294967301 becomes 5.
                        if (reader.isLong()) {
                            setLimit((int) reader.getLongValue());
                        } else if (reader.isNull()) {
                            // An explicit null is consumed and the property left as it was, so on
                            // a fresh object limit stays 25 and unset.
                            reader.consume();
                        } else {
                            throw new RidlProtocolException("expecting int for SyncNetworkMembersRequest.limit");
                        }
                        break;
                    case INDEX_NETWORKID:
                        if (reader.isString()) {
                            // A failed constraint check propagates out of read, and networkId
                            // stays unset.
                            setNetworkId(reader.getStringValue(), reader.isConstraintCheck());
                        } else if (reader.isNull()) {
                            reader.consume();
                        } else {
                            throw new RidlProtocolException("expecting string for SyncNetworkMembersRequest.networkId");
                        }
                        break;
                    case INDEX_TOKENS:
                        if (reader.isListBegin()) {
                            reader.consume();
                            int size = reader.getListSize();
                            // The list size is read after the list begin is consumed and is only a
                            // capacity hint; zero or a negative size gives capacity 0, and the
                            // elements themselves are read until the list end.
                            List<String> list = new ArrayList<String>(size > 0 ? size : 0);
                            while (!reader.isListEnd()) {
                                if (reader.isString()) {
                                    list.add(reader.getStringValue());
                                } else if (reader.isNull()) {
                                    // Null elements are consumed and dropped, so a three-element
                                    // list with one null yields two tokens.
                                    reader.consume();
                                } else {
                                    throw new RidlProtocolException("expecting string for SyncNetworkMembersRequest.tokens");
                                }
                            }
                            // An empty list still marks tokens as present and is written back as
                            // an empty list; the list end is consumed only after the list is
                            // stored.
                            setTokens(list);
                            reader.consume();
                        } else if (reader.isNull()) {
                            reader.consume();
                        } else {
                            throw new RidlProtocolException("expecting list<string> for SyncNetworkMembersRequest.tokens");
                        }
                        break;
                    default:
                        // Any unmapped tag is stored with its value read generically, so write can
                        // send it back.
                        if (unknownFields == null) {
                            unknownFields = new ArrayList<UnknownField>();
                        }
                        unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                        break;
                }
            } else {
                throw new RidlProtocolException("expecting tag for struct 'SyncNetworkMembersRequest'");
            }
        }
        // Consumes the struct end; validate then throws if networkId never arrived or arrived only
        // as null.
        reader.consume();
        validate();
    }

    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // validate runs before any output, so a request without networkId throws before
        // writeStructBegin.
        validate();
        writer.writeStructBegin();
        writer.writeTag(NAME_NETWORKID);
        writer.writeString(mNetworkId);
        // tokens is written only when the field is non-null and its flag is on.
        if (mTokens != null && fieldIsSet[INDEX_TOKENS]) {
        writer.writeTag(NAME_TOKENS);
        writer.writeListBegin(mTokens.size());
        for (String _item_ : mTokens) {
            writer.writeString(_item_);
        }
        writer.writeListEnd();
        }
        if (fieldIsSet[INDEX_LIMIT]) {
            writer.writeTag(NAME_LIMIT);
            writer.writeLong(mLimit);
        }
        // Unknown fields go after all known fields, so a value that is read and written again
        // keeps them, placed after the known fields.
        if (unknownFields != null) {
            for (UnknownField unknownField : unknownFields) {
                unknownField.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    /**
     * networkId is the only required property; tokens and limit may be absent.
     */
    public void validate() throws RidlProtocolException {
            if (!fieldIsSet[INDEX_NETWORKID]) {
                throw new RidlProtocolException("Required field 'networkId' for struct 'SyncNetworkMembersRequest' is unset");
            }
    }

    /**
     * Produces a fresh request with limit 25 and no flags set, for callers that get instances
     * through ridlFactory.
     */
    private static class Factory implements RidlValueFactory<SyncNetworkMembersRequest> {

        @Override
        public SyncNetworkMembersRequest getValue() throws RidlProtocolException {
            return new SyncNetworkMembersRequest();
        }
    }
}
