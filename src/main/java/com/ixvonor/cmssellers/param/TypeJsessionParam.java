package com.ixvonor.cmssellers.param;

/**
 * A type with the session id.
 */
public class TypeJsessionParam extends JsessionidParam {

    public String type;
}
