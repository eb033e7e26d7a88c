// Stand-in for the map search SDK's step of a driving route: its duration in seconds.
package com.amap.api.services.route;

public class DriveStep {
    private final float duration;

    DriveStep(float duration) {
        this.duration = duration;
    }

    public float getDuration() {
        return duration;
    }
}
