/*
 * Adapts the AMap location client into a single position callback. The constructor sets
 * battery-saving mode with address lookup. startLocating applies those options and starts the
 * client. Each result is then forwarded as an error code and an address.
 */
package app.event;

import android.content.Context;

import com.amap.api.location.AMapLocation;

public class LocationHelper implements com.amap.api.location.AMapLocationListener {

	/**
	 * 定位接口
	 */
	private com.amap.api.location.AMapLocationClient client = null;
	/**
	 * 定位参数
	 */
	private com.amap.api.location.AMapLocationClientOption options = null;
    private PositionListener listener;

    /**
	 * 构造
	 */
	public LocationHelper(Context c, PositionListener l) {
		client = new com.amap.api.location.AMapLocationClient(c);
		options = new com.amap.api.location.AMapLocationClientOption();
		this.listener = l;
		options.setLocationMode(com.amap.api.location.AMapLocationClientOption.AMapLocationMode.Battery_Saving);
		client.setLocationListener(this);
		options.setNeedAddress(true);
	}

	/**
	 * 开始定位
	 */
	public void startLocating() {
		// Options are applied only here. Call this before stopLocating, because stopLocating nulls
		// the client and options.
		client.setLocationOption(options);
		client.startLocation();
	}


	@Override
	public void onLocationChanged(AMapLocation loc) {
		// A null location yields code -1 and a fixed error text in place of an address.
		int errorCode = -1;
		String locationStr = "\u5b9a\u4f4d\u9519\u8bef";
		if (loc != null) {
			errorCode = loc.getErrorCode();
			locationStr = loc.getAddress();
		}
		if (this.listener != null) {
			listener.onPosition(errorCode,locationStr);
		}
	}

	/**
	 * 销毁
	 */
	public void stopLocating() {
		if (client != null) {
			// Clearing the references makes repeated stopLocating calls a no-op.
			client.onDestroy();
			client = null;
			options = null;
		}
	}

    public interface PositionListener {
        void onPosition(int code, String address);
    }
}
