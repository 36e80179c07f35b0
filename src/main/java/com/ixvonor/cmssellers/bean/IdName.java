/*
 * Plain holder of an id string and a name, with no Parcelable support, unlike the other beans.
 */
package com.ixvonor.cmssellers.bean;

/**
 * An id with its display name.
 */
public class IdName {

    public String id;
    public String name;

    public IdName() {
    }
}
