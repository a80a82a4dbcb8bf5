/*
 * Shows a KnowledgeCompiling passed as a parcelable argument. newInstance stores it under
 * "KNOWLEDGE_COMPILING" and onCreate reads it back before onCreateView uses it. onCreateView
 * builds the title and one KnowledgeCompilingItemView per content. A tap on the finish button
 * passes control on through getListener().goNext().
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsania.recite.R;
import com.jalsania.recite.entity.KnowledgeCompiling;
import com.jalsania.recite.entity.KnowledgeContent;
import com.jalsania.recite.view.KnowledgeCompilingItemView;

/**
 * The summary page that ends a knowledge point: its name and one item per content, each showing
 * one line until it is tapped open; its button tells the host that the point is done.
 */
public final class KnowledgeCompilingFragment extends ReciteQueueFragment implements View.OnClickListener {
    private KnowledgeCompiling compiling;

    public static KnowledgeCompilingFragment newInstance(KnowledgeCompiling compiling) {
        KnowledgeCompilingFragment fragment = new KnowledgeCompilingFragment();
        Bundle args = new Bundle();
        args.putParcelable("KNOWLEDGE_COMPILING", compiling);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is not checked for null, so the fragment must be created through
        // newInstance, or onCreateView fails on a null compiling.
        this.compiling = getArguments().getParcelable("KNOWLEDGE_COMPILING");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_knowledge_compiling, container, false);
        // The name is rendered by HtmlTextLoader, so markup in it is shown as HTML rather than as
        // plain text.
        HtmlTextLoader.setHtmlText((TextView) view.findViewById(R.id.mTextViewTitle), this.compiling.getName());
        LinearLayout items = (LinearLayout) view.findViewById(R.id.mLinearLayoutContent);
        // Items are added in the order the contents come; an empty list leaves the layout with no
        // items.
        for (KnowledgeContent content : this.compiling.getContents()) {
            KnowledgeCompilingItemView item = new KnowledgeCompilingItemView(getActivity());
            item.setName(content.getName());
            item.setContent(content.getContent());
            items.addView(item);
        }
        // The fragment is the finish button's click listener, and onClick handles only that
        // button.
        view.findViewById(R.id.mButtonFinish).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // The listener comes from ReciteQueueFragment.
        getListener().goNext();
    }
}
