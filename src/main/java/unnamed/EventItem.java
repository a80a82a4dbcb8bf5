/*
 * Represents one tracked event (id, label, date and time). It can be built from arguments or from
 * a JSON object and written back under the same keys evd, evla, evid and evt. Values pass through
 * AppConfig normalizers when built from arguments, and again before serialization.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventItem extends JsonObjectModel {
    private long   eventDate = 0L;
	private String eventLabel = null;	
	private String eventId = null;
	private long   eventTime = 0L;
	
	public EventItem(String eventId,String eventLabel,long eventDate,long eventTime){
		this.eventDate= AppConfig.normalizeLong(eventDate);
		this.eventLabel = AppConfig.normalizeString(eventLabel);
		this.eventId = AppConfig.normalizeText(eventId);
		this.eventTime = AppConfig.normalizeLong(eventTime);
	}	
	
	/**
	 * Values read from JSON are not normalized here; normalize runs when toJsonObject is called. A
	 * null object leaves the defaults 0 and null.
	 */
	public EventItem(JSONObject jsonObject){
		if(jsonObject!=null){
			this.eventDate= AppConfig.getJsonLong(jsonObject,"evd");
			this.eventLabel = AppConfig.getJsonString(jsonObject,"evla");
			this.eventId = AppConfig.getJsonString(jsonObject,"evid");
			this.eventTime = AppConfig.getJsonLong(jsonObject,"evt");
		}
	}
	
	@Override
	protected final JSONObject buildJsonObject() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("evd", this.eventDate);
			jsonObject.put("evla", this.eventLabel);
			jsonObject.put("evid", this.eventId);
			jsonObject.put("evt", this.eventTime);
		} catch (JSONException e) {
			e.printStackTrace();
		}		
		return jsonObject;
	}
	
	@Override
	public final void normalize(){
		this.eventDate = AppConfig.normalizeLong(this.eventDate);
		this.eventLabel = AppConfig.normalizeString(this.eventLabel);
		this.eventId = AppConfig.normalizeText(this.eventId);
		this.eventTime = AppConfig.normalizeLong(this.eventTime);
	}
}
