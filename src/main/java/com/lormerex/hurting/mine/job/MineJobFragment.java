/*
 * Shows the user's jobs as an XListView with pull-to-refresh and page-by-page loading: part-time
 * sign-ups when jobType is PRE_PAY or COMMON, full-time jobs otherwise. jobType picks both the
 * adapter in initView and the query in loadMineJobHistory, and the two must agree, because the
 * part-time code uses only adapter and the full-time code uses only fullWorkAdapter. The currPage
 * field drives paging. onResume and onRefresh reset it to 1 and replace the rows, onLoadMore
 * raises it and appends, and a failed later page lowers it again. Part-time rows report taps back
 * through adapter callbacks. Two of them send cancel requests that drop the matching row on
 * success, and the third opens a share popup.
 */
package com.lormerex.hurting.mine.job;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.net.NetHelper;
import com.lormerex.framework.utils.other.HuntUtil;
import com.lormerex.framework.utils.other.ToastUtil;
import com.lormerex.framework.utils.view.NodataView;
import com.lormerex.framework.utils.view.widget.HuntingDialog;
import com.lormerex.framework.utils.view.xlistview.XListView;
import com.lormerex.hurting.R;
import com.lormerex.hurting.api.ActionCallback;
import com.lormerex.hurting.api.ApiResponse;
import com.lormerex.hurting.base.HuntBaseFragment;
import com.lormerex.hurting.bean.mine.MySignUpPluralismPostInfoDto;
import com.lormerex.hurting.bean.post.MineFullJobBean;
import com.lormerex.hurting.http.callback.IResponseHandler;
import com.lormerex.hurting.interfaces.CancleSignUpInterface;
import com.lormerex.hurting.interfaces.NopormiseInterface;
import com.lormerex.hurting.interfaces.ShareHongBaoOnclickListenner;
import com.lormerex.hurting.mine.adapter.MineFullWorkAdapter;
import com.lormerex.hurting.mine.adapter.MineJobAdapter;
import com.lormerex.hurting.net.CancelRequestTask;
import com.lormerex.hurting.net.CanclePromise;
import com.lormerex.hurting.utils.ShareUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Needs the sortType and jobType arguments that getInstance sets. As its own XListView listener it
 * receives the list's pull-down and load-more gestures.
 */
public class MineJobFragment extends HuntBaseFragment implements XListView.IXListViewListener {

    private XListView listView;

    /**
     * Only one of these two adapters is created, chosen by jobType in initView, and the other
     * stays null. onDestroy nulls adapter but leaves fullWorkAdapter set.
     */
    private MineJobAdapter adapter;
    private MineFullWorkAdapter fullWorkAdapter;

    /**
     * Null until onViewCreated and again after onDestroy. After each successful part-time page it
     * refers to the adapter's list, which the cancel callbacks search and edit.
     */
    private List<MySignUpPluralismPostInfoDto> mineJobBeans = null;

    /**
     * Page number of the latest request, counting from 1. Every query is sent with this value.
     */
    private int currPage = 1;

    /**
     * Shown when the first page comes back empty or without status "successful", or when a cancel
     * removes the last row.
     */
    private NodataView mineJobListViewNodata;
    // -----------------------微信分享Start
    private PopupWindow sharePop;

    /**
     * Anchor view along whose bottom the share popup is shown.
     */
    private FrameLayout mineJobFrameLayout;
    // --------------------------微信分享end
    public String jobType = "";

    /**
     * Both values are set on the new instance and kept in its arguments, from which onCreate sets
     * them again on an instance that the system restores. They are passed unchanged to the list
     * queries.
     */
    public static MineJobFragment getInstance(String sortType, String jobType) {
        MineJobFragment mineJobFragment = new MineJobFragment();
        mineJobFragment.sortType = sortType;
        mineJobFragment.jobType = jobType;
        Bundle bundle = new Bundle();
        bundle.putString("sortType", sortType);
        bundle.putString("jobType", jobType);
        mineJobFragment.setArguments(bundle);
        return mineJobFragment;
    }

    public String sortType = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null for an instance built without getInstance, so this line throws in
        // that case.
        sortType = getArguments().getString("sortType");
        jobType = getArguments().getString("jobType");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no root, so the layout's root layout attributes from XML are not applied;
        // the fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_minejob, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before the load so that the chosen adapter exists when the reply
        // arrives. The list is created first so that the cancel callbacks never find it null while
        // the view is alive.
        initView(view);
        mineJobBeans = new ArrayList<MySignUpPluralismPostInfoDto>();
        loadMineJobHistory(sortType, currPage, jobType);
    }

    private void initView(View view) {
        listView = (XListView) view.findViewById(R.id.content_list);
        mineJobListViewNodata = (NodataView) view.findViewById(R.id.mineJobListViewNodata);
        mineJobFrameLayout = (FrameLayout) view.findViewById(R.id.mineJobFrameLayouts);
        mineJobListViewNodata.setNodateDexsc("咦，这里没有您的工作消息哦！", "要不再找一份工作吧？");
        // Load-more stays off until a successful reply shows that more pages exist.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        // The same test picks the query in loadMineJobHistory. Any other jobType, including null,
        // falls through to the full-time adapter.
        if ("PRE_PAY".equals(jobType) || "COMMON".equals(jobType)) {

            adapter = new MineJobAdapter(getActivity());
            listView.setAdapter(adapter);
            // The adapter passes the signNo of the row whose cancel action was tapped. It goes
            // straight to cancelRequest with no confirmation.
            adapter.setOncancleSignUpClickListenner(new CancleSignUpInterface() {

                @Override
                public void cancleSignUp(final long singNo) {
                    cancelRequest(singNo);
                }
            });
            // This action asks for confirmation first. Only the dialog's right button calls
            // cancelPromise, and the left button does nothing here.
            adapter.setOnPromiseClickListenner(new NopormiseInterface() {
                @Override
                public void promise(final long singNo) {
                    HuntingDialog huntingDialog = new HuntingDialog(getActivity(), "爽约提示",
                            "30天内用户爽约次数超过3次，则一周不能报名岗位。", "我知道了", "执意爽约");
                    huntingDialog.setDialogClickListenner(new HuntingDialog.HuntingDialogClickListenner() {

                        @Override
                        public void leftBtnClick() {

                        }

                        @Override
                        public void rightBtnClick() {
                            cancelPromise(singNo);
                        }
                    });
                    huntingDialog.showDialog();
                }
            });

            // Sharing from a row uses a fixed title and text together with that row's URL and
            // parameters.
            adapter.setShareHongBaoOnclickListenner(new ShareHongBaoOnclickListenner() {

                @Override
                public void shareHongbao(String shareUrl, String parmars) {
                    showShare("秀评价拿现金", "商家给好评，不要太低调，大胆秀出来，现金滚滚来", shareUrl, parmars);
                }
            });
        } else {
            // Full-time rows get no cancel or share callbacks.
            fullWorkAdapter = new MineFullWorkAdapter(getActivity());
            listView.setAdapter(fullWorkAdapter);
        }
    }

    /**
     * Sets the alpha of the whole activity window: 0.5 dims it behind the share popup and 1
     * restores it. getActivity() is null once the fragment is detached, so this would throw then.
     */
    public void backgroundAlpha(double bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = (float) bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Sends the missed-appointment request for the given signNo and, on success, removes the
     * matching row. With no network it only shows a toast. status is read with getString, so a
     * reply without status throws JSONException, which is only printed, and no toast appears.
     * message uses optString and falls back to an empty string.
     */
    private final void cancelPromise(final long id) {

        if (!NetHelper.isNetworkAvailable()) {
            ToastUtil.show("当前网络不稳定，请检查网络！");
            return;
        }
        CanclePromise.getInstance(id).submitByPost(this.getActivity(), new IResponseHandler() {

            @Override
            public void callback(String content) {
                // An empty or null reply is ignored and shows no toast.
                if (!TextUtils.isEmpty(content)) {
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        String message = jsonObject.optString("message");
                        String status = jsonObject.getString("status");
                        // The row whose signNo matches is removed only when the status is
                        // "successful" and onDestroy has not nulled the list. The server message
                        // is toasted for any status.
                        if ("successful".equals(status) && mineJobBeans != null) {
                            for (int i = 0; i < mineJobBeans.size(); i++) {
                                if (mineJobBeans.get(i).getSignNo() == id) {
                                    mineJobBeans.remove(i);
                                    // Once the last row is removed, the emptied list is shown and
                                    // the no-data view covers it.
                                    if (mineJobBeans != null && mineJobBeans.size() > 0) {
                                        adapter.refersh(mineJobBeans);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        adapter.notifyDataSetChanged();
                                        mineJobListViewNodata.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                        ToastUtil.show(message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * Follows the same flow as cancelPromise, but for the sign-up cancel request. status is read
     * with optString here, so when it is missing it reads as empty: no row is removed, but the
     * message is still shown.
     */
    private void cancelRequest(final long id) {
        if (!NetHelper.isNetworkAvailable()) {
            ToastUtil.show("当前网络不稳定，请检查网络！");
            return;
        }

        CancelRequestTask.getInstance(id).submitByPost(this.getActivity(), new IResponseHandler() {

            @Override
            public void callback(String content) {
                if (!TextUtils.isEmpty(content)) {
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        String message = jsonObject.optString("message");
                        String status = jsonObject.optString("status");
                        if ("successful".equals(status) && mineJobBeans != null) {
                            for (int i = 0; i < mineJobBeans.size(); i++) {
                                if (id == mineJobBeans.get(i).getSignNo()) {
                                    mineJobBeans.remove(i);
                                    if (mineJobBeans != null && mineJobBeans.size() > 0) {
                                        adapter.refersh(mineJobBeans);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        adapter.notifyDataSetChanged();
                                        mineJobListViewNodata.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                        ToastUtil.show(message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * 按岗位类型载入兼职或全职岗位列表
     */
    private final void loadMineJobHistory(String sortType, final int currPage, String jobType) {
        if ("PRE_PAY".equals(jobType) || "COMMON".equals(jobType)) {
            // The part-time query sends sortType, jobType and the page. Both callbacks use the
            // currPage parameter captured here, not the field.
            indexApi.queryMinePartTimeJob(getActivity(), sortType, jobType, currPage, new ActionCallback<ApiResponse<ArrayList<MySignUpPluralismPostInfoDto>>>() {

                @Override
                public void success(ApiResponse<ArrayList<MySignUpPluralismPostInfoDto>> data) {
                    // A reply counts only if onDestroy has not nulled the adapter and it has at
                    // least one item and status "successful". Otherwise loading ends, load-more is
                    // disabled, and on page 1 the no-data view is shown; a reply that counts hides
                    // it again.
                    if (adapter != null && data.getDatas() != null && data.getDatas().size() > 0 && data.getStatus().equals("successful")) {
                        listView.loadCompleted();
                        // The cancel callbacks search the adapter's own list, which holds every
                        // page loaded so far.
                        mineJobBeans = adapter.getListData();
                        // Example: if muliteCountPage returns 3 for this reply's count, pages 1
                        // and 2 leave load-more on and page 3 turns it off.
                        int muliteCountPage = HuntUtil.muliteCountPage(data.getCount(), 10);
                        listView.setPullLoadEnable((currPage < muliteCountPage) ? true : false);
                        // Page 1 replaces the rows and later pages add to them, so a refresh never
                        // keeps stale rows.
                        if (currPage == 1) {
                            adapter.refersh(data.getDatas());
                        } else {
                            adapter.append(data.getDatas());
                        }
                        mineJobListViewNodata.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                    } else {
                        listView.loadCompleted();
                        listView.setPullLoadEnable(false);
                        if (currPage == 1) {
                            mineJobListViewNodata.setVisibility(View.VISIBLE);
                            // The rows of an earlier load go too, so none stays behind the
                            // no-data view.
                            if (adapter != null) {
                                adapter.refersh(new ArrayList<MySignUpPluralismPostInfoDto>());
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }

                @Override
                public void faile(String reason) {
                    // A failed page 1 leaves the rows and the no-data view as they were.
                    listView.loadCompleted();
                    if (currPage > 1) {
                        // The field, not the parameter, goes back one, so the next load-more asks
                        // for the same page again. For example, a failed page 3 leaves currPage at
                        // 2, and the next onLoadMore requests page 3 once more.
                        MineJobFragment.this.currPage--;
                    }
                    ToastUtil.show(reason);
                }
            });
        } else {//查询全职
            // The full-time query sends only sortType and the page, and its replies update
            // fullWorkAdapter.
            indexApi.queryMineFullTimeJob(getActivity(), sortType, currPage, new ActionCallback<ApiResponse<ArrayList<MineFullJobBean>>>() {

                @Override
                public void success(ApiResponse<ArrayList<MineFullJobBean>> data) {
                    // Same acceptance rule as the part-time branch: at least one item and status
                    // "successful".
                    if (data.getDatas() != null && data.getDatas().size() > 0 && data.getStatus().equals("successful")) {
                        listView.loadCompleted();
                        int muliteCountPage = HuntUtil.muliteCountPage(data.getCount(), 10);
                        listView.setPullLoadEnable((currPage < muliteCountPage) ? true : false);
                        if (currPage == 1) {
                            fullWorkAdapter.refersh(data.getDatas());
                        } else {
                            fullWorkAdapter.append(data.getDatas());
                        }
                        mineJobListViewNodata.setVisibility(View.GONE);
                        fullWorkAdapter.notifyDataSetChanged();
                    } else {
                        listView.loadCompleted();
                        listView.setPullLoadEnable(false);
                        if (currPage == 1) {
                            mineJobListViewNodata.setVisibility(View.VISIBLE);
                            // An empty first page also clears rows left from an earlier load.
                            fullWorkAdapter.refersh(new ArrayList<MineFullJobBean>());
                            fullWorkAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void faile(String reason) {
                    listView.loadCompleted();
                    if (currPage > 1) {
                        MineJobFragment.this.currPage--;
                    }
                    ToastUtil.show(reason);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This also runs after the load in onViewCreated. It starts again from page 1, so the
        // reload replaces the rows instead of appending the current page a second time.
        currPage = 1;
        loadMineJobHistory(sortType, currPage, jobType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mineJobBeans = null;
        adapter = null;
    }

    @Override
    public void onRefresh() {
        // A pull-down refresh goes back to page 1, whose reply replaces all rows.
        currPage = 1;
        loadMineJobHistory(sortType, currPage, jobType);
    }

    @Override
    public void onLoadMore() {
        // Raised before the request is sent; faile lowers it again for a failed page 2 or later.
        currPage = currPage + 1;
        loadMineJobHistory(sortType, currPage, jobType);
    }

    /**
     * Builds a bottom popup with a grid of five share targets and dims the window behind it.
     * title, text, loadUrl and pamars go unchanged to the ShareUtils method of whichever target is
     * tapped.
     */
    private void showShare(final String title, final String text, final String loadUrl, final String pamars) {
        // name and logo are parallel arrays. Index i of each forms grid item i, and that index is
        // the position the click switch tests, so reordering one means changing the other and the
        // switch to match.
        String[] name = {"微信好友", "微信朋友圈", "新浪微博", "QQ好友", "QQ空间"};
        int[] logo = {R.drawable.logo_weichat, R.drawable.logo_weichat_cir, R.drawable.logo_sina_weibo, R.drawable.logo_qq_friends,
                R.drawable.logo_qq_qzone};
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
        // This local variable hides the adapter field, which this method leaves unchanged. The
        // "logo" key binds to share_iv and "name" binds to share_txt.
        SimpleAdapter adapter = new SimpleAdapter(getActivity(), contents, R.layout.pop_window_share_item, new String[]{"logo", "name"},
                new int[]{R.id.share_iv, R.id.share_txt});
        // Three columns put the five targets into two rows, three and then two.
        gridView.setNumColumns(3);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Reports the click to the GrowingIO agent before the target is handled.
                VdsAgent.onItemClick(this, parent, itemView, position, id);
                switch (position) {
                    case 0:
                        ShareUtils.shareWeixin(getActivity(), title, text, loadUrl, pamars);
                        break;
                    case 1:
                        ShareUtils.shareWeixinCircle(getActivity(), title, text, loadUrl, pamars);
                        break;
                    case 2:
                        ShareUtils.shareWeibo(getActivity(), title, text, loadUrl, pamars);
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
        // Full screen width and as tall as its content. It is made focusable below, which also
        // lets the back key close it.
        sharePop = new PopupWindow(shareView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // A background drawable is needed for the outside-touch setting below to close the popup.
        sharePop.setBackgroundDrawable(new ColorDrawable());
        sharePop.setOutsideTouchable(true);
        sharePop.setAnimationStyle(R.style.mystyle);
        sharePop.setFocusable(true);
        // Restores full window alpha however the popup is closed, undoing the backgroundAlpha(0.5)
        // call from showShare.
        sharePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // dismiss() also runs the dismiss listener, so the alpha reset below repeats that
                // listener's work.
                sharePop.dismiss();
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });

        // The popup is shown along the bottom of mineJobFrameLayout through the GrowingIO agent,
        // and only then is the window dimmed.
        VdsAgent.showAtLocation(sharePop, mineJobFrameLayout, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.5);
    }
}
