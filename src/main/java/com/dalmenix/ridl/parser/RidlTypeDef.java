/*
 * Named type definition declared at the top level of a spec, binding a name to an underlying
 * RidlType with an optional default literal and documentation text. setType links a primitive
 * target back to this definition so the primitive can find its declaring typedef. The definition
 * has no parent, so its qualified name is just the spec namespace plus its name, and definitions
 * sort by name.
 */
package com.dalmenix.ridl.parser;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public final class RidlTypeDef extends RidlDeclaredType implements RidlNamedItem, Comparable<Object>
{
    private RidlType mType = null;
    private String mName = null;
    private RidlLiteralValue mDefValue;

    private String mDoc;

    public RidlTypeDef(RidlSpec spec)
    {
        super(spec);
    }

    public RidlTypeDef(RidlSpec spec, RidlType type, String name, RidlLiteralValue defValue)
    {
        super(spec);
        setType(type);
        setName(name);
        setDefValue(defValue);
    }

    public void setType(RidlType type)
    {
        mType = type;
        // The type must be non-null because isPrimitive is called on it; only primitive targets
        // get the back-link, while list, map and reference targets are stored without one.
        if (type.isPrimitive()) {
            ((RidlPrimitiveType)type).setTypeDef(this);
        }
    }
    
    public RidlType getType()
    {
        return mType;
    }

    public void setName(String name)
    {
        mName = name;
    }

    public String getName()
    {
        return mName;
    }

    public void setDefValue(RidlLiteralValue defValue)
    {
        mDefValue = defValue;
    }

    public RidlLiteralValue getDefValue()
    {
        return mDefValue;
    }

    public String toString()
    {
        return (new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE))
            .append("doc", mDoc)
            .append("name", mName)
            .append("type", mType)
            .append("defValue", mDefValue)
            .toString();
    }

    public void setDoc(RidlJavadoc doc) {
        // Only the comment text is kept, and a null doc clears any earlier text so hasDoc then
        // returns false.
        mDoc = (doc == null ? null : doc.getComment());
    }

    public String getDoc() {
        return mDoc;
    }

    public boolean hasDoc() {
        return (mDoc != null);
    }

    public int compareTo(Object other) {
        // Any object that is not a RidlTypeDef compares as greater than this one.
        if (other instanceof RidlTypeDef == false) {
            return -1;
        }
        // Plain String ordering on the names, so uppercase sorts before lowercase: "Zone" comes
        // before "alpha"; both names must be non-null.
        return getName().compareTo(((RidlTypeDef)other).getName());        
    }

    @Override
    public RidlDeclaredType getParent() {
        return null;  // no parent
    }

    @Override
    public String getFullyQualifiedName() {
        // For namespace "com.acme" and name "UserId" this yields "com.acme.UserId".
        return getSpec().getNamespace() + "."  + getName();
    }
    
}
