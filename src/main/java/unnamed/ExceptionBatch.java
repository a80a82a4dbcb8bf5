/*
 * Parses a JSON array string into ExceptionItem records and writes them back as a JSON array, each
 * through the item's own toJsonObject. A null, empty or unparsable string leaves items as an empty
 * list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ExceptionBatch extends JsonArrayModel{
	public List<ExceptionItem> items = null;	
	
	public ExceptionBatch(String json){
		this.items = new ArrayList<ExceptionItem>();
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
			// Each element is cast to JSONObject. A JSONException from get is only logged, and
			// that element is skipped.
			for(int i=0;i<array.length();i++){
				JSONObject jsonObject = null;
				try {
					jsonObject = (JSONObject)array.get(i);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if(jsonObject!=null){
					ExceptionItem item = new ExceptionItem(jsonObject);
					items.add(item);
				}				
			}
		}
	}
	
	@Override
	public final void normalize(){
		// Only a null list is replaced. The items are normalized one by one when buildJsonArray
		// calls their toJsonObject.
		if(this.items==null){
			this.items = new ArrayList<ExceptionItem>();
		}
	}
	
	@Override
	protected final JSONArray buildJsonArray() {
		JSONArray array = new JSONArray();
		for(final ExceptionItem item:items){			
			array.put(item.toJsonObject());
		}
		return array;
	}
}
