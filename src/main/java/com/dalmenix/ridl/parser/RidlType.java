/*
 * Base class for parsed RIDL types that answers "what kind of type is this" by checking the
 * runtime subclass. Each primitive predicate casts to RidlPrimitiveType and compares its Type
 * enum, while the list, map, reference and any checks are plain instanceof tests. The class itself
 * holds no state.
 */
package com.dalmenix.ridl.parser;

public class RidlType {

    public boolean isPrimitive() {
        return this instanceof RidlPrimitiveType;
    }

    public boolean isBoolean() {
        // isPrimitive is evaluated first so the cast is only reached for primitives; any other
        // subclass returns false instead of throwing ClassCastException.
        return isPrimitive()
                && ((RidlPrimitiveType) this).getType() == RidlPrimitiveType.Type.BOOLEAN;
    }

    public boolean isBytes() {
        return isPrimitive()
                && ((RidlPrimitiveType) this).getType() == RidlPrimitiveType.Type.BYTES;
    }

    public boolean isInt() {
        return isPrimitive()
                && ((RidlPrimitiveType) this).getType() == RidlPrimitiveType.Type.INT;
    }

    public boolean isLong() {
        return isPrimitive()
                && ((RidlPrimitiveType) this).getType() == RidlPrimitiveType.Type.LONG;
    }

    public boolean isDouble() {
        return isPrimitive()
                && ((RidlPrimitiveType) this).getType() == RidlPrimitiveType.Type.DOUBLE;
    }

    public boolean isString() {
        return isPrimitive()
                && ((RidlPrimitiveType) this).getType() == RidlPrimitiveType.Type.STRING;
    }

    public boolean isVoid() {
        return isPrimitive()
                && ((RidlPrimitiveType) this).getType() == RidlPrimitiveType.Type.VOID;
    }

    public boolean isList() {
        return this instanceof RidlListType;
    }

    public boolean isMap() {
        return this instanceof RidlMapType;
    }

    public boolean isRef() {
        return this instanceof RidlReferenceType;
    }

    public boolean isAny() {
        return this instanceof RidlAnyType;
    }
}
