/*
 * Holds a HelpView and a fresh HelpState for the help screen.
 */
package unnamed;

public final class HelpPresenter {
	public HelpState state = new HelpState();
	public HelpView view;

	public HelpPresenter(HelpView helpView) {
		this.view = helpView;
	}
}
