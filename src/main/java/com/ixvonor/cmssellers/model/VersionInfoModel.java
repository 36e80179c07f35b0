package com.ixvonor.cmssellers.model;

import com.ixvonor.cmssellers.bean.VersionInfo;

/**
 * 版本更新信息.
 */
public class VersionInfoModel extends DefaultBaseModel {

    public VersionInfo info;
}
