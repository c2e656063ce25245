// Stand-in for AMap search's GeocodeResult: the answer to a forward (name to point) geocoding query,
// which the app never makes; it only appears in the listener it implements.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
