package cn.valririo.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The last location fix and the names of the places found near it.
 */
public class JiaLocationBean {
    public double latitude;
    public double lontitude;
    public float radius;
    public String countryCode;
    public String country;
    public String citycode;
    public String city;
    public String district;
    public String addr;
    public String describe;
    private List<String> poi = new ArrayList<>();

    public List<String> getPoi() {
        return poi;
    }

    public void addPoi(String name) {
        poi.add(name);
    }

    public void clearPoi() {
        poi.clear();
    }
}
