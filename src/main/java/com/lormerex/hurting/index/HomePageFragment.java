/*
 * Builds the home screen: a banner carousel, four category tiles, a featured-post strip and a
 * red-package popup that leads into a share sheet. Once the view exists, onViewCreated runs
 * intiView. intiView binds the views, fills the tiles from the local category table and starts the
 * featured-post and red-package queries, and then banners are loaded for the stored city. Banners
 * load again when the location observer reports a city or the CHOOSECITY broadcast arrives, and
 * each banner response refreshes the image URLs that the category tiles pass on. The isCanShow
 * flag, set by the red-package queries, decides whether the popup opens, and onDestroy undoes the
 * broadcast and location registrations.
 */
package com.lormerex.hurting.index;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.growingio.android.sdk.collection.GrowingIO;
import com.lormerex.framework.utils.other.ToastUtil;
import com.lormerex.hurting.R;
import com.lormerex.hurting.api.ActionCallback;
import com.lormerex.hurting.api.Api;
import com.lormerex.hurting.api.ApiImpl;
import com.lormerex.hurting.api.ApiResponse;
import com.lormerex.hurting.base.HuntBaseFragment;
import com.lormerex.hurting.bean.index.Banners;
import com.lormerex.hurting.bean.index.Categorys;
import com.lormerex.hurting.bean.index.IndexHongbaoPostBean;
import com.lormerex.hurting.bean.index.IndexPostBean;
import com.lormerex.hurting.bean.post.CategoryImage;
import com.lormerex.hurting.constant.UmenCustomEvent;
import com.lormerex.hurting.controller.BroadCastController;
import com.lormerex.hurting.customview.ObservableScrollView;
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
import com.lormerex.hurting.post.PostDetailActivity;
import com.lormerex.hurting.post.PrepaidPostActivity;
import com.lormerex.hurting.update.UpdateChecker;
import com.lormerex.hurting.utils.ShareUtils;
import com.lormerex.hurting.utils.UserInfoUtils;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener, but only the city label, search bar and red-package icon reach
 * onClick; the four category tiles get their own listeners in intiView.
 */
public class HomePageFragment extends HuntBaseFragment implements OnClickListener {
    private TextView chooseCityTxt;
    View view;
    private ObservableScrollView homePageScrollView;
    private LinearLayout searchLayout;
    private ImageView indexRedPackageImg;
    private LinearLayout indexLayoutContainer;
    private LinearLayout indexTypePrePayImgLayout;
    private LinearLayout indexTypeCommonImgLayout;
    private LinearLayout indexTypeFullTimeImgLayout;
    private LinearLayout indexTypeFamousImgLayout;
    private ImageView indexTypePrePayImg;
    private ImageView indexTypeCommonImg;
    private ImageView indexTypeFullTimeImg;
    private ImageView indexTypeFamousImg;
    private TextView indexTypePrePayNameTxt;
    private TextView indexTypeCommonNameTxt;
    private TextView indexTypeFullTimeNameTxt;
    private TextView indexTypeNameFamousTxt;
    /**
     * A new share sheet is built by every showShare call; the field holds the latest one so its
     * cancel button can dismiss it.
     */
    private PopupWindow sharePop;
    private LinearLayout indexButtomLayout;
    /**
     * The red-package popup is rebuilt on each icon tap; the field lets the close button and the
     * share callback dismiss the current one.
     */
    private PopupWindow redPackagePopUpwindow;
    /**
     * Kept so onDestroy can remove the same observer instance that intiView registered.
     */
    private LocationCityObserve localObs;
    private CycleViewPager cycleViewPager;
    /**
     * Carousel image views; queryBanners replaces this list on every successful response instead
     * of clearing it.
     */
    private List<ImageView> views = new ArrayList<ImageView>();
    /**
     * Header image URLs handed to the category screens. They start empty and are overwritten by
     * each banner response, so a tile tapped before the first response passes an empty string.
     */
    private String fullJobImageUrl = "";
    private String prepaidJobImageUrl = "";
    private String normalJobImageUrl = "";
    private String famousCompanyImageUrl = "";
    private CategoryImage categoryImage;
    /**
     * Starts true, is set to false by a failed red-package query and back to true by a
     * successful one. While false the popup is not shown.
     */
    private boolean isCanShow = true;

    /**
     * Returns a new fragment with no arguments; each call makes a separate instance.
     */
    public static HomePageFragment getInstance() {
        HomePageFragment frag = new HomePageFragment();
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent, so the root's own layout attributes are not applied against the
        // container. The view is kept in the field because intiView looks up children through it.
        view = inflater.inflate(R.layout.fragment_home_page, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // intiView runs first because the banner callback writes into cycleViewPager, and intiView
        // is what binds it.
        intiView();
        // Loads banners for the stored current city; the location observer and the broadcast
        // listener later reload them for other cities.
        queryBanners(UserInfoUtils.getCurrentCityId());
        initBroadcastListener();
        //初始化友盟
        ShareUtils.initUmShare("分享得现金");
        UpdateChecker.checkForNotification(getActivity());
    }

    private void intiView() {
        homePageScrollView = (ObservableScrollView) view.findViewById(R.id.homePageScrollView);
        searchLayout = (LinearLayout) view.findViewById(R.id.searchLayout);
        chooseCityTxt = (TextView) view.findViewById(R.id.chooseCityTxt);
        indexRedPackageImg = (ImageView) view.findViewById(R.id.indexRedPackageImg);
        indexLayoutContainer = (LinearLayout) view.findViewById(R.id.indexLayoutContainer);
        cycleViewPager = (CycleViewPager) view.findViewById(R.id.fragment_cycle_viewpager_content);
        indexTypePrePayImgLayout = (LinearLayout) view.findViewById(R.id.indexTypePrePayImgLayout);
        indexTypeCommonImgLayout = (LinearLayout) view.findViewById(R.id.indexTypeCommonImgLayout);
        indexTypeFullTimeImgLayout = (LinearLayout) view.findViewById(R.id.indexTypeFullTimeImgLayout);
        indexTypeFamousImgLayout = (LinearLayout) view.findViewById(R.id.indexTypeFamousImgLayout);
        indexTypePrePayImg = (ImageView) view.findViewById(R.id.indexTypePrePayImg);
        indexTypeCommonImg = (ImageView) view.findViewById(R.id.indexTypeCommonImg);
        indexTypeFullTimeImg = (ImageView) view.findViewById(R.id.indexTypeFullTimeImg);
        indexTypeFamousImg = (ImageView) view.findViewById(R.id.indexTypeFamousImg);
        indexTypePrePayNameTxt = (TextView) view.findViewById(R.id.indexTypePrePayNameTxt);
        indexTypeCommonNameTxt = (TextView) view.findViewById(R.id.indexTypeCommonNameTxt);
        indexTypeFullTimeNameTxt = (TextView) view.findViewById(R.id.indexTypeFullTimeNameTxt);
        indexTypeNameFamousTxt = (TextView) view.findViewById(R.id.indexTypeNameFamousTxt);
        indexButtomLayout = (LinearLayout) view.findViewById(R.id.indexButtomLayout);
        //分类显示
        ToDoDatabaseHelper db = new ToDoDatabaseHelper(getActivity());
        db.open();
        final ArrayList<Categorys> categoryses = db.queryParentType();
        // The list stays usable after close, and the tile listeners below capture it as a final
        // local to read category ids at tap time.
        db.close();
        indexTypePrePayNameTxt.setText(categoryses.get(0).getCategoryName());
        indexTypeCommonNameTxt.setText(categoryses.get(1).getCategoryName());
        indexTypeFullTimeNameTxt.setText(categoryses.get(2).getCategoryName());
        indexTypeNameFamousTxt.setText(categoryses.get(3).getCategoryName());
        //分类图片
        Picasso.with(getActivity()).load(categoryses.get(0).getImage()).placeholder(R.drawable.prepaid_type).error(R.drawable.prepaid_type).into(indexTypePrePayImg);
        Picasso.with(getActivity()).load(categoryses.get(1).getImage()).placeholder(R.drawable.prepaid_type).error(R.drawable.prepaid_type).into(indexTypeCommonImg);
        Picasso.with(getActivity()).load(categoryses.get(2).getImage()).placeholder(R.drawable.prepaid_type).error(R.drawable.prepaid_type).into(indexTypeFullTimeImg);
        Picasso.with(getActivity()).load(categoryses.get(3).getImage()).placeholder(R.drawable.prepaid_type).error(R.drawable.prepaid_type).into(indexTypeFamousImg);
        // These four registrations are replaced by the anonymous listeners set below, because a
        // view keeps only its last click listener. Only the search bar, city label and red-package
        // icon keep this fragment as their listener.
        indexTypePrePayImgLayout.setOnClickListener(this);
        indexTypeCommonImgLayout.setOnClickListener(this);
        indexTypeFullTimeImgLayout.setOnClickListener(this);
        indexTypeFamousImgLayout.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        chooseCityTxt.setOnClickListener(this);
        indexRedPackageImg.setOnClickListener(this);
        // Each city id reported by the location center triggers a banner reload for that city;
        // onDestroy removes the observer again.
        localObs = new LocationCityObserve() {
            @Override
            public void getcity(String cityId) {
                queryBanners(cityId);
            }
        };
        LocationCenter.addOberser(localObs);
        // The URL fields are read when a tile is tapped, not when its listener is set, so each tap
        // passes the URL from the latest banner response. The prepaid and common tiles also pass
        // the category id from rows 0 and 1; the full-time and famous tiles pass only a URL.
        indexTypePrePayImgLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), UmenCustomEvent.yufujianzhi);
                PrepaidPostActivity.show(getActivity(), categoryses.get(0).getId(),prepaidJobImageUrl);
            }
        });
        indexTypeCommonImgLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), UmenCustomEvent.wangongjiesuan);
                CommonPostActivity.show(getActivity(),  categoryses.get(1).getId(),normalJobImageUrl);
            }
        });
        indexTypeFullTimeImgLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), UmenCustomEvent.quanzhigangwei);
                FullTimePostActivity.showActivity(getActivity(),fullJobImageUrl);
            }
        });
        indexTypeFamousImgLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), UmenCustomEvent.mingqituijian);
                FamousCompanyActivity.showActivity(getActivity(),famousCompanyImageUrl);
            }
        });
        // Both requests start only after the views they update are bound.
        queryButtomData();
        checkIsShowRedPackage();
    }

    private void queryButtomData() {
        // Fetched once per view creation for the stored current city; a city change reloads
        // banners but not this strip.
        indexApi.queryHomePostList(getActivity(), UserInfoUtils.getCurrentCityId(), new ActionCallback<ApiResponse<ArrayList<IndexPostBean>>>() {
            @Override
            public void success(final ApiResponse<ArrayList<IndexPostBean>> data) {
                // Cards are added only when the status is exactly "successful" and the list is
                // non-empty; on any other result the strip stays as it is.
                if ("successful".equals(data.getStatus()) && (data.getDatas() != null && data.getDatas().size() > 0)) {
                    for (int i = 0; i < data.getDatas().size(); i++) {
                        // Each item gets one card, appended in response order. Nothing removes
                        // earlier cards, so a second successful call would add a second set after
                        // the first.
                        View inflaterView = LayoutInflater.from(getActivity()).inflate(R.layout.view_index_jingxuan, null);
                        ImageView imageView = (ImageView) inflaterView.findViewById(R.id.indexJingxuanImg);
                        Picasso.with(getActivity()).load(data.getDatas().get(i).getImgUrl()).into(imageView);
                        indexButtomLayout.addView(inflaterView);
                        // A final copy of the loop index lets the click listener look up the same
                        // item later.
                        final int finalI = i;
                        imageView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Category ONE opens that post's detail page only when postId is
                                // non-zero. MORE opens a list screen with the item's post category
                                // and hid, and any other category ignores the tap.
                                if ("ONE".equals(data.getDatas().get(finalI).getCategory())) {
                                    if (data.getDatas().get(finalI).getPostId() != 0) {
                                        PostDetailActivity.show(getActivity(), data.getDatas().get(finalI).getPostId());
                                    }
                                } else if ("MORE".equals(data.getDatas().get(finalI).getCategory())) {
                                    ChoicenessPostActivity.showActivity(getActivity(), data.getDatas().get(finalI).getPostCategory(), data.getDatas().get(finalI).getHid());
                                }
                            }
                        });
                    }
                }
            }

            // A failed request leaves the strip empty and shows the user nothing.
            @Override
            public void faile(String data) {

            }
        });
    }

    /**
     * Dims or restores the whole activity window by setting its alpha, narrowed here from double
     * to float. Popups call it with 0.5 when shown and 1 on dismiss, and the attributes are
     * written back so the change takes effect.
     */
    public void backgroundAlpha(double bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = (float) bgAlpha; // 0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    //检查是否有红包显示
    private void checkIsShowRedPackage() {
        // Decides whether the red-package icon shows at all: visible for a non-empty list, gone
        // for a null or empty one.
        indexApi.queryIndexRedPackage(getActivity(), new ActionCallback<ApiResponse<ArrayList<IndexHongbaoPostBean>>>() {
            @Override
            public void success(ApiResponse<ArrayList<IndexHongbaoPostBean>> data) {
                isCanShow = true;
                if (data.getDatas() != null && data.getDatas().size() > 0) {
                    indexRedPackageImg.setVisibility(View.VISIBLE);
                } else {
                    indexRedPackageImg.setVisibility(View.GONE);
                }
            }

            @Override
            public void faile(String data) {
                // A failure leaves the icon's visibility unchanged, but a later tap then shows a
                // toast instead of the popup.
                isCanShow = false;
            }
        });
    }

    private void shwoRedPackageListPop() {
        // A new popup is built on every tap; the previous one is not reused.
        View redPackageView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_index_red_package, null);
        ImageView windowRedPackageCloseImg = (ImageView) redPackageView.findViewById(R.id.windowRedPackageCloseImg);
        ListView indexRedPackageListView = (ListView) redPackageView.findViewById(R.id.indexRedPackageListView);
        final IndexRedPackageAdapter indexRedPackageAdapter = new IndexRedPackageAdapter(getActivity());
        indexRedPackageListView.setAdapter(indexRedPackageAdapter);
        WindowManager mWindowManager = (WindowManager) (getActivity().getSystemService(Context.WINDOW_SERVICE));
        // With a background, outside touches and focus enabled below, a tap outside dismisses the
        // popup, and the dismiss listener restores full window brightness.
        redPackagePopUpwindow = new PopupWindow(redPackageView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        redPackagePopUpwindow.setBackgroundDrawable(new ColorDrawable());
        redPackagePopUpwindow.setOutsideTouchable(true);
        redPackagePopUpwindow.setAnimationStyle(R.style.mystyle);
        redPackagePopUpwindow.setFocusable(true);
        redPackagePopUpwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        windowRedPackageCloseImg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                redPackagePopUpwindow.dismiss();
                // The dismiss listener already resets alpha, so this call only repeats it.
                backgroundAlpha(1f);
            }
        });
        // Fetches the list again for the adapter. Entries are filled in only on a non-empty
        // result; otherwise the adapter stays empty.
        indexApi.queryIndexRedPackage(getActivity(), new ActionCallback<ApiResponse<ArrayList<IndexHongbaoPostBean>>>() {
            @Override
            public void success(ApiResponse<ArrayList<IndexHongbaoPostBean>> data) {
                isCanShow = true;
                if (data.getDatas() != null && data.getDatas().size() > 0) {
                    indexRedPackageAdapter.refersh(data.getDatas());
                    indexRedPackageAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void faile(String data) {
                isCanShow = false;
            }
        });
        // Sharing an entry first closes this popup, then opens the share sheet with that entry's
        // share URL and its post id as a string, so only one popup is on screen.
        indexRedPackageAdapter.setOnHongbaoShared(new ShareHongBaoCallback() {
            @Override
            public void shareHongbao(IndexHongbaoPostBean indexHongbaoPostBean) {
                redPackagePopUpwindow.dismiss();
                showShare("秀评价拿现金", "商家给好评，不要太低调，大胆秀出来，现金滚滚来", indexHongbaoPostBean.getShareUrl(), indexHongbaoPostBean.getPostId() + "");
            }
        });
        /**
         * 设置控件的显示位置
         */
        if (isCanShow) {
            // isCanShow is read right after the request above is sent, so it reflects whichever
            // red-package query finished last before this line, such as the one made at start-up.
            // The popup is centred over the container and the window is dimmed to half.
            redPackagePopUpwindow.showAtLocation(indexLayoutContainer, Gravity.CENTER, 0, 0);
            backgroundAlpha(0.5f);
        } else {
            // Nothing dims the window on this branch, so no alpha needs restoring.
            ToastUtil.show("暂无岗位红包分享");
        }
    }

    private void initBroadcastListener() {
        // Reloads banners with the stored current city id each time the CHOOSECITY broadcast
        // arrives; onDestroy unregisters it through a static call.
        BroadCastController.getInstance(getActivity(), "CHOOSECITY", new BroadCastController.onReceivedListenner() {
            @Override
            public void onReceiver() {
                queryBanners(UserInfoUtils.getCurrentCityId());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume so a city picked on another screen shows on return; an empty
        // stored city falls back to a fixed default name.
        chooseCityTxt.setText(UserInfoUtils.getCurrentCity());
        if (TextUtils.isEmpty(UserInfoUtils.getCurrentCity())) {
            chooseCityTxt.setText("杭州");
        }
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity against the bound fields; the category tiles never reach
        // here because their own listeners replaced this one.
        if (view == chooseCityTxt) {
            ChooseCityActivity.show(getActivity());
        } else if (view == searchLayout) {
            MobclickAgent.onEvent(getActivity(), UmenCustomEvent.sousuo);
            IndexSearchActivity.showActivity(getActivity(), "all");
        } else if (view == indexRedPackageImg) {
            shwoRedPackageListPop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes both registrations made during view creation, so later city changes stop calling
        // queryBanners on this fragment.
        BroadCastController.unRegisterBroadCastReceiver();
        LocationCenter.removeOberser(localObs);
    }

    private void queryBanners(String cityId) {
        // A fresh Api instance is made per call, unlike the indexApi used by the other queries.
        Api api = new ApiImpl();
        api.queryBanans(getActivity(), "PEOPLE", cityId, new ActionCallback<ApiResponse>() {

            @Override
            public void success(ApiResponse data) {
                // Every response rebuilds the carousel list from scratch, in a new list: the
                // carousel keeps the one it shows until setData hands it this one. With no
                // banners setData is not called again, so the banners shown before stay.
                views = new ArrayList<ImageView>();
                fullJobImageUrl = data.getFullJobImage();
                prepaidJobImageUrl = data.getPrepaidJobImage();
                normalJobImageUrl = data.getNormalJobImage();
                famousCompanyImageUrl = data.getFemousCompanyImage();
                categoryImage = data.getCategoryImage();
                if (data.getBanners() != null && data.getBanners().size() > 0) {
                    // Builds n plus 2 views for n banners: a copy of the last banner first, every
                    // banner in order, then a copy of the first, so the cycling pager can wrap at
                    // both ends. With banners A, B, C the list is C, A, B, C, A.
                    views.add(ViewFactory.getImageView(getActivity(), ((Banners) data.getBanners().get(data.getBanners().size() - 1)).getBannerImage()));
                    for (int i = 0; i < data.getBanners().size(); i++) {
                        views.add(ViewFactory.getImageView(getActivity(), ((Banners) data.getBanners().get(i)).getBannerImage()));
                    }
                    views.add(ViewFactory.getImageView(getActivity(), ((Banners) data.getBanners().get(0)).getBannerImage()));
                    cycleViewPager.setCycle(true);
                    // There is one description per real banner, without the two wrap copies, and
                    // the list goes to GrowingIO banner tracking before the data is set.
                    List<String> paggerDesc = new ArrayList<String>();
                    for (int i = 0; i < data.getBanners().size(); i++) {
                        paggerDesc.add(((Banners) data.getBanners().get(i)).getBannerDesc());
                    }
                    GrowingIO.getInstance().trackBanner(cycleViewPager, paggerDesc);
                    // Cycle mode was switched on before this call, and the click listener below
                    // acts only while the pager reports cycle mode.
                    cycleViewPager.setData(views, data.getBanners(), mAdCycleViewListener);
                    cycleViewPager.setWheel(true);
                    cycleViewPager.setTime(3000);
                    cycleViewPager.setIndicatorCenter();

                }

            }

            @Override
            public void faile(String data) {

            }
        });
    }

    /**
     * A single listener shared with the pager through setData; it checks the pager's cycle mode at
     * click time.
     */
    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {
        @Override
        public void onImageClick(Banners info, int position, View imageView) {
            // Clicks count only in cycle mode. The pre-decrement shifts position back by one
            // before the shared UmenCustomEvent.banner field is set, and that field is sent as
            // the event id. Position 2 sets banner to "banner1" and sends "banner1".
            if (cycleViewPager.isCycle()) {
                UmenCustomEvent.banner = "banner" + --position;
                MobclickAgent.onEvent(getActivity(), UmenCustomEvent.banner);
                // Only banners with a non-empty URL open the detail screen, which receives the URL
                // and description as the url and desc extras; the analytics event is sent either
                // way.
                if (info != null && !TextUtils.isEmpty(info.getBannerUrl())) {
                    Intent intent = new Intent(getActivity(), IndexAdvDetialsActivity.class);
                    intent.putExtra("url", info.getBannerUrl());
                    intent.putExtra("desc", info.getBannerDesc());
                    getActivity().startActivity(intent);
                }
            }

        }

    };

   /*
    *分享资料 
    * */

    private void showShare(final String title, final String text, final String loadUrl, final String pamars) {
        // The names and logos are parallel arrays: index i of each forms share option i, and the
        // grid position of a tap selects that same index in the switch below.
        String[] name = {"微信好友", "微信朋友圈", "新浪微博", "QQ好友", "QQ空间"};
        int[] logo = {R.drawable.logo_weichat, R.drawable.logo_weichat_cir, R.drawable.logo_sina_weibo, R.drawable.logo_qq_friends, R.drawable.logo_qq_qzone};
        List<Map<String, Object>> contents = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < name.length; i++) {
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            map.put("logo", logo[i]);
            map.put("name", name[i]);
            contents.add(map);
        }
        View shareView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_window_share_view, null);
        GridView gridView = (GridView) shareView.findViewById(R.id.share_gridview);
        TextView cancle = (TextView) shareView.findViewById(R.id.cancel);
        SimpleAdapter adapter = new SimpleAdapter(getActivity(), contents, R.layout.pop_window_share_item, new String[]{"logo", "name"}, new int[]{R.id.share_iv, R.id.share_txt});
        // Three columns lay the five options out on two rows, three then two.
        gridView.setNumColumns(3);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Every option forwards the same title, text, URL and post-id string; only the
                // target platform differs.
                switch (position) {
                    case 0://微信好友
                        ShareUtils.shareWeixin(getActivity(), title, text, loadUrl, pamars);
                        break;
                    case 1://微信朋友圈
                        ShareUtils.shareWeixinCircle(getActivity(), title, text, loadUrl, pamars);
                        break;
                    case 2://新浪微博
                        ShareUtils.shareWeibo(getActivity(), title, text, loadUrl, pamars);
                        break;
                    case 3://qq好友
                        ShareUtils.shareQQFriends(getActivity(), title, text, loadUrl, pamars);
                        break;
                    case 4://qq空间
                        ShareUtils.shareQQZqone(getActivity(), title, text, loadUrl, pamars);
                        break;
                    default:
                        break;
                }
            }
        });
        // Full width and anchored to the bottom when shown. Like the red-package popup, it is
        // rebuilt on each call and closes on an outside tap or on cancel.
        sharePop = new PopupWindow(shareView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        sharePop.setBackgroundDrawable(new ColorDrawable());
        sharePop.setOutsideTouchable(true);
        sharePop.setAnimationStyle(R.style.mystyle);
        sharePop.setFocusable(true);
        // Restores full window brightness by writing alpha directly instead of calling
        // backgroundAlpha, with the same effect.
        sharePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
        cancle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                sharePop.dismiss();
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
        /**
         * 设置控件的显示位置
         */
        sharePop.showAtLocation(indexLayoutContainer, Gravity.BOTTOM, 0, 0);
        // Dims the window to half once the sheet is showing; cancel and dismissal both set it back
        // to 1.
        backgroundAlpha(0.5f);
    }
}
