// The AMap search stand-in's own data source (not an AMap class): the places of pois.json, read once
// from the file named by the system property "renting.pois", else from the class path resource
// com/amap/api/services/core/pois.json.
package com.amap.api.services.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Pois {

    /** One place of the data file. */
    public static final class Place {
        public final String id, name, type, address, city, cityCode, adCode, district;
        public final double lat, lng;

        Place(JSONObject o) {
            id = o.optString("id");
            name = o.optString("name");
            type = o.optString("type");
            address = o.optString("address");
            city = o.optString("city");
            cityCode = o.optString("cityCode");
            adCode = o.optString("adCode");
            district = o.optString("district");
            lat = o.optDouble("lat");
            lng = o.optDouble("lng");
        }

        public PoiItem toPoiItem() {
            return new PoiItem(id, new LatLonPoint(lat, lng), name, address);
        }

        /** True when city names this place's city: its name (with or without "市"), area code or adcode. */
        public boolean inCity(String city) {
            String c = city.trim();
            return c.equals(cityCode) || c.equals(adCode) || strip(c).equals(strip(this.city));
        }

        /** Distance in metres to the given point. */
        public double distanceTo(double latitude, double longitude) {
            double p1 = Math.toRadians(lat), p2 = Math.toRadians(latitude);
            double dp = p2 - p1, dl = Math.toRadians(longitude - lng);
            double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
            return 2 * 6371000 * Math.asin(Math.sqrt(a));
        }

        private static String strip(String s) {
            return s.endsWith("市") ? s.substring(0, s.length() - 1) : s;
        }
    }

    private static List<Place> places;

    public static synchronized List<Place> all() {
        if (places == null) {
            List<Place> list = new ArrayList<>();
            try {
                JSONArray array = new JSONObject(read()).getJSONArray("pois");
                for (int i = 0; i < array.length(); i++) {
                    list.add(new Place(array.getJSONObject(i)));
                }
            } catch (JSONException e) {
                throw new IllegalStateException("Bad POI data", e);
            }
            places = Collections.unmodifiableList(list);
        }
        return places;
    }

    private static String read() {
        String path = System.getProperty("renting.pois");
        try (InputStream in = path != null ? new FileInputStream(path) : Pois.class.getResourceAsStream("pois.json")) {
            if (in == null) {
                throw new IllegalStateException("POI data not found: set renting.pois or put pois.json on the class path");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read POI data " + (path != null ? path : "pois.json"), e);
        }
    }
}
