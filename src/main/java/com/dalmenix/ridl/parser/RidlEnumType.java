/*
 * Models an enum declared in a spec, possibly nested in a struct, together with its ordered list
 * of named values. Values are added as they are parsed, each holding the number written in the
 * source, or -1 when none was given. computeValues must then run to assign the implicit numbers
 * and to reject explicit ones that go backwards. The fully qualified name joins the spec namespace
 * with the chain of enclosing struct names.
 */
package com.dalmenix.ridl.parser;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class RidlEnumType extends RidlDeclaredType implements RidlNamedItem,
        Comparable<Object> {
    private String mDoc;
    private String mName;
    private RidlStructType mParent;
    /**
     * Declaration order of this list is the order computeValues numbers in.
     */
    private List<Value> mValues = new ArrayList<Value>();

    public RidlEnumType(RidlSpec spec) {
        super(spec);
    }

    @Override
    public RidlStructType getParent() {
        return mParent;
    }

    public void setParent(RidlStructType p) {
        mParent = p;
    }

    public void setName(String name) {
        mName = name;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public String getFullyQualifiedName() {
        // Walks outward through the enclosing structs: an enum E inside struct Inner, inside
        // Outer, under namespace ns gives ns.Outer.Inner.E.
        String fqn = getName();
        RidlStructType parent = getParent();
        while (parent != null) {
            fqn = parent.getName() + "." + fqn;
            parent = parent.getParent();
        }
        return getSpec().getNamespace() + "." + fqn;
    }

    /**
     * Replaces the whole list, so values added earlier are dropped.
     */
    public void setValues(List<Value> values) {
        mValues = values;
    }

    public List<Value> getValues() {
        return mValues;
    }

    public void add(Value v) {
        mValues.add(v);
    }

    public void add(String name, String value, RidlJavadoc doc) {
        mValues.add(new Value(this, name, value, doc));
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE)
                .append("doc", mDoc).append("name", mName)
                .append("values", mValues).toString();
    }

    public void setDoc(String doc) {
        mDoc = doc;
    }

    public void setDoc(RidlJavadoc doc) {
        mDoc = (doc == null ? null : doc.getComment());
    }

    public String getDoc() {
        return mDoc;
    }

    public boolean hasDoc() {
        return mDoc != null;
    }

    public static class Value extends RidlDeclaredLiteral {
        private String mDoc;
        private String mName;
        private RidlEnumType mParent;
        private int mValue;
        private int mInitValue;

        public Value(RidlEnumType parent, String name, String value,
                RidlJavadoc doc) {
            mName = name;
            mParent = parent;
            // An empty or missing value string becomes -1, marking the value as implicit.
            // Non-numeric text throws NumberFormatException from parseInt.
            mValue = (value == null || value.length() == 0 ? -1 : Integer
                    .parseInt(value));
            // Keeps the number as written, because computeValues later overwrites mValue in place.
            mInitValue = mValue;
            setDoc(doc);
        }

        @Override
        public String getName() {
            return mName;
        }

        public int getValue() {
            return mValue;
        }

        public int getInitValue() {
            return mInitValue;
        }

        public String getDoc() {
            return mDoc;
        }

        public void setDoc(String doc) {
            mDoc = doc;
        }

        public void setDoc(RidlJavadoc doc) {
            mDoc = (doc == null ? null : doc.getComment());
        }

        @Override
        public String toString() {
            return String.format("[%s %d]", mName, mValue);
        }

        @Override
        public RidlDeclaredType getParent() {
            return mParent;
        }

    }

    /**
     * Implicit values continue from the previous value, starting at 0. Explicit values may jump
     * ahead or repeat but may not go lower. For example, A, B=5, C gives 0, 5, 6, while A=3, B=1
     * throws ParseException.
     */
    public void computeValues() throws ParseException {
        int lastValue = -1;
        for (Value v : getValues()) {
            if (v.getValue() == -1) {
                lastValue++;
                v.mValue = lastValue;
            } else if (v.getValue() < lastValue) {
                throw new ParseException("invalid valid for enum: " + getName()
                        + " value " + v.getName());
            } else {
                lastValue = v.getValue();
            }
        }
    }

    /**
     * Any object that is not an enum compares as -1. Enums compare by name.
     */
    public int compareTo(Object o) {
        if (!(o instanceof RidlEnumType)) {
            return -1;
        }

        return getName().compareTo(((RidlEnumType) o).getName());
    }
};
