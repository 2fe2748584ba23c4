package com.obdatix.common.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.obdatix.location.event.LocationResultEvent;
import com.quanovan.qeventbus.LifecycleEventBus;

import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Follows the device's location through the platform's LocationManager and keeps the latest
 * latitude and longitude in SPUtil, where requests and web pages read them, and the city the
 * platform's Geocoder finds there; each lookup ends with a LocationResultEvent.
 */
public class LocationHelper implements LocationListener {

    /** Cleared once the user picks a city by hand, so that the located city no longer replaces it. */
    public static boolean locationEnabled = true;

    private static LocationHelper instance;
    private final Context context;
    private final Geocoder geocoder;

    private LocationHelper(Context context) {
        this.context = context.getApplicationContext();
        geocoder = new Geocoder(this.context, Locale.CHINA);
    }

    public static synchronized LocationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LocationHelper(context);
        }
        return instance;
    }

    /** Starts listening when the location permission is granted; otherwise does nothing. */
    public void startLocation() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        for (String provider : manager.getProviders(true)) {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null) {
                onLocationChanged(last);
            }
            manager.requestLocationUpdates(provider, 60000L, 100f, this, Looper.getMainLooper());
        }
    }

    public void stopLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            manager.removeUpdates(this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        SPUtil.setLatitude(context, String.valueOf(location.getLatitude()));
        SPUtil.setLongitude(context, String.valueOf(location.getLongitude()));
        final double latitude = location.getLatitude();
        final double longitude = location.getLongitude();
        // the Geocoder may ask a server, so the city is looked up off the main thread
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                    if (addresses != null && !addresses.isEmpty() && !TextUtils.isEmpty(addresses.get(0).getLocality())) {
                        SPUtil.setLocationCity(context, addresses.get(0).getLocality());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                LifecycleEventBus.getInstance().post(new LocationResultEvent());
            }
        });
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
