/*
 * Lets the user pick a study phase from a list that PhasePresenter loads, then saves the choice
 * through ReciteApi and returns to the main screen. onCreate checks the session user to decide
 * whether a phase already exists (noPhase), creates the presenter and asks it to load phases. The
 * presenter reports back through the PhaseView methods showPhases, showNetError, showError and
 * setBusy. The save menu item reads the presenter's currentPhase, savedPhase and state directly,
 * and it sends no request when the phase is unchanged. Static accessors expose stageViews,
 * netErrorView and presenter to code outside this class.
 */
package com.jalsania.recite.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsania.recite.R;
import com.jalsania.recite.activity.base.BaseActivity;
import com.jalsania.recite.entity.User;
import com.jalsania.recite.entity.net.LearnStage;

import java.util.List;

import unnamed.ActivityRouter;
import unnamed.GiveUpLearnDialogFactory;
import unnamed.LearnStageClickListener;
import unnamed.LearnStageHideTask;
import unnamed.LearnStagePhaseClickListener;
import unnamed.LearnStageSaveHandler;
import unnamed.LearnStageSaver;
import unnamed.LearnStageState;
import unnamed.PhasePresenter;
import unnamed.PhaseView;
import unnamed.ReciteApi;
import unnamed.SwipeDirection;
import unnamed.CommandMessage;
import unnamed.EventBus;
import unnamed.UserSessionManager;
import unnamed.ToastUtil;

public class LearnStageActivity extends BaseActivity implements
		PhaseView {

	/**
	 * The phase list container; showPhases shows it, and it is hidden while the network error view
	 * is up.
	 */
	private View contentView;
	/**
	 * Stays null until the first showNetError inflates the stub, so showPhases checks for null
	 * before hiding it.
	 */
	private View netErrorView;
	/**
	 * Holds one inflated row per phase in list order, and each row's index equals the tag set on
	 * it; divider lines are not stored here.
	 */
	private View[] stageViews;
	private PhasePresenter presenter;
	/**
	 * True when the session has no user or the user has no phaseId. It hides the up arrow, lets
	 * back leave directly and suppresses the success toast and event in setBusy.
	 */
	private boolean noPhase = false;
	/**
	 * Set by the first back press in onKeyDown while no phase is chosen; a second press while it
	 * is set is passed on to the base class.
	 */
	private boolean exitPending = false;

	public static View[] getStageViews(LearnStageActivity activity) {
		return activity.stageViews;
	}

	public static View getNetErrorView(LearnStageActivity activity) {
		return activity.netErrorView;
	}

	public static PhasePresenter getPresenter(LearnStageActivity activity) {
		return activity.presenter;
	}

	/**
	 * Clears exitPending, so the next back press shows the toast again instead of passing through.
	 */
	public static void resetExitPending(LearnStageActivity activity, boolean value) {
		activity.exitPending = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		UserSessionManager.getInstance();
		User user = UserSessionManager.getUser();
		// A first-time user has no phase yet, so the screen opens without swipe animations and
		// offers no up arrow.
		if (user == null || TextUtils.isEmpty(user.phaseId)) {
			noPhase = true;
			enterAnimation = SwipeDirection.NONE;
			exitAnimation = SwipeDirection.NONE;
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_learn_stage);
		// Up navigation appears only when a phase already exists; in that case home opens the
		// give-up dialog in onOptionsItemSelected.
		if (noPhase) {
			getActionBar().setDisplayShowHomeEnabled(false);
		} else {
			getActionBar().setDisplayHomeAsUpEnabled(true);
			getActionBar().setDisplayShowHomeEnabled(false);
		}
		getActionBar().setTitle("学习阶段");
		getActionBar().show();
		
		contentView = findViewById(R.id.mViewContent);
		// The presenter answers through the PhaseView methods below, with either the phase list or
		// the error view.
		presenter = new PhasePresenter(this);
		presenter.loadPhases();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.learn_stage, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
				GiveUpLearnDialogFactory dialogFactory = new GiveUpLearnDialogFactory(
						this);
				dialogFactory.createDialog().show();
			break;
		case R.id.mMenuSave:
			// Without a selection nothing is sent, and the message goes through the presenter's
			// view.
			if (presenter.currentPhase == null) {
				presenter.view.showError("请选择一个学习阶段");
				break;
			}
			// 阶段未改变，不需要保存
			if (presenter.savedPhase != null && presenter.savedPhase.id != null
					&& presenter.savedPhase.id.equals(presenter.currentPhase.id)) {
				// An unchanged phase sends no request: setBusy(false) skips the success toast and
				// event and only returns to the main screen.
				presenter.view.setBusy(false);
				break;
			}
			// The presenter's state and a LearnStageSaver wrapping the presenter go to the handler
			// that receives the setStudyPhase reply.
			LearnStageState state = presenter.state;
			String id = presenter.currentPhase.id;
			LearnStageSaver callback = new LearnStageSaver(presenter);
			ReciteApi.setStudyPhase(id, new LearnStageSaveHandler(state, callback));
			break;
		}
		// Every item, handled or not, falls through to the base implementation, and that result is
		// returned.
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onBackPressed() {
		// With a phase already set, back asks for confirmation instead of leaving; a first-time
		// user leaves at once.
		if (!noPhase) {
			GiveUpLearnDialogFactory dialogFactory = new GiveUpLearnDialogFactory(
					this);
			dialogFactory.createDialog().show();
		} else {
			super.onBackPressed();
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A true result consumes the key; it stays true only on the first back press of the pair.
		boolean result = true;
		// 按两次退出，第一次Toast提示
		if (keyCode == KeyEvent.KEYCODE_BACK && presenter.currentPhase == null) {
			if (!exitPending) {
				exitPending = true;
				ToastUtil.show("再次点击返回退出应用");
				// Handler中的Postdelay方法，特定毫秒后给当前线程发送一个请求
				new Handler().postDelayed(new LearnStageHideTask(this), 3000);
			} else {
				result = super.onKeyDown(keyCode, event);
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	
	@Override
	public final void showPhases(LearnStage.Phase selectedPhase, List<LearnStage.Phase> phases) {
		// A successful load replaces any error screen left from an earlier failed attempt.
		if (netErrorView != null) {
			netErrorView.setVisibility(View.INVISIBLE);
		}
		contentView.setVisibility(View.VISIBLE);
		// Rows are rebuilt on each call: the array is resized to the new list and the container is
		// emptied, so repeated loads do not duplicate entries.
		stageViews = new View[phases.size()];
		LinearLayout container = (LinearLayout) findViewById(R.id.mViewStages);
		container.removeAllViews();
		TextView nameView;
		TextView descriptionView;
		View divideLine;
		ImageView imageViewSelect;
		for (int i = 0; i < stageViews.length; i++) {
			View learnStage = LayoutInflater.from(this).inflate(
					R.layout.view_learn_stage_item, container, false);
			nameView = (TextView) learnStage.findViewById(R.id.mTextViewName);
			descriptionView = (TextView) learnStage
					.findViewById(R.id.mTextViewDescription);
			descriptionView.setText(phases.get(i).description);
			nameView.setText(phases.get(i).name);
			container.addView(learnStage);
			// selectedPhase and its id must be non-null here; the row whose id matches gets the
			// visible tick image.
			if (selectedPhase.id.equals(phases.get(i).id)) {
				imageViewSelect = ((ImageView) learnStage
						.findViewById(R.id.mImageViewSelect));
				imageViewSelect.setVisibility(View.VISIBLE);
			}
			// 最后一个不需要画线
			if (i + 1 != stageViews.length) {
				divideLine = new View(this);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 1);
				divideLine.setBackgroundColor(Color.parseColor("#e0e7f1"));
				divideLine.setLayoutParams(layoutParams);
				container.addView(divideLine);
			}
			stageViews[i] = learnStage;
			// The tag carries the phase index for the click listener, which also receives the full
			// phases list.
			learnStage.setTag(i);
			learnStage.setOnClickListener(new LearnStagePhaseClickListener(this, phases));
		}
	}

	@Override
	public final void showNetError() {
		// A ViewStub can inflate only once, so the inflated view is kept in netErrorView and later
		// calls only show it again. A tap on its image goes to LearnStageClickListener.
		if (netErrorView == null) {
			ViewStub viewStub = (ViewStub) findViewById(R.id.mViewStubNetError);
			netErrorView = viewStub.inflate();
			netErrorView.findViewById(R.id.mImageViewNetError)
					.setOnClickListener(new LearnStageClickListener(LearnStageActivity.this));
		}
		netErrorView.setVisibility(View.VISIBLE);
		// INVISIBLE keeps the content's layout space while the error view is shown.
		contentView.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void showError(String error) {
		ToastUtil.show(error);
	}

	@Override
	public final void setBusy(boolean busy) {
		// When a phase already existed and busy is true, a completed change is announced with a
		// toast and a CommandMessage of type 3 on the EventBus.
		if (!noPhase && busy) {
			ToastUtil.show("学习阶段修改成功 ");
			Bundle bundle = new Bundle();
			bundle.putString("REFRESH_SUBJECT_PAGER_ID", "-1");
			
			CommandMessage commandMessage = new CommandMessage(3);
			EventBus.getInstance().post(commandMessage);
		}
		// Every call, whatever busy is, opens the main screen and finishes this activity.
		ActivityRouter.startActivity(this, "www.7wenta.com/main", null);
		finish();
	}

}
