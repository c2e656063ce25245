// Stand-in for AMap search's PoiSearch: the AMap servers cannot be had, so a keyword search runs over
// the stand-in's place file (core/pois.json): the keyword is looked for in names and addresses, the
// categories ("a|b") match the start of a place's type, and the city limits the places when
// cityLimit is set (else its places come first). The page is reported on the main looper with
// rCode 1000 (success).
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Pois;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    private Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final Query q = query;
        // The search runs on the calling thread, unlike AMap, which works on a worker thread; only
        // the callback is posted.
        final PoiResult result = new PoiResult(q, search(q));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, 1000);
                }
            }
        });
    }

    private static ArrayList<PoiItem> search(Query q) {
        String keyword = q.query == null ? "" : q.query.trim();
        boolean hasCity = q.city != null && !q.city.trim().isEmpty();
        List<Pois.Place> inCity = new ArrayList<>();
        List<Pois.Place> others = new ArrayList<>();
        for (Pois.Place p : Pois.all()) {
            if (!p.name.contains(keyword) && !p.address.contains(keyword)) {
                continue;
            }
            if (!inCategory(p, q.category)) {
                continue;
            }
            if (!hasCity || p.inCity(q.city)) {
                inCity.add(p);
            } else if (!q.cityLimit) {
                others.add(p);
            }
        }
        inCity.addAll(others);
        ArrayList<PoiItem> page = new ArrayList<>();
        int from = (Math.max(q.pageNum, 1) - 1) * q.pageSize;
        for (int i = from; i < inCity.size() && i < from + q.pageSize; i++) {
            page.add(inCity.get(i).toPoiItem());
        }
        return page;
    }

    private static boolean inCategory(Pois.Place p, String category) {
        if (category == null || category.trim().isEmpty()) {
            return true;
        }
        for (String c : category.split("\\|")) {
            if (!c.isEmpty() && p.type.startsWith(c)) {
                return true;
            }
        }
        return false;
    }

    public interface OnPoiSearchListener {

        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    /** A keyword search: keyword, categories ("a|b", empty for all) and city (empty for all). */
    public static class Query {

        final String query;
        final String category;
        final String city;
        int pageSize = 20;
        int pageNum = 1;
        boolean cityLimit;

        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int size) {
            pageSize = Math.max(1, size);
        }

        public void setPageNum(int num) {
            pageNum = num;
        }

        public void setCityLimit(boolean limit) {
            cityLimit = limit;
        }
    }
}
