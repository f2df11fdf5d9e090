package com.dalmenix.ridl.parser;

/**
 * Either a RidlConstant or an enum Value. The two is-checks test the concrete class.
 */
public abstract class RidlDeclaredLiteral implements RidlNamedItem {
    public boolean isConst() {
        return this instanceof RidlConstant;
    }

    public boolean isEnumValue() {
        return this instanceof RidlEnumType.Value;
    }

    // The DeclaredLiteral is declared inside that type
    public abstract RidlDeclaredType getParent();
}
