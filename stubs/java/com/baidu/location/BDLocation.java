// Stand-in for the Baidu location SDK's fix (com.baidu.location): built from an Android Location, with the address
// from Android's Geocoder when asked for; a failed fix has type TypeCriteriaException and no position.
package com.baidu.location;

import android.location.Address;
import android.location.Location;
import android.location.LocationManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private final Location fix;
    private final Address address;
    private final boolean describe;

    BDLocation(Location fix, Address address, boolean describe) {
        this.fix = fix;
        this.address = address;
        this.describe = describe;
    }

    /**
     * This stub only ever returns 61 (GPS provider), 161 (any other provider) or 62 (no fix).
     * Baidu's SDK can also report the offline, network-exception and server-error types declared
     * above, which never come from this stub.
     */
    public int getLocType() {
        if (fix == null) {
            return TypeCriteriaException;
        }
        return LocationManager.GPS_PROVIDER.equals(fix.getProvider()) ? TypeGpsLocation : TypeNetWorkLocation;
    }

    public String getTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                .format(new Date(fix != null ? fix.getTime() : System.currentTimeMillis()));
    }

    public double getLatitude() {
        return fix != null ? fix.getLatitude() : 0;
    }

    public double getLongitude() {
        return fix != null ? fix.getLongitude() : 0;
    }

    public float getRadius() {
        return fix != null ? fix.getAccuracy() : 0;
    }

    public float getDirection() {
        return fix != null ? fix.getBearing() : 0;
    }

    /** km/h */
    public float getSpeed() {
        return fix != null ? fix.getSpeed() * 3.6f : 0;
    }

    public int getSatelliteNumber() {
        return fix != null && fix.getExtras() != null ? fix.getExtras().getInt("satellites") : 0;
    }

    public double getAltitude() {
        return fix != null ? fix.getAltitude() : 0;
    }

    /** The mobile operator is unknown to Android's location service. */
    public int getOperators() {
        return 0;
    }

    public String getCountryCode() {
        return address != null ? address.getCountryCode() : null;
    }

    public String getCountry() {
        return address != null ? address.getCountryName() : null;
    }

    /** Android's Geocoder has no city codes. */
    public String getCityCode() {
        return null;
    }

    public String getCity() {
        return address != null ? address.getLocality() : null;
    }

    public String getDistrict() {
        return address != null ? address.getSubLocality() : null;
    }

    public String getStreet() {
        return address != null ? address.getThoroughfare() : null;
    }

    public String getAddrStr() {
        return address != null ? address.getAddressLine(0) : null;
    }

    public String getLocationDescribe() {
        return describe && address != null && address.getFeatureName() != null
                ? "在" + address.getFeatureName() + "附近" : null;
    }
}
