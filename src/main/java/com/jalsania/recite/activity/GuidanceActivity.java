/*
 * Shows a pager of introduction pages, each with an image, a title and a description, plus one dot
 * indicator per page. onCreate inflates a view for each GuidancePage into pages and wires every
 * page's enter text to a GuidanceLoginClickListener. It then builds the indicator row and gives
 * this activity to GuidancePagerAdapter and GuidancePageChangeListener. The static getPages and
 * updateIndicator methods expose the private pages and the indicator update to code outside this
 * class. onResume stores IS_FIRST_RUN as false in PrefsStore.
 */
package com.jalsania.recite.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsania.recite.R;
import com.jalsania.recite.activity.base.BaseActivity;

import unnamed.GuidanceLoginClickListener;
import unnamed.GuidancePage;
import unnamed.GuidancePageChangeListener;
import unnamed.GuidancePagerAdapter;
import unnamed.GuidanceSetup;
import unnamed.PrefsStore;

public class GuidanceActivity extends BaseActivity {

    private LinearLayout indicatorLayout;
    private GuidancePage[] pageItems;
    /**
     * Parallel to pageItems: index i holds the view for pageItems[i] and matches indicator child
     * i.
     */
    private View[] pages;
    private ViewPager viewPager;

    public static View[] getPages(GuidanceActivity activity) {
        return activity.pages;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guidance);
        new GuidanceSetup();
        // initial pages
        this.pageItems = new GuidancePage[] {
                new GuidancePage("有序背诵", "不用等到考试才发现该背的书都没有背", R.drawable.image_guidance_1),
                new GuidancePage("语音背诵", "不用等到考试才发现以为背熟的其实没熟", R.drawable.image_guidance_2),
                new GuidancePage("智能提醒复习", "不用等到考试才发现曾经背熟的已经忘了", R.drawable.image_guidance_3), };
        int pageSize = this.pageItems.length;
        this.pages = new View[pageSize];
        for (int i = 0; i < pageSize; i++) {
            pages[i] = LayoutInflater.from(this).inflate(R.layout.view_guidance, null);
            ImageView imageView = (ImageView) pages[i].findViewById(R.id.mImageViewGuide);
            imageView.setImageResource(this.pageItems[i].imageResId);
            imageView.setScaleType(ScaleType.CENTER_INSIDE);
            TextView title = (TextView) pages[i].findViewById(R.id.mTextViewTitle);
            TextView content = (TextView) pages[i].findViewById(R.id.mTextViewContent);
            title.setText(this.pageItems[i].title + "");
            content.setText(this.pageItems[i].content + "");
            // 设置进入按钮
            TextView textViewEnter = (TextView) pages[i].findViewById(R.id.mTextViewEnter);
            textViewEnter.setOnClickListener(new GuidanceLoginClickListener(this));
            // 设置最后一页
            if (i == pageSize - 1) {
                textViewEnter.setText("进入>");
            }
        }

        // Must run before updateIndicator(0), which reads indicatorLayout and its children.
        // indicatorLayout is only assigned inside initIndicators.
        initIndicators();

        this.viewPager = (ViewPager) findViewById(R.id.mViewPager);
        viewPager.setAdapter(new GuidancePagerAdapter(this));

        viewPager.setOnPageChangeListener(new GuidancePageChangeListener(this));
        updateIndicator(0);
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void onResume() {
        // The flag is written on every resume, not only the first, so it is false once the guide
        // has been shown.
        super.onResume();
        // Is not first run
        PrefsStore.getInstance()
                .putBoolean("IS_FIRST_RUN", false);
    }

    private void initIndicators() {
        this.indicatorLayout = (LinearLayout) findViewById(R.id.mViewIndicator);
        LinearLayout.LayoutParams params;
        int pageSize = this.pageItems.length;
        ImageView indicator;
        for (int i = 0; i < pageSize; i++) {
            indicator = new ImageView(this);
            // Sizes and margins are raw pixels: each dot is 25 by 25 with 5 on each side. Every
            // dot starts with the selected image, and updateIndicator(0) in onCreate then switches
            // all but the first.
            params = new LinearLayout.LayoutParams(25, 25);
            params.leftMargin = 5;
            params.rightMargin = 5;
            indicator.setScaleType(ScaleType.CENTER_INSIDE);
            indicator.setLayoutParams(params);
            indicator.setImageResource(R.drawable.image_guidance_indicator_selected);
            indicatorLayout.addView(indicator);
        }
    }

    public static void updateIndicator(GuidanceActivity activity, int idx) {
        activity.updateIndicator(idx);
    }

    /**
     * With three dots and idx 1, dots 0 and 2 get the unselected image and dot 1 the selected one.
     * An idx outside 0 to count-1 leaves every dot unselected.
     */
    private void updateIndicator(int idx) {
        int count = this.indicatorLayout.getChildCount();
        ImageView indicator;
        for (int i = 0; i < count; i++) {
            indicator = (ImageView) this.indicatorLayout.getChildAt(i);
            if (i == idx) {
                indicator.setImageResource(R.drawable.image_guidance_indicator_selected);
            } else {
                indicator.setImageResource(R.drawable.image_guidance_indicator_unselected);
            }
        }
    }

}
