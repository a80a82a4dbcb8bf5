/*
 * Lists the books available for one phase and subject, and lets the user save one of them as the
 * current book. onCreate decodes a PhaseSubject from the intent, asks BookLoader to fetch its
 * books, and starts both the pull-to-refresh spinner and the loading view. showBooks and showError
 * are the BookLoadCallback results. Each of them stops both indicators and reveals the list header
 * and footer. The save menu item reads the selection from the adapter and hands it to SessionState
 * before closing.
 */
package com.jalsania.recite.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jalsania.recite.R;
import com.jalsania.recite.activity.base.BaseActivity;
import com.jalsania.recite.entity.PhaseSubject;
import com.jalsania.recite.entity.net.BookInfo;

import java.util.List;

import unnamed.BookAdapter;
import unnamed.BookLoadCallback;
import unnamed.BookLoader;
import unnamed.BooksRefreshListener;
import unnamed.FeedbackSpan;
import unnamed.SessionState;
import unnamed.ToastUtil;

public class BooksVersionSettingActivity extends BaseActivity implements BookLoadCallback {
    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView listView;
    private View headerView;
    private View footerView;
    private TextView footerTextView;

    /**
     * Built in onCreate with this activity as both arguments. Its context field supplies the
     * footer strings, and it is also handed to FeedbackSpan.
     */
    public BookLoader presenter;
    private BookAdapter adapter;
    /**
     * Decoded once in onCreate. Its phase and subjectId drive the fetch, and its bookId is passed
     * to every BookAdapter built in showBooks.
     */
    public PhaseSubject phaseSubject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_books_version_setting);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefresh);
        listView = (ListView) findViewById(R.id.mListView);
        footerView = LayoutInflater.from(this).inflate(R.layout.item_simple_text_footer, null);
        footerTextView = (TextView) footerView.findViewById(R.id.mTextViewFooter);
        headerView = LayoutInflater.from(this).inflate(R.layout.item_simple_icon_text_header, null);
        headerView.findViewById(R.id.mTextViewHeader);
        
        swipeRefreshLayout.setOnRefreshListener(new BooksRefreshListener(this));
        footerTextView.setMovementMethod(LinkMovementMethod.getInstance());

        getActionBar().show();
        getActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.title_teaching_material_version_setting));
        getActionBar().setDisplayShowHomeEnabled(false);
        
        // An absent or empty "jsonParam1" extra falls back to PhaseSubject("1", "1", ""). Any
        // other value is parsed by fastjson, so its fields must match PhaseSubject.
        String json = getIntent().getStringExtra("jsonParam1");
        if (TextUtils.isEmpty(json)) {
            phaseSubject = new PhaseSubject("1", "1", "");
        } else {
            phaseSubject = JSON.parseObject(json, PhaseSubject.class);
        }

        presenter = new BookLoader(this, this);
        presenter.fetchBooks(phaseSubject.phase, phaseSubject.subjectId);

        // Stopped again by showBooks or showError, whichever runs.
        swipeRefreshLayout.setRefreshing(true);
        // Footer text whose trailing part is a clickable link
        String noVersionText = presenter.context.getString(R.string.no_version_text);
        Spannable spannable = new SpannableString(noVersionText);
        // The link span starts at the first occurrence of the clickable string and runs to the end
        // of the text, so that string has to appear inside no_version_text. If it is missing,
        // indexOf returns -1, and setSpan rejects a negative start.
        spannable.setSpan(new FeedbackSpan(presenter),
                noVersionText.indexOf(presenter.context.getString(R.string.no_version_text_clickable_text)),
                noVersionText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        footerTextView.setText(spannable);
        // Set default visibility as GONE
        footerView.setVisibility(View.GONE);
        headerView.setVisibility(View.GONE);
        // Header and footer are attached here, before showBooks calls setAdapter, which older
        // ListView versions require for header and footer views.
        listView.addFooterView(footerView);
        listView.addHeaderView(headerView);
        
        showLoading();
    }

    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_recite_setting_version, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch(item.getItemId()) {
	    case android.R.id.home:
	        finish();
	        break;
	    case R.id.action_setting_version_save:
	        // With no adapter yet or no selection, book stays null and only a toast is shown. The
	        // screen closes in both cases.
	        BookInfo book = null;
	        if (this.adapter != null) {
	            book = this.adapter.getSelectedBook();
            }
	        if (book != null) {
	            SessionState.getInstance().selectBook(book.id, book.name, true);
	        } else {
	            ToastUtil.show(getString(R.string.no_books_usaable));
	        }
	        finish();
	        break;
	    }
	    return super.onOptionsItemSelected(item);
	}
	
	@Override
	public final void showBooks(List<BookInfo> books) {
	    hideLoading();
        swipeRefreshLayout.setRefreshing(false);
        footerView.setVisibility(View.VISIBLE);
        headerView.setVisibility(View.VISIBLE);
        // Each call builds a fresh adapter, so a refresh replaces the previous list and selection
        // rather than merging into them.
        adapter = new BookAdapter(books, this.phaseSubject.bookId);
        listView.setAdapter(adapter);
	}

    @Override
    public final void showError(String content) {
        hideLoading();
        swipeRefreshLayout.setRefreshing(false);
        headerView.setVisibility(View.VISIBLE);
        footerView.setVisibility(View.VISIBLE);
        ToastUtil.show(content);
    }

}
