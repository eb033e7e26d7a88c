/*
 * Shows the guide pages in a ViewPager whose adapter builds each page when it is needed. Page
 * position indexes TITLES and COLORS together, so COLORS must be at least as long as TITLES. Only
 * the last page carries the button that ends the guide.
 */
package com.lormerex.hurting.index;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormerex.hurting.base.HurtBaseActivity;

/**
 * First-run guide: a few pages to swipe through. The button on the last page marks the guide as
 * seen (the "isFirst" flag in "first_pref" that LoadingActivity reads) and opens MainActivity.
 */
public class GuideActivity extends HurtBaseActivity {

    private static final String[] TITLES = {"海量兼职 随时找", "报名上岗 工资有保障", "附近的工作 一目了然"};
    /**
     * One background colour per title, at the same index.
     */
    private static final int[] COLORS = {Color.rgb(0x29, 0x8D, 0xE8), Color.rgb(0xFF, 0x8A, 0x1F), Color.rgb(0x2E, 0xB8, 0x72)};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPager viewPager = new ViewPager(this);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The page count follows TITLES alone.
                return TITLES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A fresh page is built each time the pager asks for one; destroyItem removes it
                // again, so nothing is cached.
                View page = createPage(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        setContentView(viewPager);
    }

    private View createPage(int position) {
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        page.setBackgroundColor(COLORS[position]);
        TextView title = new TextView(this);
        title.setText(TITLES[position]);
        title.setTextColor(Color.WHITE);
        // Without a unit this size is taken as sp.
        title.setTextSize(26);
        page.addView(title);
        // Only the final page gets the enter button, so the guide cannot be left early by that
        // route.
        if (position == TITLES.length - 1) {
            Button enter = new Button(this);
            enter.setText("立即体验");
            enter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    enterMain();
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // 48 dp turned into pixels, e.g. density 2 gives a 96 px gap.
            params.topMargin = (int) (48 * getResources().getDisplayMetrics().density);
            page.addView(enter, params);
        }
        return page;
    }

    private void enterMain() {
        // commit writes synchronously, so the flag is saved before MainActivity starts.
        getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit().putBoolean("isFirst", false).commit();
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the guide from the back stack, so Back does not return to it.
        finish();
    }
}
