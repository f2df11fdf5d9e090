/*
 * Base for types declared in a spec. It holds the owning spec and offers instanceof tests for
 * structs, typedefs, services and enums, while subclasses supply the qualified name and the
 * enclosing parent.
 */
package com.dalmenix.ridl.parser;

public abstract class RidlDeclaredType implements RidlNamedItem {
    private RidlSpec mSpec;

    protected RidlDeclaredType(RidlSpec spec) {
        mSpec = spec;
    }

    public RidlSpec getSpec() {
        return mSpec;
    }

    public boolean isStruct() {
        return this instanceof RidlStructType;
    }

    public boolean isTypeDef() {
        return this instanceof RidlTypeDef;
    }

    public boolean isService() {
        return this instanceof RidlServiceType;
    }

    public boolean isEnum() {
        return this instanceof RidlEnumType;
    }

    public abstract String getFullyQualifiedName();

    public abstract RidlDeclaredType getParent();
}
