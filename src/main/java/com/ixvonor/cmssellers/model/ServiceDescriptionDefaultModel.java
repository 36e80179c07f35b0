/*
 * Holds a response whose result wraps a single ServiceDescriptionParam under data; there is no
 * parcel or conversion logic of its own.
 */
package com.ixvonor.cmssellers.model;

import com.ixvonor.cmssellers.param.ServiceDescriptionParam;

/**
 * 如何服务model
 *
 */
public class ServiceDescriptionDefaultModel extends V2BaseModel {
    public ServiceDescriptionDefault result;

    public static class ServiceDescriptionDefault {
        public ServiceDescriptionParam data;

        public ServiceDescriptionDefault() {

        }
    }
}
