/*
 * Immutable identifier for a struct field that carries a name, a numeric id, or both.
 */
package com.dalmenix.ridl;

public final class RidlTag {

    /**
     * Marks a missing id, so an id of -1 reads as absent to hasId.
     */
    public static final int NO_ID = -1;

    private String mName;
    private int mId = NO_ID;

    public RidlTag(String name) {
        mName = name;
    }

    public RidlTag(int id) {
        mId = id;
    }

    public RidlTag(String name, int id) {
        mName = name;
        mId = id;
    }

    public String toString() {
        return String.format("RidlTag {name=%s, id=%s} ", mName, mId);
    }

    public String getName() {
        return mName;
    }

    public int getId() {
        return mId;
    }

    public boolean hasId() {
        return mId != NO_ID;
    }

    public boolean hasName() {
        return mName != null;
    }

}
