/*
 * Represents one reported exception: description, key, value, class, system, name, log text and
 * timestamp. It can be built from arguments or from a JSON object and written back under short
 * keys such as exde, exc and ext. Values pass through AppConfig normalizers when built from
 * arguments, and again in normalize, which JsonObjectModel.toJsonObject calls before
 * buildJsonObject.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExceptionItem extends JsonObjectModel{
	/**
	 * 异常描述
	 */
	private String description = null;
	/**
	 * 实体key
	 */
	private String key = null;	
	/**
	 * 实体值
	 */
	private String value = null;
	/**
	 *实体class 
	 */
	private String exceptionClass = null;
	/**
	 * 系统名称
	 */
	private String system = null;
	/**
	 * 实体名称
	 */
	private String name = null;
	/**
	 * 异常log
	 */
	private String log = null;
	/**
	 * 异常发生时间
	 */
	private long timestamp = 0L;
	
	/**
	 * Parameter order differs from the JSON key order: system comes before exceptionClass, and
	 * name before value, so callers must pass positional arguments with care.
	 */
	public ExceptionItem(String description,String key,String system,String exceptionClass,String name,String value,long timestamp,String log){
		this.description = AppConfig.normalizeString(description);		
		this.key = AppConfig.normalizeString(key);
		this.value = AppConfig.normalizeString(value);
		this.exceptionClass = AppConfig.normalizeString(exceptionClass);
		this.system = AppConfig.normalizeString(system);
		this.name = AppConfig.normalizeString(name);		
		this.timestamp = AppConfig.normalizeLong(timestamp);
		// Only log goes through normalizeText. The other strings use normalizeString.
		this.log = AppConfig.normalizeText(log);
	}
	
	/**
	 * A null object leaves every field at null or 0. Values read here are normalized only later,
	 * when toJsonObject runs.
	 */
	public ExceptionItem(JSONObject jsonObject){
		if(jsonObject!=null){
			this.description = AppConfig.getJsonString(jsonObject,"exde");
			this.key = AppConfig.getJsonString(jsonObject,"exkey");
			this.value = AppConfig.getJsonString(jsonObject,"exv");
			this.exceptionClass = AppConfig.getJsonString(jsonObject,"exc");
			this.system = AppConfig.getJsonString(jsonObject,"exsy");
			this.name = AppConfig.getJsonString(jsonObject,"exn");
			// The log text uses the plain key log, unlike the ex-prefixed keys of the other
			// fields.
			this.log = AppConfig.getJsonString(jsonObject,"log");
			this.timestamp = AppConfig.getJsonLong(jsonObject,"ext");
		}
	}
	
	@Override
	protected final JSONObject buildJsonObject() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("exde", this.description);
			jsonObject.put("exkey", this.key);
			jsonObject.put("exv", this.value);
			jsonObject.put("exc", this.exceptionClass);
			jsonObject.put("exsy", this.system);
			jsonObject.put("exn", this.name);
			jsonObject.put("ext", this.timestamp);
			jsonObject.put("log", this.log);
		} catch (JSONException e) {
			e.printStackTrace();
		}		
		return jsonObject;
	}
	
	@Override
	public final void normalize(){
		this.description = AppConfig.normalizeString(this.description);
		this.key = AppConfig.normalizeString(this.key);
		this.value = AppConfig.normalizeString(this.value);
		this.exceptionClass = AppConfig.normalizeString(this.exceptionClass);
		this.system = AppConfig.normalizeString(this.system);
		this.name = AppConfig.normalizeString(this.name);
		this.timestamp = AppConfig.normalizeLong(this.timestamp);
		this.log = AppConfig.normalizeText(this.log);
	}
}
