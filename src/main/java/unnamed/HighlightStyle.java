/*
 * Pairs the markup DiffRenderer puts before and after changed text.
 */
package unnamed;

public final class HighlightStyle {
	String prefix;
	String suffix;
	public HighlightStyle(String prefix,String suffix){
		this.prefix = prefix;
		this.suffix = suffix;
	}
}
