// Stand-in for the map SDK's location fix. There is no device position here: the fix comes from the
// system property amap.location = "lat,lng[,province,city,cityCode]"; missing names are those of the
// default, Hangzhou.
package com.amap.api.location;

import android.location.Location;

import java.util.Locale;

public class AMapLocation extends Location {
    private static final String[] DEFAULT = {"30.2741", "120.1551", "浙江省", "杭州市", "0571"};

    private final String province;
    private final String city;
    private final String cityCode;

    private AMapLocation(double latitude, double longitude, String province, String city, String cityCode) {
        super("lbs");
        setLatitude(latitude);
        setLongitude(longitude);
        setTime(System.currentTimeMillis());
        this.province = province;
        this.city = city;
        this.cityCode = cityCode;
    }

    /** The fix that the amap.location setting gives now. */
    public static AMapLocation fromSetting() {
        String[] given = System.getProperty("amap.location", "").split(",");
        String[] parts = DEFAULT.clone();
        for (int i = 0; i < given.length && i < parts.length; i++) {
            if (given[i].trim().length() > 0) {
                parts[i] = given[i].trim();
            }
        }
        return new AMapLocation(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]), parts[2], parts[3], parts[4]);
    }

    public AMapException getAMapException() {
        return new AMapException(0);
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    /** Province, city and the coordinates, e.g. "浙江省杭州市(30.27410,120.15510)". */
    public String getAddress() {
        return String.format(Locale.US, "%s%s(%.5f,%.5f)", province, city, getLatitude(), getLongitude());
    }
}
