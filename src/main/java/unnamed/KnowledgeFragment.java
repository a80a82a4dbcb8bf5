/*
 * Recite page for one KnowledgeContent. The content goes into the fragment arguments and is read
 * back in onCreate. onCreateView fills the title and body as HTML text, shows a review count when
 * it is above zero, and wires Next and Verify to a ButtonClickListener that reads the content
 * field. The content-only variant hides the recite prompt, both buttons and the review count. A
 * new ReciteSession is created on each attach and dropped on detach.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jalsania.recite.R;
import com.jalsania.recite.entity.KnowledgeContent;

/**
 * 背书页面布局
 */
public final class KnowledgeFragment extends ReciteQueueFragment {
    private ReciteSession state;
    private Button verifyButton;
    private Button nextButton;
    private TextView titleView;
    private TextView contentView;
    private TextView pleaseReciteView;
    private TextView reviewTimesView;
    KnowledgeContent content;
    /**
     * Created together with the fragment, so it holds this instance and reads content only at
     * click time.
     */
    private View.OnClickListener clickListener = new ButtonClickListener(this);
    public static KnowledgeFragment newInstance(KnowledgeContent content){
        KnowledgeFragment mFragment = new KnowledgeFragment();
        Bundle args = new Bundle();
        // Kept in the arguments rather than a field, so the content survives when the system
        // recreates the fragment.
        args.putParcelable("KNOWLEDGE_CONTENT", content);
        mFragment.setArguments(args);
        return mFragment;
    }

    public static KnowledgeFragment newContentOnlyInstance(KnowledgeContent content, boolean onlyShowContent){
        KnowledgeFragment mFragment = new KnowledgeFragment();
        Bundle args = new Bundle();
        args.putParcelable("KNOWLEDGE_CONTENT", content);
        // The flag is stored under the same key that onCreateView checks to hide the recite
        // controls.
        args.putBoolean("KEY_ONLY_SHOW_CONTENT", true);
        mFragment.setArguments(args);
        return mFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The session exists only while the fragment is attached.
        this.state = new ReciteSession();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.state = null;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(this.getArguments() != null){
            // onCreateView relies on content, which only the factory arguments provide.
            this.content = getArguments().getParcelable("KNOWLEDGE_CONTENT");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_knowledge_conent, container, false);
        this.verifyButton = (Button) view.findViewById(R.id.mButtonVerify);
        this.nextButton = (Button) view.findViewById(R.id.mButtonNext);
        this.titleView = (TextView) view.findViewById(R.id.mTextViewTitle);
        this.contentView = (TextView) view.findViewById(R.id.mTextViewContent);
        this.pleaseReciteView = (TextView) view.findViewById(R.id.mTextViewPleaseRecite);
        this.reviewTimesView = (TextView) view.findViewById(R.id.mTextViewReviewTimes);
        this.nextButton.setOnClickListener(this.clickListener);
        this.verifyButton.setOnClickListener(this.clickListener);
        if(this.getArguments() != null && this.getArguments().getBoolean("KEY_ONLY_SHOW_CONTENT")){
            this.pleaseReciteView.setVisibility(View.GONE);
            this.nextButton.setVisibility(View.GONE);
            this.verifyButton.setVisibility(View.GONE);
            this.reviewTimesView.setVisibility(View.GONE);
        }
        // trim drops surrounding whitespace before the text is rendered as HTML.
        HtmlTextLoader.setHtmlText(this.titleView, this.content.getName().trim());
        HtmlTextLoader.setHtmlText(this.contentView, this.content.getContent().trim());
        // A count of 0 leaves the view as the layout defines it. A count of 3 shows the
        // review_times string with 3, except on content-only pages, where it is never shown.
        if(this.content.getReviewTimes() > 0 && !this.getArguments().getBoolean("KEY_ONLY_SHOW_CONTENT")){
            this.reviewTimesView.setVisibility(View.VISIBLE);
            HtmlTextLoader.setHtmlText(this.reviewTimesView, this.getString(R.string.review_times, this.content.getReviewTimes()));
        }
        return view;
    }
}
