/*
 * Mutable record of one service method: its name, a single parameter type, a return type, declared
 * exceptions, a numeric id and index, and metadata such as since, category, deprecation, auth and
 * compress flags. Setters fill it in, and getters expose the values. Methods compare by name,
 * which lets a service list them in sorted order. The doc text can be set directly or taken from a
 * RidlJavadoc.
 */
package com.dalmenix.ridl.parser;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public final class RidlMethod implements RidlNamedItem, Comparable<Object>
{
    public void setName(String name)
    {
        mName = name;
    }
    public String getName()
    {
        return mName;
    }
    /**
     * Only one parameter type is held, so a second call replaces the first.
     */
    public void setParamType(RidlType paramType)
    {
        mParam = paramType;
    }

    public RidlType getParamType()
    {
        return mParam;
    }

    public void setReturnType(RidlType returnType)
    {
        mReturnType = returnType;
    }

    public RidlType getReturnType()
    {
        return mReturnType;
    }

    /**
     * Exceptions are appended in call order with no duplicate check.
     */
    public void addException(RidlReferenceType typeName)
    {
        mExceptions.add(typeName);
    }
    
    /**
     * The internal list itself is returned, so changes made through it alter this method's
     * exceptions.
     */
    public List<RidlReferenceType> getExceptions()
    {
        return mExceptions;
    }

    public void setSince(String since)
    {
        mSince = since;
    }

    public String getSince()
    {
        return mSince;
    }

    public void setCategory(String category) 
    {
        mCategory = category;
    }

    public String getCategory()
    {
        return mCategory;
    }
    
    public void setDeprecated(boolean deprecated) 
    {
        mDeprecated = deprecated;
    }
    
    public boolean isDeprecated()
    {
        return mDeprecated;
    }

    public void setDeprecatedMessage(String deprecatedMessage) 
    {
        mDeprecatedMessage = deprecatedMessage;
    }
    
    public String getDeprecatedMessage()
    {
        return mDeprecatedMessage;
    }

    public String toString()
    {
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).
                append("doc", mDoc).
                append("name", mName).
                append("id", mId).
                append("returnType", mReturnType).
                append("param", mParam).
                append("exceptions", mExceptions).
                append("since", mSince).
                append("category", mCategory).
                append("deprecated", mDeprecated).
                append("deprecatedMessage", mDeprecatedMessage).
                toString();
    }
    public void setDoc(String doc)
    {
        mDoc = doc;
    }
    public void setDoc(RidlJavadoc doc)
    {
        // A null javadoc clears the doc; otherwise only its comment text is kept.
        mDoc = (doc == null ? null : doc.getComment());
    }
    public String getDoc()
    {
        return mDoc;
    }
    public void setId(int id)
    {
        mId = id;
    }   
    /**
     * The text goes through parseIntLiteral, so "12" gives 12, "1k" gives 1024, and "3000000000"
     * throws ParseException.
     */
    public void setId(String id) throws ParseException
    {
        mId = RidlLiteralValue.parseIntLiteral(id);
    }   
    public int getId()
    {
        return mId;
    }
    // Comparable
    public int compareTo(Object o) 
    {
        // Any non-method argument makes this method sort first. Otherwise the result is the
        // case-sensitive String order of the names.
        if (!(o instanceof RidlMethod)) {
            return -1;
        }
        return (getName().compareTo(((RidlMethod)o).getName()));
    }
    public void setAuth(boolean auth)
    {
        mAuth = auth;
    }
    public boolean isAuth()
    {
        return mAuth;
    }
    
    /**
     * Kept apart from mAuth so a caller can tell an explicit false from auth never being given.
     */
    public void setAuthSet(boolean authSet)
    {
        mAuthSet = authSet;
    }

    public boolean isAuthSet()
    {
        return mAuthSet;
    }

    public void setIndex(int index)
    {
        mIndex = index;
    }

    public int getIndex()
    {
        return mIndex;
    }
    
    public void setCompress(boolean compress)
    {
        mCompress = compress;
    }
    
    public boolean isCompress()
    {
        return mCompress;
    }

    private String mName;
    private RidlType mReturnType;
    private RidlType mParam;
    private List<RidlReferenceType> mExceptions = new ArrayList<RidlReferenceType>();
    private String mDoc;
    /**
     * Stays -1 until setId is called.
     */
    private int mId = -1;
    private int mIndex;
    private String mSince;
    /**
     * Starts as an empty string rather than null.
     */
    private String mCategory = "";
    private boolean mAuth;
    private boolean mAuthSet;
    private boolean mDeprecated;
    private String mDeprecatedMessage;
    private boolean mCompress;
}
