package unnamed;

import android.view.View;

import com.jalsania.recite.view.KnowledgeCompilingItemView;

public final class ExpandToggleListener implements View.OnClickListener
{
	// the component view which gets the click event
	private KnowledgeCompilingItemView itemView;
	
	/**
	 * The constructor
	 * @param view 	the component view which gets the click event
	 */
	public ExpandToggleListener(KnowledgeCompilingItemView view)
	{
		itemView = view;
	}
	
	@Override
	public final void onClick(View view)
	{
		// expand or collapse the toggle arrow
		if (KnowledgeCompilingItemView.isExpanded(itemView))
		{
			KnowledgeCompilingItemView.rotateArrowForward(itemView);
		}
		else
		{
			KnowledgeCompilingItemView.rotateArrowBack(itemView);
		}
		
		// toggle the boolean value
		KnowledgeCompilingItemView.setExpanded(itemView, !KnowledgeCompilingItemView.isExpanded(itemView));
		
		// expand or collapse the content
		KnowledgeCompilingItemView.getContentView(itemView).setSingleLine(KnowledgeCompilingItemView.isExpanded(itemView));
		if (KnowledgeCompilingItemView.isExpanded(itemView))
		{
			KnowledgeCompilingItemView.setContentText(itemView, KnowledgeCompilingItemView.getShortContent(itemView));
		}
		else
		{
			KnowledgeCompilingItemView.setContentText(itemView, KnowledgeCompilingItemView.getContent(itemView));
		}
	}

}
