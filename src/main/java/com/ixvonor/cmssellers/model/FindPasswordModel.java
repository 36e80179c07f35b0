package com.ixvonor.cmssellers.model;

/**
 * 找回密码: success, code and message only.
 */
public class FindPasswordModel extends DefaultBaseModel {
}
