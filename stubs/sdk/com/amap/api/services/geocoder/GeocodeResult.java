// Stand-in for the map search SDK's forward geocode result; nothing here runs a forward geocode.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
