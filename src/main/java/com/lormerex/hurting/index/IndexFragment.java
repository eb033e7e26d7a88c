/*
 * Builds the home screen: a pull-to-refresh list of question-and-answer entries under a header
 * that holds a cycling banner pager, four category tiles and an article card, plus a top bar whose
 * background fades in as the list scrolls. onViewAfterCreated wires the views first, then requests
 * banners for the current city id, registers a city-change broadcast and loads the first list
 * page. Refresh, load-more and city changes all reuse initData, driven by the shared currentIndex
 * page counter. Each banner response also fills the per-category image URLs that the tile click
 * handlers pass on. A red-package icon, shown only when the server reports entries, opens a popup
 * list whose entries open a share sheet; both popups dim the activity window through
 * backgroundAlpha and restore it when dismissed.
 */
package com.lormerex.hurting.index;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lormerex.framework.utils.other.HuntUtil;
import com.lormerex.framework.utils.other.ToastUtil;
import com.lormerex.framework.utils.view.xlistview.XListView;
import com.lormerex.hurting.R;
import com.lormerex.hurting.api.ActionCallback;
import com.lormerex.hurting.api.Api;
import com.lormerex.hurting.api.ApiImpl;
import com.lormerex.hurting.api.ApiResponse;
import com.lormerex.hurting.base.HuntLazyLoadFragment;
import com.lormerex.hurting.bean.index.Banners;
import com.lormerex.hurting.bean.index.Categorys;
import com.lormerex.hurting.bean.index.HomeArticles;
import com.lormerex.hurting.bean.index.IndexHongbaoPostBean;
import com.lormerex.hurting.bean.index.QuestionAndAnswerBean;
import com.lormerex.hurting.bean.post.CategoryImage;
import com.lormerex.hurting.constant.UmenCustomEvent;
import com.lormerex.hurting.controller.BroadCastController;
import com.lormerex.hurting.customview.viewpaggerLib.CycleViewPager;
import com.lormerex.hurting.customview.viewpaggerLib.ViewFactory;
import com.lormerex.hurting.database.ToDoDatabaseHelper;
import com.lormerex.hurting.index.adapter.IndexRedPackageAdapter;
import com.lormerex.hurting.interfaces.LocationCityObserve;
import com.lormerex.hurting.interfaces.ShareHongBaoCallback;
import com.lormerex.hurting.map.LocationCenter;
import com.lormerex.hurting.post.CommonPostActivity;
import com.lormerex.hurting.post.FamousCompanyActivity;
import com.lormerex.hurting.post.FullTimePostActivity;
import com.lormerex.hurting.post.PrepaidPostActivity;
import com.lormerex.hurting.update.UpdateChecker;
import com.lormerex.hurting.utils.CircleBitmapTranformer;
import com.lormerex.hurting.utils.ShareUtils;
import com.lormerex.hurting.utils.UserInfoUtils;
import com.lormerex.hurting.web.WebActivity;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment itself serves as the XListView refresh and load-more listener, as the click target
 * for the views routed through onClick, and as the scroll listener that drives the top bar fade.
 */
public class IndexFragment extends HuntLazyLoadFragment implements XListView.IXListViewListener,View.OnClickListener,AbsListView.OnScrollListener{
    private View view;
    private XListView officeListView;

    private QuestionAndAnswerListAdapter questionAndAnswerListAdapter;
    /**
     * 1-based page number of the question list. onRefresh and the city broadcast reset it to 1,
     * onLoadMore raises it before requesting, and a failed later page lowers it again so the next
     * load-more asks for the same page.
     */
    private int currentIndex=1;
    private TextView questionTxt;
    private CycleViewPager cycleViewPager;
    /**
     * Banner image views, rebuilt on every banner response. They hold the banner count plus two
     * entries, because a copy of the last banner goes in front and a copy of the first goes at the
     * end.
     */
    private List<ImageView> views = new ArrayList<>();
    private LinearLayout indexTypePrePayImgLayout,indexTypeCommonImgLayout,indexTypeFullTimeImgLayout,indexTypeFamousImgLayout;
    private ImageView indexTypePrePayImg,indexTypeCommonImg,indexTypeFullTimeImg,indexTypeFamousImg;
    private TextView indexTypePrePayNameTxt,indexTypeCommonNameTxt,indexTypeFullTimeNameTxt,indexTypeNameFamousTxt;
    private LinearLayout indexTopLayout;
    private LinearLayout searchLayout;
    private TextView chooseCityTxt;//切换城市
    private LocationCityObserve localObs;
    private ImageView indexRedPackageImg;
    private TextView mineQuestionTxt;
    private FrameLayout indexLayoutContainer;
    private PopupWindow sharePop,redPackagePopUpwindow;//分享pop
    private ImageView homeArticlesImg;
    private TextView huntingBigDreamTitleTxt,huntingBigDreamContentTxt;
    private LinearLayout huntingDreamLayout;//打猎人的梦想
    private ImageView huntingBigDreamImg;//打猎人的梦想图像
    /**
     * These stay empty until a banner response arrives, so a tile tapped before then passes an
     * empty string to the next screen.
     */
    private String fullJobImageUrl = "", prepaidJobImageUrl = "", normalJobImageUrl = "", famousCompanyImageUrl = "";
    private CategoryImage categoryImage;
    /**
     * Written only by the red-package query callbacks: true on any success, even with an empty
     * list, and false on failure. shwoRedPackageListPop reads it to decide whether to show its
     * popup or a toast.
     */
    private boolean isCanShow=true;
    /**
     * Returns a fresh fragment on each call, with no arguments bundle.
     */
    public static IndexFragment getInstance() {
        return new IndexFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept in a field because initView looks up every child view through it.
        view = inflater.inflate(R.layout.fragment_index, null);
        return view;
    }

    /**
     * Left empty; all loading starts in onViewAfterCreated instead.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void onViewAfterCreated(View view, Bundle savedInstanceState) {
        // initView must run first, because the callbacks of queryBanners and initData write into
        // cycleViewPager, officeListView and the list adapter, and initView is what assigns them.
        initView();
        queryBanners(UserInfoUtils.getCurrentCityId());
        initBroadcastListener();
        initData();
        ShareUtils.initUmShare("分享得现金");
        UpdateChecker.checkForNotification(getActivity());
    }
    /**
     * Builds a new popup on every call. The show decision at the end reads isCanShow as an earlier
     * query left it; the request started here only fills the list and updates the flag once it
     * answers.
     */
    private void shwoRedPackageListPop() {

        View redPackageView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_index_red_package, null);
        ImageView windowRedPackageCloseImg=(ImageView)redPackageView.findViewById(R.id.windowRedPackageCloseImg);
        ListView indexRedPackageListView=(ListView)redPackageView.findViewById(R.id.indexRedPackageListView);
        final IndexRedPackageAdapter indexRedPackageAdapter=new IndexRedPackageAdapter(getActivity());
        indexRedPackageListView.setAdapter(indexRedPackageAdapter);
        final WindowManager wm = (WindowManager) getActivity()
                .getSystemService(Context.WINDOW_SERVICE);

        redPackagePopUpwindow = new PopupWindow(redPackageView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // A background drawable is set so that touches outside the popup can dismiss it, together
        // with setOutsideTouchable.
        redPackagePopUpwindow.setBackgroundDrawable(new ColorDrawable());
        redPackagePopUpwindow.setOutsideTouchable(true);
        redPackagePopUpwindow.setAnimationStyle(R.style.mystyle);
        redPackagePopUpwindow.setFocusable(true);
        // Any dismissal, including one from an outside touch, brings the window alpha back from
        // 0.5 to 1.
        redPackagePopUpwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        windowRedPackageCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redPackagePopUpwindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        // The adapter is filled only for a non-empty list. A null or empty result leaves the popup
        // list blank but still sets isCanShow to true.
        indexApi.queryIndexRedPackage(getActivity(), new ActionCallback<ApiResponse<ArrayList<IndexHongbaoPostBean>>>() {
            @Override
            public void success(ApiResponse<ArrayList<IndexHongbaoPostBean>> data) {
                isCanShow=true;
                if (data.getDatas()!=null&&data.getDatas().size()>0){
                    indexRedPackageAdapter.refersh(data.getDatas());
                    indexRedPackageAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void faile(String reason) {
                isCanShow=false;
            }
        });
        // Sharing an entry first closes this popup, which also restores the alpha, then opens the
        // share sheet with the entry's share URL and its post id turned into a string.
        indexRedPackageAdapter.setOnHongbaoShared(new ShareHongBaoCallback() {
            @Override
            public void shareHongbao(IndexHongbaoPostBean indexHongbaoPostBean) {
                redPackagePopUpwindow.dismiss();
                showShare("秀评价拿现金","商家给好评，不要太低调，大胆秀出来，现金滚滚来",indexHongbaoPostBean.getShareUrl(),""+indexHongbaoPostBean.getPostId());
            }
        });
        // When allowed, the popup is centred over the container and the window is dimmed to half;
        // otherwise only a toast appears.
        if (isCanShow){
            redPackagePopUpwindow.showAtLocation(indexLayoutContainer, Gravity.CENTER, 0, 0);
            backgroundAlpha(0.5f);
        }else{
            ToastUtil.show("暂无岗位红包分享");
        }


    }
    /**
     * Sets the alpha of the whole activity window. 0.5 dims everything behind a popup and 1
     * restores it; the double argument is cast to float.
     */
    public void backgroundAlpha(double bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = (float) bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }
    /**
     * Requests page currentIndex of the question list. Both callbacks end the list's loading state
     * first, whatever the result.
     */
    private void initData() {
        indexApi.indexQuestionAndAnswer(getActivity(), currentIndex, new ActionCallback<ApiResponse<ArrayList<QuestionAndAnswerBean>>>() {
            @Override
            public void success(ApiResponse<ArrayList<QuestionAndAnswerBean>> data) {
                officeListView.loadCompleted();
                // A null first page only switches load-more off and leaves the adapter contents
                // unchanged.
                if (data.getDatas() == null && currentIndex == 1) {
                    officeListView.setPullLoadEnable(false);
                } else {
                    // The total count from the response and a page size of 10 give the page total.
                    // If it comes to 3, load-more stays on after pages 1 and 2 and turns off once
                    // page 3 arrives.
                    int muliteCountPage = HuntUtil.muliteCountPage(data.getCount(), 10);
                    officeListView.setPullLoadEnable(currentIndex < muliteCountPage);
                    // Page 1 replaces the adapter contents, as after a refresh or a city change;
                    // any later page is appended.
                    if (currentIndex == 1) {
                        questionAndAnswerListAdapter.refersh(data.getDatas());
                    } else {
                        questionAndAnswerListAdapter.append(data.getDatas());
                    }
                    questionAndAnswerListAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void faile(String reason) {
                officeListView.loadCompleted();
                // Only later pages roll back, so a failed load-more is retried at the same page
                // number; page 1 stays 1.
                if (currentIndex > 1) {
                    currentIndex--;
                }
                ToastUtil.show(reason);
            }
        });

    }

    /**
     * Shows the red-package icon only when the server returns at least one entry and hides it for
     * an empty list. A failure leaves the icon as it was and only clears isCanShow.
     */
    private void checkIsShowRedPackage() {
        indexApi.queryIndexRedPackage(getActivity(), new ActionCallback<ApiResponse<ArrayList<IndexHongbaoPostBean>>>() {
            @Override
            public void success(ApiResponse<ArrayList<IndexHongbaoPostBean>> data) {
                isCanShow=true;
                if (data.getDatas()!=null&&data.getDatas().size()>0){
                    indexRedPackageImg.setVisibility(View.VISIBLE);
                }else{
                    indexRedPackageImg.setVisibility(View.GONE);
                }

            }

            @Override
            public void faile(String reason) {
                isCanShow=false;
            }
        });
    }

    private void initView() {
        // Looks up the views in the fragment root; the header views further down are looked up in
        // their own inflated layout.
        officeListView = (XListView) view.findViewById(R.id.officeListView);
        indexTopLayout = (LinearLayout) view.findViewById(R.id.indexTopLayout);
        searchLayout = (LinearLayout) view.findViewById(R.id.searchLayout);
        chooseCityTxt = (TextView) view.findViewById(R.id.chooseCityTxt);
        indexRedPackageImg = (ImageView) view.findViewById(R.id.indexRedPackageImg);
        indexLayoutContainer = (FrameLayout) view.findViewById(R.id.indexLayoutContainer);
        //初始化headview
        officeListView.setPullLoadEnable(false);
        officeListView.setXListViewListener(this);
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_index_pagger_header, null);
        cycleViewPager = (CycleViewPager) headView.findViewById(R.id.fragment_cycle_viewpager_content);
        //首页分类
        indexTypePrePayImgLayout = (LinearLayout) headView.findViewById(R.id.indexTypePrePayImgLayout);
        indexTypeCommonImgLayout = (LinearLayout) headView.findViewById(R.id.indexTypeCommonImgLayout);
        indexTypeFullTimeImgLayout = (LinearLayout) headView.findViewById(R.id.indexTypeFullTimeImgLayout);
        indexTypeFamousImgLayout = (LinearLayout) headView.findViewById(R.id.indexTypeFamousImgLayout);


        indexTypePrePayImg = (ImageView) headView.findViewById(R.id.indexTypePrePayImg);
        indexTypeCommonImg = (ImageView) headView.findViewById(R.id.indexTypeCommonImg);
        indexTypeFullTimeImg = (ImageView) headView.findViewById(R.id.indexTypeFullTimeImg);
        indexTypeFamousImg = (ImageView) headView.findViewById(R.id.indexTypeFamousImg);

        indexTypePrePayNameTxt = (TextView) headView.findViewById(R.id.indexTypePrePayNameTxt);
        indexTypeCommonNameTxt = (TextView) headView.findViewById(R.id.indexTypeCommonNameTxt);
        indexTypeFullTimeNameTxt = (TextView) headView.findViewById(R.id.indexTypeFullTimeNameTxt);
        indexTypeNameFamousTxt = (TextView) headView.findViewById(R.id.indexTypeNameFamousTxt);

        // Parent categories are read synchronously from the local database, which is opened and
        // closed around the query. Indexes 0 to 3 are read directly, so the query must return at
        // least four rows, in the order of the four tiles.
        final ToDoDatabaseHelper db=new ToDoDatabaseHelper(getActivity());
        db.open();
        final ArrayList<Categorys>categoryses=db.queryParentType();
        db.close();
        indexTypePrePayNameTxt.setText(categoryses.get(0).getCategoryName());
        indexTypeCommonNameTxt.setText(categoryses.get(1).getCategoryName());
        indexTypeFullTimeNameTxt.setText(categoryses.get(2).getCategoryName());
        indexTypeNameFamousTxt.setText(categoryses.get(3).getCategoryName());
        // All four tiles share the same placeholder and error drawable while their remote images
        // load.
        Picasso.with(getActivity()).load(categoryses.get(0).getImage()).placeholder(R.drawable.prepaid_type).error(R.drawable.prepaid_type).into(indexTypePrePayImg);
        Picasso.with(getActivity()).load(categoryses.get(1).getImage()).placeholder(R.drawable.prepaid_type).error(R.drawable.prepaid_type).into(indexTypeCommonImg);
        Picasso.with(getActivity()).load(categoryses.get(2).getImage()).placeholder(R.drawable.prepaid_type).error(R.drawable.prepaid_type).into(indexTypeFullTimeImg);
        Picasso.with(getActivity()).load(categoryses.get(3).getImage()).placeholder(R.drawable.prepaid_type).error(R.drawable.prepaid_type).into(indexTypeFamousImg);

        // These four registrations are replaced by the anonymous listeners set further down,
        // because a view keeps only its latest click listener, so tile clicks never reach onClick.
        indexTypePrePayImgLayout.setOnClickListener(this);
        indexTypeCommonImgLayout.setOnClickListener(this);
        indexTypeFullTimeImgLayout.setOnClickListener(this);
        indexTypeFamousImgLayout.setOnClickListener(this);
        homeArticlesImg.setOnClickListener(this);
        // The header is added before setAdapter, which ListView requires on older platform
        // releases.
        officeListView.addHeaderView(headView);
        // The top bar starts fully transparent; onScroll raises its alpha as the header scrolls
        // away.
        indexTopLayout.getBackground().setAlpha(0);
        searchLayout.setOnClickListener(this);
        chooseCityTxt.setOnClickListener(this);
        officeListView.setOnScrollListener(this);
        questionTxt.setOnClickListener(this);
        indexRedPackageImg.setOnClickListener(this);
        questionAndAnswerListAdapter = new QuestionAndAnswerListAdapter(getActivity());
        officeListView.setAdapter(questionAndAnswerListAdapter);
        // Location updates pass the city name to queryBanners, while the other callers pass the
        // current city id.
        localObs=new LocationCityObserve() {
            @Override
            public void getcity(String name) {
                queryBanners(name);
            }
        };
        // Registered once per view creation and removed again in onDestroy.
        LocationCenter.addOberser(localObs);
        // Each tile logs its analytics event, then opens its screen with the image URL from the
        // latest banner response. The first two tiles also pass their category id.
        indexTypePrePayImgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), UmenCustomEvent.yufujianzhi);
                PrepaidPostActivity.show(getActivity(),categoryses.get(0).getId(),prepaidJobImageUrl);
            }
        });
        indexTypeCommonImgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), UmenCustomEvent.wangongjiesuan);
                CommonPostActivity.show(getActivity(),categoryses.get(1).getId(),normalJobImageUrl);
            }
        });
        indexTypeFullTimeImgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), UmenCustomEvent.quanzhigangwei);
                FullTimePostActivity.showActivity(getActivity(),fullJobImageUrl);
            }
        });
        indexTypeFamousImgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), UmenCustomEvent.mingqituijian);
                FamousCompanyActivity.showActivity(getActivity(),famousCompanyImageUrl);
            }
        });
        // Runs last, once the icon and its click listener are in place, so the async answer can
        // toggle its visibility.
        checkIsShowRedPackage();
    }

    private void initBroadcastListener() {
        // A "CHOOSECITY" broadcast reloads the question list from page 1 and the banners
        // for the current city id.
        BroadCastController.getInstance(getActivity(), "CHOOSECITY", new BroadCastController.onReceivedListenner() {
            @Override
            public void onReceiver() {
                currentIndex = 1;
                initData();
                queryBanners(UserInfoUtils.getCurrentCityId());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Falls back to a fixed default city label when no current city is stored.
        chooseCityTxt.setText(UserInfoUtils.getCurrentCity());
        if (TextUtils.isEmpty(UserInfoUtils.getCurrentCity())) {
            chooseCityTxt.setText("杭州");
        }

    }

    @Override
    public void onRefresh() {
        // The top bar is hidden during a refresh; the next onScroll call makes it visible again.
        indexTopLayout.setVisibility(View.GONE);
        currentIndex = 1;
        initData();
    }

    @Override
    public void onLoadMore() {
        // The page number is raised before the request; the failure path in initData lowers it
        // again.
        currentIndex++;
        initData();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Receives only the views still registered with the fragment: the city label, the search
     * layout, the question text and the red-package icon. The category tiles use their own
     * listeners.
     */
    @Override
    public void onClick(View v) {
        if (v == chooseCityTxt) {
            ChooseCityActivity.show(getActivity());//切换城市
        } else if (v == searchLayout) {
            MobclickAgent.onEvent(getActivity(), UmenCustomEvent.sousuo);
            IndexSearchActivity.showActivity(getActivity(), "all");
        } else if (v == mineQuestionTxt) {
            MobclickAgent.onEvent(getActivity(), UmenCustomEvent.tiwen);
            QuestionActivity.showActivity(getActivity());
        } else if (v == indexRedPackageImg) {
            shwoRedPackageListPop();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
    /**
     * The list child at index 1, captured on the first onScroll call and reused afterwards. Its
     * top offset drives the top bar fade.
     */
    View vie=null;
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (vie == null) {
            vie = officeListView.getChildAt(1);
        }
        // For example, a top of -100 gives alpha 100 / 200 * 255 = 127. Anything at or below -200
        // is clamped to full 255, exactly 0 means transparent, and a positive top hides the bar.
        int pos = vie.getTop();
        indexTopLayout.setVisibility(View.VISIBLE);
        if (pos < 0) {
            if (pos <= -200) {
                pos = -200;
            }
            indexTopLayout.getBackground().setAlpha((int) (-pos / 200f * 255));
        } else if (pos == 0) {
            indexTopLayout.getBackground().setAlpha(0);
        } else if (pos > 0) {
            indexTopLayout.setVisibility(View.INVISIBLE);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops broadcasts and location callbacks from reaching a destroyed
        // fragment.
        BroadCastController.unRegisterBroadCastReceiver();
        LocationCenter.removeOberser(localObs);
    }

    /**
     * Fills the article card. getCategory is loaded as the icon image and the main image is
     * cropped into a circle; tapping the card logs an event and opens the article URL in
     * WebActivity with a false flag.
     */
    private void initHuntingDream(final HomeArticles homeArticles) {
        Picasso.with(getActivity()).load(homeArticles.getCategory()).into(homeArticlesImg); //设置icon

        Picasso.with(getActivity()).load(homeArticles.getImage()).transform(new CircleBitmapTranformer()).placeholder(R.drawable.no_logo).error(R.drawable.no_logo).into(huntingBigDreamImg);//设置图片
        huntingBigDreamTitleTxt.setText(homeArticles.getTitle());    //设置名字
        huntingBigDreamContentTxt.setText(homeArticles.getDesc());

        huntingDreamLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), UmenCustomEvent.shiming);
                WebActivity.launch(getActivity(),homeArticles.getUrl(),false);
            }
        });
    }

    /**
     * Acts only while the pager is in cycle mode. The event name written into the shared static
     * field is built from position minus 1, so position 2 logs "banner1". The detail screen opens
     * only when the banner has a non-empty URL.
     */
    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {
        @Override
        public void onImageClick(Banners info, int position, View imageView) {
            if (cycleViewPager.isCycle()) {
                UmenCustomEvent.banner="banner"+(position-1);
                MobclickAgent.onEvent(getActivity(), UmenCustomEvent.banner);
                if (info != null && !TextUtils.isEmpty(info.getBannerUrl())) {
                    Intent intent = new Intent(getActivity(), IndexAdvDetialsActivity.class);
                    intent.putExtra("url",info.getBannerUrl());
                    intent.putExtra("desc",info.getBannerDesc());

                    getActivity().startActivity(intent);
                }
            }
        }
    };

    /**
     * 获取全部列表首页banner
     */
    private void queryBanners(String city) {
        // Each call creates its own ApiImpl rather than using indexApi.
        Api api = new ApiImpl();
        api.queryBanans(getActivity(), "PEOPLE", city, new ActionCallback<ApiResponse>() {
            @Override
            public void success(ApiResponse data) {
                // Cleared first, so repeated responses from city changes or location updates do
                // not stack banner views.
                if (views != null) {
                    views.clear();
                }

                // Stores the per-category image URLs read by the tile click handlers.
                fullJobImageUrl = data.getFullJobImage();
                prepaidJobImageUrl = data.getPrepaidJobImage();
                normalJobImageUrl = data.getNormalJobImage();
                famousCompanyImageUrl = data.getFemousCompanyImage();
                categoryImage=data.getCategoryImage();

                //打猎人的梦想布局
                if (data.getHomeArticles() != null) {
                    initHuntingDream(data.getHomeArticles());
                }
                //首页banner

                if (data.getBanners() != null && data.getBanners().size() > 0) {

                    // Wraps the banners with a copy on each side so the pager can cycle. For
                    // banners A, B, C the views are C, A, B, C, A: five views for three banners,
                    // while the unpadded banner list goes to setData.
                    views.add(ViewFactory.getImageView(getActivity(), ((Banners) data.getBanners().get(data.getBanners().size() - 1)).getBannerImage()));
                    for (int i = 0; i < data.getBanners().size(); i++) {
                        views.add(ViewFactory.getImageView(getActivity(), ((Banners) data.getBanners().get(i)).getBannerImage()));
                    }
                    views.add(ViewFactory.getImageView(getActivity(), ((Banners) data.getBanners().get(0)).getBannerImage()));
                    // Turns on cycling and automatic turning every 3000 ms with a centred
                    // indicator. With no banners, the pager keeps whatever it showed before.
                    cycleViewPager.setCycle(true);
                    cycleViewPager.setData(views, data.getBanners(), mAdCycleViewListener);
                    cycleViewPager.setWheel(true);
                    //设置轮播时间
                    cycleViewPager.setTime(3000);
                    //设置圆点指示图标组居中显示
                    cycleViewPager.setIndicatorCenter();
                }
            }

            // Failures are ignored, so earlier banners, image URLs and the article card stay as
            // they were.
            @Override
            public void faile(String reason) {

            }
        });
    }
    /**
     * Shows a bottom share sheet with five targets. The grid position i selects the ShareUtils
     * call in the same order as the name and logo arrays, so reordering the arrays means updating
     * the switch too.
     */
    private void showShare(final String title, final String text, final String loadUrl, final String pamars) {
        String[] name = { "微信好友", "微信朋友圈", "新浪微博", "QQ好友","QQ空间"};
        int[] logo = {R.drawable.logo_weichat, R.drawable.logo_weichat_cir, R.drawable.logo_sina_weibo, R.drawable.logo_qq_friends, R.drawable.logo_qq_qzone};

        List<Map<String, Object>> contents = new ArrayList<>();
        // The logo array is indexed with the name array's index, so both must stay the same
        // length.
        for (int i = 0; i < name.length; i++) {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("logo", logo[i]);
            map.put("name", name[i]);
            contents.add(map);
        }
        View shareView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_window_share_view, null);
        GridView gridView = (GridView) shareView.findViewById(R.id.share_gridview);
        TextView cancle = (TextView) shareView.findViewById(R.id.cancel);
        // The SimpleAdapter binds the "logo" key to share_iv and the "name" key to share_txt in
        // each grid item.
        SimpleAdapter adapter = new SimpleAdapter(getActivity(), contents, R.layout.pop_window_share_item, new String[]{"logo", "name"}, new int[]{R.id.share_iv, R.id.share_txt});
        // With 3 columns, the five targets fill a row of three and a row of two.
        gridView.setNumColumns(3);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                switch (i) {
                    case 0:
                        ShareUtils.shareWeixin(getActivity(), title, text, loadUrl, pamars);
                        break;
                    case 1:
                        ShareUtils.shareWeixinCircle(getActivity(), title, text, loadUrl, pamars);
                        break;
                    case 2:
                        ShareUtils.shareWeibo(getActivity(),title,text,loadUrl,pamars);
                        break;
                    case 3:
                        ShareUtils.shareQQFriends(getActivity(), title, text, loadUrl, pamars);
                        break;
                    case 4:
                        ShareUtils.shareQQZqone(getActivity(), title, text, loadUrl, pamars);
                        break;
                }
            }
        });
        // The share sheet spans the full width and wraps its height; it is anchored at the bottom
        // when shown.
        sharePop = new PopupWindow(shareView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        sharePop.setBackgroundDrawable(new ColorDrawable());
        sharePop.setOutsideTouchable(true);
        sharePop.setAnimationStyle(R.style.mystyle);
        sharePop.setFocusable(true);
        // Restores full window alpha on any dismissal, the same effect as backgroundAlpha(1f).
        sharePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
        // Cancel dismisses the sheet, which also runs the dismiss listener, so the alpha reset
        // happens twice.
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePop.dismiss();
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
        // The sheet is shown at the bottom of the container and only then is the window dimmed to
        // half.
        sharePop.showAtLocation(indexLayoutContainer, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.5f);
    }
}
