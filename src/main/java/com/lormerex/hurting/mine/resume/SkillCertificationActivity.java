/*
 * Edits the skill section of a resume: common tags picked in a flow layout, custom tags stored on
 * the server, and photos of work uploaded from the gallery or camera. onCreate reads the passed
 * resume, initView wires the adapters and their delete listeners, and initData fills both tag
 * lists from one server call. A photo reaches uploadImg straight from the picker, or from the
 * camera by way of cropping. uploadImg re-saves it to a fixed local path and uploads it, appending
 * the returned URL to skillPictureBeans. The right top-bar button builds a new ResumeDto from the
 * chosen tags and photos and returns it as the activity result.
 */
package com.lormerex.hurting.mine.resume;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.CLog;
import com.lormerex.framework.utils.base.HuntContext;
import com.lormerex.framework.utils.images.ImageUtils;
import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.framework.utils.view.flowLayout.FlowLayout;
import com.lormerex.framework.utils.view.flowLayout.TagAdapter;
import com.lormerex.framework.utils.view.flowLayout.TagFlowLayout;
import com.lormerex.framework.utils.view.widget.HuntingDialog;
import com.lormerex.framework.utils.view.widget.HuntingEditDialog;
import com.lormerex.hurting.R;
import com.lormerex.hurting.api.ActionCallback;
import com.lormerex.hurting.api.ApiResponse;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.http.callback.IResponseHandler;
import com.lormerex.hurting.mine.adapter.CustomTagAdapter;
import com.lormerex.hurting.mine.adapter.SkillPictureAdapter;
import com.lormerex.hurting.mine.resume.bean.ResumeDto;
import com.lormerex.hurting.mine.resume.bean.ResumeSkillConfigDto;
import com.lormerex.hurting.mine.resume.bean.ResumeSkillDto;
import com.lormerex.hurting.mine.resume.bean.ResumeSkillPhotoConfigDto;
import com.lormerex.hurting.net.UploadResourceTask;
import com.lormerex.hurting.selectPic.SelectPicActivity;
import com.lormerex.hurting.selectPic.cropimg.CropImageActivity;
import com.lormerex.hurting.utils.UserInfoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the top-bar listener for the back and save buttons and as the click listener for the
 * add-tag and upload-photo texts.
 */
public class SkillCertificationActivity extends HurtBaseActivity implements
														TopBarClickListener,View.OnClickListener{

	private TopBar skillsCertificateTopbar;//导航条
	private TagFlowLayout constansTagGridView;//常用标签GridView
	private GridView customTagGridView,skillPhotoGridView;//自定义标签
	private TextView addTagTxt,uploadPicTxt;//添加自定义标签，上传照片
	private CustomTagAdapter customTagAdapter;//自定义标签
	private SkillPictureAdapter skillPictureAdapter;//照片作品
	private TagAdapter<ResumeSkillConfigDto> commonTagAdapter;//常用标签
	private List<ResumeSkillConfigDto> tagBeans;//常用标签
	private  ArrayList<ResumeSkillConfigDto> customTagBeans;//自定义标签
	/**
	 * Replaced in initView, by the passed resume's photo list when there is one; uploads append to
	 * it, deletions remove from it, and saveSkillConfig returns it as is.
	 */
	private ArrayList<ResumeSkillPhotoConfigDto> skillPictureBeans = new ArrayList<ResumeSkillPhotoConfigDto>();
	/**
	 * Filled by saveSkillConfig with the custom tags first, then the selected common tags.
	 */
	private ArrayList<ResumeSkillConfigDto> uploadResumeSkillConfigDto;//上传标签集合
	private ResumeDto resumeDto=null;
	/**
	 * Positions into tagBeans; given to the common tag adapter as its selected set.
	 */
	private Set<Integer> selectList = new HashSet<Integer>();
	
	/**
	 * Starts the screen with no "resume" extra, so resumeDto stays null and no saved photos are
	 * shown.
	 */
	public static void showActivity(Context ctx){
		Intent intent = new Intent(ctx,SkillCertificationActivity.class);
		ctx.startActivity(intent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_skill_certification);
		// Read before initView, which shows this resume's photos; it may be null.
		resumeDto=(ResumeDto) getIntent().getSerializableExtra("resume");
		// initView must run first, because initData's callback uses customTagAdapter and
		// customTagBeans, and initView creates both.
		initView();
		initData();
	}
	
	/**
	 * 初始化数据
	 */
	private void initData(){
		
		tagBeans = new ArrayList<ResumeSkillConfigDto>();
		uploadResumeSkillConfigDto=new ArrayList<ResumeSkillConfigDto>();
		api.queryCommonLable(this, new ActionCallback<ApiResponse<ArrayList<ResumeSkillConfigDto>>>() {
			public void success(ApiResponse<ArrayList<ResumeSkillConfigDto>> data) {
				if(data!=null){
					ArrayList<ResumeSkillConfigDto> tagBean =	data.getSkillConfigList();
					if(tagBean!=null&&tagBean.size()>0){
						for(int i=0;i<tagBean.size();i++){
							// A null user id marks a shared common tag; a tag with any user id is
							// treated as the user's own custom tag.
							if(tagBean.get(i).getUserId()==null){
								tagBeans.add(tagBean.get(i));//添加本地常用标签
							}else{
								customTagBeans.add(tagBean.get(i));//添加自定义标签
							}
						 // Runs inside the loop, so the common adapter is rebuilt and the custom
						 // list re-applied once per item; what stays on screen is the state after
						 // the last item.
						 commonTagAdapter = new TagAdapter<ResumeSkillConfigDto>(tagBeans) {
				            @Override
				            public View getView(FlowLayout parent, int position, ResumeSkillConfigDto tagbean) {
				                TextView tv = (TextView) LayoutInflater.from(SkillCertificationActivity.this).inflate(R.layout.view_constans_item,
				                        constansTagGridView, false);
				                tv.setText((tagbean.getName()).toString());
				                return tv;
				            }
				        };
				        constansTagGridView.setAdapter(commonTagAdapter);
				     
				        commonTagAdapter.setSelectedList(selectList);
				        customTagAdapter.refersh(customTagBeans);
				        customTagAdapter.notifyDataSetChanged();
						}
					   }
					}
			}
			// On failure both tag lists stay empty.
			public void faile(String reason) {
			}

		});
	    
	  
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	/**
	 * 初始化View
	 */
	private void initView(){
		skillsCertificateTopbar = (TopBar) findViewById(R.id.skillsCertificateTopbar);
		constansTagGridView = (TagFlowLayout) findViewById(R.id.constansTagGridView);
		
		customTagGridView = (GridView) findViewById(R.id.customTagGridView);
		skillPhotoGridView = (GridView) findViewById(R.id.skillPhotoGridView);
		skillsCertificateTopbar.setTopBarClickListener(this);
		addTagTxt=(TextView) findViewById(R.id.addTagTxt);
		uploadPicTxt=(TextView) findViewById(R.id.uploadPicTxt);
		addTagTxt.setOnClickListener(this);
		uploadPicTxt.setOnClickListener(this);
		//自定义标签
		customTagAdapter=new CustomTagAdapter(this, true);
		customTagBeans=new ArrayList<ResumeSkillConfigDto>();
		customTagGridView.setAdapter(customTagAdapter);
		customTagAdapter.refersh(customTagBeans);
		customTagAdapter.notifyDataSetChanged();
		//定制点击事件
		customTagAdapter.setOnCustomTagOperationChagedListernner(new CustomTagAdapter.onCustomTagOperationChagedListernner() {
			@Override
			public void delete(int id) {
				// The int id is turned into a string for the API call. The refresh below runs
				// before the server replies, so the tag only disappears once deleteCustomTag's
				// success handler removes it.
				deleteCustomTag(id+"");//删除自定义标签
				customTagAdapter.refersh(customTagBeans);
				customTagAdapter.notifyDataSetChanged();
			}
		});
		
		//照片作品
	    skillPictureBeans = new ArrayList<ResumeSkillPhotoConfigDto>();
	    skillPictureAdapter = new SkillPictureAdapter(this,true);
		skillPhotoGridView.setAdapter(skillPictureAdapter);
		if(resumeDto!=null&&resumeDto.getSkillPhotoConfigList()!=null){
			// The cast requires the resume's photo list to be an ArrayList, or it throws
			// ClassCastException.
			skillPictureBeans=(ArrayList<ResumeSkillPhotoConfigDto>) resumeDto.getSkillPhotoConfigList();
			skillPictureAdapter.refersh(resumeDto.getSkillPhotoConfigList());
			skillPictureAdapter.notifyDataSetChanged();
		}
		skillPictureAdapter.setOnPhotoChangedListernner(new SkillPictureAdapter.OnPhotoChangedListernner() {
			@Override
			public void deletePhoto(int position) {
				// position indexes skillPictureBeans, the same list the adapter shows, so the two
				// stay aligned.
				skillPictureBeans.remove(position);
				skillPictureAdapter.refersh(skillPictureBeans);
				skillPictureAdapter.notifyDataSetChanged();
			}
		});

	
	}
	
	/**
	 * 拍照
	 */
	protected void doTakePhoto() {
		try{
			// The camera writes to the same fixed path that onActivityResult later passes to the
			// crop screen.
			String savePath = getLocalSavePath();
			File cameraSaveFile = new File(savePath);
			File paternFile = cameraSaveFile.getParentFile();
			// The parent folder must exist before the camera app can write the output file.
			if (!paternFile.exists()) {
				paternFile.mkdirs();
			}
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE,
					null);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraSaveFile));
			startActivityForResult(intent, 1001);
		}catch(Exception e){
			// Any exception, such as no app able to handle the capture intent, ends here.
			showToast("未找到系统相机程序");
		}
	}
	
	/**
	 * @return 文件保存路径
	 */
	public static String getLocalSavePath() {
		StringBuilder builder = new StringBuilder();
		// Without external storage the image goes in the app's internal files folder, otherwise in
		// a fixed folder under /sdcard. Each branch uses one fixed file name, so every capture or
		// upload overwrites the previous one.
		if (!ImageUtils.hasSDCard()) {
			builder.append(HuntContext.getContext().getFilesDir().getAbsolutePath());
			builder.append("/");
			builder.append("0x"+"skill_sver.jpg");
		} else {
			builder.append("/");
			builder.append("sdcard/");
			builder.append("hurting");
			builder.append("/imgs/");
			builder.append("0x"+"headskil_sver.jpg");
		}
		String string = builder.toString();
		CLog.D("savePath:"+string);
		return string;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case SelectPicActivity.REQUEST_CODE:
				// The picker returns the chosen image file in the "path" extra.
				String selectImgPath = data.getStringExtra("path");
				if (!TextUtils.isEmpty(selectImgPath)) {
					uploadImg(selectImgPath);
				}
				break;
			case 1001:
				String currentFilePath = getLocalSavePath();
				// A capture result carries no data; the photo is read back from the known save
				// path and sent to cropping.
				CropImageActivity.show(this, currentFilePath,false);
                break;
			}
		}
	}
	
	@Override
	@Instrumented
	protected void onNewIntent(Intent intent) {
		VdsAgent.onNewIntent(this, intent);
		super.onNewIntent(intent);
		// A new intent with a non-empty "path" extra is uploaded in the same way as a picker
		// result.
		String selectImgPath = intent.getStringExtra("path");
		if (!TextUtils.isEmpty(selectImgPath)) {
			uploadImg(selectImgPath);
		}
	}
	
	@Override
	public void leftBtnClick() {
		finish();
	}
	@Override
	public void rightBtnClick() {
		saveSkillConfig();
	}
	
	/**
	 * 保存技能认证
	 */
	private void saveSkillConfig(){
		// This is a fresh ResumeDto, not the passed one; only the resume number is copied from the
		// passed one.
		ResumeDto resumeDto=new ResumeDto();
		uploadResumeSkillConfigDto.addAll(customTagBeans);
		constansTagGridView.getSelectedList();
		List<ResumeSkillDto> skillDtos=new ArrayList<ResumeSkillDto>();
		// Each selected position indexes tagBeans. The set is a HashSet, so common tags are
		// appended in no fixed order.
		for(int i:constansTagGridView.getSelectedList()){
			uploadResumeSkillConfigDto.add(tagBeans.get(i));
		}
	    for(int i=0;i<uploadResumeSkillConfigDto.size();i++){
	         ResumeSkillDto bean=new ResumeSkillDto();
	         // Example: with resume number R and tags with ids 3 and 7, skillDtos ends as (3, R)
	         // and (7, R); with no passed resume, or no resume number, each entry gets a null
	         // resume number.
	         bean.setSkillId(uploadResumeSkillConfigDto.get(i).getId());
	        	 if (this.resumeDto!=null&&this.resumeDto.getResumeNo()!=null) {
				  bean.setResumeNo(this.resumeDto.getResumeNo());
	        	 }else{
	        	  bean.setResumeNo(null);
	        	 }
			   
	         skillDtos.add(bean);
		}
	    resumeDto.setSkillConfigList(uploadResumeSkillConfigDto);
	    resumeDto.setSkillList(skillDtos);
	    resumeDto.setSkillPhotoConfigList(skillPictureBeans);//照片作品
	    Intent intent=new Intent();
	    // The caller reads the result from the "resumeDto" extra.
	    intent.putExtra("resumeDto", resumeDto);
	    setResult(RESULT_OK, intent);
	    finish();
	}
	
	/**
	 * 上传照片
	 * @param localImgPath
	 */
	private final void uploadImg(String localImgPath) {
		if (!TextUtils.isEmpty(localImgPath)) {
				// Decoding and re-saving copies the image to the fixed local path before upload; a
				// file that will not decode gives null, and nothing is uploaded.
				Bitmap photo = BitmapFactory.decodeFile(localImgPath);
			if (photo != null) {
				String savedpath = ImageUtils.saveImageByPath(photo,
						getLocalSavePath());
				doUploadImg(savedpath);
			}
		}
	}

	private final void doUploadImg(String path) {
		// The callback expects a JSON object and takes the uploaded photo's URL from its "path"
		// field.
		new UploadResourceTask(path, "RESUME").submitByPost(this, new IResponseHandler() {
			@Override
			public void callback(String resultStr) {
				// An empty response or one without a path is ignored. A JSON error is only logged,
				// and no photo is added.
				if (!TextUtils.isEmpty(resultStr)) {
					try {
						JSONObject result = new JSONObject(resultStr);
						String photoUrl = result.optString("path");
						if (TextUtils.isEmpty(photoUrl)) {
							return;
						}
						ResumeSkillPhotoConfigDto skillPicture = new ResumeSkillPhotoConfigDto(photoUrl);
						// The user id string is parsed as a long; a non-numeric id throws
						// NumberFormatException, which the JSONException handler does not catch.
						skillPicture.setUserId(Long.parseLong(UserInfoUtils
								.getId()));
						skillPictureBeans.add(skillPicture);
						skillPictureAdapter.refersh(skillPictureBeans);
						skillPictureAdapter.notifyDataSetChanged();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onStartLoad() {
				super.onStartLoad();
			}
		});
	}
	
	/**
	 * 添加自定义标签
	 */
	public void addCustomTag(String tag){
		api.addCustomConfig(this, tag, new ActionCallback<ApiResponse<ResumeSkillConfigDto>>() {
			public void success(ApiResponse<ResumeSkillConfigDto> data) {
				// Only the status "successful" adds the returned tag; any other status shows the
				// server's message.
				if(data.getStatus().equals("successful")){
					customTagBeans.add(data.getDatas());
					customTagAdapter.refersh(customTagBeans);
					customTagAdapter.notifyDataSetChanged();
				}else{
					showToast(data.getMessage());
				}

			}
			public void faile(String reason) {	
				showToast(reason);
			}
		});
	}
	
	/**
	 * 删除自定义标签
	 */
	public void deleteCustomTag(final String id) {
		api.deleteCustomConfig(this, id, new ActionCallback<ApiResponse>() {
			public void success(ApiResponse data) {
				if(data.getStatus().equals("successful")){
					for(int i=0;i<customTagBeans.size();i++){
						// The string id is parsed back to an int to match entries; each matching
						// tag is removed and the adapter refreshed.
						if(customTagBeans.get(i).getId()==Integer.parseInt(id)){
							customTagBeans.remove(i);
							customTagAdapter.refersh(customTagBeans);
							customTagAdapter.notifyDataSetChanged();
						}
					}
				}
			}

			public void faile(String reason) {
				showToast(reason);
			}
		});
	}
	
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// The clicked view is matched by identity against the two text views.
		if(v==addTagTxt){
			HuntingEditDialog dialog=new HuntingEditDialog(this, "自定义标签", "", "请输入自定义标签的标题", "取消", "确定提交");
			dialog.setDialogClickListenner(new HuntingEditDialog.HuntingDialogClickListenner() {
				@Override
				public void leftBtnClick() {
				}
				@Override
				public void rightBtnClick(String tag) {
					// The typed text is sent as is; the tag is added only after the server
					// confirms it.
					addCustomTag(tag);
				}
			});
			dialog.showDialog();
		}else if(v==uploadPicTxt){
			HuntingDialog huntingDialog=new HuntingDialog(this, "选择照片", "请从相册或相机选择照片", "相册", "相机");
			huntingDialog.setDialogClickListenner(new HuntingDialog.HuntingDialogClickListenner() {
				@Override
				public void leftBtnClick() {
					// The picked image comes back in onActivityResult under
					// SelectPicActivity.REQUEST_CODE.
					SelectPicActivity.show(SkillCertificationActivity.this, false);
				}
				@Override
				public void rightBtnClick() {
					// The photo is then cropped before it is uploaded.
					doTakePhoto();
				}
			});
			huntingDialog.showDialog();
		}

	}
	
}
