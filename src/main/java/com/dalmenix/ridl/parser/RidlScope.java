/*
 * Lookup of types and literals by name, with a link to the enclosing scope.
 */
package com.dalmenix.ridl.parser;

public interface RidlScope
{
    public RidlDeclaredType resolveType(String typeName);
    public RidlDeclaredLiteral resolveLiteral(String literalName);
    public RidlScope getParentScope();    
}
