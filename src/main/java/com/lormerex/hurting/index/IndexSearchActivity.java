package com.lormerex.hurting.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.view.widget.FilteEditText;
import com.lormerex.hurting.R;
import com.lormerex.hurting.api.ActionCallback;
import com.lormerex.hurting.api.ApiResponse;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.bean.index.KeyWordsBean;
import com.lormerex.hurting.customview.wedgit.CommonLayoutTextView;
import com.lormerex.hurting.customview.wedgit.ScrollDisabledListView;
import com.lormerex.hurting.database.ToDoDatabaseHelper;
import com.lormerex.hurting.index.adapter.MearchantAdapter;
import com.lormerex.hurting.index.adapter.SearchHistoryAdapter;
import com.lormerex.hurting.post.adapter.FullTimePostAdapter;
import com.lormerex.hurting.post.adapter.PrepaidPostAdapter;
import com.lormerex.hurting.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

public class IndexSearchActivity extends HurtBaseActivity implements
		View.OnClickListener {

	private LinearLayout indexSearchView;
	private FilteEditText searche_searchEdit;
	private LinearLayout indexSeachLayout;
	private LinearLayout searchResultLayout;
	private LinearLayout searchRecordLayout;
	private GridView searchHotGv;
	private TextView searchBtn;
	private ListView searchHistoryListView;
	private ImageView indexSearchBackImg;
	private List<KeyWordsBean> keywordList;
	private SearchHistoryAdapter adapter;
	private LinearLayout searchBusinessLayout;
	private ScrollDisabledListView searchBusinessInfoLayout;
	private CommonLayoutTextView searchMoreBusinessCt;
	private LinearLayout searchPrepaidLayout;
	private ScrollDisabledListView searchPrepaidInfoLayout;
	private CommonLayoutTextView searchMorePrePaidCt;
	private LinearLayout searchNotPrepaidLayout;
	private ScrollDisabledListView searchNotPrepaidInfoLayout;
	private CommonLayoutTextView searchMoreNotPrepaidCt;
	private LinearLayout searchFullWorkLayout;
	private ScrollDisabledListView searchFullWorkInfoLayout;
	private CommonLayoutTextView searchMoreFullWorkCt;
	private TextView deleteSearchAllTxt;
	private LinearLayout indexSearchTopLayout;
	// 热搜
	private HotSearchAdapter hotSearchAdapter;
	/**
	 * Last term sent to searchResource; the "more" links reuse it, so it must be set before each
	 * search starts.
	 */
	private String keywords = "";

	/**
	 * Puts the caller's searchType into the intent as the "searchType" extra before starting this
	 * screen.
	 */
	public static void showActivity(Context ctx, String searchType) {
		Intent intent = new Intent(ctx, IndexSearchActivity.class);
		intent.putExtra("searchType", searchType);
		ctx.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index_search);
		initView();
		initData();

	}

	private void initData() {
		api.hotSearch(this, new ActionCallback<ApiResponse<ArrayList<String>>>() {
			@Override
			public void success(ApiResponse<ArrayList<String>> data) {
				// The grid is filled only when the status is "successful" and the list is
				// non-null; any other reply shows the server's message instead.
				if (data.getDatas() != null
						&& data.getStatus().equals("successful")) {
					hotSearchAdapter = new HotSearchAdapter(
							IndexSearchActivity.this, data.getDatas());
					searchHotGv.setAdapter(hotSearchAdapter);
					hotSearchAdapter.notifyDataSetChanged();
				} else {
					showToast(data.getMessage());
				}

			}

			@Override
			public void faile(String reason) {
				showToast(reason);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the references to the history list and its adapter when the activity is destroyed.
		keywordList = null;
		adapter = null;

	}

	private void initView() {
		indexSearchView = (LinearLayout) findViewById(R.id.indexSearchView);
		searche_searchEdit = (FilteEditText) findViewById(R.id.searche_searchEdit);
		indexSeachLayout = (LinearLayout) findViewById(R.id.indexSeachLayout);
		searchResultLayout = (LinearLayout) findViewById(R.id.searchResultLayout);
		searchRecordLayout = (LinearLayout) findViewById(R.id.searchRecordLayout);
		searchHotGv = (GridView) findViewById(R.id.searchHotGv);
		searchBtn = (TextView) findViewById(R.id.searchBtn);
		searchHistoryListView = (ListView) findViewById(R.id.searchHistoryListView);
		indexSearchBackImg = (ImageView) findViewById(R.id.indexSearchBackImg);
		// 搜索的详细
		searchBusinessLayout = (LinearLayout) findViewById(R.id.searchBusinessLayout);
		searchBusinessInfoLayout = (ScrollDisabledListView) findViewById(R.id.searchBusinessInfoLayout);
		searchMoreBusinessCt = (CommonLayoutTextView) findViewById(R.id.searchMoreBusinessCt);

		searchPrepaidLayout = (LinearLayout) findViewById(R.id.searchPrepaidLayout);
		searchPrepaidInfoLayout = (ScrollDisabledListView) findViewById(R.id.searchPrepaidInfoLayout);
		searchMorePrePaidCt = (CommonLayoutTextView) findViewById(R.id.searchMorePrePaidCt);
		searchNotPrepaidLayout = (LinearLayout) findViewById(R.id.searchNotPrepaidLayout);
		searchNotPrepaidInfoLayout = (ScrollDisabledListView) findViewById(R.id.searchNotPrepaidInfoLayout);
		searchMoreNotPrepaidCt = (CommonLayoutTextView) findViewById(R.id.searchMoreNotPrepaidCt);

		searchFullWorkLayout = (LinearLayout) findViewById(R.id.searchFullWorkLayout);
		searchFullWorkInfoLayout = (ScrollDisabledListView) findViewById(R.id.searchFullWorkInfoLayout);
		searchMoreFullWorkCt = (CommonLayoutTextView) findViewById(R.id.searchMoreFullWorkCt);

		deleteSearchAllTxt = (TextView) findViewById(R.id.deleteSearchAllTxt);
		indexSearchTopLayout = (LinearLayout) findViewById(R.id.indexSearchTopLayout);
		indexSearchTopLayout.setBackgroundColor(getResources().getColor(
				R.color.btn_bg_color));
		// Each database use opens the helper, runs its queries and closes it again, rather than
		// holding a connection for the screen's lifetime.
		ToDoDatabaseHelper db = new ToDoDatabaseHelper(this);
		db.open();
		keywordList = db.queryKeywordsListBykeywords();
		db.close();
		adapter = new SearchHistoryAdapter(IndexSearchActivity.this,
				keywordList);
		searchHistoryListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		searchBtn.setOnClickListener(this);
		indexSearchBackImg.setOnClickListener(this);
		deleteSearchAllTxt.setOnClickListener(this);
		searchMorePrePaidCt.setOnClickListener(this);
		searchMoreBusinessCt.setOnClickListener(this);
		searchMoreNotPrepaidCt.setOnClickListener(this);
		searchMoreFullWorkCt.setOnClickListener(this);

		// 点击历史记录重新搜索
		searchHistoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@Instrumented
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				VdsAgent.onItemClick(this, parent, itemView, position, id);
				KeyWordsBean keyWords = (KeyWordsBean) parent
						.getItemAtPosition(position);
				// The tapped keyword becomes the current term before the search, so the "more"
				// links search for the same text.
				keywords = keyWords.getKeyword().toString();
				searchResource(keyWords.getKeyword().toString());
			}
		});
	}

	/**
	 * Applies one rule to each of the four result groups. A group's section is shown only if its
	 * list is non-null and non-empty, and its "more" link appears only above two items. For
	 * example, 3 merchants show the section with the link; 2 show the section without it; 0 or
	 * null hide the section. The whole list is handed to a new adapter each time, and the list
	 * height is fixed afterwards.
	 */
	private void drawView(ApiResponse data) {
		// 商家
		if (data.getMerchants() != null && data.getMerchants().size() > 0) {
			searchBusinessLayout.setVisibility(View.VISIBLE);
			if (data.getMerchants().size() > 2) {
				searchMoreBusinessCt.setVisibility(View.VISIBLE);
			} else {
				searchMoreBusinessCt.setVisibility(View.GONE);
			}

			MearchantAdapter adapter = new MearchantAdapter(
					IndexSearchActivity.this);
			searchBusinessInfoLayout.setAdapter(adapter);
			adapter.refersh(data.getMerchants());
			adapter.notifyDataSetChanged();
			setListViewHeightBasedOnChildren(searchBusinessInfoLayout);
		} else {
			searchBusinessLayout.setVisibility(View.GONE);
		}
		if (data.getPrepaid() != null && data.getPrepaid().size() > 0) {
			searchPrepaidLayout.setVisibility(View.VISIBLE);
			if (data.getPrepaid().size() > 2) {
				searchMorePrePaidCt.setVisibility(View.VISIBLE);
			} else {
				searchMorePrePaidCt.setVisibility(View.GONE);
			}
			PrepaidPostAdapter adapter = new PrepaidPostAdapter(
					IndexSearchActivity.this);
			searchPrepaidInfoLayout.setAdapter(adapter);
			adapter.refersh(data.getPrepaid());
			adapter.notifyDataSetChanged();
			setListViewHeightBasedOnChildren(searchPrepaidInfoLayout);

		} else {
			searchPrepaidLayout.setVisibility(View.GONE);
		}
		if (data.getNoPrepaid() != null && data.getNoPrepaid().size() > 0) {
			searchNotPrepaidLayout.setVisibility(View.VISIBLE);
			if (data.getNoPrepaid().size() > 2) {
				searchMoreNotPrepaidCt.setVisibility(View.VISIBLE);
			} else {
				searchMoreNotPrepaidCt.setVisibility(View.GONE);
			}
			PrepaidPostAdapter adapter = new PrepaidPostAdapter(
					IndexSearchActivity.this);
			searchNotPrepaidInfoLayout.setAdapter(adapter);
			adapter.refersh(data.getNoPrepaid());
			adapter.notifyDataSetChanged();
			setListViewHeightBasedOnChildren(searchNotPrepaidInfoLayout);
		} else {
			searchNotPrepaidLayout.setVisibility(View.GONE);
		}
		// 全职
		if (data.getWorks() != null && data.getWorks().size() > 0) {
			searchFullWorkLayout.setVisibility(View.VISIBLE);
			if (data.getWorks().size() > 2) {
				searchMoreFullWorkCt.setVisibility(View.VISIBLE);
			} else {
				searchMoreFullWorkCt.setVisibility(View.GONE);
			}
			FullTimePostAdapter adapter = new FullTimePostAdapter(
					IndexSearchActivity.this);
			searchFullWorkInfoLayout.setAdapter(adapter);
			adapter.refersh(data.getWorks());
			adapter.notifyDataSetChanged();
			setListViewHeightBasedOnChildren(searchFullWorkInfoLayout);
		} else {
			searchFullWorkLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Sums the measured height of every row and adds one divider between each pair of rows, so
	 * every row is laid out at once without the list scrolling. For example, three rows of 100 px
	 * with a 2 px divider give 300 + 2 × 2 = 304 px. The callers only use it after binding at
	 * least one item.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		// Without an adapter there are no rows to measure, so the height is left as it is.
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			// Each row is built fresh through the adapter just to measure it; the views are not
			// kept.
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	// 点击具体某个关键字的搜
	private void searchResource(String keyWord) {
		api.indexSearch(this, "all", UserInfoUtils.getCurrentCityId(),
				keyWord, new ActionCallback<ApiResponse>() {

					@Override
					public void success(ApiResponse data) {
						if (data.getStatus().equals("successful")) {
							// The results area is shown if any one of the four lists is non-null,
							// even if it is empty; drawView then hides each empty section. If all
							// four are null, only a "no results" toast appears and the history
							// stays visible.
							if (data.getNoPrepaid() != null
									|| data.getPrepaid() != null
									|| data.getMerchants() != null
									|| data.getWorks() != null) {
								searchRecordLayout.setVisibility(View.GONE);
								searchResultLayout
										.setVisibility(View.VISIBLE);
								drawView(data);
							} else {
								showToast("暂无搜索结果");
							}

						} else {
							showToast(data.getMessage());
						}
					}

					@Override
					public void faile(String reason) {
						showToast(reason);
					}

				});
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		if (v == searchBtn) {
			keywords = searche_searchEdit.getText().toString();
			// An empty field is ignored: no history entry is saved, the keyboard stays open and no
			// request is sent.
			if (!TextUtils.isEmpty(keywords)) {
				searchHistoryListView.setVisibility(View.GONE);
				ToDoDatabaseHelper db = new ToDoDatabaseHelper(
						IndexSearchActivity.this);
				db.open();
				// The keyword is saved only if the table has no row for it yet, so repeated
				// searches do not duplicate history entries.
				if (db.queryCountKeyWords(keywords) < 1) {
					db.insertSearch(keywords);
				}
				db.close();
				searchHistoryListView.setVisibility(View.GONE);
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// The soft keyboard is hidden using the root view's window token before the
				// results load.
				imm.hideSoftInputFromWindow(indexSearchView.getWindowToken(), 0);
				searchResource(keywords);
			}

		} else if (v == indexSearchBackImg) {

			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(indexSearchView.getWindowToken(), 0);

			finish();
		} else if (v == deleteSearchAllTxt) {
			ToDoDatabaseHelper db = new ToDoDatabaseHelper(
					IndexSearchActivity.this);
			db.open();
			// After the table is cleared, the list is queried again and a new adapter is bound, so
			// the list shows the now-empty table.
			db.deleteMessageTable();
			keywordList = db.queryKeywordsListBykeywords();
			db.close();
			adapter = new SearchHistoryAdapter(IndexSearchActivity.this,
					keywordList);
			searchHistoryListView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			db.close();

		} else if (v == searchMorePrePaidCt) {
			// Each "more" link passes its fixed category name together with the last searched
			// term.
			SeeSearchMoreActivity.showActivity(IndexSearchActivity.this,
					"prepaid", keywords);

		} else if (v == searchMoreNotPrepaidCt) {
			SeeSearchMoreActivity.showActivity(IndexSearchActivity.this,
					"noPrepaid", keywords);
		} else if (v == searchMoreBusinessCt) {
			SeeSearchMoreActivity.showActivity(IndexSearchActivity.this,
					"merchant", keywords);
		} else if (v == searchMoreFullWorkCt) {
			SeeSearchMoreActivity.showActivity(IndexSearchActivity.this,
					"works", keywords);
		}
	}

	/**
	 * Grid adapter for the hot keywords that initData fetches. Each cell shows one keyword, and
	 * tapping it runs a search for that keyword.
	 */
	class HotSearchAdapter extends BaseAdapter {
		private List<String> hotCitys;
		private Context context;
		private LayoutInflater inflater;

		public HotSearchAdapter(Context context, List<String> hotCitys) {
			this.context = context;
			this.inflater = LayoutInflater.from(this.context);
			this.hotCitys = hotCitys;
		}

		@Override
		public int getCount() {
			return hotCitys.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			// A new cell is inflated on every call, and the recycled view passed in is not reused.
			view = inflater.inflate(R.layout.item_city, null);
			TextView city = (TextView) view.findViewById(R.id.city);

			city.setText(hotCitys.get(position).toString());
			city.setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					// Tapping a cell works like a history tap: it stores the keyword as the
					// current term, then searches for it.
					keywords = hotCitys.get(position).toString();
					searchResource(hotCitys.get(position).toString());
				}

			});
			return view;
		}

	}
}
