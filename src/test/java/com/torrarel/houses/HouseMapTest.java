/*
 * Drives the house map under Robolectric. The test opens the Shanghai house list and taps its map
 * button, then checks which houses the map's markers carry. It then narrows them by picking a
 * district, and opens a house from a marker's info card. The map SDK draws nothing in the test, so
 * the helpers find its markers and the marker-click listener the screen registered by walking the
 * map's own objects with reflection. collect does that walk with a shared identity set and a depth
 * cap. markers keeps only visible, unremoved markers that carry a HouseBean, and houseIds sorts
 * their ids so the SDK's storage order doesn't matter.
 */
package com.torrarel.houses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.torrarel.AppTest;
import com.torrarel.R;
import com.torrarel.Screens;
import com.torrarel.activity.house.HouseDetailActivity;
import com.torrarel.activity.house.HouseListActivity;
import com.torrarel.activity.house.HouseMapActivity;
import com.torrarel.bean.HouseBean;
import com.torrarel.dialog.HodingViewDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HouseMapTest extends AppTest {

    /**
     * Runs before each test so that debouncing left switched off by an earlier test doesn't make
     * ButterKnife ignore this test's taps.
     */
    @Before
    public void clicksOn() {
        Houses.clicksOn();
    }

    @Test
    public void theMapShowsTheCitysHousesADistrictNarrowsThemAndAMarkersCardOpensTheHouse() throws Exception {
        // cityId picks the city whose houses the list loads, and the map later loads the same
        // city.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseListActivity.class).putExtra("cityId", Houses.SHANGHAI);
        HouseListActivity list = Robolectric.buildActivity(HouseListActivity.class, intent).setup().get();
        Houses.settle(server);
        // bar takes the button from the screen's own layout, so a list row that reuses the same id
        // can't be picked by mistake.
        Houses.click(Houses.bar(list, R.id.map));
        // The map screen is built from the intent the list started, so it receives the same extras
        // a real launch would.
        HouseMapActivity map = Robolectric.buildActivity(HouseMapActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        Houses.settle(server);
        AMap aMap = ((MapView) map.findViewById(R.id.map)).getMap();
        // houseIds sorts the ids, so this comparison holds whatever order the map keeps its
        // markers in.
        assertEquals(List.of("9001", "9002", "9003"), houseIds(aMap));

        Houses.click(map.findViewById(R.id.rl_city));
        ListView districts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
        // Taps position 1, the second entry of the district popup's list. The request check below
        // expects districtId=102 from that entry.
        districts.performItemClick(null, 1, 1);
        Houses.settle(server);
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof HodingViewDialog));
        // The HodingViewDialog must have been shown during the district load and must be closed
        // again once requests have settled.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Requests are matched by path prefix and by a substring of their query.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("house/getDistrictHouse") && r.contains("districtId=102")));
        assertEquals(List.of("9002"), houseIds(aMap));
        // texts lays the whole window out before reading it, so the district's name and area are
        // found wherever they sit.
        assertTrue(Houses.texts(server, map).containsAll(List.of("Xuhui", "Xujiahui")));

        // The map draws nothing here, so the tap is handed to the listener the screen gave the map.
        Marker marker = markers(aMap).get(0);
        ((AMap.OnMarkerClickListener) first(aMap, AMap.OnMarkerClickListener.class, 0, new IdentityHashMap<>())).onMarkerClick(marker);
        // After the tap, the marker's card shows the house's address and the landlord's name.
        assertTrue(Houses.texts(server, map).containsAll(List.of("12 Tianyaoqiao Road", "Wang Bo")));
        Houses.click(map.findViewById(R.id.house_info));
        // The detail screen is read from the application's started activities, because the card's
        // tap starts it.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("9002", detail.getStringExtra("houseId"));
    }

    /** The houses of the markers the screen has on the map now, by id. */
    private static List<String> houseIds(AMap aMap) throws Exception {
        List<String> ids = new ArrayList<>();
        // Each kept marker carries its HouseBean as the marker object, so the id comes straight
        // from it.
        for (Marker m : markers(aMap)) ids.add(((HouseBean) m.getObject()).getId());
        ids.sort(null);
        return ids;
    }

    private static List<Marker> markers(AMap aMap) throws Exception {
        List<Object> all = new ArrayList<>();
        collect(aMap, Marker.class, 0, new IdentityHashMap<>(), all);
        List<Marker> out = new ArrayList<>();
        for (Object o : all) {
            Marker m = (Marker) o;
            // A marker counts only if it is visible, not removed and carries a HouseBean. Hidden
            // or removed markers and markers holding other objects are therefore left out of every
            // check.
            if (m.isVisible() && m.getObject() instanceof HouseBean && !m.isRemoved()) out.add(m);
        }
        return out;
    }

    /**
     * Starts a fresh walk and returns the first match. It throws IndexOutOfBoundsException when
     * the walk finds no object of the type.
     */
    private static Object first(Object o, Class<?> type, int depth, IdentityHashMap<Object, Boolean> seen) throws Exception {
        List<Object> found = new ArrayList<>();
        collect(o, type, depth, seen, found);
        return found.get(0);
    }

    /** Objects of the type inside the map's own objects (its SDK keeps markers and listeners there). */
    private static void collect(Object o, Class<?> type, int depth, IdentityHashMap<Object, Boolean> seen, List<Object> out) throws Exception {
        // The depth cap of 8 bounds the walk. The identity map stops cycles and repeat visits, and
        // it keeps distinct objects apart even when they compare equal.
        if (o == null || depth > 8 || seen.containsKey(o)) return;
        seen.put(o, true);
        // depth > 0 keeps the starting object out of the results even if it has the type. A match
        // is recorded and not searched further.
        if (type.isInstance(o) && depth > 0) {
            out.add(o);
            return;
        }
        if (o instanceof Iterable) {
            // Only Collections are walked, each through a copy; any other Iterable is replaced by
            // an empty list and so is skipped.
            for (Object x : new ArrayList<>((java.util.Collection<?>) (o instanceof java.util.Collection ? o : new ArrayList<>()))) collect(x, type, depth + 1, seen, out);
            return;
        }
        if (o instanceof java.util.Map) {
            // Only the values of a map are searched; its keys are never visited.
            collect(new ArrayList<>(((java.util.Map<?, ?>) o).values()), type, depth + 1, seen, out);
            return;
        }
        if (o instanceof Object[]) {
            for (Object x : (Object[]) o) collect(x, type, depth + 1, seen, out);
            return;
        }
        // Fields are read only from classes in the com.amap and com.autonavi packages. The climb
        // stops at the first superclass outside them, so platform and library objects are not
        // entered.
        for (Class<?> c = o.getClass(); c != null && (c.getName().startsWith("com.amap") || c.getName().startsWith("com.autonavi")); c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                // Primitive fields can't hold the type, and static fields are skipped as well.
                if (f.getType().isPrimitive() || Modifier.isStatic(f.getModifiers())) continue;
                // The SDK keeps its markers and listeners in non-public fields, which need
                // setAccessible before they can be read.
                f.setAccessible(true);
                collect(f.get(o), type, depth + 1, seen, out);
            }
        }
    }
}
