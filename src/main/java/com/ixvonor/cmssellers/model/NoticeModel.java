package com.ixvonor.cmssellers.model;

/**
 * 店铺公告.
 */
public class NoticeModel extends DefaultBaseModel {

    public NoticeInfo info;

    public static class NoticeInfo {
        public String notice;
    }
}
