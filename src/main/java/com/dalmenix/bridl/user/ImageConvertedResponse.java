/*
 * Holds a record of image bytes, a content type, a width and height, a status code and three
 * string identifiers, and moves it between the RIDL protocol stream, an Android Parcel and
 * in-memory copies. Each of the eight fields pairs with a slot in $fieldIsSet, which the setters
 * and fieldUnset methods keep in step so that write emits only fields that were set. read walks
 * tags until struct end, maps each tag name to an index through ridlFieldIndex and dispatches to
 * the matching setter, keeping unmatched tags as unknown fields that write emits again after the
 * known ones. The Parcel form carries the flags and all eight fields but not the unknown fields.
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

public class ImageConvertedResponse extends RidlValueBase implements Parcelable {
    // field names
    private static final String $NAME_ATTACHMENTID = "attachmentId";
    /**
     * These names are used both to match incoming tags in ridlFieldIndex and to write tags in
     * write, so renaming one changes the wire format in both directions.
     */
    private static final String $NAME_CONTENTTYPE = "contentType";
    private static final String $NAME_HEIGHT = "height";
    private static final String $NAME_IMAGE = "image";
    private static final String $NAME_REQUESTID = "requestId";
    private static final String $NAME_STATUS = "status";
    private static final String $NAME_URL = "url";
    private static final String $NAME_WIDTH = "width";

    // field indices
    private static final int $INDEX_ATTACHMENTID = 0;
    /**
     * Each index is a slot in $fieldIsSet and a case label in read; the values 0 to 7 follow the
     * alphabetical order of the names and must stay below the array length of 8 that the
     * constructors allocate.
     */
    private static final int $INDEX_CONTENTTYPE = 1;
    private static final int $INDEX_HEIGHT = 2;
    private static final int $INDEX_IMAGE = 3;
    private static final int $INDEX_REQUESTID = 4;
    private static final int $INDEX_STATUS = 5;
    private static final int $INDEX_URL = 6;
    private static final int $INDEX_WIDTH = 7;

    /**
     * One flag per field index, set by a setter (for reference fields only when the value is
     * non-null) and cleared by the matching fieldUnset method; it lets write skip absent fields
     * and lets callers tell an explicit 0 from an absent int.
     */
    private boolean $fieldIsSet[];
    /**
     * Stays null until read meets a tag it cannot map, so callers of unknownFields must handle
     * null as well as a list.
     */
    private List<UnknownField> $unknownFields;

    private String mAttachmentId;
    private String mContentType;
    private int mHeight;
    private byte[] mImage;
    private String mRequestId;
    private int mStatus;
    private String mUrl;
    private int mWidth;

    // Constructors
    public ImageConvertedResponse() {
        // All eight flags start false, so a fresh instance writes an empty struct.
        $fieldIsSet = new boolean[8];
    }

    /**
     * Initialize from a parcel.
     *
     * @param in
     */
    private ImageConvertedResponse(Parcel in) {
        $fieldIsSet = new boolean[8];
        ClassLoader cl = ImageConvertedResponse.class.getClassLoader();

        // The flag array comes first because writeToParcel writes it first; every following read
        // must keep that method's order: image, content type, height, width, status, request id,
        // attachment id, url.
        $fieldIsSet = (boolean[]) in.readValue(cl);

        mImage = (byte[]) in.readValue(cl);
        mContentType = (String) in.readValue(cl);
        // The ints were boxed by writeValue, so these casts unbox the Integer objects that
        // readValue returns.
        mHeight = (int) in.readValue(cl);
        mWidth = (int) in.readValue(cl);
        mStatus = (int) in.readValue(cl);
        mRequestId = (String) in.readValue(cl);
        mAttachmentId = (String) in.readValue(cl);
        mUrl = (String) in.readValue(cl);
    }

    /**
     * Copy constructor.
     *
     * @param that
     */
    public ImageConvertedResponse(ImageConvertedResponse that) {
        $fieldIsSet = new boolean[8];
        // The flags are copied element by element into a new array, so changing the copy's flags
        // leaves the source's alone.
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
        // Each unknown field is rebuilt through its own constructor into a new list, so adding to
        // or removing from the copy's list does not touch the source's list; a null source list
        // stays null.
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }

        // The image array goes through RidlUtil.copyOf when present, while strings are immutable
        // and ints are values, so plain assignment serves for the rest.
        if (that.mImage != null) {
            mImage = RidlUtil.copyOf(that.mImage, that.mImage.length);
        }
        mContentType = that.mContentType;
        mHeight = that.mHeight;
        mWidth = that.mWidth;
        mStatus = that.mStatus;
        mRequestId = that.mRequestId;
        mAttachmentId = that.mAttachmentId;
        mUrl = that.mUrl;
    }

    /**
     * Initialize from a RIDL protocol reader.
     *
     * @param reader
     * @throws RidlProtocolException
     */
    public ImageConvertedResponse(RidlProtocolReader reader) throws RidlProtocolException {
        // Starts from the empty flag array, then read fills fields and flags from the stream and
        // throws RidlProtocolException on malformed input.
        this();
        read(reader);
    }

    public static ImageConvertedResponse init() {
        return new ImageConvertedResponse();
    }

    @Override
    public RidlValue ridlCopy() {
        // Gives the same result as copy(), typed as RidlValue for the base-class contract.
        return new ImageConvertedResponse(this);
    }

    public ImageConvertedResponse copy() {
        return new ImageConvertedResponse(this);
    }

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    @Override
    public String ridlNamespace() {
        return "user";
    }

    @Override
    public String ridlShortTypeName() {
        return "ImageConvertedResponse";
    }

    @Override
    public String ridlTypeName() {
        return "user.ImageConvertedResponse";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Unknown fields are not written, so a value passed through a Parcel comes out without
        // them; any change to this order must be mirrored in the parcel constructor.
        out.writeValue($fieldIsSet);
        out.writeValue(mImage);
        out.writeValue(mContentType);
        out.writeValue(mHeight);
        out.writeValue(mWidth);
        out.writeValue(mStatus);
        out.writeValue(mRequestId);
        out.writeValue(mAttachmentId);
        out.writeValue(mUrl);

    }

    /**
     * Android looks up this public static field by name to rebuild instances from a Parcel;
     * createFromParcel delegates to the private parcel constructor.
     */
    public static final Parcelable.Creator<ImageConvertedResponse> CREATOR
            = new Parcelable.Creator<ImageConvertedResponse>() {
        public ImageConvertedResponse createFromParcel(Parcel in) {
            return new ImageConvertedResponse(in);
        }

        public ImageConvertedResponse[] newArray(int size) {
            return new ImageConvertedResponse[size];
        }
    };

    /**
     * read calls this for tags that carry a numeric id; returning -1 for every id sends such tags
     * to the unknown-field list.
     */
    private static int ridlFieldIndex(int id) {
        // all fields are named
        return -1;
    }

    private static int ridlFieldIndex(String name) {
        // A null or empty name matches no field and returns -1, which read treats as an unknown
        // tag.
        if (name == null || name.length() == 0) {
            return -1;
        }

        // Switching on the first letter leaves at most one string comparison per lookup; for
        // example "height" selects case 'h', equals succeeds and 2 is returned, while "hue" also
        // reaches case 'h' but fails the comparison and falls through to -1.
        switch (name.charAt(0)) {
            case 'a':
                if ($NAME_ATTACHMENTID.equals(name)) {
                    return $INDEX_ATTACHMENTID;
                }
                break;
            case 'c':
                if ($NAME_CONTENTTYPE.equals(name)) {
                    return $INDEX_CONTENTTYPE;
                }
                break;
            case 'h':
                if ($NAME_HEIGHT.equals(name)) {
                    return $INDEX_HEIGHT;
                }
                break;
            case 'i':
                if ($NAME_IMAGE.equals(name)) {
                    return $INDEX_IMAGE;
                }
                break;
            case 'r':
                if ($NAME_REQUESTID.equals(name)) {
                    return $INDEX_REQUESTID;
                }
                break;
            case 's':
                if ($NAME_STATUS.equals(name)) {
                    return $INDEX_STATUS;
                }
                break;
            case 'u':
                if ($NAME_URL.equals(name)) {
                    return $INDEX_URL;
                }
                break;
            case 'w':
                if ($NAME_WIDTH.equals(name)) {
                    return $INDEX_WIDTH;
                }
                break;
            default:
                break;
        }
        return -1;
    }

    public static RidlValueFactory<ImageConvertedResponse> ridlFactory() {
        return new $Factory();
    }

    /**
     * Builds empty instances through the no-argument constructor for callers that need a
     * RidlValueFactory.
     */
    private static class $Factory implements RidlValueFactory<ImageConvertedResponse> {
        @Override
        public ImageConvertedResponse getValue() throws RidlProtocolException {
            return new ImageConvertedResponse();
        }
    }

    // field methods
    public ImageConvertedResponse setImage(byte[] image) {
        mImage = image;
        // Passing null stores null and clears the flag, so setImage(null) leaves the same state as
        // fieldUnsetImage.
        $fieldIsSet[$INDEX_IMAGE] = mImage != null;
        return this;
    }

    public byte[] getImage() {
        return mImage;
    }

    public void fieldUnsetImage() {
        $fieldIsSet[$INDEX_IMAGE] = false;
        mImage = null;
    }

    public boolean fieldIsSetImage() {
        return $fieldIsSet[$INDEX_IMAGE];
    }

    public ImageConvertedResponse setContentType(String contentType) {
        mContentType = contentType;
        $fieldIsSet[$INDEX_CONTENTTYPE] = mContentType != null;
        return this;
    }

    public String getContentType() {
        return mContentType;
    }

    public void fieldUnsetContentType() {
        $fieldIsSet[$INDEX_CONTENTTYPE] = false;
        mContentType = null;
    }

    public boolean fieldIsSetContentType() {
        return $fieldIsSet[$INDEX_CONTENTTYPE];
    }

    public ImageConvertedResponse setHeight(int height) {
        mHeight = height;
        // Primitive setters always mark the field set, even for 0, so setHeight(0) makes write
        // emit a "height" tag with value 0.
        $fieldIsSet[$INDEX_HEIGHT] = true;
        return this;
    }

    public int getHeight() {
        return mHeight;
    }

    public void fieldUnsetHeight() {
        $fieldIsSet[$INDEX_HEIGHT] = false;
        // Resetting to 0 makes getHeight on an unset field return the same default as on a fresh
        // instance.
        mHeight = 0;
    }

    public boolean fieldIsSetHeight() {
        return $fieldIsSet[$INDEX_HEIGHT];
    }

    public ImageConvertedResponse setWidth(int width) {
        mWidth = width;
        $fieldIsSet[$INDEX_WIDTH] = true;
        return this;
    }

    public int getWidth() {
        return mWidth;
    }

    public void fieldUnsetWidth() {
        $fieldIsSet[$INDEX_WIDTH] = false;
        mWidth = 0;
    }

    public boolean fieldIsSetWidth() {
        return $fieldIsSet[$INDEX_WIDTH];
    }

    public ImageConvertedResponse setStatus(int status) {
        mStatus = status;
        $fieldIsSet[$INDEX_STATUS] = true;
        return this;
    }

    public int getStatus() {
        return mStatus;
    }

    public void fieldUnsetStatus() {
        $fieldIsSet[$INDEX_STATUS] = false;
        mStatus = 0;
    }

    public boolean fieldIsSetStatus() {
        return $fieldIsSet[$INDEX_STATUS];
    }

    public ImageConvertedResponse setRequestId(String requestId) {
        mRequestId = requestId;
        $fieldIsSet[$INDEX_REQUESTID] = mRequestId != null;
        return this;
    }

    public String getRequestId() {
        return mRequestId;
    }

    public void fieldUnsetRequestId() {
        $fieldIsSet[$INDEX_REQUESTID] = false;
        mRequestId = null;
    }

    public boolean fieldIsSetRequestId() {
        return $fieldIsSet[$INDEX_REQUESTID];
    }

    public ImageConvertedResponse setAttachmentId(String attachmentId) {
        mAttachmentId = attachmentId;
        $fieldIsSet[$INDEX_ATTACHMENTID] = mAttachmentId != null;
        return this;
    }

    public String getAttachmentId() {
        return mAttachmentId;
    }

    public void fieldUnsetAttachmentId() {
        $fieldIsSet[$INDEX_ATTACHMENTID] = false;
        mAttachmentId = null;
    }

    public boolean fieldIsSetAttachmentId() {
        return $fieldIsSet[$INDEX_ATTACHMENTID];
    }

    public ImageConvertedResponse setUrl(String url) {
        mUrl = url;
        $fieldIsSet[$INDEX_URL] = mUrl != null;
        return this;
    }

    public String getUrl() {
        return mUrl;
    }

    public void fieldUnsetUrl() {
        $fieldIsSet[$INDEX_URL] = false;
        mUrl = null;
    }

    public boolean fieldIsSetUrl() {
        return $fieldIsSet[$INDEX_URL];
    }

    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        // The stream must open with a struct-begin token, which is consumed before the field loop.
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'ImageConvertedResponse'");
        }
        reader.consume();

        // Handles one tag and its value per pass until struct end; a pass that finds no tag throws
        // RidlProtocolException, and fields already set earlier in this read stay on the object.
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'ImageConvertedResponse'");
            }

            RidlTag tag = reader.getTag();
            int index = -1;
            // Tags with an id go through the id lookup, which yields -1; named tags go through the
            // name lookup.
            if (tag.hasId()) {
                index = ridlFieldIndex(tag.getId());
            } else {
                index = ridlFieldIndex(tag.getName());
            }

            switch (index) {
                case $INDEX_ATTACHMENTID:
                    if (reader.isString()) {
                        setAttachmentId(reader.getStringValue());
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting string for ImageConvertedResponse.attachmentId");
                    }
                    break;
                case $INDEX_CONTENTTYPE:
                    if (reader.isString()) {
                        setContentType(reader.getStringValue());
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting string for ImageConvertedResponse.contentType");
                    }
                    break;
                case $INDEX_HEIGHT:
                    if (reader.isLong()) {
                        // The long is narrowed to int, keeping only its low 32 bits; for example
                        // 4294967297 (2^32 + 1) becomes 1.
                        setHeight((int) reader.getLongValue());
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting int for ImageConvertedResponse.height");
                    }
                    break;
                case $INDEX_IMAGE:
                    if (reader.isBytes()) {
                        setImage(reader.getBytesValue());
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting bytes for ImageConvertedResponse.image");
                    }
                    break;
                case $INDEX_REQUESTID:
                    if (reader.isString()) {
                        setRequestId(reader.getStringValue());
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting string for ImageConvertedResponse.requestId");
                    }
                    break;
                case $INDEX_STATUS:
                    if (reader.isLong()) {
                        setStatus((int) reader.getLongValue());
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting int for ImageConvertedResponse.status");
                    }
                    break;
                case $INDEX_URL:
                    if (reader.isString()) {
                        setUrl(reader.getStringValue());
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting string for ImageConvertedResponse.url");
                    }
                    break;
                case $INDEX_WIDTH:
                    if (reader.isLong()) {
                        setWidth((int) reader.getLongValue());
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting int for ImageConvertedResponse.width");
                    }
                    break;
                default:
                    if ($unknownFields == null) {
                        $unknownFields = new ArrayList<UnknownField>();
                    }
                    // Any tag that maps to -1 has its value read by RidlAnyValue and stored with
                    // the tag, so write can emit it again.
                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                    break;
            }
        }
        // Consumes the struct-end token that ended the loop, then runs validate.
        reader.consume();
        validate();
    }

    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // validate runs before anything is written, so an exception from it leaves the writer
        // untouched.
        validate();
        writer.writeStructBegin();

        // Reference fields need both a non-null value and a set flag; the write order here (image,
        // contentType, height, width, status, requestId, attachmentId, url) is independent of the
        // index order.
        if (mImage != null && $fieldIsSet[$INDEX_IMAGE]) {
            writer.writeTag($NAME_IMAGE);
            writer.writeBytes(mImage, 0, mImage.length);
        }
        if (mContentType != null && $fieldIsSet[$INDEX_CONTENTTYPE]) {
            writer.writeTag($NAME_CONTENTTYPE);
            writer.writeString(mContentType);
        }
        // Ints are written as longs, and read takes them back through isLong and a cast to int.
        if ($fieldIsSet[$INDEX_HEIGHT]) {
            writer.writeTag($NAME_HEIGHT);
            writer.writeLong(mHeight);
        }
        if ($fieldIsSet[$INDEX_WIDTH]) {
            writer.writeTag($NAME_WIDTH);
            writer.writeLong(mWidth);
        }
        if ($fieldIsSet[$INDEX_STATUS]) {
            writer.writeTag($NAME_STATUS);
            writer.writeLong(mStatus);
        }
        if (mRequestId != null && $fieldIsSet[$INDEX_REQUESTID]) {
            writer.writeTag($NAME_REQUESTID);
            writer.writeString(mRequestId);
        }
        if (mAttachmentId != null && $fieldIsSet[$INDEX_ATTACHMENTID]) {
            writer.writeTag($NAME_ATTACHMENTID);
            writer.writeString(mAttachmentId);
        }
        if (mUrl != null && $fieldIsSet[$INDEX_URL]) {
            writer.writeTag($NAME_URL);
            writer.writeString(mUrl);
        }
        // Unknown fields go after all known ones, so a read-then-write round trip keeps their
        // values but may move them relative to the known tags.
        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    public void validate() throws RidlProtocolException {
    }

}
