/*
 * Type node for the unrestricted type, which prints as any.
 */
package com.dalmenix.ridl.parser;

public final class RidlAnyType extends RidlType {
    @Override
    public String toString() {
        return "any";
    }
}
