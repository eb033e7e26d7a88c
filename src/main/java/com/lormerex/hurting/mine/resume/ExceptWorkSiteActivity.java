/*
 * Lets the user pick expected work cities from a list and shows the picks as removable tags, which
 * go back to the caller. onCreate reads a pick limit and a parent city id from the launching
 * intent. initView builds both adapters, then loads cities. When the id is 0 it fetches the
 * server's open-city list and maps each entry through the local city database; otherwise it reads
 * that city's children from the database. cityBeans backs the list and resumeCityDtos backs the
 * tags, and both listeners keep the two in step. The confirm button returns the tag list with
 * RESULT_OK.
 */
package com.lormerex.hurting.mine.resume;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ListView;

import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.hurting.R;
import com.lormerex.hurting.api.ActionCallback;
import com.lormerex.hurting.api.ApiResponse;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.bean.index.CityBean;
import com.lormerex.hurting.bean.index.IndexCity;
import com.lormerex.hurting.database.CityDbHelper;
import com.lormerex.hurting.mine.adapter.CustomTagAdapter;
import com.lormerex.hurting.mine.adapter.ExceptCityAdapter;
import com.lormerex.hurting.mine.resume.bean.ResumeSkillConfigDto;

import java.util.ArrayList;

public class ExceptWorkSiteActivity extends HurtBaseActivity implements TopBarClickListener{

	private TopBar exceptWorkSiteTopbar;
	private GridView hasCheckedCityGridView;
	private ListView openCityListView;
	private CustomTagAdapter customTagAdapter;
	
	private ExceptCityAdapter exceptCityAdapter;
	/**
	 * Rows of the city list. The list listener and tag deletion both index into it. It is replaced
	 * wholesale by the database query, or filled in place by queryOpenCity.
	 */
	private ArrayList<CityBean> cityBeans;
	/**
	 * Selected cities as tags, in the order they were picked. This same list is put in the result
	 * on confirm.
	 */
	private ArrayList<ResumeSkillConfigDto> resumeCityDtos;
	/**
	 * Maximum number of picks. With the default 0 no city can ever be added, because size < 0
	 * never holds.
	 */
	int count = 0;
	/**
	 * 0 selects the server's open-city list. Any other value loads that city's children from the
	 * database.
	 */
	int parentCityId = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resume_except_work_site);
		count = getIntent().getIntExtra("count", 0);
		parentCityId = getIntent().getIntExtra("parentCityId", 0);
		initView();
	}

	private void initView() {
		exceptWorkSiteTopbar = (TopBar) findViewById(R.id.exceptWorkSiteTopbar);
		hasCheckedCityGridView = (GridView) findViewById(R.id.hasCheckedCityGridView);
		openCityListView = (ListView) findViewById(R.id.openCityListView);
		
		exceptWorkSiteTopbar.setTopBarClickListener(this);
		
		resumeCityDtos = new ArrayList<ResumeSkillConfigDto>();
		customTagAdapter = new CustomTagAdapter(this, false);
		hasCheckedCityGridView.setAdapter(customTagAdapter);
		customTagAdapter.refersh(resumeCityDtos);
		customTagAdapter.notifyDataSetChanged();
		
		customTagAdapter.setOnCustomTagOperationChagedListernner(new CustomTagAdapter.onCustomTagOperationChagedListernner() {
			
			@Override
			public void delete(int id) {
				// The adapter hands on the tag's id, which is the city's.
				int postition = 0;
				// Finds the tag's index in the tag list. The id must be present, because the scan
				// has no upper bound.
				while (resumeCityDtos.get(postition).getId() != id) {
					postition++;
				}
				for(int i = 0; i < cityBeans.size(); i++){
					// Tags are matched to rows by name, not id. The tag is removed only if a row
					// with that name is in the current list. That row's flag is then flipped, so a
					// checked city goes back to unchecked.
					if(cityBeans.get(i).getName().equals(resumeCityDtos.get(postition).getName())){
						resumeCityDtos.remove(postition);
						customTagAdapter.refersh(resumeCityDtos);
						customTagAdapter.notifyDataSetChanged();
						cityBeans.get(i).setIsChecked(!cityBeans.get(i).isChecked());
						exceptCityAdapter.refersh(cityBeans);
						exceptCityAdapter.notifyDataSetChanged();
						break;
					}
				}
			}
		});
		
		exceptCityAdapter = new ExceptCityAdapter(this);
		openCityListView.setAdapter(exceptCityAdapter);

		// The database is opened only for the synchronous child-city query. The remote branch
		// opens its own helper inside the callback.
		CityDbHelper db = new CityDbHelper(this);
		db.open();
		if(parentCityId == 0){
			queryOpenCity();
		}else{
			cityBeans = db.queryCityByParentId(parentCityId);
			exceptCityAdapter.refersh(cityBeans);
			exceptCityAdapter.notifyDataSetChanged();
		}
		db.close();

		exceptCityAdapter.setOnCityCheckedChangedListerner(new ExceptCityAdapter.onCityCheckedChangedListerner() {
			
			@Override
			public void isChecked(int position, boolean isChecked) {
				// The limit is only checked when adding a city, so an uncheck is always allowed.
				if(isChecked || resumeCityDtos.size() < count){
					cityBeans.get(position).setIsChecked(!isChecked);
					exceptCityAdapter.refersh(cityBeans);
					exceptCityAdapter.notifyDataSetChanged();
					if(!isChecked){
						ResumeSkillConfigDto tagBean = new ResumeSkillConfigDto();
						tagBean.setName(cityBeans.get(position).getName());
						tagBean.setId(cityBeans.get(position).getId());
						resumeCityDtos.add(tagBean);
						customTagAdapter.refersh(resumeCityDtos);
						customTagAdapter.notifyDataSetChanged();
					}else{
						// Removes the tag whose name equals the row's name. The scan goes on after
						// a removal.
						for(int i = 0; i < resumeCityDtos.size(); i++){
							if(cityBeans.get(position).getName().equals(resumeCityDtos.get(i).getName())){
								resumeCityDtos.remove(i);
								customTagAdapter.refersh(resumeCityDtos);
								customTagAdapter.notifyDataSetChanged();
							}
						}

					}
				}else{
					showToast("期望工作地点最多"+count+"个");
				}
			}
		});
	}

	@Override
	public void leftBtnClick() {
		finish();
	}

	@Override
	public void rightBtnClick() {
		Intent intent = new Intent();
		// The ArrayList goes in as a Serializable extra under the key workSite.
		intent.putExtra("workSite", resumeCityDtos);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	
	private void queryOpenCity() {
		// A fresh empty list is set before the request, so the listeners see an empty list until
		// the response arrives.
		cityBeans = new ArrayList<CityBean>();
		api.queryHotCity(this, new ActionCallback<ApiResponse<ArrayList<IndexCity>>>() {

			@Override
			public void success(ApiResponse<ArrayList<IndexCity>> data) {
				// Only a "successful" status fills the list. A null response does nothing, and any
				// other status shows the server's message.
				if (data != null&& data.getStatus().equals("successful")) {
					ArrayList<IndexCity> cityArrayList = data.getOpenCityList();
					CityDbHelper dbHelper = new CityDbHelper(ExceptWorkSiteActivity.this);
					dbHelper.open();
					for (int i = 0; i < cityArrayList.size(); i++) {
						// Each open city is looked up in the local database by id and appended.
						// The adapter is refreshed after each one.
						cityBeans.add(dbHelper.queryCityById(cityArrayList.get(i).getId()));
						exceptCityAdapter.refersh(cityBeans);
						exceptCityAdapter.notifyDataSetChanged();
					}
					dbHelper.close();
				} else if (data != null) {
					showToast(data.getMessage());
				}
			}

			@Override
			public void faile(String reason) {
				showToast(reason);
			}
		});
	}

}
