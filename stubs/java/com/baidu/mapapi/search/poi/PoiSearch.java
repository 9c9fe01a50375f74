// Stand-in for the Baidu map SDK's place search (com.baidu.mapapi.search.poi): searches the place list shipped as
// /stubdata/places.json (name, tag, lat, lng) for places within the radius whose name or tag holds the keyword,
// nearest first, at most pageCapacity of them, and answers on the main thread.
package com.baidu.mapapi.search.poi;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        final List<PoiInfo> found = new ArrayList<>();
        final List<Float> distances = new ArrayList<>();
        // The place list is read, parsed and filtered on the caller's thread before searchNearby
        // returns; Baidu's search sends its request and does the work asynchronously.
        try (InputStream in = PoiSearch.class.getResourceAsStream("/stubdata/places.json")) {
            JSONArray places = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            float[] d = new float[1];
            for (int i = 0; i < places.length(); i++) {
                JSONObject p = places.getJSONObject(i);
                String k = option.keyword;
                if (k != null && !k.isEmpty() && !p.getString("name").contains(k) && !p.optString("tag").contains(k)) {
                    continue;
                }
                Location.distanceBetween(option.location.latitude, option.location.longitude,
                        p.getDouble("lat"), p.getDouble("lng"), d);
                if (d[0] <= option.radius) {
                    PoiInfo info = new PoiInfo();
                    info.name = p.getString("name");
                    int at = 0;
                    while (at < distances.size() && distances.get(at) <= d[0]) {
                        at++;
                    }
                    found.add(at, info);
                    distances.add(at, d[0]);
                }
            }
        } catch (Exception e) {
            return false;
        }
        // With no match this answers with an empty list; Baidu's search reports a not-found error
        // instead.
        final PoiResult result = new PoiResult(
                new ArrayList<>(found.subList(0, Math.min(found.size(), option.pageCapacity))));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onGetPoiResult(result);
            }
        });
        return true;
    }
}
