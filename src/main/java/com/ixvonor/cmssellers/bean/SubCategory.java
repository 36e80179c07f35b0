/*
 * Declares an empty class with no fields, constructors or methods of its own.
 */
package com.ixvonor.cmssellers.bean;

public class SubCategory {
}
