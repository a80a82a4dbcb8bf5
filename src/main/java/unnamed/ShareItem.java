/*
 * One share target: its label, its icon resource and the type code used to find its handler.
 */
package unnamed;

public final class ShareItem {
	public String label;
	public int iconRes;
	public int type;

	public ShareItem(ShareAdapter adapter, int type, String label, int iconRes) {
		this.type = type;
		this.iconRes = iconRes;
		this.label = label;
	}
}
