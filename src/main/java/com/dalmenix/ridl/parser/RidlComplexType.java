package com.dalmenix.ridl.parser;

// Common superclass of the complex types, such as RidlListType.
public class RidlComplexType extends RidlType {}
