/*
 * Click handler for KnowledgeFragment's two buttons. Next asks the fragment's listener to move on.
 * Verify packs the content name as the question and the content body as the answer into a
 * KnowledgeTopic, opens ReciteVerifyActivity for a result and logs an analytics event.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.jalsania.recite.R;
import com.jalsania.recite.activity.ReciteVerifyActivity;
import com.jalsania.recite.entity.KnowledgeTopic;

final class ButtonClickListener implements View.OnClickListener {

	private KnowledgeFragment fragment;

	ButtonClickListener(KnowledgeFragment f) {
		this.fragment = f;
	}

	@Override public void onClick(View view) {
		switch (view.getId()){
			case R.id.mButtonNext:
				fragment.getListener().goNext();
				break;
			case R.id.mButtonVerify:
				Intent intent = new Intent(fragment.getActivity(), ReciteVerifyActivity.class);
		        KnowledgeTopic topic = new KnowledgeTopic();
		        KnowledgeTopic.Content content = new KnowledgeTopic.Content();
		        content.setContent(fragment.content.getName());
		        topic.setContent(content);
		        topic.setAnswer(fragment.content.getContent());
				intent.putExtra("ESSAY_QUESTION_TOPIC", (Parcelable) topic);
				// Started from the activity, so the result for request code 547 is delivered to
				// the activity, not to this fragment.
				fragment.getActivity().startActivityForResult(intent, 547);
				AnalyticsAgent.onEvent(fragment.getActivity(), "1201", "");
				break;
		}
	}

}
