/*
 * Receives a single string result; CallbackRegistry holds a list of these.
 */
package unnamed;

public interface StringCallback {
	public void onResult(String uuid);
}
