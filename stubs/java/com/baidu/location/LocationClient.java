// Stand-in for the Baidu location SDK's client (com.baidu.location): fixes come from Android's LocationManager
// (GPS when the option opens it and it is on, else the network provider): the last known fix, or else the next
// one; with a scan span, also a fix every span. No provider or no permission gives a failed fix
// (TypeCriteriaException). Listeners are called on the main thread.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final LocationListener fixes = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            report(location);
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String provider = option.openGps && lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        try {
            if (!lm.isProviderEnabled(provider)) {
                report(null);
                return;
            }
            Location last = lm.getLastKnownLocation(provider);
            if (option.scanSpan >= 1000) {
                lm.requestLocationUpdates(provider, option.scanSpan, 0, fixes, Looper.getMainLooper());
            } else if (last == null) {
                lm.requestSingleUpdate(provider, fixes, Looper.getMainLooper());
            }
            if (last != null) {
                report(last);
            }
        } catch (SecurityException e) {
            report(null);
        }
    }

    public void stop() {
        started = false;
        main.removeCallbacksAndMessages(null);
        ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(fixes);
    }

    private void report(Location fix) {
        Address address = null;
        // Addresses come only from Android's Geocoder, and only where the device has one, so they
        // may be absent; Baidu's own client gets the address from Baidu's location service along
        // with the fix.
        if (fix != null && (option.needAddress || option.needDescribe) && Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                address = found != null && !found.isEmpty() ? found.get(0) : null;
            } catch (IOException ignored) {
            }
        }
        final BDLocation location = new BDLocation(fix, address, option.needDescribe);
        main.post(new Runnable() {
            @Override
            public void run() {
                for (BDAbstractLocationListener l : new ArrayList<>(listeners)) {
                    l.onReceiveLocation(location);
                }
            }
        });
    }
}
