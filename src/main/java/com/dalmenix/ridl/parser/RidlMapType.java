/*
 * Describes a map type by its value type alone, since no key type is stored; a string value type
 * prints as map<string>.
 */
package com.dalmenix.ridl.parser;

public final class RidlMapType extends RidlComplexType
{
    public RidlMapType(RidlType valueType)
    {
        mValueType = valueType;
    }
    public void setValueType(RidlType type) 
    {
        mValueType = type;
    }
    public RidlType getValueType()
    {
        return mValueType;
    }
    public String toString()
    {
        return "map<" + mValueType + ">";
    }
    private RidlType mValueType;
}
