/*
 * Requests one network-provider fix from the LocationManager and reports it through
 * OnLocateListener on the main looper. startLocate calls onLocateStart first; a fix gives
 * onLocateSucc with one LocateInfo, a request that throws gives onLocateFailed with an empty
 * result, and both paths end with onLocateFinsihed. Each getInstance call builds a new helper, so
 * the caller keeps that instance and calls destroy on it to drop a pending request.
 */
package com.drasavia.mobile.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.drasavia.lib.app.AbaseApp;

import java.util.ArrayList;
import java.util.List;

/**
 * One-shot location through Android's LocationManager.
 */
public class LocationServiceHelper {

    public interface OnLocateListener {
        void onLocateStart();

        void onLocateSucc(GeoSearchResult<LocateInfo> result);

        void onLocateFailed(GeoSearchResult<LocateInfo> result);

        void onLocateFinsihed();
    }

    /**
     * Its list starts empty; the success path adds exactly one entry, the failure path none.
     */
    public static class GeoSearchResult<T> {
        private final List<T> geoInfos = new ArrayList<T>();

        public List<T> getGeoInfos() {
            return geoInfos;
        }
    }

    public static class LocateInfo {
        private final Point point;

        LocateInfo(double latitude, double longitude) {
            point = new Point(latitude, longitude);
        }

        public Point getPoint() {
            return point;
        }

        public static class Point {
            private final double latitude;
            private final double longitude;

            Point(double latitude, double longitude) {
                this.latitude = latitude;
                this.longitude = longitude;
            }

            public double getLatitude() {
                return latitude;
            }

            public double getLongitude() {
                return longitude;
            }
        }
    }

    /** An address found for a position. */
    public static class GeoInfo implements java.io.Serializable {
    }

    /**
     * Taken from the application context, so AbaseApp must already hold a context before the first
     * getInstance.
     */
    private final LocationManager mLocationManager;
    private LocationListener mListener;

    private LocationServiceHelper() {
        mLocationManager = (LocationManager) AbaseApp.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationServiceHelper getInstance() {
        return new LocationServiceHelper();
    }

    /**
     * Calling this again before a fix replaces mListener, so destroy then removes only the latest
     * listener.
     */
    public void startLocate(final OnLocateListener listener) {
        listener.onLocateStart();
        // Kept in a field so destroy can remove this exact listener.
        mListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                GeoSearchResult<LocateInfo> result = new GeoSearchResult<LocateInfo>();
                result.getGeoInfos().add(new LocateInfo(location.getLatitude(), location.getLongitude()));
                listener.onLocateSucc(result);
                listener.onLocateFinsihed();
            }

            // Provider changes are ignored; only a fix or a thrown request ends the locate.
            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        try {
            // Callbacks are delivered on the main looper, so they run on the UI thread whichever
            // thread started the request.
            mLocationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, mListener, Looper.getMainLooper());
        } catch (RuntimeException e) {
            // Reached when the request throws, for example a SecurityException without location
            // permission or an IllegalArgumentException for an unknown provider.
            listener.onLocateFailed(new GeoSearchResult<LocateInfo>());
            listener.onLocateFinsihed();
        }
    }

    public void destroy() {
        if (mListener != null) {
            mLocationManager.removeUpdates(mListener);
            mListener = null;
        }
    }
}
