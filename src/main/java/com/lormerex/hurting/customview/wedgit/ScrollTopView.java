/*
 * Vertical ticker of IndexTitle titles that cycles automatically when given more than three items.
 * setData builds the rows and starts a Handler loop. Each tick queues the next one, starts a 50 dp
 * Scroller animation that computeScroll plays, and rotates the list so the rows are rebound one
 * item on. cancelAuto stops the loop, and title clicks go to the listener from setClickListener.
 */
package com.lormerex.hurting.customview.wedgit;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.other.HuntUtil;
import com.lormerex.hurting.R;
import com.lormerex.hurting.bean.index.IndexTitle;

import java.util.List;

public class ScrollTopView extends LinearLayout {
    private Scroller mScroller;

    /**
     * Serves as both the tick interval and the length of each scroll animation, in milliseconds.
     */
    private final int DURING_TIME = 2000;

    private List<IndexTitle> articleList;

    private OnAdapterClickListener<IndexTitle> click;

    public ScrollTopView(Context context) {
        super(context);
        init();
    }

    public ScrollTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mScroller = new Scroller(getContext());
    }

    /**
     * Pending ticks are cleared first so only one loop runs; a null list keeps the current rows.
     */
    public void setData(List<IndexTitle> list) {
        cancelAuto();
        articleList = list;
        if (list != null) {
            removeAllViews();
            Log.i("tag", "" + list.size());
            // More than three items build four rows, otherwise one row per item: 6 items give 4
            // rows, 2 items give 2.
            int num = articleList.size() > 3 ? 4 : articleList.size();
            for (int i = 0; i < num; i++) {
                addContentView(i);
            }
            if (articleList.size() > 3) {
                // The view is clipped to 50 dp while each row is 35 dp tall.
                getLayoutParams().height = HuntUtil.dip2px(50f);
                cancelAuto();
                mHandler.sendEmptyMessageDelayed(0, DURING_TIME);
                smoothScrollBy(0, HuntUtil.dip2px(50f));
            }
        }
    }

    public void setClickListener(OnAdapterClickListener<IndexTitle> listener) {
        click = listener;
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessageDelayed(0, DURING_TIME);
            smoothScrollBy(0, HuntUtil.dip2px(50f));
            resetView();
        }
    };

    /**
     * Moves the first item to the end of the same list passed to setData, then rebinds four rows,
     * so [A,B,C,D,E] becomes [B,C,D,E,A]. This needs at least four items, which only setData's
     * more-than-three path guarantees.
     */
    private void resetView() {
        IndexTitle article = articleList.get(0);
        articleList.remove(0);
        articleList.add(article);
        for (int i = 0; i < 4; i++) {
            addContentView(i);
        }
    }

    public void cancelAuto() {
        mHandler.removeMessages(0);
    }

    /**
     * Reuses the child at this position when it exists; otherwise it inflates R.layout.myhead,
     * caches its views in a ViewHolder tag and appends the row at full width and 35 dp.
     */
    private void addContentView(final int position) {
        ViewHolder mHolder;
        if (position >= getChildCount()) {
            mHolder = new ViewHolder();
            View v = View.inflate(getContext(), R.layout.myhead, null);
            mHolder.scrollTopViewImg = (ImageView)v.findViewById(R.id.scrollTopViewImg);
            mHolder.scrollTopViewTitleTxt = (TextView)v.findViewById(R.id.scrollTopViewTitleTxt);
            v.setTag(mHolder);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, HuntUtil.dip2px(35f));
            lp.gravity = Gravity.CENTER_VERTICAL;
            addView(v, lp);
        } else {
            mHolder = (ViewHolder)getChildAt(position).getTag();
        }
        final IndexTitle article = articleList.get(position);
        mHolder.scrollTopViewTitleTxt.setText(article.getTitle());
        // The listener is replaced on each rebind and captures the item bound now, so after a
        // rotation a click reports the new item; it passes null as the view.
        mHolder.scrollTopViewTitleTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (click != null) {
                    click.onAdapterClick(null, article);
                }
            }
        });
    }

    public void smoothScrollBy(int dx, int dy) {
        // The animation always starts at y 0 and moves dy over DURING_TIME, whatever the current
        // scroll offset.
        mScroller.startScroll(mScroller.getFinalX(), 0, dx, dy, DURING_TIME);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // While the Scroller runs, jump to its current position and ask for another frame.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    private class ViewHolder {
        ImageView scrollTopViewImg;

        TextView scrollTopViewTitleTxt;
    }
}
