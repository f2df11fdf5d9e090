/*
 * Holds a request for notifications made of a required Cursor and an optional markRead flag. It
 * converts the request to and from the ridl wire protocol and Android parcels and makes deep
 * copies. A two-slot boolean array records which fields are present; the setters and unset methods
 * keep it current. read decodes a tagged struct through the setters, keeps unmatched tags as
 * UnknownField entries and ends with validate. write also validates first, then emits the cursor,
 * the flag if present, and the kept unknown fields.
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

public class GetNotificationsRequest extends RidlValueBase implements Parcelable {
    private static final String $NAME_CURSOR = "cursor";

    private static final String $NAME_MARKREAD = "markRead";

    private static final int $INDEX_CURSOR = 0;

    private static final int $INDEX_MARKREAD = 1;

    /**
     * Presence flags at $INDEX_CURSOR and $INDEX_MARKREAD; for markRead this flag alone separates
     * an explicit false from an unset value.
     */
    private boolean[] $fieldIsSet = new boolean[2];

    private com.dalmenix.bridl.user.Cursor mCursor;

    private boolean mMarkRead;

    /**
     * Unmatched tags from read, kept in order so write can send them back; null until one is seen.
     */
    private List<UnknownField> $unknownFields;

    public GetNotificationsRequest() {
        super();
        mMarkRead = false;
    }

    /**
     * Must read in the order writeToParcel writes: flags, cursor, markRead. Unknown fields are not
     * in the parcel and are lost this way.
     */
    private GetNotificationsRequest(Parcel in) {
        super();
        ClassLoader cl = GetNotificationsRequest.class.getClassLoader();
        $fieldIsSet = (boolean[])((boolean[])in.readValue(cl));
        mCursor = (Cursor)in.readValue(cl);
        mMarkRead = (Boolean)in.readValue(cl);
    }

    /**
     * Copies the flags into this object's own array, copies each unknown field, and copies the
     * cursor through its copy method, so the two requests share no mutable state.
     */
    public GetNotificationsRequest(GetNotificationsRequest that) {
        super();
        System.arraycopy(that.$fieldIsSet,0,this.$fieldIsSet,0,this.$fieldIsSet.length);
        if(that.$unknownFields!=null )
        {
            $unknownFields = new ArrayList<UnknownField>();
            for(UnknownField uf : that.$unknownFields)
            {
                $unknownFields.add(new UnknownField(uf));
            }
        }

        if ( that.mCursor!=null) {
            mCursor = that.mCursor.copy();
        }

        mMarkRead = that.mMarkRead;
    }

    public GetNotificationsRequest(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static GetNotificationsRequest init() {
        return new GetNotificationsRequest();
    }

    @Override
    public RidlValue ridlCopy() {
        return new GetNotificationsRequest(this);
    }

    public GetNotificationsRequest copy() {
        return new GetNotificationsRequest(this);
    }

    public List<UnknownField> unknownFields() {
        return this.$unknownFields;
    }

    @Override
    public String ridlNamespace() {
        return "user";
    }

    @Override
    public String ridlShortTypeName() {
        return "GetNotificationsRequest";
    }

    @Override
    public String ridlTypeName() {
        return "user.GetNotificationsRequest";
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        out.writeValue(mCursor);
        out.writeValue(Boolean.valueOf(mMarkRead));
    }

    public static final Parcelable.Creator<GetNotificationsRequest> CREATOR = new Parcelable.Creator<GetNotificationsRequest>() {
        public GetNotificationsRequest createFromParcel(Parcel in) {
            return new GetNotificationsRequest(in);
        }

        public GetNotificationsRequest[] newArray(int size) {
            return new GetNotificationsRequest[size];
        }
    };

    /**
     * Returns -1 for every id, so any tag with a numeric id ends up in the unknown fields.
     */
    private static int ridlFieldIndex(int id) {
        return -1 ;
    }

    /**
     * The first character picks the one candidate and equals confirms it; for example "markRead"
     * gives 1, "cursor" gives 0, and "count" reaches case 'c' but returns -1.
     */
    private static int ridlFieldIndex(String name) {
        int ridlId = -1 ;
        if(name!=null && name.length()!=0)
        {
            switch (name.charAt(0)) {
                case 'c': {
                    if (name.equals($NAME_CURSOR)) {
                        ridlId = $INDEX_CURSOR;
                    }

                    break;
                }
                case 'm': {
                    if (name.equals($NAME_MARKREAD)) {
                        ridlId = $INDEX_MARKREAD;
                    }

                    break;
                }
                default:  break;
            }
        }

        return ridlId;
    }

    public static RidlValueFactory<GetNotificationsRequest> ridlFactory() {
        return new $Factory();
    }

    /**
     * The flag follows the reference, so setCursor(null) leaves the request invalid for validate
     * and write.
     */
    public GetNotificationsRequest setCursor(com.dalmenix.bridl.user.Cursor cursor) {
        mCursor = cursor;
        $fieldIsSet[$INDEX_CURSOR] = null != mCursor;
        return this;
    }

    public com.dalmenix.bridl.user.Cursor getCursor() {
        return mCursor;
    }

    public void fieldUnsetCursor() {
        $fieldIsSet[$INDEX_CURSOR] = false;
        mCursor = null;
    }

    public boolean fieldIsSetCursor() {
        return $fieldIsSet[$INDEX_CURSOR];
    }

    /**
     * Marks the flag for every value, so write emits markRead even when it is false.
     */
    public GetNotificationsRequest setMarkRead(boolean markRead) {
        mMarkRead = markRead;
        $fieldIsSet[$INDEX_MARKREAD] = true;
        return this;
    }

    public boolean isMarkRead() {
        return mMarkRead;
    }

    public void fieldUnsetMarkRead() {
        $fieldIsSet[$INDEX_MARKREAD] = false;
        mMarkRead = false;
    }

    public boolean fieldIsSetMarkRead() {
        return $fieldIsSet[$INDEX_MARKREAD];
    }

    /**
     * Fields absent from the stream keep their current values; an explicit null is consumed
     * without changing the field. After the struct end is consumed, validate throws if no cursor
     * was set.
     */
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if(! reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for \'GetNotificationsRequest\'");
        }

        reader.consume();
        while(! reader.isStructEnd()) {
            if(! reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct \'GetNotificationsRequest\'");
            }

            RidlTag tag = reader.getTag();
            int id = -1 ;
            if(tag.hasId()) {
                id = ridlFieldIndex(tag.getId());
            } else {
                id = ridlFieldIndex(tag.getName());
            }

            switch (id) {
                case $INDEX_CURSOR: {
                    // The nested Cursor reads its own struct from begin to end before being
                    // stored.
                    if(reader.isStructBegin()) {
                        com.dalmenix.bridl.user.Cursor tmp0 = new com.dalmenix.bridl.user.Cursor();
                        tmp0.read(reader);
                        setCursor(tmp0);
                    } else {
                        if(reader.isNull()) {
                            reader.consume();
                        } else {
                            throw new RidlProtocolException("expecting Cursor for GetNotificationsRequest.cursor");

                        }

                    }

                    break;
                }
                case $INDEX_MARKREAD: {
                    if(reader.isBoolean()) {
                        setMarkRead(reader.getBooleanValue());
                    } else {
                        if(reader.isNull()) {
                            reader.consume();
                        } else {
                            throw new RidlProtocolException("expecting boolean for GetNotificationsRequest.markRead");

                        }

                    }

                    break;
                }
                // Handles unmatched names and all id-carrying tags; RidlAnyValue reads the value
                // so the loop resumes at the next tag.
                default: {
                    if($unknownFields==null)
                    {
                        $unknownFields = new ArrayList<UnknownField>();
                    }
                    $unknownFields.add(new UnknownField(tag,RidlAnyValue.readValue(reader)));
                }
            }

        }

        reader.consume();
        validate();
    }

    /**
     * validate runs first and requires the cursor flag, so the unconditional cursor write below
     * relies on that check.
     */
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        validate();
        writer.writeStructBegin();
        writer.writeTag("cursor");
        mCursor.write(writer);
        if($fieldIsSet[$INDEX_MARKREAD]) {
            writer.writeTag("markRead");
            writer.writeBoolean(mMarkRead);
        }

        if(this.$unknownFields!=null )
        {
            for(UnknownField uf : this.$unknownFields)
            {
                uf.write(writer);
            }
        }

        writer.writeStructEnd();
    }

    /**
     * Only the cursor is required; markRead may be absent.
     */
    public void validate() throws RidlProtocolException{
        if(! $fieldIsSet[$INDEX_CURSOR]) {
            throw new RidlProtocolException("Required field \'cursor\' for struct \'GetNotificationsRequest\' is unset");
        }

    }

    private static class $Factory implements RidlValueFactory<GetNotificationsRequest>{
        public GetNotificationsRequest getValue() throws RidlProtocolException {
            return new GetNotificationsRequest();
        }

    }

}
