/*
 * Holds a list of EventItem records parsed from a JSON array string and writes them back as a JSON
 * array, with each item serialized through its own toJsonObject. Null or empty input, or a string
 * that fails to parse as an array, leaves the list empty.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EventBatch extends JsonArrayModel{
	public List<EventItem> items = null;	
	
	public EventBatch(String json){
		this.items = new ArrayList<EventItem>();
		if(json!=null && !"".equals(json) ){
			try {
				JSONArray array = new JSONArray(json);
				parseItems(array);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	private void parseItems(final JSONArray array){
		if(array!=null){
			// Each element is cast to JSONObject. A JSONException from get is logged and that
			// element is skipped.
			for(int i=0;i<array.length();i++){
				JSONObject jsonObject = null;
				try {
					jsonObject = (JSONObject)array.get(i);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if(jsonObject!=null){
					EventItem item = new EventItem(jsonObject);
					items.add(item);
				}				
			}
		}
	}
	
	@Override
	public final void normalize(){
		// Only a null list is replaced. Each item is normalized later by its own toJsonObject call
		// in buildJsonArray.
		if(this.items==null){
			this.items = new ArrayList<EventItem>();
		}
	}
	
	@Override
	protected final JSONArray buildJsonArray() {
		JSONArray array = new JSONArray();
		for(final EventItem item:items){			
			array.put(item.toJsonObject());
		}
		return array;
	}
}
