/*
 * Models a struct declaration, the type that exceptions are also handled as. It holds constants,
 * fields and reserved fields in insertion-ordered maps, plus flags, doc text and an optional
 * enclosing struct. It is itself a scope: a name is first tried as a member of this struct's fully
 * qualified name in the spec's tables, then in the enclosing struct, and finally in the spec.
 * computeEnumValues numbers the fields and registers a generated enum on the spec. Lookups depend
 * on the spec's tables having been filled by computeTypeMap.
 */
package com.dalmenix.ridl.parser;

import com.dalmenix.ridl.parser.gen.java.JavaUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Struct-like creatures.
 */
public class RidlStructType extends RidlDeclaredType implements RidlScope, Comparable<Object> {
    private String mDoc;
    private String mName;
    private Map<String, RidlConstant> mConstants;
    private Map<String, RidlField> mFields;
    /**
     * add puts fields marked reserved here instead of in mFields; a name may appear in only one of
     * the two maps.
     */
    private Map<String, RidlField> mReservedFields;
    private boolean mNoRead;
    private boolean mNoWrite;
    private boolean mUnion;

    /**
     * Enclosing struct, or null at top level; it drives both getFullyQualifiedName and
     * getParentScope.
     */
    private RidlStructType mParent;

    public RidlStructType(RidlSpec spec) {
        super(spec);

        mConstants = new LinkedHashMap<String, RidlConstant>();
        mFields = new LinkedHashMap<String, RidlField>();
        mReservedFields = new LinkedHashMap<String, RidlField>();
    }

    public void setParent(RidlStructType p) {
        mParent = p;
    }

    @Override
    public RidlDeclaredType resolveType(String name) {
        // For struct Inner nested in Outer under namespace ns and the name "Id", this tries
        // "ns.Outer.Inner.Id", then Outer's scope with "ns.Outer.Id", then the spec, which tries
        // "Id", "ns.Id" and imported specs.
        String scopeName = getFullyQualifiedName();

        RidlDeclaredType result = getSpec().lookupDeclaredType(scopeName + "." + name);
        if (result == null) {
            result = getParentScope().resolveType(name);
        }
        return result;
    }

    @Override
    public RidlDeclaredLiteral resolveLiteral(String name) {
        // Same nested search as resolveType, using the spec's literal table.
        String scopeName = getFullyQualifiedName();

        RidlDeclaredLiteral result = getSpec().lookupDeclaredLiteral(scopeName + "." + name);
        if (result == null) {
            result = getParentScope().resolveLiteral(name);
        }
        return result;
    }

    @Override
    public RidlStructType getParent() {
        return mParent;
    }

    @Override
    public RidlScope getParentScope() {
        // Ends the scope chain at the spec for top-level structs.
        return mParent == null ? getSpec() : mParent;
    }

    public void add(RidlConstant rc) throws ParseException {
        // Constant names must be unique within this struct; a duplicate throws and leaves the map
        // unchanged.
        if (getConstants().containsKey(rc.getName())) {
            throw new ParseException("constant already exists: " + rc.getName());
        }
        getConstants().put(rc.getName(), rc);
    }

    public void add(RidlField rf) throws ParseException {
        // Names are checked against both maps, so a regular field and a reserved field cannot
        // share a name.
        if (getFields().containsKey(rf.getName())) {
            throw new ParseException("field already exists: " + rf.getName());
        }
        if (getReservedFields().containsKey(rf.getName())) {
            throw new ParseException("field already exists: " + rf.getName());
        }

        if (rf.isReserved()) {
            getReservedFields().put(rf.getName(), rf);
        } else {
            getFields().put(rf.getName(), rf);
        }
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
        // Prefixes each enclosing struct's name in turn, then the namespace: Inner in Outer under
        // ns gives "ns.Outer.Inner".
        String fqn = getName();
        RidlStructType parent = getParent();
        while (parent != null) {
            fqn = parent.getName() + "." + fqn;
            parent = parent.getParent();
        }

        return getSpec().getNamespace() + "." + fqn;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
                .append("doc", mDoc)
                .append("name", mName)
                .append("constants", getConstants())
                .append("fields", getFields())
                .append("reservedFields", getReservedFields())
                .toString();
    }

    public void setDoc(String doc) {
        mDoc = doc;
    }

    public void setDoc(RidlJavadoc doc) {
        mDoc = (doc == null ? null : doc.getComment());
    }

    public boolean hasDoc() {
        // False for both null and empty doc text.
        return mDoc != null && mDoc.length() > 0;
    }

    public String getDoc() {
        return mDoc;
    }

    public Map<String, RidlConstant> getConstants() {
        return mConstants;
    }

    public boolean hasFieldWithEqual() {
        // Only non-reserved fields are inspected; the null check covers setFields(null).
        if (mFields == null || mFields.isEmpty()) {
            return false;
        }
        for (RidlField f : mFields.values()) {
            if (f.isEqual()) {
                return true;
            }
        }
        return false;
    }

    public boolean hasFieldWithHash() {
        if (mFields == null || mFields.isEmpty()) {
            return false;
        }
        for (RidlField f : mFields.values()) {
            if (f.isHash()) {
                return true;
            }
        }
        return false;
    }

    public Map<String, RidlField> getFields() {
        return mFields;
    }

    public void setFields(Map<String, RidlField> fields) {
        // Stores the given map itself; later add calls write into it.
        mFields = fields;
    }

    public void setUnion(boolean union) {
        mUnion = union;
    }

    public boolean isUnion() {
        return mUnion;
    }

    public void setReservedFields(Map<String, RidlField> reservedFields) {
        mReservedFields = reservedFields;
    }

    public Map<String, RidlField> getReservedFields() {
        return mReservedFields;
    }

    public List<RidlConstant> getConstantsSorted() {
        List<RidlConstant> result = new ArrayList<RidlConstant>();
        result.addAll(mConstants.values());
        Collections.sort(result);

        return result;
    }

    public List<RidlField> getFieldsSorted() {
        List<RidlField> result = new ArrayList<RidlField>();
        result.addAll(mFields.values());
        Collections.sort(result);

        return result;
    }

    public List<RidlField> getReservedFieldsSorted() {
        List<RidlField> result = new ArrayList<RidlField>();
        result.addAll(mReservedFields.values());
        Collections.sort(result);

        return result;
    }

    @Override
    public int compareTo(Object o) {
        // Orders structs by simple name; against any object that is not a struct it returns -1.
        if (!(o instanceof RidlStructType)) {
            return -1;
        }
        return getName().compareTo(((RidlStructType) o).getName());
    }

    public void setNoRead(boolean noRead) {
        mNoRead = noRead;
    }

    public boolean isNoRead() {
        return mNoRead;
    }

    public void setNoWrite(boolean noWrite) {
        mNoWrite = noWrite;
    }

    public boolean isNoWrite() {
        return mNoWrite;
    }

    public void computeEnumValues() throws ParseException {
        // check if we have any automatic enums to compute.
        int lastValue = -1;
        // Walks fields in declaration order. A field whose value is -1 gets the previous value
        // plus one, starting at 0; an explicit value must not be below the previous one, though
        // equal is allowed. Unset, 5, unset gives 0, 5, 6, while an explicit 3 after 5 throws.
        // Reserved fields are not numbered.
        for (RidlField f : getFields().values()) {
            if (f.getEnumValue() == -1) {
                lastValue++;
                f.setEnumValue(lastValue);
            } else {
                if (f.getEnumValue() < lastValue) {
                    throw new ParseException("invalid valid for @enum: " + getName() + " value " + f.getName());
                }
                lastValue = f.getEnumValue();
            }
        }
        // now build an auto-generated enum for this struct.
        RidlEnumType et = new RidlEnumType(getSpec());
        et.setDoc(new RidlJavadoc("/** auto-generated enum for " + getName() + " */"));
        et.setName(getName() + "Enum");
        for (RidlField f : getFields().values()) {
            RidlJavadoc rjd = new RidlJavadoc(String.format("/** enum value if field %s is set */", f.getName()));
            // The value name is derived from the field name by JavaUtil, and the number is passed
            // as a decimal string.
            et.add(JavaUtil.makeFieldEnumValue(f.getName()), "" + f.getEnumValue(), rjd);
        }
        getSpec().add(et);
    }
}
