package com.jalsania.recite;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalsania.widget.DSRefreshListView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The pull-to-refresh list in a screen: a pull refreshes and hides again, the footer loads more. */
@RunWith(RobolectricTestRunner.class)
public class RefreshListTest extends AppTestCase {

    private static void touch(View view, int action, float y) {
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
        list.setSelection(0);
        Harness.settle();
        TextView headerText = list.headerView.findViewById(R.id.mTextViewRefreshHeader);

        touch(list, MotionEvent.ACTION_DOWN, 10);
        for (int y = 20; y <= 400; y += 30) {
            touch(list, MotionEvent.ACTION_MOVE, y);
        }
        assertEquals(2, DSRefreshListView.getState(list));
        assertEquals("松开刷新", headerText.getText().toString());
        touch(list, MotionEvent.ACTION_UP, 400);
        Harness.await(() -> DSRefreshListView.getState(list) == 3);
        assertEquals("正在刷新…", headerText.getText().toString());
        Harness.await(() -> DSRefreshListView.getState(list) == 0);
        assertEquals(-DSRefreshListView.getHeaderHeight(list), list.headerView.getPaddingTop());

        TextView footerText = DSRefreshListView.getFooterTextView(list);
        ((View) footerText.getParent()).performClick();
        assertEquals("正在加载…", footerText.getText().toString());
        Harness.settle();
        assertEquals("加载完成", footerText.getText().toString());
        assertEquals(View.GONE, DSRefreshListView.getFooterProgressBar(list).getVisibility());
    }
}
