/*
 * Process-wide list of StringCallback listeners, created on the first getInstance call.
 * addCallback appends, so a listener added twice is held twice, and removeCallback drops only its
 * first occurrence.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class CallbackRegistry {
	private static CallbackRegistry instance;
	
	public List<StringCallback> callbacks;
	
	public static CallbackRegistry getInstance()
	{
		if(instance==null)
			instance = new CallbackRegistry();
		return instance;
	}
	private CallbackRegistry()
	{
		callbacks = new ArrayList<StringCallback>();
	}
	public final void addCallback(StringCallback cb)
	{
		callbacks.add(cb);
	}
	public final void removeCallback(StringCallback cb)
	{
		callbacks.remove(cb);
	}
}
