/*
 * Holds a response struct with a required summary, an optional list of notifications, a has-more
 * flag and two optional string tokens. It can be read from and written to the ridl protocol
 * stream, deep-copied, and passed through an Android Parcel. A per-field flag array records which
 * fields were given a value, and setters for object fields clear the flag when handed null. read
 * routes each tagged field by name to its setter, keeps unrecognised tags as unknown fields and
 * then calls validate. write also validates first, then emits only flagged fields plus the kept
 * unknown fields.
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

public class GetNotificationsResponse extends RidlValueBase implements Parcelable 
{
    // private constant definitions for the struct fields' indices and names
    private static final int $INDEX_SUMMARY = 4;
    private static final String $NAME_SUMMARY = "summary";

    private static final int $INDEX_NOTIFICATIONS = 3;
    private static final String $NAME_NOTIFICATIONS = "notifications";

    private static final int $INDEX_HASMORE = 1;
    private static final String $NAME_HASMORE = "hasMore";

    private static final int $INDEX_FIRSTTOKEN = 0;
    private static final String $NAME_FIRSTTOKEN = "firstToken";

    private static final int $INDEX_LASTTOKEN = 2;
    private static final String $NAME_LASTTOKEN = "lastToken";


    /**
     * One flag per field, indexed by the $INDEX_ constants 0 to 4. The length 5 must match the
     * field count, because the copy constructor copies exactly this many entries.
     */
    private boolean [ ] $fieldIsSet = new boolean[5];
    /**
     * Stays null until read meets a tag it cannot map. The entries are written back at the end of
     * write, so unrecognised data survives a read-write round trip.
     */
    private List<UnknownField> $unknownFields;

    private NotificationSummary mSummary;
    private List<Notification> mNotifications;
    /**
     * A primitive cannot be null, so whether hasMore counts as set is tracked only through
     * setHasMore and fieldUnsetHasMore.
     */
    private boolean mHasMore = false;
    private String mFirstToken;
    private String mLastToken;


    /**
     * All flags start false, so validate fails until setSummary receives a non-null value.
     */
    public GetNotificationsResponse() {}

    // creation constructor to be used by the Parcelable interface
    private GetNotificationsResponse(Parcel in)
    {
        // Passed to Parcel.readValue so it can rebuild the nested Parcelable values.
        final ClassLoader cl = GetNotificationsResponse.class.getClassLoader();

        // Reads must follow the exact order used in writeToParcel: flags, summary, notifications,
        // hasMore, firstToken, lastToken. Unknown fields are not parcelled, so they are absent
        // after a parcel round trip.
        $fieldIsSet = (boolean []) in.readValue(cl);
        mSummary = (NotificationSummary) in.readValue(cl);
        mNotifications = (List<Notification>) in.readValue(cl);
        // hasMore was written boxed by writeValue, so it comes back as a Boolean and is unboxed
        // here.
        mHasMore = (Boolean) in.readValue(cl);
        mFirstToken = (String) in.readValue(cl);
        mLastToken = (String) in.readValue(cl);
    }

    // copy constructor
    public GetNotificationsResponse(GetNotificationsResponse that)
    {
        // Copies into this instance's own 5-entry array rather than sharing the source array, so
        // later setters on either object leave the other untouched.
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);

        if (that.$unknownFields != null)
        {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields)
            {
                $unknownFields.add(new UnknownField(uf));
            }
        }

        if (that.mSummary != null)
        {
            mSummary = that.mSummary.copy();
        }
        if (that.mNotifications != null)
        {
            // Null entries in the source list are dropped, so the copy can be shorter than the
            // original; for example [a, null, b] becomes [copy of a, copy of b].
            List<Notification> tmpList0 = new ArrayList<Notification>();
            for (Notification tmpValue0 : that.mNotifications)
            {
                if (tmpValue0 != null)
                {
                    tmpList0.add(tmpValue0.copy());
                }
            }
            mNotifications = tmpList0;
        }
        mHasMore = that.mHasMore;
        // Strings are immutable, so sharing the references keeps the copy independent.
        mFirstToken = that.mFirstToken;
        mLastToken = that.mLastToken;
    }

    public GetNotificationsResponse(RidlProtocolReader reader)
        throws RidlProtocolException
    {
        this();
        // read ends with validate, so this constructor throws unless the stream supplied a
        // summary.
        read(reader);
    }

    public static GetNotificationsResponse init()
    {
        return new GetNotificationsResponse();
    }

    @Override
    public RidlValue ridlCopy()
    {
        return new GetNotificationsResponse(this);
    }

    public GetNotificationsResponse copy()
    {
        return new GetNotificationsResponse(this);
    }

    public List<UnknownField> unknownFields()
    {
        return $unknownFields;
    }

    @Override
    public String ridlNamespace()
    {
        return "user";
    }

    @Override
    public String ridlShortTypeName()
    {
        return "GetNotificationsResponse";
    }

    @Override
    public String ridlTypeName()
    {
        return "user.GetNotificationsResponse";
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        out.writeValue($fieldIsSet);
        out.writeValue(mSummary);
        out.writeValue(mNotifications);
        out.writeValue(mHasMore);
        out.writeValue(mFirstToken);
        out.writeValue(mLastToken);
    }

    /**
     * No field has a numeric id, so any tag carrying an id maps to -1, and read stores it as an
     * unknown field.
     */
    private static int ridlFieldIndex(int id)
    {
        return -1;
    }

    private static int ridlFieldIndex(String name)
    {
        // Null or empty names map to -1. The first character picks one candidate before the full
        // equals check: "hasMore" enters case 'h' and returns 1, while "hasmore" also enters case
        // 'h' but fails equals and returns -1.
        if (name == null || name.length() == 0) return -1;

        switch (name.charAt(0))
        {
            case 'f':
                if (name.equals("firstToken")) return $INDEX_FIRSTTOKEN;
                break;
            case 'h':
                if (name.equals("hasMore")) return $INDEX_HASMORE;
                break;
            case 'l':
                if (name.equals("lastToken")) return $INDEX_LASTTOKEN;
                break;
            case 'n':
                if (name.equals("notifications")) return $INDEX_NOTIFICATIONS;
                break;
            case 's':
                if (name.equals("summary")) return $INDEX_SUMMARY;
                break;
        }

        return -1;
    }

    public static RidlValueFactory<GetNotificationsResponse> ridlFactory()
    {
        return new $Factory();
    }

    public GetNotificationsResponse setSummary(NotificationSummary summary)
    {
        mSummary = summary;
        // Passing null both clears the value and marks the field unset, which makes validate fail
        // later.
        $fieldIsSet[$INDEX_SUMMARY] = mSummary != null;
        return this;
    }

    public NotificationSummary getSummary()
    {
        return mSummary;
    }

    public void fieldUnsetSummary()
    {
        $fieldIsSet[$INDEX_SUMMARY] = false;
        mSummary = null;
    }

    public boolean fieldIsSetSummary()
    {
        return $fieldIsSet[$INDEX_SUMMARY];
    }

    public GetNotificationsResponse setNotifications(List<Notification> notifications)
    {
        mNotifications = notifications;
        $fieldIsSet[$INDEX_NOTIFICATIONS] = mNotifications != null;
        return this;
    }

    public List<Notification> getNotifications()
    {
        return mNotifications;
    }

    public void fieldUnsetNotifications()
    {
        $fieldIsSet[$INDEX_NOTIFICATIONS] = false;
        mNotifications = null;
    }

    public boolean fieldIsSetNotifications()
    {
        return $fieldIsSet[$INDEX_NOTIFICATIONS];
    }

    public GetNotificationsResponse setHasMore(boolean hasMore)
    {
        mHasMore = hasMore;
        // Marks the field set even for false, so after this call write emits hasMore: false
        // instead of omitting it.
        $fieldIsSet[$INDEX_HASMORE] = true;
        return this;
    }

    public boolean isHasMore()
    {
        return mHasMore;
    }

    public void fieldUnsetHasMore()
    {
        $fieldIsSet[$INDEX_HASMORE] = false;
        mHasMore = false;
    }

    public boolean fieldIsSetHasMore()
    {
        return $fieldIsSet[$INDEX_HASMORE];
    }

    public GetNotificationsResponse setFirstToken(String firstToken)
    {
        GetNotificationsResponse result = null;
        try
        {
            // Delegates with checking off, so the 128 bound is not applied here and the result is
            // this.
            result = setFirstToken(firstToken, false);
        }
        catch (ConstraintException e) { }

        return result;
    }

    private GetNotificationsResponse setFirstToken(String firstToken, boolean isCheckConstraint)
        throws ConstraintException
    {
        if (isCheckConstraint)
        {
            // With checking on, the value is tested against Long.MIN_VALUE and 128 as bounds; a
            // violation throws ConstraintException before the field changes.
            RidlUtil.checkConstraint(firstToken, Long.MIN_VALUE, 128L, $NAME_FIRSTTOKEN, "GetNotificationsResponse");
        }

        mFirstToken = firstToken;
        $fieldIsSet[$INDEX_FIRSTTOKEN] = mFirstToken != null;
        return this;
    }

    public String getFirstToken()
    {
        return mFirstToken;
    }

    public void fieldUnsetFirstToken()
    {
        $fieldIsSet[$INDEX_FIRSTTOKEN] = false;
        mFirstToken = null;
    }

    public boolean fieldIsSetFirstToken()
    {
        return $fieldIsSet[$INDEX_FIRSTTOKEN];
    }

    public GetNotificationsResponse setLastToken(String lastToken)
    {
        GetNotificationsResponse result = null;
        try
        {
            // Same as setFirstToken: no bound check is applied on this public path.
            result = setLastToken(lastToken, false);
        }
        catch (ConstraintException e) { }

        return result;
    }

    private GetNotificationsResponse setLastToken(String lastToken, boolean isCheckConstraint)
        throws ConstraintException
    {
        if (isCheckConstraint)
        {
            RidlUtil.checkConstraint(lastToken, Long.MIN_VALUE, 128L, $NAME_LASTTOKEN, "GetNotificationsResponse");
        }

        mLastToken = lastToken;
        $fieldIsSet[$INDEX_LASTTOKEN] = mLastToken != null;
        return this;
    }

    public String getLastToken()
    {
        return mLastToken;
    }

    public void fieldUnsetLastToken()
    {
        $fieldIsSet[$INDEX_LASTTOKEN] = false;
        mLastToken = null;
    }

    public boolean fieldIsSetLastToken()
    {
        return $fieldIsSet[$INDEX_LASTTOKEN];
    }

    @Override
    public void read(RidlProtocolReader reader)
        throws RidlProtocolException
    {
        // The reader must sit on a struct begin, which consume then moves past. Each field branch
        // below either reads its value or consumes an explicit null, so the loop advances to the
        // next tag.
        if (!reader.isStructBegin())
        {
            throw new RidlProtocolException("expecting struct begin for 'GetNotificationsResponse'");
        }
        reader.consume();

        while (!reader.isStructEnd())
        {
            if (!reader.isTag())
            {
                throw new RidlProtocolException("expecting tag for struct 'GetNotificationsResponse'");
            }

            int index;
            RidlTag tag;

            tag = reader.getTag();
            if (tag.hasId())
            {
                // Always -1 here, so id-tagged fields fall to the default branch.
                index = ridlFieldIndex(tag.getId());
            }
            else
            { 
                index = ridlFieldIndex(tag.getName());
            }

            switch (index)
            {
                case $INDEX_SUMMARY:
                {
                    // A nested struct is read by NotificationSummary.read. An explicit null is
                    // consumed and leaves the field unset, and any other token type throws.
                    if (reader.isStructBegin())
                    {
                        NotificationSummary tmp0;

                        tmp0 = new NotificationSummary();
                        tmp0.read(reader);
                        setSummary(tmp0);
                    }
                    else if (!reader.isNull())
                    {
                        throw new RidlProtocolException("expecting NotificationSummary for GetNotificationsResponse.summary");
                    }
                    else
                    {
                        reader.consume();
                    }

                    break;
                }
                case $INDEX_NOTIFICATIONS:
                {
                    if (reader.isListBegin())
                    {
                        reader.consume();
                        // The reported size only presizes the list and is clamped to 0 when
                        // negative. The real element count comes from reading until the list end.
                        int size0 = reader.getListSize();
                        if (size0 < 0) size0 = 0;
                        List<Notification> tmp0 = new ArrayList<Notification>(size0);

                        while (!reader.isListEnd())
                        {
                            if (reader.isStructBegin())
                            {
                                Notification tmp1;

                                tmp1 = new Notification();
                                tmp1.read(reader);
                                tmp0.add(tmp1);
                            }
                            else if (!reader.isNull())
                            {
                                throw new RidlProtocolException("expecting Notification for GetNotificationsResponse.notifications");
                            }
                            else
                            {
                                // Null elements are consumed and skipped, so they never appear in
                                // the resulting list.
                                reader.consume();
                            }
                        }

                        setNotifications(tmp0);
                        // Consumes the list-end token after the field has been stored.
                        reader.consume();
                    }
                    else if (!reader.isNull())
                    {
                        throw new RidlProtocolException("expecting list<Notification> for GetNotificationsResponse.notifications");
                    }
                    else
                    {
                        reader.consume();
                    }

                    break;
                }
                case $INDEX_HASMORE:
                {
                    if (reader.isBoolean())
                    {
                        setHasMore(reader.getBooleanValue());
                    }
                    else if (!reader.isNull())
                    {
                        throw new RidlProtocolException("expecting boolean for GetNotificationsResponse.hasMore");
                    }
                    else
                    {
                        reader.consume();
                    }

                    break;
                }
                case $INDEX_FIRSTTOKEN:
                {
                    if (reader.isString())
                    {
                        // The 128 bound is applied only when the reader asks for constraint
                        // checks.
                        setFirstToken(reader.getStringValue(), reader.isConstraintCheck());
                    }
                    else if (!reader.isNull())
                    {
                        throw new RidlProtocolException("expecting string for GetNotificationsResponse.firstToken");
                    }
                    else
                    {
                        reader.consume();
                    }

                    break;
                }
                case $INDEX_LASTTOKEN:
                {
                    if (reader.isString())
                    {
                        setLastToken(reader.getStringValue(), reader.isConstraintCheck());
                    }
                    else if (!reader.isNull())
                    {
                        throw new RidlProtocolException("expecting string for GetNotificationsResponse.lastToken");
                    }
                    else
                    {
                        reader.consume();
                    }

                    break;
                }
                default:
                {
                    if ($unknownFields == null)
                    {
                        $unknownFields = new ArrayList<UnknownField>();
                    }

                    // RidlAnyValue.readValue reads the value whatever its type. The tag is kept
                    // with it, and entries accumulate in arrival order.
                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));

                    break;
                }
            }
        }
        // Consumes the struct-end token that ended the loop.
        reader.consume();

        // Runs after all fields are parsed, so a stream without summary fails even when every
        // other field was valid.
        validate();
    }

    @Override
    public void write(RidlProtocolWriter writer)
        throws RidlProtocolException
    {
        // Throws before anything is emitted, so an unset summary leaves the writer untouched.
        validate();
        writer.writeStructBegin();
        writer.writeTag($NAME_SUMMARY);
        // Written unconditionally because validate has just confirmed the summary flag.
        mSummary.write(writer);

        // Other object fields are written only when both non-null and flagged, so an unset field
        // is omitted rather than written as null. Each list element writes itself as a nested
        // struct.
        if (mNotifications != null && $fieldIsSet[$INDEX_NOTIFICATIONS])
        {
            writer.writeTag($NAME_NOTIFICATIONS);
            writer.writeListBegin(mNotifications != null ? mNotifications.size() : 0);
            if (mNotifications != null)
            {
                for (Notification tmp0 : mNotifications)
                {
                    tmp0.write(writer);
                }

            }
            writer.writeListEnd();
        }

        // Depends only on the flag, since the primitive has no null state.
        if ($fieldIsSet[$INDEX_HASMORE])
        {
            writer.writeTag($NAME_HASMORE);
            writer.writeBoolean(mHasMore);
        }

        if (mFirstToken != null && $fieldIsSet[$INDEX_FIRSTTOKEN])
        {
            writer.writeTag($NAME_FIRSTTOKEN);
            writer.writeString(mFirstToken);
        }

        if (mLastToken != null && $fieldIsSet[$INDEX_LASTTOKEN])
        {
            writer.writeTag($NAME_LASTTOKEN);
            writer.writeString(mLastToken);
        }

        // Unknown fields go after all known fields, each with its original tag.
        if ($unknownFields != null)
        {
            for (UnknownField field: $unknownFields)
            {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    public void validate()
        throws RidlProtocolException
    {
        // Summary is the only required field. Every other field may be absent.
        if (!$fieldIsSet[$INDEX_SUMMARY])
        {
            throw new RidlProtocolException("Required field 'summary' for struct 'GetNotificationsResponse' is unset");
        }

    }

    /**
     * Builds empty instances; ridlFactory hands out a new factory on each call.
     */
    private static class $Factory implements RidlValueFactory<GetNotificationsResponse> 
    {
        public GetNotificationsResponse getValue() 
            throws RidlProtocolException
        {
            return new GetNotificationsResponse();
        }
    }

    /**
     * Rebuilds instances through the private Parcel constructor, which reads fields in
     * writeToParcel order.
     */
    public static final Creator<GetNotificationsResponse> CREATOR = new Creator<GetNotificationsResponse>()
    {
        public GetNotificationsResponse createFromParcel(Parcel source)
        {
            return new GetNotificationsResponse(source); 
        }

        public GetNotificationsResponse[] newArray(int size)
        {
            return new GetNotificationsResponse[size];
        }
    };

}
