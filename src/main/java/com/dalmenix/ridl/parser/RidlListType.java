/*
 * Type node for a list whose element type can be replaced after construction. It prints as
 * list<element>, for example list<any>.
 */
package com.dalmenix.ridl.parser;

public final class RidlListType extends RidlComplexType
{
    private RidlType mType;

    public RidlListType (RidlType type)
    {
        mType = type;
    }
    
    public void setType (RidlType type) {
        mType = type;
    }

    public RidlType getType () {
        return mType;
    }

    @Override
    public String toString ()
    {
        return "list<" + mType + ">";
    }
};
