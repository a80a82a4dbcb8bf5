/*
 * Keeps one process-wide SharedPreferences wrapper, created from the first Context passed in, and
 * writes string settings synchronously with commit.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户设置存储
 */
public final class SettingsStore {	
	private static SettingsStore instance;
	/**
	 *应用共享设置
	 */
	public SharedPreferences prefs = null;
	
	private SettingsStore(Context context){
		this.prefs = context.getSharedPreferences("UMS_SETTING",Context.MODE_PRIVATE);
	}
	
	/**
	 * Once the instance exists, later Context arguments are ignored.
	 */
	public static SettingsStore getInstance(Context context){
		if(instance==null){
			instance = new SettingsStore(context);			
		}
		return instance;
	}
	
	public void save(String key,String value){
		prefs.edit().putString(key, value).commit();
	}	
}
