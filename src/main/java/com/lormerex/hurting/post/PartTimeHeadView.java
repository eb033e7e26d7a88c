/*
 * Builds the header for a part-time job list whose content depends on the type string: "PRE_PAY"
 * selects one set of categories, icon images and analytics events, and any other value selects the
 * other set. The constructors store the context, tag image URL and type, then initView inflates
 * the layout, loads the images, reads categories from the local database into a grid and wires up
 * the click handlers. A Handler-driven runnable updates a half-hour countdown once a second, and
 * onAttachedToWindow and onDetachedFromWindow start and stop it. Taps on the banner, the four
 * icons and the grid items open other screens.
 */
package com.lormerex.hurting.post;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.base.HuntBaseViewHolderAdapter;
import com.lormerex.hurting.R;
import com.lormerex.hurting.bean.index.Categorys;
import com.lormerex.hurting.bean.post.CategoryImage;
import com.lormerex.hurting.constant.Config;
import com.lormerex.hurting.constant.UmenCustomEvent;
import com.lormerex.hurting.database.ToDoDatabaseHelper;
import com.lormerex.hurting.utils.CircleTransform;
import com.lormerex.hurting.web.WebActivity;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PartTimeHeadView extends LinearLayout implements View.OnClickListener {
    private Context context;
    private ImageView prepaidTagImg;
    private GridView prepaidTypePager;

    private ImageView businessSelfPublishImg;
    private ImageView huntingSelfEmployedImg;
    private ImageView hour24Img;
    private ImageView guaranteeImg;

    private TextView refreshMinTxt;
    private TextView refreshSecondTxt;
    private LinearLayout cutdownTimerLayout;
    /**
     * Banner image URL; when it is null or empty the banner is hidden instead of loaded.
     */
    private String tagImage;
    /**
     * Compared with "PRE_PAY" in initView and onClick to pick categories, images and events, and
     * forwarded to the session and category screens opened from this view.
     */
    private String type;

    /**
     * Each constructor sets context, tagImage and type before calling initView, because initView
     * reads all three.
     */
    public PartTimeHeadView(Context context, AttributeSet attrs, int defStyleAttr, String tagImage, String type) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.tagImage = tagImage;
        this.type = type;
        initView();
    }

    public PartTimeHeadView(Context context, AttributeSet attrs, String tagImage, String type) {
        super(context, attrs);
        this.context = context;
        this.tagImage = tagImage;
        this.type = type;
        initView();
    }

    public PartTimeHeadView(Context context, String tagImage, String type) {
        super(context);
        this.context = context;
        this.tagImage = tagImage;
        this.type = type;
        initView();
    }

    /**
     * Bound to the looper of the thread that constructs the view; initView and the attach and
     * detach callbacks post and remove the runnable through it.
     */
    Handler handler = new Handler();
    // Between 6:00 and 23:30, shows the time left until the next half hour; re-runs every second
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Both bounds use today's date, with the clock set to 06:00:00 and 23:30:00; the
            // countdown shows only at times strictly between them.
            Calendar c1 = Calendar.getInstance();
            c1.set(Calendar.HOUR_OF_DAY, 6);
            c1.set(Calendar.MINUTE, 0);
            c1.set(Calendar.SECOND, 0);
            Date m1 =c1.getTime();

            Calendar c2 = Calendar.getInstance();
            c2.set(Calendar.HOUR_OF_DAY, 23);
            c2.set(Calendar.MINUTE, 30);
            c2.set(Calendar.SECOND, 0);
            Date m2 =c2.getTime();


            long morning6 = m1.getTime();
            long evning23 = m2.getTime();
            // Holds the seconds left until the next :00 or :30. It stays 0 outside the window,
            // which leaves the text views unchanged.
            int SurplusMillings = 0 ;
            if(morning6 < System.currentTimeMillis() && System.currentTimeMillis() < evning23){
                cutdownTimerLayout.setVisibility(VISIBLE);
                Calendar systemCalendar = Calendar.getInstance();
                int min = systemCalendar.getTime().getMinutes();
                int seconds = systemCalendar.getTime().getSeconds();
                // Example: at 14:12:45, min 12 and seconds 45 give (30 - 12) * 60 - 45 = 1035. At
                // 14:47:00 the second branch gives (60 - 47) * 60 = 780. Inside the window the
                // result is at least 1, since (30 - 29) * 60 - 59 and (60 - 59) * 60 - 59 both
                // equal 1.
                if (min >= 0 && min < 30) {
                    if (seconds == 0) {
                        SurplusMillings = (30 - min) * 60;
                    } else if (seconds > 0) {
                        SurplusMillings = (30 - min) * 60 - seconds;
                    }
                } else if (min >= 30 && min < 60) {
                    if (seconds == 0) {
                        SurplusMillings = (60 - min) * 60;
                    } else if (seconds > 0) {
                        SurplusMillings = (60 - min) * 60 - seconds;
                    }
                }
            }else{
                cutdownTimerLayout.setVisibility(GONE);
            }

            // Splits the seconds into minutes and a remainder: 1035 gives min 17 and s = 1035 - 60
            // * 17 = 15. When min is 0, the remaining seconds are the whole value.
            if(SurplusMillings > 0 ){
                long min = SurplusMillings/60;
                long s;
                if (min == 0) {
                   s = SurplusMillings;
                }else {
                   s = SurplusMillings - 60 * min;
                }
                refreshMinTxt.setText("  "+min);
                refreshSecondTxt.setText("  "+s);
            }
            // Reposts itself on every run, so the single post from initView keeps the countdown
            // ticking each second while the view is attached.
            handler.postDelayed(this, 1000);
        }
    };

    private void initView() {
        // Inflated without a parent and added to this LinearLayout by addView at the end of
        // initView, so the child views are looked up on the detached layout first.
        View view = LayoutInflater.from(context).inflate(R.layout.view_prepaid_head_view, null);
        prepaidTagImg = (ImageView) view.findViewById(R.id.prepaidTagImg);
        prepaidTypePager = (GridView) view.findViewById(R.id.prepaidTypePager);

        businessSelfPublishImg = (ImageView) view.findViewById(R.id.businessSelfPublishImg);
        huntingSelfEmployedImg = (ImageView) view.findViewById(R.id.huntingSelfEmployedImg);
        hour24Img = (ImageView) view.findViewById(R.id.hour24Img);
        guaranteeImg = (ImageView) view.findViewById(R.id.guaranteeImg);

        refreshMinTxt = (TextView) view.findViewById(R.id.refreshMinTxt);
        refreshSecondTxt = (TextView) view.findViewById(R.id.refreshSecondTxt);
        cutdownTimerLayout = (LinearLayout) view.findViewById(R.id.cutdownTimerLayout);

        businessSelfPublishImg.setOnClickListener(this);
        huntingSelfEmployedImg.setOnClickListener(this);
        hour24Img.setOnClickListener(this);
        guaranteeImg.setOnClickListener(this);

        // Starts the countdown after one second. onAttachedToWindow removes and re-posts it, so
        // only one copy stays queued.
        handler.postDelayed(runnable, 1000);

        if (TextUtils.isEmpty(tagImage)) {
            prepaidTagImg.setVisibility(GONE);
        } else {
            Picasso.with(context).load(tagImage).into(prepaidTagImg);
        }

        // The banner opens a web page, and both the page and the analytics event depend on whether
        // type is "PRE_PAY".
        prepaidTagImg.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if ("PRE_PAY".equals(type)) {
                    MobclickAgent.onEvent(v.getContext(), UmenCustomEvent.yufubanner);
                    WebActivity.launch(context, "http://app.parttime.example/index/interior?genre=PaidPartTime", false);
                } else {
                    MobclickAgent.onEvent(v.getContext(), UmenCustomEvent.wangongbanner);
                    WebActivity.launch(context, "http://app.parttime.example/index/interior?genre=ShortTerm", false);
                }
            }
        });

        CateGoryAdapter cateGoryAdapter = new CateGoryAdapter(context);
        // Opened before the category query and closed once either branch has read its list; the
        // grid then works only from the list held in memory.
        ToDoDatabaseHelper db = new ToDoDatabaseHelper(context);
        db.open();
        ArrayList<Categorys> categoryses;
        // The "PRE_PAY" header lists the children of parent id 1, and any other type lists those
        // of parent id 59. Both branches prepend an "all categories" entry with id 1, which the
        // adapter draws with a local icon, so the image string set on it is not displayed.
        if ("PRE_PAY".equals(type)) {
            categoryses = db.queryTypeByParentId(1);
            Categorys categorys = new Categorys();
            categorys.setCategoryName("全部类别");
            categorys.setId(1);
            categorys.setImage(CategoryImage.alreadyTotal == null ? "" : CategoryImage.alreadyTotal);
            categoryses.add(0, categorys);

            // Each icon shows its bundled drawable while loading or when the load fails, and
            // CircleTransform crops the image to a circle.
            Picasso.with(context).load(CategoryImage.alreadyMerchantPublish).transform(new CircleTransform()).placeholder(R.drawable.business_self_publish).error(R.drawable.business_self_publish).into(businessSelfPublishImg);
            Picasso.with(context).load(CategoryImage.alreadyOperate).transform(new CircleTransform()).placeholder(R.drawable.hunting_sele_emplyee).error(R.drawable.hunting_sele_emplyee).into(huntingSelfEmployedImg);
            Picasso.with(context).load(CategoryImage.alreadyGuarantee).transform(new CircleTransform()).placeholder(R.drawable.hunting_guratee).error(R.drawable.hunting_guratee).into(guaranteeImg);
            Picasso.with(context).load(CategoryImage.already24Hour).transform(new CircleTransform()).placeholder(R.drawable.hour_24).error(R.drawable.hour_24).into(hour24Img);

        } else {
            categoryses = db.queryTypeByParentId(59);
            Categorys categorys = new Categorys();
            categorys.setCategoryName("全部类别");
            categorys.setId(1);
            categorys.setImage(CategoryImage.noAlreadyTotal == null ? "" : CategoryImage.noAlreadyTotal);
            categoryses.add(0, categorys);

            Picasso.with(context).load(CategoryImage.noAlreadyMerchantPublish).transform(new CircleTransform()).placeholder(R.drawable.business_self_publish).error(R.drawable.business_self_publish).into(businessSelfPublishImg);
            Picasso.with(context).load(CategoryImage.noAlreadyOperate).transform(new CircleTransform()).placeholder(R.drawable.hunting_sele_emplyee).error(R.drawable.hunting_sele_emplyee).into(huntingSelfEmployedImg);
            Picasso.with(context).load(CategoryImage.noAlreadyGuarantee).transform(new CircleTransform()).placeholder(R.drawable.hunting_guratee).error(R.drawable.hunting_guratee).into(guaranteeImg);
            Picasso.with(context).load(CategoryImage.noAlready24Hour).transform(new CircleTransform()).placeholder(R.drawable.hour_24).error(R.drawable.hour_24).into(hour24Img);

        }
        db.close();

        prepaidTypePager.setAdapter(cateGoryAdapter);
        cateGoryAdapter.refersh(categoryses);
        cateGoryAdapter.notifyDataSetChanged();

        prepaidTypePager.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Looks up the tapped adapter item, including the prepended entry at position 0,
                // and passes it to the category screen along with type.
                Categorys categorys = (Categorys) parent.getItemAtPosition(position);
                PrePaidCategoryActivity.showActivity(view.getContext(), categorys, type);
            }
        });
        addView(view);

    }

    /**
     * Removing before posting keeps a single pending runnable when the view is attached after
     * initView's post or after an earlier attach.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the once-a-second reposting, so the runnable no longer updates this view's text
        // after the view leaves the window.
        handler.removeCallbacks(runnable);
        super.onDetachedFromWindow();
    }

    /**
     * Grid adapter for category items: buildConvertView inflates the item layout, buildHolder
     * caches its image and text views, and bindViewDatas fills them for each Categorys.
     */
    public class CateGoryAdapter extends HuntBaseViewHolderAdapter<Categorys> {
        public CateGoryAdapter(Context context) {
            super(context);
        }

        public CateGoryAdapter(Context context, List<Categorys> data) {
            super(context, data);
        }

        @Override
        public View buildConvertView(LayoutInflater mInflater, int postition) {
            return mInflater.inflate(R.layout.view_categorys_item, null);
        }

        @Override
        public Object buildHolder(View view, int postition) {
            ViewHolder holder = new ViewHolder();
            holder.categoryTypesImg = (ImageView) view.findViewById(R.id.categoryTypesImg);
            holder.categoryTypesText = (TextView) view.findViewById(R.id.categoryTypesText);
            return holder;
        }

        @Override
        public void bindViewDatas(Context context, Object viewHolder, Categorys item, int position) throws ParseException {
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.categoryTypesText.setText(item.getCategoryName());
            // Ids 1 and 59 get the local "all" icon. Any other id loads Config.imageUri joined
            // with the item's image path and falls back to a default drawable.
            if (item.getId() == 1) {
                holder.categoryTypesImg.setImageResource(R.drawable.part_time_all);
            } else if(item.getId() == 59){
                holder.categoryTypesImg.setImageResource(R.drawable.part_time_all);
            }else{
                Picasso.with(context).load(Config.imageUri + item.getImage()).transform(new CircleTransform()).placeholder(R.drawable.part_time_default).error(R.drawable.part_time_default).into(holder.categoryTypesImg);
            }
        }

        private class ViewHolder {
            private ImageView categoryTypesImg;
            private TextView categoryTypesText;
        }
    }

    /**
     * Each of the four icons opens the session list with a display title, a fixed key and the
     * current type. The first three also log an analytics event chosen by type, while the
     * guarantee icon logs none.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v == businessSelfPublishImg) {
            PartTimeSessionModleActivity.showActivity(context, "商家自发", "MERCHANT_PUBLISH", type);
            if ("PRE_PAY".equals(type)) {
                MobclickAgent.onEvent(context, UmenCustomEvent.shangjiazifa1);
            } else {
                MobclickAgent.onEvent(context, UmenCustomEvent.shangjiazifa2);
            }
        } else if (v == huntingSelfEmployedImg) {
            PartTimeSessionModleActivity.showActivity(context, "没事自营", "OPERATE", type);
            if ("PRE_PAY".equals(type)) {
                MobclickAgent.onEvent(context, UmenCustomEvent.meishiziying1);
            } else {
                MobclickAgent.onEvent(context, UmenCustomEvent.meishiziying2);
            }
        } else if (v == hour24Img) {
            PartTimeSessionModleActivity.showActivity(context, "24小时急招", "HOUR_24", type);
            if ("PRE_PAY".equals(type)) {
                MobclickAgent.onEvent(context, UmenCustomEvent.hour24jizhao1);
            } else {
                MobclickAgent.onEvent(context, UmenCustomEvent.hour24hjizhao2);
            }
        } else if (v == guaranteeImg) {
            PartTimeSessionModleActivity.showActivity(context, "没事担保", "GUARANTEE",type);
        }
    }
}
