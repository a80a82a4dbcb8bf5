/*
 * Holds one public static, mutable fallback string set to "unknown".
 */
package unnamed;

public final class Defaults {
	/**
	 *默认值 
	 */
	public static String defaultValue = "unknown";
	public Defaults(){
		
	}
}
