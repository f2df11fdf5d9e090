/*
 * Names a type as written, bound later to its declaration through setResolvedType; until then
 * getResolvedType returns null. toString yields the raw name, and a null javadoc clears the doc.
 */
package com.dalmenix.ridl.parser;

public final class RidlReferenceType extends RidlType
{
    public RidlReferenceType(String name)
    {
        mName = name;
    }

    public String getName()
    {
        return mName;
    }
    
    public String toString()
    {
        return mName;
    }
        
    public void setResolvedType(RidlDeclaredType resolvedType)
    {
        mResolvedType = resolvedType;
    }
    
    public RidlDeclaredType getResolvedType()
    {
        return mResolvedType;
    }

    public void setDoc(String doc)
    {
        mDoc = doc;
    }
    public void setDoc(RidlJavadoc doc)
    {
        mDoc = (doc == null ? null : doc.getComment());
    }
    public String getDoc()
    {
        return mDoc;
    }
    
    private String mName;
    private RidlDeclaredType mResolvedType;
    private String mDoc;
}
