// Stand-in for the map search SDK's bus route: duration in seconds, distances in metres, its steps.
package com.amap.api.services.route;

import java.util.List;

public class BusPath {
    private final long duration;
    private final float busDistance;
    private final float walkDistance;
    private final List<BusStep> steps;

    BusPath(long duration, float busDistance, float walkDistance, List<BusStep> steps) {
        this.duration = duration;
        this.busDistance = busDistance;
        this.walkDistance = walkDistance;
        this.steps = steps;
    }

    public long getDuration() {
        return duration;
    }

    public float getBusDistance() {
        return busDistance;
    }

    public float getWalkDistance() {
        return walkDistance;
    }

    public List<BusStep> getSteps() {
        return steps;
    }
}
