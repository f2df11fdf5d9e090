/*
 * Model of a named constant of primitive type, with every field fixed at construction: the owning
 * spec, the struct it is declared in, its type, its literal value and its normalized doc text. The
 * struct also serves as its declared-literal parent. Constants sort by name.
 */
package com.dalmenix.ridl.parser;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public final class RidlConstant extends RidlDeclaredLiteral implements
        Comparable<Object> {
    private RidlSpec mSpec;
    private RidlStructType mStruct;
    private RidlPrimitiveType mType;
    private String mName;
    private RidlLiteralValue mValue;

    private String mDoc;

    public RidlConstant(RidlSpec spec, RidlStructType struct,
            RidlPrimitiveType t, String name, RidlLiteralValue value,
            RidlJavadoc doc) {
        mSpec = spec;
        mStruct = struct;
        mType = t;
        mName = name;
        mValue = value;
        // Only the comment text is kept, and a null javadoc leaves hasDoc false.
        mDoc = (doc == null ? null : doc.getComment());
    }

    public RidlSpec getSpec() {
        return mSpec;
    }

    public RidlStructType getStruct() {
        return mStruct;
    }

    public RidlPrimitiveType getType() {
        return mType;
    }

    @Override
    public String getName() {
        return mName;
    }

    public RidlLiteralValue getValue() {
        return mValue;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE)
                .append("doc", mDoc).append("name", mName)
                .append("type", mType).append("value", mValue).toString();
    }

    public String getDoc() {
        return mDoc;
    }

    public boolean hasDoc() {
        return mDoc != null;
    }

    @Override
    public RidlDeclaredType getParent() {
        return mStruct;
    }

    /**
     * Any object that is not a constant compares as -1. Constants compare by name, so alpha sorts
     * before beta.
     */
    public int compareTo(Object o) {
        if (!(o instanceof RidlConstant)) {
            return -1;
        }

        return getName().compareTo(((RidlConstant) o).getName());
    }
}
