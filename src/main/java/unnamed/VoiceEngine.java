/*
 * Defines the lifecycle of a speech engine: init with a listener, start, stop and destroy.
 * setAccent does nothing unless overridden.
 */
package unnamed;

import android.content.Context;

public abstract class VoiceEngine {
	public abstract void init(Context context,VoiceListener listener);
	public abstract void start(); 
	public abstract void stop();	
	/**
	 * 设置口音(各平台实现可能不同)
	 */
	public void setAccent(String accent){		
	}	
	public abstract void destroy();
}
