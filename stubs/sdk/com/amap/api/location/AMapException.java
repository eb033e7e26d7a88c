// Stand-in for the map SDK's error holder of a location fix; error code 0 means success.
package com.amap.api.location;

public class AMapException {
    private final int errorCode;

    public AMapException(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
