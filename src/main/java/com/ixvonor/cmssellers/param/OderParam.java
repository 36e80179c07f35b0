/*
 * Declares an empty class with no fields or methods.
 */
package com.ixvonor.cmssellers.param;

public class OderParam {
}
