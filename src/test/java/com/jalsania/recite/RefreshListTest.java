/*
 * Robolectric check of DSRefreshListView's pull-to-refresh cycle and footer loading inside a bare
 * activity. A synthetic touch sequence drags the list down, a TextWatcher records each header text
 * change after release, and the static accessors getState, getHeaderHeight, getFooterTextView and
 * getFooterProgressBar expose internal state for the assertions.
 */
package com.jalsania.recite;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalsania.widget.DSRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The pull-to-refresh list in a screen: a pull refreshes and hides again, the footer loads more. */
@RunWith(RobolectricTestRunner.class)
public class RefreshListTest extends AppTestCase {

    private static void touch(View view, int action, float y) {
        // Builds an event at x 100 with zero times and meta state, dispatches it, then recycles it
        // because obtain takes events from a pool.
        MotionEvent event = MotionEvent.obtain(0, 0, action, 100, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void pullRefreshesThenHidesAndTheFooterLoadsMore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DSRefreshListView list = new DSRefreshListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c")));
        activity.setContentView(list);
        // The list is put on its first item and laid out before any touch is sent.
        list.setSelection(0);
        Harness.settle();
        TextView headerText = list.headerView.findViewById(R.id.mTextViewRefreshHeader);

        touch(list, MotionEvent.ACTION_DOWN, 10);
        // Moves run from y 20 to 380 in steps of 30, thirteen events, a drag of 370 pixels from
        // the down at 10, which reaches state 2 with the release label.
        for (int y = 20; y <= 400; y += 30) {
            touch(list, MotionEvent.ACTION_MOVE, y);
        }
        assertEquals(2, DSRefreshListView.getState(list));
        assertEquals("松开刷新", headerText.getText().toString());
        List<String> shown = new ArrayList<>();
        // The watcher is added only after the drag, so the list records just the texts shown after
        // release.
        headerText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                shown.add(s.toString());
            }
        });
        touch(list, MotionEvent.ACTION_UP, 400);
        // Waits for the idle text; the list must hold exactly the refreshing text then that idle
        // text, with state 0 and a top padding of minus the header height, which hides the header.
        Harness.await(() -> shown.contains("下拉刷新"));
        assertEquals(Arrays.asList("正在刷新…", "下拉刷新"), shown);
        assertEquals(0, DSRefreshListView.getState(list));
        assertEquals(-DSRefreshListView.getHeaderHeight(list), list.headerView.getPaddingTop());

        // Clicking the footer's parent shows the loading text; after settling it reads the
        // finished text and the footer progress bar is gone.
        TextView footerText = DSRefreshListView.getFooterTextView(list);
        ((View) footerText.getParent()).performClick();
        assertEquals("正在加载…", footerText.getText().toString());
        Harness.settle();
        assertEquals("加载完成", footerText.getText().toString());
        assertEquals(View.GONE, DSRefreshListView.getFooterProgressBar(list).getVisibility());
    }
}
