/*
 * Keeps a static, process-wide list of LocationCityObserve observers and pushes a city name to
 * every non-null one through getcity. addOberser skips observers already present, using contains
 * (equals), and removeOberser removes only registered ones.
 */
package com.lormerex.hurting.map;

import com.lormerex.hurting.interfaces.LocationCityObserve;

import java.util.Vector;

//用户所在位置广播事件
public class LocationCenter {
    public static Vector<LocationCityObserve> locationObs = new Vector<LocationCityObserve>();
    public static void addOberser(LocationCityObserve localObs){
        if (!locationObs.contains(localObs))
            locationObs.add(localObs);
    }
    public static void removeOberser(LocationCityObserve localObs){
        if (locationObs!=null)
            if (locationObs.contains(localObs))
                locationObs.remove(localObs);
    }
    /**
     * 分发事件
     */
    public static void dispatchCityChagedEvnt(String city){
        for (LocationCityObserve localObs:locationObs){
            if (localObs!=null){
                localObs.getcity(city);
            }
        }
    }
}
