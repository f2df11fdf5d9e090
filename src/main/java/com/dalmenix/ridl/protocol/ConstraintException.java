/*
 * A distinct RidlProtocolException type; each constructor passes its message, its cause or both
 * straight to the parent.
 */
package com.dalmenix.ridl.protocol;

public class ConstraintException extends RidlProtocolException {

	public ConstraintException(Exception e) {
		super(e);
	}

	public ConstraintException(String msg, Exception e) {
		super(msg, e);
	}

	public ConstraintException(String msg) {
		super(msg);
	}

}
