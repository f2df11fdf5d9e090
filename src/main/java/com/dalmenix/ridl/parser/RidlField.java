/*
 * Mutable model of one struct field, filled in through setters while its declaration is read. It
 * holds the field's type, name, default literal, numeric id, enum value, index and flag attributes
 * such as required, reserved, obsolete, deprecated, detail, equal and hash. The id and the enum
 * value are linked: setting the id copies it into the enum value only while no enum value is set.
 * An explicit enum value therefore wins in either call order. Fields sort by name.
 */
package com.dalmenix.ridl.parser;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public final class RidlField implements RidlNamedItem, Comparable<Object> {
    /**
     * Sentinel for no enum value yet; an explicit enum value of -1 cannot be told apart from it.
     */
    public static final int NO_ENUM_VALUE = -1;

    private RidlType mType;
    private String mName;
    /**
     * Stays -1 until setId runs.
     */
    private int mId = -1;
    private RidlLiteralValue mDefValue;
    private boolean mReader;
    private boolean mWriter;
    private boolean mRequired;
    private String mSince;
    private boolean mDeprecated;
    private String mDeprecatedMessage;
    private String mDoc;
    private int mEnumValue = NO_ENUM_VALUE; // falls back to the id in setId unless set explicitly
    private boolean mReserved;
    private boolean mObsolete;
    private boolean mDetail;
    private boolean mEqual;
    private boolean mHash;
    private int mIndex;

    public RidlField() {}

    /**
     * Assigns through the setters, so the same rules apply as when fields are set one by one.
     */
    public RidlField(RidlType type, String name, RidlLiteralValue defValue) {
        setType(type);
        setName(name);
        setDefValue(defValue);
    }

    public void setType(RidlType type) {
        mType = type;
    }

    public RidlType getType() {
        return mType;
    }

    public void setName(String name) {
        mName = name;
    }

    @Override
    public String getName() {
        return mName;
    }

    public void setDefValue(RidlLiteralValue defValue) {
        mDefValue = defValue;
    }

    public RidlLiteralValue getDefValue() {
        return mDefValue;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE)
                .append("detail", mDetail)
                .append("doc", mDoc)
                .append("name", mName)
                .append("type", mType)
                .append("id", mId)
                .append("defValue", mDefValue)
                .append("enumValue", mEnumValue)
                .append("reader", mReader)
                .append("writer", mWriter)
                .append("required", mRequired)
                .append("reserved", mReserved)
                .append("obsolete", mObsolete)
                .append("since", mSince)
                .append("deprecated", mDeprecated)
                .append("deprecatedMessage", mDeprecatedMessage)
                .toString();
    }

    public boolean isEqual() {
        return mEqual;
    }

    public void setEqual(boolean equal) {
        mEqual = equal;
    }

    public boolean isHash() {
        return mHash;
    }

    public void setHash(boolean hash) {
        mHash = hash;
    }

    public void setRequired(boolean required) {
        this.mRequired = required;
    }

    public boolean isRequired() {
        return mRequired;
    }

    public void setSince(String since) {
        mSince = since;
    }

    public String getSince() {
        return mSince;
    }

    public void setDeprecated(boolean deprecated) {
        mDeprecated = deprecated;
    }

    public boolean isDeprecated() {
        return mDeprecated;
    }

    public void setDeprecatedMessage(String deprecatedMessage) {
        mDeprecatedMessage = deprecatedMessage;
    }

    public String getDeprecatedMessage() {
        return mDeprecatedMessage;
    }

    /**
     * Stores only the normalized comment text, and a null javadoc clears it.
     */
    public void setDoc(RidlJavadoc doc) {
        mDoc = (doc == null ? null : doc.getComment());
    }

    public String getDoc() {
        return mDoc;
    }

    public boolean hasDoc() {
        return mDoc != null;
    }

    public void setObsolete(boolean obsolete) {
        mObsolete = obsolete;
    }

    public boolean isObsolete() {
        return mObsolete;
    }

    /**
     * Parses the text with RidlLiteralValue.parseIntLiteral, which can throw ParseException, then
     * applies the int overload's enum-value fallback.
     */
    public void setId(String id) throws ParseException {
        setId(RidlLiteralValue.parseIntLiteral(id));
    }

    /**
     * With no prior enum value, setId(4) makes both the id and the enum value 4. After
     * setEnumValue(9), setId(4) leaves the enum value at 9.
     */
    public void setId(int id) {
        mId = id;
        if (mEnumValue == NO_ENUM_VALUE) {
            // use the id as enum value only if not defined otherwise
            mEnumValue = mId;
        }
    }

    public int getId() {
        return mId;
    }

    /**
     * Overwrites any value that setId copied from the id earlier.
     */
    public void setEnumValue(String ev) throws ParseException {
        mEnumValue = RidlLiteralValue.parseIntLiteral(ev);
    }

    public void setEnumValue(int ev) {
        mEnumValue = ev;
    }

    public int getEnumValue() {
        return mEnumValue;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setReserved(boolean reserved) {
        mReserved = reserved;
    }

    public boolean isReserved() {
        return mReserved;
    }

    public void setDetail(boolean detail) {
        mDetail = detail;
    }

    public boolean isDetail() {
        return mDetail;
    }

    public void setReader(boolean reader) {
        this.mReader = reader;
    }

    public boolean isReader() {
        return mReader;
    }

    public void setWriter(boolean writer) {
        this.mWriter = writer;
    }

    public boolean isWriter() {
        return mWriter;
    }



    /**
     * Any object that is not a field compares as -1. Fields compare by name, so count sorts before
     * size.
     */
    public int compareTo(Object o) {
        if (!(o instanceof RidlField)) {
            return -1;
        }

        return getName().compareTo(((RidlField) o).getName());
    }
}
