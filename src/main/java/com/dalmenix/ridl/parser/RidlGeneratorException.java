/*
 * Checked exception for generator failures, such as an unknown generator name, optionally wrapping
 * a cause.
 */
package com.dalmenix.ridl.parser;

public class RidlGeneratorException extends Exception {
    public RidlGeneratorException(Exception e) {
        super(e);
    }

    public RidlGeneratorException(String msg, Exception e) {
        super(msg, e);
    }

    public RidlGeneratorException(String msg) {
        super(msg);
    }
}
