/*
 * Fixes the normalize-then-build order for every model serialized as a JSON object.
 */
package unnamed;

import org.json.JSONObject;

public abstract class JsonObjectModel implements JsonModel{
	public final JSONObject toJsonObject(){
		normalize();
		return buildJsonObject();
	}
	protected abstract JSONObject buildJsonObject();
}
