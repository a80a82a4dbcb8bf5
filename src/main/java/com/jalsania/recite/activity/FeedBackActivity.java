/*
 * Shows a help list of questions with answers and lets the user send written feedback. onCreate
 * creates a HelpPresenter over this view and calls ReciteApi.fetchHelp with a HelpQuestionHandler,
 * which holds the presenter's state and a HelpQuestionCallback. showQuestions fills the list. The
 * commit item sends accepted text with ReciteApi.addFeedback through a FeedbackCommitHandler. Of
 * the HelpView results, showHint ends loading, toasts and closes the screen, while showError ends
 * loading and toasts but keeps the screen open for another try.
 */
package com.jalsania.recite.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import co.zhiliao.anynet.NetHandler;

import com.jalsania.recite.R;
import com.jalsania.recite.activity.base.BaseActivity;
import com.jalsania.recite.adapter.HelpListAdapter;
import com.jalsania.recite.core.Core;
import com.jalsania.recite.entity.net.HelpBean.QuestionAnswer;

import java.util.List;

import unnamed.AppConfig;
import unnamed.FeedBackFinishTask;
import unnamed.FeedbackCallback;
import unnamed.FeedbackCommitHandler;
import unnamed.HelpPresenter;
import unnamed.HelpQuestionCallback;
import unnamed.HelpQuestionHandler;
import unnamed.HelpView;
import unnamed.NetResponseBean;
import unnamed.ReciteApi;
import unnamed.RequestTag;
import unnamed.ToastUtil;

public class FeedBackActivity extends BaseActivity implements HelpView {

	private ListView listView;
	private EditText contentEdit;
	private HelpPresenter presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    this.getActionBar().show();
        this.getActionBar().setTitle("问题反馈");
        this.getActionBar().setDisplayHomeAsUpEnabled(true);
        this.getActionBar().setDisplayShowHomeEnabled(false);
        setContentView(R.layout.activity_feed_back);
        this.listView = (ListView) findViewById(R.id.mListView);
        this.contentEdit = (EditText) findViewById(R.id.mEditTextContent);
        this.presenter = new HelpPresenter(this);
        ReciteApi.fetchHelp(new HelpQuestionHandler(presenter.state, new HelpQuestionCallback(presenter)));
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(this.contentEdit.getWindowToken(), 0);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.feeb_back, menu);		
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

        case android.R.id.home:
            // The keyboard hide is requested first, and the closing task runs 50 ms later.
            AppConfig.setKeyboardVisible(contentEdit, false);
            contentEdit.postDelayed(new FeedBackFinishTask(this), 50);
            break;

		case R.id.mMenuCommit:
		    // The keyboard is hidden and loading is shown before validation. Both rejection
		    // messages go through showError, which hides loading.
		    AppConfig.setKeyboardVisible(contentEdit, false);
            this.showLoading();
		    String content = contentEdit.getText().toString();
		    // Accepted text is 5 to 300 characters by String.length. Empty text or 4 characters
		    // gets the "at least 5 characters" message, 301 gets the "too long" message, and 5 or
		    // 300 are sent.
		    if (!TextUtils.isEmpty(content) && content.length() >= 5) {
		        if (content.length() > 300) {
		            this.presenter.view.showError("字数过长，输入不可超过300字哦");
		            break;
		        }
		        NetHandler<NetResponseBean> handler = new FeedbackCommitHandler(this.presenter.state,
		                new FeedbackCallback(this.presenter));
		        // The request is tagged before it is sent, with a tag built from
		        // Core.getInstance().
		        handler.setTag(new RequestTag(Core.getInstance()));
		        ReciteApi.addFeedback(content, handler);
		        break;
		    }
		    this.presenter.view.showError("至少输入5个字符，问题描述越详细会越快被处理哦");
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void showQuestions(List<QuestionAnswer> questions) {
		// A new adapter replaces the list on every call, and it also receives the ListView itself.
		this.listView.setAdapter(new HelpListAdapter(this, questions, this.listView));
	}

	@Override
	public final void showHint(String content) {
	    hideLoading();
        ToastUtil.show(content);
		finish();
	}

	@Override
	public final void showError(String content) {
	    hideLoading();
        ToastUtil.show(content);
	}

}
