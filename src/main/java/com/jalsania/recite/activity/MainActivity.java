/*
 * Main screen for one chosen subject, with today's schedule and a free-recite tree on a two-page
 * ViewPager and a subject Spinner and option Spinner in a custom action bar. SubjectPlanPresenter
 * (controller) supplies the subject list and the selection. loadSubjectPlan requests the plan for
 * controller.selectedSubject. The SubjectPlanView methods handle the reply: they fill the pages or
 * show the error or empty stubs, and they close the shared loading dialog. CommandMessage events
 * from the EventBus can finish the screen, reload, switch subjects or store a ranking value that
 * is shown on resume. refreshTree and needRefreshData decide whether showPlan refetches the book
 * tree or takes it from the presenter's cache.
 */
package com.jalsania.recite.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Spinner;

import co.zhiliao.anynet.NetHandler;

import com.alibaba.fastjson.JSONObject;
import com.jalsania.recite.R;
import com.jalsania.recite.activity.base.BaseActivity;
import com.jalsania.recite.core.Core;
import com.jalsania.recite.dialog.BTDialog;
import com.jalsania.recite.dialog.LoadingDialog;
import com.jalsania.recite.entity.OptionMenu;
import com.jalsania.recite.entity.PhaseSubject;
import com.jalsania.recite.entity.net.Book.TreeNode;
import com.jalsania.recite.entity.net.SubjectPlan;
import com.jalsania.recite.entity.net.SubjectPlan.Plan;
import com.jalsania.recite.entity.net.SubjectsBean.Subject;
import com.jalsania.recite.entity.net.UpgradeInfo;
import com.jalsania.recite.view.FreeReciteView;
import com.jalsania.recite.view.ScheduleSituationView;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import unnamed.ActivityRouter;
import unnamed.AnalyticsAgent;
import unnamed.AppConfig;
import unnamed.BookNodesCallback;
import unnamed.CommandMessage;
import unnamed.AppInfoUtil;
import unnamed.EventBus;
import unnamed.FreeTreeBookHandler;
import unnamed.MainDismissTask;
import unnamed.MainGuideClickListener;
import unnamed.MainOptionMenuSelectedListener;
import unnamed.MainPagerAdapter;
import unnamed.MainSubjectSelectedListener;
import unnamed.OptionMenuAdapter;
import unnamed.PrefsStore;
import unnamed.ReciteApi;
import unnamed.SubjectPlanRequest;
import unnamed.RequestTag;
import unnamed.SpinnerSubjectAdapter;
import unnamed.SubjectBookLoader;
import unnamed.SubjectPlanCallback;
import unnamed.SubjectPlanHandler;
import unnamed.SubjectPlanPresenter;
import unnamed.SubjectPlanView;
import unnamed.SwipeDirection;
import unnamed.ToastUtil;
import unnamed.UpgradeDialogHelper;
import unnamed.UpgradeListener;
import unnamed.UpgradeResultHolder;
import unnamed.UserSessionManager;
import unnamed.VersionUpgradeHandler;

public class MainActivity extends BaseActivity implements View.OnClickListener, SubjectPlanView,
		Observer, UpgradeListener {

	public Spinner optionSpinner;
	private Spinner subjectSpinner;
	private ActionBar actionBar;
	private ViewPager viewPager;
	private SpinnerSubjectAdapter subjectAdapter;
	private OptionMenuAdapter optionAdapter;
	private MainPagerAdapter pagerAdapter;

	/**
	 * Each of these views stays null until its ViewStub is first inflated; each stub is inflated
	 * at most once and the view is reused after that.
	 */
	private View newUserView;
	private ViewStub newUserStub;
	private View netErrorView;
	private View planNoView;
	
	

	/**
	 * These are looked up when showPlan builds the pager pages; showTree, showFreeRecite and
	 * dismissLoading assume a plan has already been shown.
	 */
	private ScheduleSituationView scheduleView;
	private FreeReciteView freeReciteView;
	
	/**
	 * Replaced by controller.loadSubjects on every plan reload.
	 */
	private List<Subject> subjects;
	private Subject currentSubject;

	private SubjectPlanPresenter controller;
	
	/**
	 * Read from PrefsStore once, when the pages are built, with true as the default;
	 * resetNewUserGuide clears it.
	 */
	private boolean showNewUserGuide;
	/**
	 * Starts true so the first plan fetches its book. showTree sets it to false, and command types
	 * 2 and 3 can set it again.
	 */
	private boolean refreshTree = true;
	/**
	 * Set by command type 5. It forces a book refetch and a single toast in showTree.
	 */
	private boolean needRefreshData = false;
	private boolean exitPending = false;

	private LoadingDialog planLoadingDialog;

	/**
	 * The last version info received, kept so onResume can reopen a forced upgrade dialog.
	 */
	private UpgradeInfo upgradeInfo;
	private BTDialog upgradeDialog;

	/**
	 * Both Spinner listeners are created at field initialization with this activity.
	 */
	private AdapterView.OnItemSelectedListener subjectSelectedListener = new MainSubjectSelectedListener(this);

	/**
	 * 选项列表选择监听
	 */
	private AdapterView.OnItemSelectedListener optionSelectedListener = new MainOptionMenuSelectedListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		exitAnimation = SwipeDirection.NONE;
		enterAnimation = SwipeDirection.NONE;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		//阶段课程计划控制
		controller = new SubjectPlanPresenter(this);
		//获取科目列表
		subjects = controller.loadSubjects();
		
		//初始页元素 科目(今日计划/免费背诵)窗口
		viewPager = (ViewPager) findViewById(R.id.mViewPager);
		//设置action bar
		actionBar = getActionBar();
		// The title layout is inflated without a parent and fills the action bar.
		// DISPLAY_SHOW_CUSTOM below then replaces the other display options, so only this view is
		// shown.
		View customView = LayoutInflater.from(this).inflate(R.layout.view_title_main_activity, null);
		actionBar.setCustomView(customView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT));
		//科目选择Spinner
		subjectSpinner = (Spinner) customView.findViewById(R.id.mSpinnerSubject);
		subjectAdapter = new SpinnerSubjectAdapter(this, subjects);
		subjectSpinner.setAdapter(subjectAdapter);
		subjectSpinner.setOnItemSelectedListener(subjectSelectedListener);
		//菜单选择Spinner
		optionSpinner = (Spinner) customView.findViewById(R.id.mSpinnerOption);
		optionAdapter = new OptionMenuAdapter(MainActivity.this, optionSpinner);
		optionSpinner.setAdapter(optionAdapter);
		optionSpinner.setOnItemSelectedListener(optionSelectedListener);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.show();
		
		//当前选中的课程
		currentSubject = controller.getSelectedSubject();
		// The spinner starts at the presenter's selected subject, located by its position in the
		// subject list.
		int currentPosition = subjects.indexOf(currentSubject);
		subjectSpinner.setSelection(currentPosition);
		
		
		//订阅Event事件
		EventBus.getInstance();
		// onDestroy removes this registration.
		EventBus.addObserver(this);
		
		//检查版本更新
		UpgradeResultHolder upgradeResultHolder = new UpgradeResultHolder();
		// The reply goes to VersionUpgradeHandler, which gets a new result holder and this
		// activity as its UpgradeListener.
		ReciteApi.checkVersion("recite", AppInfoUtil.getVersionCode(this),
				AppInfoUtil.getChannel(this), "android", false,
				new VersionUpgradeHandler(upgradeResultHolder, this));


	}

	
	/**
	 * Static entry into loadSubjectPlan for code outside this class.
	 */
	public static void refreshPlan(MainActivity activity) {
		activity.loadSubjectPlan();
	}
	
	
	/**
	 * 加载科目计划 
	 */
	private void loadSubjectPlan() {
		// One dialog is reused and shown only if hidden, so overlapping reloads do not stack
		// dialogs. Every view callback below closes it through hidePlanLoading.
		if(planLoadingDialog == null) {
			planLoadingDialog = new LoadingDialog(this);
		}
		if(!planLoadingDialog.isShowing()) {
			planLoadingDialog.show();
		}
		// The subject list is reloaded and the adapter notified before each plan request.
		subjects = controller.loadSubjects();
		subjectAdapter.notifyDataSetChanged();
		SubjectPlanRequest planRequest = controller.planRequest;
		String id = controller.selectedSubject.id;
		SubjectPlanCallback callback = new SubjectPlanCallback(controller);
		// The request uses the presenter's selected subject id, and the handler is tagged with a
		// RequestTag built from the application Core.
		NetHandler<SubjectPlan> handler = new SubjectPlanHandler(planRequest, id, callback);
		handler.setTag(new RequestTag(Core.getInstance()));
		ReciteApi.fetchPlan(id, handler);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A forced upgrade is shown again on every resume, so leaving and coming back does not get
		// past it; other upgrades are not shown again here.
		if (upgradeInfo != null && upgradeInfo.needForceUpgrade) {
			onUpgradeInfo(upgradeInfo);
		}
		// A ranking value stored by command type 4 is shown only when it is above 1.0. For
		// example, 35.24 is shown through setProgress, after which loading is cleared and progress
		// resets to 0. A value of 0.8 shows nothing and stays pending.
		if (controller.loading && controller.progress > 1.0F) {
			controller.loading = false;
			controller.view.setProgress(controller.progress);
			controller.progress = 0.0F;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.mImageViewNetError:
			// The retry starts a new load, which shows the loading dialog, and then hides the
			// error view.
			loadSubjectPlan();
			netErrorView.setVisibility(View.INVISIBLE);
			break;
		case R.id.mButtonSetPlan:
			// The plan-setting screen receives the user's phase and the current subject as a JSON
			// string, so the session user and currentSubject must both be set.
			PhaseSubject phaseSubject = new PhaseSubject();
			UserSessionManager.getInstance();
			phaseSubject.phase = UserSessionManager.getUser().phaseId;
			phaseSubject.subjectId = currentSubject.id;
			phaseSubject.subjectName = currentSubject.name;
			ActivityRouter.startActivity(this, "www.7wenta.com/reciteplansetting",
					JSONObject.toJSONString(phaseSubject));
			break;
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getInstance();
		EventBus.removeObserver(this);
		// Closing the dialog here keeps it from outliving the activity's window.
		hidePlanLoading();
		super.onDestroy();
	}

	
	/**
	 * 接收消息，处理各种状态
	 */
	@Override
	public void update(Observable observable, Object data) {
		// Only CommandMessage payloads are handled; anything else is ignored.
		if (data == null || !(data instanceof CommandMessage)) {
			return;
		}
		// 处理通知逻辑
		CommandMessage commandMessage = (CommandMessage) data;
		switch (commandMessage.type) {
		// Type 1 closes the screen.
		case 1:
			finish();
			break;
		case 2:
			// Type 2 forces a tree refetch, but it loads only once a subject is chosen.
			refreshTree = true;
			if (currentSubject != null) {
				loadSubjectPlan();
			}
			break;
		case 3:
			Bundle bundle = commandMessage.extras;
			// Type 3 expects extras. An id of "-1", which is also the default, reloads the current
			// subject; any other id switches to that subject. refreshTree defaults to false here,
			// so a plain switch keeps the cached tree.
			String id = bundle.getString("REFRESH_SUBJECT_PAGER_ID", "-1");
			refreshTree = bundle.getBoolean("REFRESH_SUBJECT_PAGER_TREE", false);
			if ("-1".equals(id)) {
				loadSubjectPlan();
				if (refreshTree) {
					viewPager.setCurrentItem(0);
				}
			} else {
				//获得需切换科目的位置
				int position = 0;
				for (int i = 0; i < subjects.size(); i++) {
					if (id.equals(subjects.get(i).id)) {
						position = i;
						break;
					}
				}
				//重复选择当前科目
				if (position == subjectSpinner.getSelectedItemPosition()) {
					loadSubjectPlan();
				//选用新科目的Spinner索引
				} else {
					subjectSpinner.setSelection(position);
				}
				// When the tree is refreshed, the pager returns to the schedule page at index 0.
				if (refreshTree) {
					viewPager.setCurrentItem(0);
				}
			}
			break;
		case 4:
			Bundle bundle2 = commandMessage.extras;
			if (bundle2 != null) {
				// Type 4 only stores the value, and onResume decides whether to show it; without
				// extras nothing changes.
				controller.loading = true;
				controller.progress = bundle2.getFloat("REQUEST_NEW_RANK_LIST_VALUE", 0.0F);
			}
			break;
		case 5:
			// Type 5 marks the data stale, so showPlan refetches the book and showTree announces
			// the update.
			needRefreshData = true;
			loadSubjectPlan();
			break;
		}
	}

	@Override
	public final void onUpgradeInfo(UpgradeInfo info) {
		// Stored first so onResume can replay a forced upgrade.
		upgradeInfo = info;
		// The dialog of an earlier call goes first, so a resume does not stack a second one.
		if (upgradeDialog != null) {
			upgradeDialog.dismiss();
		}
		UpgradeDialogHelper helper = new UpgradeDialogHelper(this, info);
		// buildDialog may return null; in that case nothing is shown and upgradeDialog becomes
		// null.
		BTDialog updateDialog = helper.buildDialog();
		if (updateDialog != null) {
			updateDialog.show();
		}
		upgradeDialog = updateDialog;
	}

	@Override
	public final void showPlan(Plan plan) {
		// The pages are built once, on the first plan. Page 0 holds the schedule view and the
		// new-user stub, and page 1 holds the free-recite view.
		if (pagerAdapter == null) {
			View[] viewList = new View[2];
			viewList[0] = LayoutInflater.from(this).inflate(R.layout.item_main_schedule, null);
			scheduleView = (ScheduleSituationView) viewList[0]
					.findViewById(R.id.mScheduleSituationView);
			viewList[1] = LayoutInflater.from(this).inflate(R.layout.item_main_free_recite, null);
			freeReciteView = (FreeReciteView) viewList[1].findViewById(R.id.mFreeReciteView);
			pagerAdapter = new MainPagerAdapter(viewList);
			viewPager.setAdapter(pagerAdapter);
			showNewUserGuide = PrefsStore.getInstance().getBoolean("NEW_USER_GUIDE_MAIN",
					true);
			newUserStub = (ViewStub) viewList[0].findViewById(R.id.mViewStubNewUser);
		}
		// Each plan updates the schedule view and hides any empty or error view left from earlier
		// loads.
		scheduleView.setPlanData(plan, currentSubject);
		viewPager.setVisibility(View.VISIBLE);
		if (planNoView != null && planNoView.getVisibility() == View.VISIBLE) {
			planNoView.setVisibility(View.INVISIBLE);
		}
		if (netErrorView != null && netErrorView.getVisibility() == View.VISIBLE) {
			netErrorView.setVisibility(View.INVISIBLE);
		}
		// 有缓存的书本节点且无需刷新时直接使用缓存，否则重新加载
		if (!refreshTree && !needRefreshData && controller.center.getBookNodes(controller.plan.bookId) != null) {
			// The cached tree is shown again only when controller.title, which holds the bookId
			// shown last, is non-empty and differs from the plan's bookId; loadTree runs either
			// way. Example: with title "b1", a plan bookId of "b2" and b2 cached, b2's tree is
			// shown and title becomes "b2".
			if (!TextUtils.isEmpty(controller.title)
					&& !controller.title.equals(controller.plan.bookId)) {
				TreeNode tree = controller.center.getBookNodes(controller.plan.bookId);
				tree.synchronousTree();
				controller.view.showTree(tree);
				controller.title = controller.plan.bookId;
			}
			controller.loadTree();
		} else {
			// The fetch goes through FreeTreeBookHandler with the presenter's book loader, and
			// BookNodesCallback reports back to the presenter.
			SubjectBookLoader bookLoader = controller.bookLoader;
			String bookId = controller.plan.bookId;
			BookNodesCallback callback = new BookNodesCallback(controller);
			ReciteApi.fetchBook(bookId, new FreeTreeBookHandler(bookLoader, callback, bookId));
		}
		// 新用户显示引导页
		if (showNewUserGuide) {
			if (newUserView == null) {
				newUserView = newUserStub.inflate();
				newUserView.setOnClickListener(new MainGuideClickListener(this));
			}
			newUserView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void showNetError() {
		// Inflated once; a tap on its image comes back to onClick as a retry.
		if (netErrorView == null) {
			ViewStub viewStub = (ViewStub) findViewById(R.id.mViewStubNetError);
			netErrorView = viewStub.inflate();
			netErrorView.findViewById(R.id.mImageViewNetError).setOnClickListener(this);
		}
		netErrorView.setVisibility(View.VISIBLE);
		if (planNoView != null && planNoView.getVisibility() == View.VISIBLE) {
			planNoView.setVisibility(View.INVISIBLE);
		}
		// Hides the pager and closes the dialog, so a failed load leaves only the error view.
		viewPager.setVisibility(View.INVISIBLE);
		hidePlanLoading();
	}

	@Override
	public final void showEmpty() {
		// Inflated once; its set-plan button leads to onClick, which opens plan setting.
		if (planNoView == null) {
			ViewStub viewStub = (ViewStub) findViewById(R.id.mViewStubPlanNo);
			planNoView = viewStub.inflate();
			planNoView.findViewById(R.id.mButtonSetPlan).setOnClickListener(this);
		}
		planNoView.setVisibility(View.VISIBLE);
		viewPager.setVisibility(View.INVISIBLE);
		hidePlanLoading();
	}

	@Override
	public final void showTree(TreeNode tree) {
		// The toast appears once per type 5 command, because the flag is cleared here.
		if (needRefreshData) {
			needRefreshData = false;
			ToastUtil.show("背诵数据已更新，现在可以继续背诵咯");
		}
		freeReciteView.setVisibility(View.VISIBLE);
		freeReciteView.setFreeReciteNode(currentSubject.id, currentSubject.name, tree);
		hidePlanLoading();
		// With refreshTree false, the next showPlan may reuse the cached book nodes.
		refreshTree = false;
	}

	@Override
	public final void setProgress(float value) {
		// %.1f%% rounds to one decimal and prints a literal percent sign, so 35.24 becomes
		// "35.2%"; 2000 is passed as the toast duration.
		ToastUtil.show(String.format("你今天背诵的知识点数击败了全省%.1f%%的学生", value), 2000);
	}

	@Override
	public final void showFreeRecite() {
		freeReciteView.setVisibility(View.VISIBLE);
		// Makes the free-recite page visible, asks it to refresh and then closes the dialog.
		freeReciteView.refresh();
		hidePlanLoading();
	}
	
	
	/**
	 * 隐藏planLoadingDialog对话框
	 */
	private void hidePlanLoading() {
		// Works whether or not the dialog was ever created or is showing, so every callback and
		// onDestroy can call it.
		if (planLoadingDialog != null && planLoadingDialog.isShowing()) {
			planLoadingDialog.dismiss();
		}
	}

	@Override
	public final void dismissLoading() {
		// Hides the free-recite page and closes the dialog.
		freeReciteView.setVisibility(View.INVISIBLE);
		hidePlanLoading();
	}


	
	/**
	 * Runs menu actions chosen in the option Spinner; unknown ids do nothing.
	 */
	public static void handleOption(MainActivity activity, OptionMenu option) {
		switch (option.id) {
		// 打开用户中心
		case OptionMenu.ID_PERSONANL:
			ActivityRouter.startActivity(activity, "www.7wenta.com/usercenter", null);
			break;
		// 夜间模式切换
		case OptionMenu.ID_NIGHT_MODE:
			// Flips the stored IS_NIGHT_MODE value, which defaults to false, and then reloads the
			// menu entries.
			activity.applyNightMode(!PrefsStore.getInstance().getBoolean("IS_NIGHT_MODE", false));
			activity.optionAdapter.reloadMenus();
			break;
		case OptionMenu.ID_SHARE:
			AppConfig.openShare(activity, 0, 1, "recite");
			// Sharing also records analytics event "1006".
			AnalyticsAgent.onEvent(activity, "1006", "");
			break;
		// 反馈
		case OptionMenu.ID_FEED_BACK:
			ActivityRouter.startActivity(activity, "www.7wenta.com/feedback", null);
			break;
		default:
			break;
		}
	}


	/**
	 * The static accessors below expose this activity's private state to code outside the class.
	 */
	public static View getNewUserView(MainActivity activity) {
		return activity.newUserView;
	}
	
	public static List getSubjects(MainActivity activity) {
		return activity.subjects;
	}

	public static void setCurrentSubject(MainActivity activity, Subject subject) {
		activity.currentSubject = subject;
		
	}
	
	public static SubjectPlanPresenter getController(MainActivity activity) {
		return activity.controller;
	}
	
	public static Subject getCurrentSubject(MainActivity activity) {
		
		return activity.currentSubject;
	}

	
	/**
	 * Clears the flag, so later plans no longer show the guide.
	 */
	public static void resetNewUserGuide(MainActivity activity, boolean value) {
		activity.showNewUserGuide = false;
	}

	
	/**
	 * Clears exitPending, so the next back press shows the toast again.
	 */
	public static void resetExitPending(MainActivity activity, boolean value) {
		activity.exitPending = false;
	}


	
	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
        // Unlike the learn-stage screen, every back press here goes through the two-press check.
        // The first press is consumed, shows the toast and schedules MainDismissTask for 3000 ms
        // later. A press while exitPending is still set goes to super.
        boolean result = true;
        //按两次退出，第一次Toast提示
         if (keyCode == KeyEvent.KEYCODE_BACK) {  
             if (!exitPending) {  
            	 exitPending = true;  
                 ToastUtil.show("再次点击返回退出应用");
                 //Handler中的Postdelay方法，特定毫秒后给当前线程发送一个请求
                 new Handler().postDelayed(new MainDismissTask(this), 3000);  
             } else {
            	 result = super.onKeyDown(keyCode, event); 
             }  
         } else {
        	 result = super.onKeyDown(keyCode, event); 
         }
         return result;  
     }  

}
