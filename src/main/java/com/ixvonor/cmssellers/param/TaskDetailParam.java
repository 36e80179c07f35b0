/*
 * Adds one task id to the inherited JsessionidParam fields.
 */
package com.ixvonor.cmssellers.param;

public class TaskDetailParam extends JsessionidParam {
    public String id;
}
