// Stand-in for the map search SDK's walking route search result; nothing here searches walking routes.
package com.amap.api.services.route;

public class WalkRouteResult {
}
