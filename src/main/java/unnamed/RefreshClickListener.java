/*
 * Turns any click on the view it is attached to into a loadMore call on the refresh list.
 */
package unnamed;

import android.view.View;

import com.jalsania.widget.DSRefreshListView;

public final class RefreshClickListener implements View.OnClickListener
{
	private DSRefreshListView view;
	
	public RefreshClickListener(DSRefreshListView view)
	{
		this.view = view;
	}

	@Override
	public final void onClick(View view)
	{
		this.view.loadMore();
	}
}
