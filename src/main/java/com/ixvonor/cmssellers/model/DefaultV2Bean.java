/*
 * Generic typed-result response; checkError is true only when meta exists and reports success and
 * result is non-null.
 */
package com.ixvonor.cmssellers.model;

public class DefaultV2Bean<T> extends V2BaseModel {

    public T result;

    public boolean checkError() {
        return null != meta && meta.isSuccess() && null != result;
    }

}
