/*
 * Describes a built-in type by tag, with optional numeric bounds and a link to the typedef it came
 * from. Bounds arrive as literal text or as a long, and both are recorded: the parsed value for
 * checks and the text for output. Length sets min and max to the same value. Unset bounds keep the
 * full long range.
 */
package com.dalmenix.ridl.parser;

public final class RidlPrimitiveType extends RidlType
{
    public static enum Type
    {
        ANY,
        BOOLEAN,
        BYTES,
        INT,
        LONG,
        DOUBLE,
        STRING,
        VOID,
    }
    /**
     * Leaves mType null; setType must be called before toString, which dereferences it.
     */
    public RidlPrimitiveType()
    {
    }
    public RidlPrimitiveType(Type type)
    {
        mType = type;
    }
    public void setType(Type t)
    {
        mType = t;
    }
    public Type getType()
    {
        return mType;
    }
    public void setMin(String value) throws ParseException
    {
        // The raw text is stored before parsing, so getMinStr keeps "1k" while getMin returns
        // 1024. If parsing throws, the text stays but isMinSet remains false.
        mMinStr = value;
        setMin(RidlLiteralValue.parseLongLiteral(value));
    }
    public void setMin(long v)
    {
        mMin = v;
        mMinSet = true;
        // A direct setMin(5) records "5". A setMin(long) after setMin(String) keeps the earlier
        // text.
        if (mMinStr == null) { // could have already been set
            mMinStr = Long.toString(mMin);
        }
    }
    public long getMin() 
    {
        return mMin;
    }
    public String getMinStr()
    {
        // The raw string value from the spec. 
        // May be null if min was not specified.
        return mMinStr;
    }
    public boolean isMinSet()
    {
        return mMinSet;
    }
    public void setMax(String value) throws ParseException
    {
        mMaxStr = value;
        setMax(RidlLiteralValue.parseLongLiteral(value));
    }
    public void setMax(long v)
    {
        mMax = v;
        mMaxSet = true;
        // Same as for min: setMax(8) records "8" unless text was already stored.
        if (mMaxStr == null) { // could have already been set
            mMaxStr = Long.toString(mMax);
        }
    }
    public long getMax()
    {
        return mMax;
    }
    public String getMaxStr()
    {
        // The raw string value from the spec. 
        // May be null if max was not specified.
        return mMaxStr;
    }
    public boolean isMaxSet()
    {
        return mMaxSet;
    }
    /**
     * setLength("8") makes min and max both 8 and sets all three flags. A parse failure in setMin
     * stops before max is touched.
     */
    public void setLength(String length) throws ParseException
    {
        setMin(length);
        setMax(length);
        mLengthSet = true;
    }
    public boolean isLengthSet()
    {
        return mLengthSet;
    }
    public RidlTypeDef getTypeDef()
    {
        return mTypeDef;
    }
    public void setTypeDef(RidlTypeDef rtd)
    {
        mTypeDef = rtd;
    }
    /**
     * True only once a typedef has been linked.
     */
    public boolean isFromTypeDef()
    {
        return (mTypeDef != null);
    }
    public String toString()
    {
        return mType.toString().toLowerCase();
    }
    
    private Type mType;
    /**
     * The defaults cover the whole long range, so the flags are what tell an explicit
     * Long.MIN_VALUE from no bound.
     */
    private long mMin = Long.MIN_VALUE;
    private long mMax = Long.MAX_VALUE;
    private String mMinStr;
    private String mMaxStr;
    private boolean mMinSet;
    private boolean mMaxSet;
    private boolean mLengthSet;
    private RidlTypeDef mTypeDef;    
}
