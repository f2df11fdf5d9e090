/*
 * Exception declarations reuse the struct model unchanged, under a distinct type.
 */
package com.dalmenix.ridl.parser;

public class RidlExceptionType extends RidlStructType {
    public RidlExceptionType(RidlSpec spec) {
        super(spec);
    }
}
