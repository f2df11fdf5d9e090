/*
 * Lets enum types expose an integer value for each constant.
 */
package com.dalmenix.ridl;

public interface RidlEnum {

    int getValue();

}
