/*
 * Holds one parsed literal as a type tag plus its source text. A REF value can also carry a link
 * to a declared literal. Static helpers turn integer literal text into a long or an int.
 * parseIntLiteral relies on parseLongLiteral and adds a range check, and both report bad input by
 * throwing ParseException rather than returning a marker value.
 */
package com.dalmenix.ridl.parser;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RidlLiteralValue
{
    public static enum Type
    {
        BOOLEAN,
        DOUBLE,
        LONG,
        STRING,
        NULL,
        REF        // must be resolved to a literal of a supported type    
    }
    
    /**
     * Neither argument is checked: the text is kept exactly as given, whatever the tag says.
     */
    public RidlLiteralValue(Type type, String value)
    {
        mType = type;
        mValue = value;
    }
    public Type getType()
    {
        return mType;
    }
    public String getValue()
    {
        return mValue;
    }
    @Override
    public String toString()
    {
        // The tag is lowercased and joined to the text, so a LONG holding "10" prints as "long
        // 10".
        return (mType.toString().toLowerCase() + " " + mValue);
    }
    public boolean isBoolean()
    {
        return (mType == Type.BOOLEAN);
    }
    public boolean isLong()
    {
        return (mType == Type.LONG);
    }
    public boolean isDouble()
    {
        return (mType == Type.DOUBLE);
    }
    public boolean isString()
    {
        return (mType == Type.STRING);
    }
    public boolean isNull()
    {
        return (mType == Type.NULL);
    }
    public boolean isRef()
    {
        return (mType == Type.REF);
    }
    /**
     * Intended for REF values to point at the literal they resolve to; nothing here checks the tag
     * before storing it.
     */
    public void setLiteral(RidlDeclaredLiteral literal)
    {
        mLiteral = literal;
    }
    public RidlDeclaredLiteral getLiteral()
    {
        return mLiteral;
    }

    // Utilities
    
    public static int parseIntLiteral(String s) throws ParseException
    {
        long v = parseLongLiteral(s);
        // A value such as "3000000000" parses as a long but exceeds Integer.MAX_VALUE, so it is
        // rejected here instead of wrapping on the cast.
        if ((v > Integer.MAX_VALUE) || (v < Integer.MIN_VALUE)) {
            throw new ParseException("invalid integer value: " + s);
        }
        return (int)v;
    }   
    
    public static long parseLongLiteral(String s) throws ParseException
    {
        Matcher im = sIntegerPattern.matcher(s);
        if (!im.matches()) {
            throw new ParseException("unable to parse long literal: " + s);
        }
        String v = im.group(1);
        String u = im.group(2);
        // TODO: handle bytes.
        
        long lv;
        try {
            // Digits beyond the long range, such as twenty nines, make parseLong throw; that is
            // reported as a ParseException.
            lv = Long.parseLong(v);
        } catch (NumberFormatException e) {
            throw new ParseException("unable to parse: " + s);
        }
        // Only the k and m suffixes scale the value: "4k" gives 4096 and "2m" gives 2097152, while
        // l, L or b leave the number unchanged.
        if ("k".equals(u)) {
            lv *= 1024L;
        } else if ("m".equals(u)) {
            lv *= (1024L * 1024);
        }
        return lv;
    }
    
    private RidlDeclaredLiteral mLiteral;
    private Type mType;
    private String mValue;
    /**
     * The pattern accepts unsigned decimal digits, an optional single suffix from l, L, b, k or m,
     * and an optional trailing b. With "4kb", group 1 is "4" and group 2 is "k"; "-1" and "4K" do
     * not match.
     */
    private static Pattern sIntegerPattern = Pattern.compile("^([0-9]+)([lLbkm])?(b)?$");
}
