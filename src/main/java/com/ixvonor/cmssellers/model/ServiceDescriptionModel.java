/*
 * Holds a paged response: result carries a list of ServiceDescriptionParam entries in data plus
 * the paging details in page, with no parcel or conversion logic here.
 */
package com.ixvonor.cmssellers.model;

import com.ixvonor.cmssellers.param.ServiceDescriptionParam;
import com.ixvonor.cmssellers.param.TotalPageBaseListParam;

import java.util.ArrayList;

/**
 * 服务说明model
 *
 */
public class ServiceDescriptionModel extends V2BaseModel {
    public ServiceDescriptionResult result;

    public static class ServiceDescriptionResult {
        public ArrayList<ServiceDescriptionParam> data;
        public TotalPageBaseListParam page;

        public ServiceDescriptionResult() {

        }
    }
}
