/*
 * Lists examination outlines for a phase and subject, and saves the chosen one as the current
 * book. onCreate shows loading, decodes a PhaseSubject from the intent, empties the presenter's
 * points list, and requests books through ReciteApi.fetchBooks with a BooksHandler bound to that
 * presenter. showPoints, the PointsCallback result, ends loading and fills the list. The confirm
 * item passes the adapter's selection to SessionState.
 */
package com.jalsania.recite.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.jalsania.recite.R;
import com.jalsania.recite.activity.base.BaseActivity;
import com.jalsania.recite.entity.IExaminationPoint;
import com.jalsania.recite.entity.PhaseSubject;
import com.jalsania.recite.entity.net.BookInfo;

import java.util.List;

import unnamed.BookListHolder;
import unnamed.BooksHandler;
import unnamed.ExaminationPointAdapter;
import unnamed.PointsCallback;
import unnamed.ReciteApi;
import unnamed.SessionState;
import unnamed.ToastUtil;

public class ExaminationPointSettingActivity extends BaseActivity implements PointsCallback {
    private ListView listView;
    private BookListHolder presenter;
    private ExaminationPointAdapter adapter;
    private PhaseSubject phaseSubject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examination_point_setting);

        listView = (ListView) findViewById(R.id.mListView);

        getActionBar().show();
        getActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.title_examination_point_setting));
        getActionBar().setDisplayShowHomeEnabled(false);

        showLoading();
        String json = getIntent().getStringExtra("jsonParam1");
        if (TextUtils.isEmpty(json)) {
            // An absent or empty "jsonParam1" extra falls back to PhaseSubject("3", "1", ""),
            // unlike the book-version screen's ("1", "1", ""). Otherwise fastjson parses it.
            phaseSubject = new PhaseSubject("3", "1", "");
        } else {
            phaseSubject = JSON.parseObject(json, PhaseSubject.class);
        }
        presenter = new BookListHolder(this, this);
        presenter.points.clear();
        ReciteApi.fetchBooks(phaseSubject.phase, phaseSubject.subjectId, new BooksHandler(presenter));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_setting_exmanination, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
        case android.R.id.home:
            finish();
            break;
            
        case R.id.action_confirm:
            // A null adapter, meaning no list is shown yet, counts as no selection. The toast asks
            // the user to pick an outline and the screen stays open, unlike the book-version
            // screen, which closes anyway.
            BookInfo book = adapter == null ? null : adapter.getSelectedBook();
            if (book == null) {   // No book selected
                ToastUtil.show("请选择一个考纲");
                break;
            }
            SessionState.getInstance().selectBook(book.id, book.name, true);
            finish();
            break;
        }
        return super.onOptionsItemSelected(item);
    }

	@Override
	public final void showPoints(List<IExaminationPoint> bookList) {
	    hideLoading();
	    // A null list leaves any existing adapter untouched, but loading is hidden either way. The
	    // adapter also gets phaseSubject.bookId.
	    if (bookList != null) {
	        this.adapter = new ExaminationPointAdapter(bookList, phaseSubject.bookId);
	        listView.setAdapter(adapter);
	    }
	}

}
