/*
 * Gathers app and device details (app id and key, version, OS, model, resolution, device id,
 * network operator and location) from a Context and serializes them as a JSON object with short
 * keys. Values are collected once in the constructor. toJsonObject from JsonObjectModel calls
 * normalize before buildJsonObject, so every field passes through an AppConfig normalizer before
 * it is written.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfo extends JsonObjectModel {
	/**
	 * 系统版本
	 */
	private String system = null;
	private String device = null;
	
	private String networkOperator = null;	
	/**
	 * 手机分辨率
	 */
	private String resolution = null;
	/**
	 * 操作系统
	 */
	private String platform = null;
	private String latitude = null;
	private String longitude = null;
	/**
	 * 应用版本
	 */
	private String version = null;
	/**
	 * 应用版本编码
	 */
	private int versionCode = 0;
	private String model = null;
	/**
	 * 手机标示码
	 */
	private String imei = null;
	/**
	 * 平台应用key
	 */
	private String appKey = null;
	/**
	 * 平台应用id
	 */
	private String appId = null;
	
	/**
	 * A null context skips all collection and leaves the fields at their initial null or 0.
	 */
	public DeviceInfo(Context context){
		if(context!=null){
			appId = AppInfoUtil.getAppId(context);
			appKey = AppInfoUtil.getAppKey(context);
			version = AppInfoUtil.getVersionName(context);
			versionCode = AppInfoUtil.getVersionCode(context);
			platform = DeviceUtil.getOsName();
			model = AppInfoUtil.getModelName(context);
			resolution = DeviceUtil.getScreenResolution(context);
			imei = DeviceUtil.getDeviceId(context);
			networkOperator = DeviceUtil.getNetworkOperator(context);
			system = DeviceUtil.getSystemVersion(context);
			device = DeviceUtil.getDeviceModel();
			// The second argument to getLocation is passed as true. latitude and longitude are
			// read straight from the returned object, so it must not be null.
			LatitudeLongitude userLocation = AppConfig.getLocation(context,true);
			latitude = userLocation.latitude;
			longitude = userLocation.longitude;
		}
	}
	
	@Override
	public final void normalize() {
		this.appId = AppConfig.normalizeText(this.appId);
		this.appKey = AppConfig.normalizeText(this.appKey);
		this.version = AppConfig.normalizeText(this.version);
		this.versionCode = AppConfig.normalizeInt(this.versionCode);
		// Only platform is normalized with a fallback, the OS name fetched again at this point.
		this.platform = AppConfig.normalizeOrDefault(this.platform,DeviceUtil.getOsName());		
		this.model = AppConfig.normalizeText(this.model);
		this.resolution = AppConfig.normalizeText(this.resolution);
		// imei, latitude and longitude use normalizeString, unlike the normalizeText used for the
		// other text fields.
		this.imei = AppConfig.normalizeString(this.imei);
		this.networkOperator = AppConfig.normalizeText(this.networkOperator);
		this.system = AppConfig.normalizeText(this.system);
		this.device = AppConfig.normalizeText(this.device);
		this.latitude = AppConfig.normalizeString(this.latitude);
		this.longitude = AppConfig.normalizeString(this.longitude);
	}
	
	@Override
	protected final JSONObject buildJsonObject() {		
		JSONObject jsonObject = new JSONObject();        
        try {
			// Whatever reads this JSON must use the same short keys, for example aid for appId and
			// vc for versionCode.
			jsonObject.put("aid", appId);
			jsonObject.put("key", appKey);
			jsonObject.put("v", version);
			jsonObject.put("vc", versionCode);
			jsonObject.put("p", platform);
			jsonObject.put("m", model);
			jsonObject.put("r", resolution);
			jsonObject.put("im", imei);
			jsonObject.put("mc", networkOperator);
			jsonObject.put("s", system);
			jsonObject.put("de", device);
			jsonObject.put("la", latitude);
			jsonObject.put("lo", longitude);
		} catch (JSONException e) {
			e.printStackTrace();
		}
        return jsonObject;
	}
}
