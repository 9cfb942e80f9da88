// Stand-in for the Baidu location SDK's LocationClient (com.baidu.location.LocationClient): no
// Baidu location service is here, so it hands on to Android's LocationManager. Starting it
// delivers the newest last known location and asks the platform for updates every scan span
// (network provider, and satellites when the option asks); each becomes a fix for the listeners,
// on the main thread. Coordinates are passed on as the platform gives them (WGS84), whatever
// coordinate type is asked for; the address comes from the platform Geocoder when asked for.
// registerLocationListener, setLocOption, start, isStarted, requestLocation (one fix) and stop, as
// the SDK names them.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final Context context;
	private final Handler main = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final LocationListener updates = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			deliver(location);
		}
	};

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		LocationManager lm = manager();
		if (lm != null && option.scanSpan >= 1000) {
			for (String provider : providers()) {
				try {
					lm.requestLocationUpdates(provider, option.scanSpan, 0f, updates, Looper.getMainLooper());
				} catch (RuntimeException e) {
					// provider absent or not permitted
				}
			}
		}
		requestLocation();
	}

	public void stop() {
		started = false;
		LocationManager lm = manager();
		if (lm != null) {
			lm.removeUpdates(updates);
		}
	}

	public boolean isStarted() {
		return started;
	}

	/** Asks for one fix: the newest last known location; 0 when asked, 1 when not started. */
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		main.post(new Runnable() {
			public void run() {
				Location last = lastKnown();
				if (last != null) {
					deliver(last);
				}
			}
		});
		return 0;
	}

	private LocationManager manager() {
		return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	private List<String> providers() {
		List<String> list = new ArrayList<String>();
		list.add(LocationManager.NETWORK_PROVIDER);
		if (option.openGps) {
			list.add(LocationManager.GPS_PROVIDER);
		}
		return list;
	}

	private Location lastKnown() {
		LocationManager lm = manager();
		Location best = null;
		if (lm == null) {
			return null;
		}
		for (String provider : providers()) {
			try {
				Location l = lm.getLastKnownLocation(provider);
				if (l != null && (best == null || l.getTime() > best.getTime())) {
					best = l;
				}
			} catch (RuntimeException e) {
				// provider absent or not permitted
			}
		}
		return best;
	}

	private void deliver(Location fix) {
		if (!started) {
			return;
		}
		BDLocation location = new BDLocation(fix, option.needAddress ? address(fix) : null);
		for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
			l.onReceiveLocation(location);
		}
	}

	private String address(Location fix) {
		if (!Geocoder.isPresent()) {
			return null;
		}
		try {
			List<Address> found = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
			if (found == null || found.isEmpty()) {
				return null;
			}
			Address a = found.get(0);
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
				sb.append(a.getAddressLine(i));
			}
			return sb.length() > 0 ? sb.toString() : null;
		} catch (Exception e) {
			return null;
		}
	}
}
