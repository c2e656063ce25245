// Stand-in for AMap search's GeocodeSearch: the AMap servers cannot be had, so reverse geocoding
// names a point after the nearest place of the stand-in's place file (core/pois.json), within
// MAX_DISTANCE_M (else the address is empty), listing the places within the query radius. The
// result is reported on the main looper with rCode 1000 (success).
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Pois;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {

    public static final String AMAP = "autonavi";

    /** Farther than this from every known place, a point has no address. */
    static final double MAX_DISTANCE_M = 50_000;

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        // The address is found on the calling thread, unlike AMap, which works on a worker thread;
        // only the callback is posted.
        final RegeocodeResult result = new RegeocodeResult(query, addressOf(query));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(result, 1000);
                }
            }
        });
    }

    private static RegeocodeAddress addressOf(RegeocodeQuery query) {
        double lat = query.getPoint().getLatitude(), lng = query.getPoint().getLongitude();
        List<Pois.Place> near = new ArrayList<>(Pois.all());
        near.sort((a, b) -> Double.compare(a.distanceTo(lat, lng), b.distanceTo(lat, lng)));
        if (near.isEmpty() || near.get(0).distanceTo(lat, lng) > MAX_DISTANCE_M) {
            return new RegeocodeAddress("", "", "", new ArrayList<PoiItem>());
        }
        Pois.Place nearest = near.get(0);
        List<PoiItem> pois = new ArrayList<>();
        for (Pois.Place p : near) {
            if (p.distanceTo(lat, lng) <= query.getRadius()) {
                pois.add(p.toPoiItem());
            }
        }
        return new RegeocodeAddress(nearest.city + nearest.district + nearest.address + nearest.name,
                nearest.city, nearest.district, pois);
    }

    public interface OnGeocodeSearchListener {

        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
