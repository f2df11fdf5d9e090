/*
 * Exposes a name for any item; RidlMethod and RidlServiceType implement it.
 */
package com.dalmenix.ridl.parser;

public interface RidlNamedItem 
{
    public String getName();
}
