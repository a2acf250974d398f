// Stand-in for Baidu's location client (outside SDK, not served): locates through Android's LocationManager (last known fix) and Geocoder (address, POI list).
// All clients ask one Geocoder per application, geocoder(context), so a run can feed it (ShadowGeocoder.setFromLocation).
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

public class LocationClient {

	private static final int MAX_POIS = 10;
	private static Geocoder geocoder;
	private static Context geocoderApp;

	/** The application's one Geocoder, made on first use from the application context. */
	public static synchronized Geocoder geocoder(Context context) {
		Context app = context.getApplicationContext();
		if (geocoder == null || geocoderApp != app) {
			geocoder = new Geocoder(app);
			geocoderApp = app;
		}
		return geocoder;
	}

	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private LocationCallback callback;
	private LocationOptions options = new LocationOptions();
	private boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void setKey(String key) {
	}

	public void registerLocationListener(LocationCallback callback) {
		this.callback = callback;
	}

	public void setLocOption(LocationOptions options) {
		this.options = options;
	}

	public boolean isStarted() {
		return started;
	}

	public void start() {
		if (!started) {
			started = true;
			if (options.scanSpan >= 1000) {
				deliver(false);
			}
		}
	}

	public void stop() {
		started = false;
		mainHandler.removeCallbacksAndMessages(null);
	}

	/** Asks for a fix; the answer comes to onReceiveLocation. */
	public void requestLocation() {
		if (started) {
			deliver(false);
		}
	}

	/** Asks for the places around; the answer comes to onReceivePoi. */
	public void requestLocationUpdate() {
		if (started) {
			deliver(true);
		}
	}

	private void deliver(final boolean poiRequest) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!started || callback == null) {
					return;
				}
				BDLocation location = locate();
				if (poiRequest) {
					callback.onReceivePoi(location);
				} else {
					callback.onReceiveLocation(location);
				}
			}
		});
	}

	private BDLocation locate() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location fix = null;
		int type = BDLocation.TYPE_GPS;
		try {
			if (manager != null && options.openGps) {
				fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			}
			if (manager != null && fix == null) {
				fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				type = BDLocation.TYPE_NETWORK;
			}
		} catch (RuntimeException e) { // no permission or no such provider
			fix = null;
		}
		if (fix == null) {
			return new BDLocation(BDLocation.TYPE_FAILED, 0, 0, null, null, null);
		}
		List<Address> addresses = null;
		try {
			if (Geocoder.isPresent()) {
				addresses = geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), MAX_POIS);
			}
		} catch (Exception e) { // the geocoding service failed: a fix without address
			addresses = null;
		}
		Address place = options.needAddress && addresses != null && !addresses.isEmpty() ? addresses.get(0) : null;
		return new BDLocation(type, fix.getLatitude(), fix.getLongitude(), addressOf(place), place, poiJson(addresses));
	}

	private static String addressOf(Address first) {
		if (first == null) {
			return null;
		}
		StringBuilder text = new StringBuilder();
		for (int i = 0; i <= first.getMaxAddressLineIndex(); i++) {
			text.append(i > 0 ? " " : "").append(first.getAddressLine(i));
		}
		return text.length() > 0 ? text.toString() : first.getFeatureName();
	}

	private static String poiJson(List<Address> addresses) {
		if (addresses == null || addresses.isEmpty()) {
			return null;
		}
		try {
			JSONArray places = new JSONArray();
			for (Address address : addresses) {
				String line = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
				String name = address.getFeatureName() != null ? address.getFeatureName() : line;
				if (name == null) {
					continue;
				}
				JSONObject place = new JSONObject();
				place.put("name", name);
				place.put("addr", line != null ? line : "");
				place.put("x", String.valueOf(address.hasLongitude() ? address.getLongitude() : 0));
				place.put("y", String.valueOf(address.hasLatitude() ? address.getLatitude() : 0));
				places.put(place);
			}
			return places.length() == 0 ? null : new JSONObject().put("p", places).toString();
		} catch (Exception e) {
			return null;
		}
	}
}
