/*
 * Fixes the normalize-then-build order for every model serialized as a JSON array.
 */
package unnamed;

import org.json.JSONArray;

public abstract class JsonArrayModel implements JsonModel{
	public final JSONArray toJsonArray(){
		normalize();
		return buildJsonArray();
	}
	protected abstract JSONArray buildJsonArray();
}
