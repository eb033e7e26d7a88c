/*
 * Lets the user pick job categories on two levels and returns the chosen ones as tags. The parent
 * list is read from the local category database under a parent id taken from the intent. Picking a
 * parent loads its children into a second list, which stays hidden until a parent with children is
 * picked. Checking a child adds a tag, while unchecking it or deleting the tag removes it, up to a
 * limit from the intent. The confirm button returns the tag list with RESULT_OK.
 */
package com.lormerex.hurting.mine.resume;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.bean.index.Categorys;
import com.lormerex.hurting.database.ToDoDatabaseHelper;
import com.lormerex.hurting.mine.adapter.CustomTagAdapter;
import com.lormerex.hurting.mine.adapter.JobIntentAdapter;
import com.lormerex.hurting.mine.resume.bean.ResumeSkillConfigDto;

import java.util.ArrayList;

public class JobIntentActivity extends HurtBaseActivity implements TopBarClickListener{

	private TopBar jobIntentTopbar;
	private ListView parentTypeListView;
	private ListView childTypeListView;
	private GridView hasCheckedPostTypeGridView;
	
	private JobIntentAdapter parentAdapter;
	private JobIntentAdapter childAdapter;
	private CustomTagAdapter hasCheckedPostTypeAdapter;
	
	private ArrayList<Categorys> parentPostTypes;
	private ArrayList<Categorys> childPostTypes;
	
	/**
	 * Chosen child categories as tags, returned on confirm. The count limit applies to the size of
	 * this list.
	 */
	private ArrayList<ResumeSkillConfigDto> hasCheckedPosts;
	/**
	 * Index of the parent row checked last, or -1 before any pick. It is used to clear that row,
	 * so only one parent shows as checked.
	 */
	private int lastCheckedPosition = -1;
	int count = 0;
	/**
	 * Category id whose children form the parent list. The intent default is 1.
	 */
	int parentCateGory = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resume_job_intent);
		
		count = getIntent().getIntExtra("count", 0);
		parentCateGory = getIntent().getIntExtra("parentCateGory", 1);
		
		initView();
	}

	private void initView() {
		jobIntentTopbar = (TopBar) findViewById(R.id.jobIntentTopbar);
		parentTypeListView = (ListView) findViewById(R.id.parentTypeListView);
		childTypeListView = (ListView) findViewById(R.id.childTypeListView);
		hasCheckedPostTypeGridView = (GridView) findViewById(R.id.hasCheckedPostTypeGridView);
		
		jobIntentTopbar.setTopBarClickListener(this);

		
		// Stays hidden until a parent with at least one child is picked.
		childTypeListView.setVisibility(View.GONE);
		parentPostTypes = new ArrayList<Categorys>();
		parentAdapter = new JobIntentAdapter(this, false);
		ToDoDatabaseHelper dbHelper = new ToDoDatabaseHelper(this);
		dbHelper.open();
		ArrayList<Categorys> categorys = new ArrayList<Categorys>();
		// Parent rows are copied into a list owned by this screen, which the single-choice handler
		// updates.
		parentPostTypes.addAll(dbHelper.queryTypeByParentId(parentCateGory));
		dbHelper.close();
		parentAdapter.refersh(parentPostTypes);
		parentTypeListView.setAdapter(parentAdapter);
		
		childPostTypes = new ArrayList<Categorys>();
		childAdapter = new JobIntentAdapter(this, true);
		childTypeListView.setAdapter(childAdapter);
		
		
		hasCheckedPosts = new ArrayList<ResumeSkillConfigDto>();
		hasCheckedPostTypeAdapter = new CustomTagAdapter(this, false);
		hasCheckedPostTypeGridView.setAdapter(hasCheckedPostTypeAdapter);
		
		parentAdapter.setOnPostTypeCheckedChanged(new JobIntentAdapter.onPostTypeCheckedChanged() {

			@Override
			public void checkedChange(int position) {
				// The previous parent is cleared first. Picking the same row again clears it and
				// then checks it again.
				if(lastCheckedPosition != -1){
					parentPostTypes.get(lastCheckedPosition).setIsChecked(false);
				}
				lastCheckedPosition = position;
				parentAdapter.refersh(parentPostTypes);
				parentAdapter.notifyDataSetChanged();
				
				parentPostTypes.get(position).setIsChecked(true);
				ToDoDatabaseHelper dbHelper = new ToDoDatabaseHelper(JobIntentActivity.this);
				dbHelper.open();
				ArrayList<Categorys> children = dbHelper.queryTypeByParentId(parentPostTypes.get(position).getId());
				dbHelper.close();
				// A null or empty result leaves the previous child list and its visibility
				// unchanged.
				if(children != null && children.size() > 0){
					childPostTypes = children;
					childTypeListView.setVisibility(View.VISIBLE);
					childAdapter.refersh(childPostTypes);
					childAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void checkedChange(int position, boolean isChecked) {
				
			}
		});

		childAdapter.setOnPostTypeCheckedChanged(new JobIntentAdapter.onPostTypeCheckedChanged() {

			@Override
			public void checkedChange(int position) {
				
			}

			@Override
			public void checkedChange(int position, boolean isChecked) {
				// The limit only applies to checking; an uncheck is always allowed.
				if(isChecked || hasCheckedPosts.size() < count){
					childPostTypes.get(position).setIsChecked(!isChecked);
					childAdapter.refersh(childPostTypes);
					childAdapter.notifyDataSetChanged();
					if(!isChecked){
						ResumeSkillConfigDto tag = new ResumeSkillConfigDto();
						tag.setId(childPostTypes.get(position).getId());
						tag.setName(childPostTypes.get(position).getCategoryName());
						hasCheckedPosts.add(tag);
						hasCheckedPostTypeAdapter.refersh(hasCheckedPosts);
						hasCheckedPostTypeAdapter.notifyDataSetChanged();
					}else{
						for(int i = 0; i < hasCheckedPosts.size(); i++){
							// Tags are matched by category name here, while tag deletion below
							// matches by id.
							if(hasCheckedPosts.get(i).getName().equals(childPostTypes.get(position).getCategoryName())){
								hasCheckedPosts.remove(i);
								hasCheckedPostTypeAdapter.refersh(hasCheckedPosts);
								hasCheckedPostTypeAdapter.notifyDataSetChanged();
							}
						}
					}
				}else{
					showToast("求职意向最对只能选"+count+"个");
				}
				
			}
		});
		
		hasCheckedPostTypeAdapter.setOnCustomTagOperationChagedListernner(new CustomTagAdapter.onCustomTagOperationChagedListernner() {
			
			@Override
			public void delete(int id) {
				// The adapter hands on the tag's id. The tag is removed and a matching child row
				// shown is unchecked.
				int postition = 0;
				// Locates the tag by id. The id must be in the list, because the scan has no upper
				// bound.
				while (hasCheckedPosts.get(postition).getId() != id) {
					postition++;
				}
				hasCheckedPosts.remove(postition);
				hasCheckedPostTypeAdapter.refersh(hasCheckedPosts);
				hasCheckedPostTypeAdapter.notifyDataSetChanged();
				// Only rows in the child list currently shown are unchecked. A tag that came from
				// an earlier parent's children has no row here to clear.
				for (int i = 0; i < childPostTypes.size(); i++) {
					if (childPostTypes.get(i).getId() == id) {
						childPostTypes.get(i).setIsChecked(false);
					}
				}
				childAdapter.refersh(childPostTypes);
				childAdapter.notifyDataSetChanged();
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
		// Sent as a Serializable ArrayList under the key jobintent.
		intent.putExtra("jobintent", hasCheckedPosts);
		setResult(RESULT_OK, intent);
		finish();
	}

}
