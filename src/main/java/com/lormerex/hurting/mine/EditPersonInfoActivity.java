/*
 * Lets the user view and edit their profile, then submit it to the server. initData fills the form
 * from UserInfoUtils. The top bar's right button runs EditUserInfoNext, which validates the form,
 * asks for confirmation and posts EditPersonInfoTask. On success, syncToLocal writes the values
 * back and derives gender, age and birthday from the ID number. A head image picked from the
 * gallery, or taken with the camera and then cropped, reaches uploadImg through onActivityResult
 * or onResume. It is re-saved to the fixed path from getLocalSavePath, and the server's returned
 * path is stored as the user's head image. The fields schoolId and schoolName are shared between
 * the school-picker result and submission.
 */
package com.lormerex.hurting.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.CLog;
import com.lormerex.framework.utils.base.HuntContext;
import com.lormerex.framework.utils.images.ImageUtils;
import com.lormerex.framework.utils.net.NetHelper;
import com.lormerex.framework.utils.other.ToastUtil;
import com.lormerex.framework.utils.other.VerificationUtils;
import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.framework.utils.view.widget.FilteEditText;
import com.lormerex.framework.utils.view.widget.HuntingDialog;
import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.constant.Config;
import com.lormerex.hurting.enums.EduEnum;
import com.lormerex.hurting.http.callback.IResponseHandler;
import com.lormerex.hurting.index.MainActivity;
import com.lormerex.hurting.net.EditPersonInfoTask;
import com.lormerex.hurting.net.UploadResourceTask;
import com.lormerex.hurting.selectPic.SelectPicActivity;
import com.lormerex.hurting.selectPic.SelectPicController;
import com.lormerex.hurting.selectPic.cropimg.CropImageActivity;
import com.lormerex.hurting.utils.CircleTransform;
import com.lormerex.hurting.utils.IdCardUtils;
import com.lormerex.hurting.utils.UserInfoUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改个人信息
 */
public class EditPersonInfoActivity extends HurtBaseActivity implements View.OnClickListener, TopBarClickListener {

	/**
	 * Its left button closes the screen without saving (leftBtnClick) and its right button starts
	 * validation and submission (rightBtnClick).
	 */
	private TopBar EditPersionInfoTopBar;
	private ImageView personInfoHeadImg;
	// 昵称编辑框
	private FilteEditText personNickNameEdt;
	// 签名编辑框
	private FilteEditText personSignatureEdt;
	// 真实姓名
	private FilteEditText personRealNameEdt;
	// 身份证号
	private FilteEditText personIdNumEdt;
	// 身高
	private FilteEditText personHeightEdt;
	// 体重
	private FilteEditText personWeightEdt;
	// 学校编辑框
	private TextView personSchoolEdt;
	// 特长编辑框
	private FilteEditText personSpecialEdt;

	/**
	 * These two are fields, not locals, because EditUserInfoNext fills them and the confirm
	 * dialog's callback reads them later.
	 */
	private String personRealNameStr = "";
	// 身份证号
	private String personIdNumStr = "";
	// 学校id
	private String schoolId = "";
	/**
	 * Stays "" unless a school was picked in this session; syncToLocal then keeps the stored
	 * school name instead of overwriting it with "".
	 */
	private String schoolName = "";
	// 学历
	private String eduBackground = "";
	// 是否修改用户信息
	private boolean isUpdatePersonInfo = false;
	/**
	 * Row around the ID field; once an ID number is stored, tapping it opens a dialog explaining
	 * how to request a change.
	 */
	private LinearLayout editPersonInfoInNumLayout;

	/**
	 * The picker's selection sets educationalTxt, and that text is what gets submitted after
	 * EduEnum.getKeys maps it back to a key.
	 */
	private OptionsPickerView educationalPicker;

	private TextView educationalTxt;
	/**
	 * Picker option index equals list index, so the order here is the order shown to the user.
	 */
	private ArrayList<String> educationalLists = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_mine_edit_person_info);

		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Picks up an image chosen through SelectPicController; the controller is reset only in
		// doUploadImg, after the server has returned a path.
		String selectImgPath = SelectPicController.getInstance().getSelectImgPath();
		if (selectImgPath != null) {
			uploadImg(selectImgPath);
		}
	}

	/**
	 * initData must run after the findViewById calls because it writes into the views they bind.
	 */
	private void initView() {
		EditPersionInfoTopBar = (TopBar) this.findViewById(R.id.EditPersionInfoTopBar);

		this.personInfoHeadImg = (ImageView) this.findViewById(R.id.personInfoHeadImg);
		this.personNickNameEdt = (FilteEditText) this.findViewById(R.id.personNickNameEdt);
		this.personSignatureEdt = (FilteEditText) this.findViewById(R.id.personSignatureEdt);
		this.personRealNameEdt = (FilteEditText) this.findViewById(R.id.personRealNameEdt);
		this.personIdNumEdt = (FilteEditText) this.findViewById(R.id.personIdNumEdt);
		this.personHeightEdt = (FilteEditText) this.findViewById(R.id.personHeightEdt);
		this.personWeightEdt = (FilteEditText) this.findViewById(R.id.personWeightEdt);
		this.personSchoolEdt = (TextView) this.findViewById(R.id.personSchoolEdt);
		this.personSpecialEdt = (FilteEditText) this.findViewById(R.id.personSpecialEdt);
		editPersonInfoInNumLayout = (LinearLayout) this.findViewById(R.id.editPersonInfoInNumLayout);
		educationalTxt = (TextView) this.findViewById(R.id.educationalTxt);
		this.personSchoolEdt.setOnClickListener(this);
		this.personInfoHeadImg.setOnClickListener(this);
		EditPersionInfoTopBar.setTopBarClickListener(this);
		educationalTxt.setOnClickListener(this);
		educationalPicker = new OptionsPickerView(EditPersonInfoActivity.this);
		educationalLists.add("初中");
		educationalLists.add("高中");
		educationalLists.add("中专及技校");
		educationalLists.add("大专");
		educationalLists.add("本科");
		educationalLists.add("硕士及以上");
		educationalPicker.setPicker(educationalLists);
		educationalPicker.setTitle("请选择学历");
		educationalPicker.setCyclic(false);
		educationalPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				eduBackground = educationalLists.get(options1).toString();
				educationalTxt.setText(educationalLists.get(options1).toString());
			}
		});
		initData();

	}

	private void initData() {
		personNickNameEdt.setText(UserInfoUtils.getNickName());
		personSignatureEdt.setText(UserInfoUtils.getSignature());
		personRealNameEdt.setText(UserInfoUtils.getUserRealName());
		personIdNumEdt.setText(UserInfoUtils.getIdNum());
		personHeightEdt.setText(UserInfoUtils.getUserHeight());
		personWeightEdt.setText(UserInfoUtils.getUserWeight());
		personSchoolEdt.setText(UserInfoUtils.getSchoolName());
		personSpecialEdt.setText(UserInfoUtils.getUserSpecial());
		// The stored education is a key, which EduEnum.getValues turns into the display label;
		// EditUserInfoNext applies the reverse mapping with getKeys.
		educationalTxt.setText(EduEnum.getValues(UserInfoUtils.getEduBackground()));
		String attestCategory = UserInfoUtils.getAttestCategory();
		// For these two attest categories this is a re-edit, so a successful submit only finishes
		// this screen; otherwise it opens MainActivity.
		if ("PERSON_AUDIT".equals(attestCategory) || "PERSON_COMPLETE".equals(attestCategory)) {
			isUpdatePersonInfo = true;
		}

		if (!TextUtils.isEmpty(UserInfoUtils.getUserHeadimg())) {

			// The default drawable shows until Picasso finishes, and it is also Picasso's
			// placeholder and error image.
			this.personInfoHeadImg.setImageResource(R.drawable.default_img);
			loadImageAsync(Config.imageUri + UserInfoUtils.getUserHeadimg());
		}

		schoolId = UserInfoUtils.getSchoolId();

		// A stored ID number locks the field; both buttons of the explanatory dialog have empty
		// handlers.
		if (!TextUtils.isEmpty(UserInfoUtils.getIdNum())) {
			// 已填写身份证号后，信息不能修改
			personIdNumEdt.setFocusable(false);
			personIdNumEdt.setEnabled(false);
			editPersonInfoInNumLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					HuntingDialog dialog = new HuntingDialog(EditPersonInfoActivity.this, "提示信息", "您好，如果平台身份信息需要修改，请提供账号名称及本人手持身份证照片（人脸和身份证必须清晰可识别），并发送到邮箱feedback@support.example，客服将于48小时内以邮件形式回复结果，请关注邮件信息。",
							"我知道了", "关闭");
					dialog.setDialogClickListenner(new HuntingDialog.HuntingDialogClickListenner() {
						@Override
						public void rightBtnClick() {
						}

						@Override
						public void leftBtnClick() {

						}
					});
					dialog.showDialog();
				}
			});
		} else {
			// No stored ID number, so the field is enabled and editable.
			personIdNumEdt.setFocusable(true);
			personIdNumEdt.setEnabled(true);
		}
	}

	/** 修改个人信息-下一步 **/
	private void EditUserInfoNext() {
		// Checks run in this order: real name, ID length, ID format, nickname length, school,
		// education. The first failure shows a toast and returns, and a request is sent only after
		// the network check and the confirm dialog's right button.
		final String personNickNameStr = personNickNameEdt.getText().toString();
		final String personSignatureStr = personSignatureEdt.getText().toString();
		// 身份证姓名
		personRealNameStr = personRealNameEdt.getText().toString();
		// Only the ID number is trimmed, so surrounding spaces do not break the 18-character
		// check; the other fields are sent as typed.
		personIdNumStr = personIdNumEdt.getText().toString().trim();

		final String personHeightStr = personHeightEdt.getText().toString();
		final String personWeightStr = personWeightEdt.getText().toString();
		// 学校名称不需要校验
		final String personSpecialStr = personSpecialEdt.getText().toString();
		final String personEducation = educationalTxt.getText().toString();
		if (TextUtils.isEmpty(personRealNameStr)) {
			ToastUtil.show(EditPersonInfoActivity.this, "请输入真实姓名");
			return;
		}
		// For example, a 17-character entry fails here before the format check runs.
		if (TextUtils.isEmpty(personIdNumStr) || personIdNumStr.length() != 18) {
			ToastUtil.show(EditPersonInfoActivity.this, "请输入18位身份证号码");
			return;
		}

		// 校验身份证是否正确
		if (!VerificationUtils.verificationNumberId(personIdNumStr)) {
			ToastUtil.show(EditPersonInfoActivity.this, "身份证格式不正确");
			return;
		}
		if (personNickNameStr.length() > 16) {
			ToastUtil.show(EditPersonInfoActivity.this, "用户昵称最多16个字符！");
			return;
		}

		// The check uses schoolId, not the displayed text; the ID comes either from stored user
		// info or from the 1099 picker result.
		if (TextUtils.isEmpty(schoolId)) {
			ToastUtil.show(EditPersonInfoActivity.this, "请输入您所在的学校");
			return;
		}
		if (TextUtils.isEmpty(personEducation)) {
			ToastUtil.show(EditPersonInfoActivity.this, "请选择学历");
			return;
		}

		if (NetHelper.isNetworkAvailable()) {

			HuntingDialog huntingDialog = new HuntingDialog(this, "完善资料", "请务必填写真实姓名和身份证号，否则无法为你购买工作保险，并可能会导致无法领取平台奖励金额和商家爽约赔付", "取消", "确定提交");
			huntingDialog.setDialogClickListenner(new HuntingDialog.HuntingDialogClickListenner() {
				// The head image sent is the stored path, which a successful upload has already
				// replaced; the education label is converted to its key by EduEnum.getKeys.
				@Override
				public void rightBtnClick() {
					// 提交修改信息
					new EditPersonInfoTask(UserInfoUtils.getUserHeadimg(), personNickNameStr, personSignatureStr, personRealNameStr, personIdNumStr,
							personHeightStr, personWeightStr, schoolId, personSpecialStr, EduEnum.getKeys(personEducation))
							.submitByPost(EditPersonInfoActivity.this, new IResponseHandler() {
								@Override
								public void onStartLoad() {
									super.onStartLoad();
									progressBar.showDialogForLoading(getString(R.string.loading_title), false);
								}

								@Override
								public void callback(String content) {
									// The server message is shown whatever the status is;
									// getString throws JSONException if "status" or "message" is
									// missing, and then nothing is stored.
									if (!TextUtils.isEmpty(content)) {
										try {
											JSONObject jsonObject = new JSONObject(content);
											String statuts = jsonObject.getString("status");
											String message = jsonObject.getString("message");
											showToast(message);
											// Only "successful" writes the submitted values
											// locally and moves on.
											if ("successful".equals(statuts)) {
												syncToLocal(UserInfoUtils.getUserHeadimg(), personNickNameStr, personSignatureStr, personRealNameStr, personIdNumStr,
														personHeightStr, personWeightStr, schoolName, schoolId, personSpecialStr, EduEnum.getKeys(personEducation));
												if (isUpdatePersonInfo) {
													EditPersonInfoActivity.this.finish();
												} else {
													// This is first-time completion: MainActivity is
													// started and this activity is not finished.
													Intent intent = new Intent(EditPersonInfoActivity.this, MainActivity.class);
													startActivity(intent);
												}
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
								}

								@Override
								public void onFail(String reason) {
									super.onFail(reason);
									// The loading dialog is hidden in both onFail and onFinish.
									progressBar.hideDialogForLoading();
								}

								@Override
								public void onFinish() {
									super.onFinish();
									progressBar.hideDialogForLoading();
								}
							});
				}

				@Override
				public void leftBtnClick() {

				}
			});
			huntingDialog.showDialog();
		} else {
			ToastUtil.show(EditPersonInfoActivity.this, "当前网络不稳定，请检查网络！");

		}
	}

	/** 加载头像 **/
	private final void loadImageAsync(String imgUrl) {

		// Picasso loads asynchronously, crops the image to a circle with CircleTransform, and uses
		// the default drawable both while loading and on error.
		Picasso.with(this).load(imgUrl).placeholder(R.drawable.default_img).transform(new CircleTransform()).error(R.drawable.default_img).into(personInfoHeadImg);

	}

	/**
	 * Stores every submitted value, then derives gender, age and birthday from the 18-digit ID
	 * number.
	 */
	private final void syncToLocal(String userHeadImg, String nickName, String signature, String userRealName, String IdNum, String personHeight, String personWeight,
			String schoolName, String schoolId, String UserSpecial, String eduBackground) {
		UserInfoUtils.setUserHeadimg(userHeadImg);
		UserInfoUtils.setNickName(nickName);
		UserInfoUtils.setSignature(signature);
		UserInfoUtils.setUserRealName(userRealName);
		UserInfoUtils.setIdNum(IdNum);
		UserInfoUtils.setUserHeight(personHeight);
		UserInfoUtils.setUserWeight(personWeight);
		// An empty name means no school was picked this session, so the stored name is written
		// back unchanged.
		UserInfoUtils.setSchoolName("".equals(schoolName) ? UserInfoUtils.getSchoolName() : schoolName);
		UserInfoUtils.setSchoolId(schoolId);
		UserInfoUtils.setUserSpecial(UserSpecial);
		UserInfoUtils.setEduBackground(eduBackground);

		// The 17th character (index 16) of an 18-digit ID is the sequence digit, and its parity
		// gives the gender: if the ID ends in "5X", 5 is odd, so "M" is stored; an even digit
		// stores "W".
		String sex = IdNum.substring(16, 17);
		if (Integer.parseInt(sex) % 2 == 0) {
			UserInfoUtils.setGender("W");
		} else {
			UserInfoUtils.setGender("M");
		}
		// 根据身份证号计算年龄、生日
		int age = IdCardUtils.getAgeByIdCard(IdNum);
		UserInfoUtils.setAge(age + "");
		String brithday = IdCardUtils.getBirthByIdCard(IdNum);
		// The birthday string is parsed as yyyyMMdd (e.g. "19950301") into epoch milliseconds in
		// the default time zone; if parsing fails, "0" is stored.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		long brithdayL = 0;
		try {
			brithdayL = sdf.parse(brithday).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}

		UserInfoUtils.setUserBrithday(brithdayL + "");
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// The head image offers gallery (left) or camera (right); school opens
		// ChooseSchoolActivity with request 1099; education opens the picker.
		if (v == personInfoHeadImg) {
			HuntingDialog huntingDialog = new HuntingDialog(this, "选择照片", "请从相册或相机选择照片", "相册", "相机");
			huntingDialog.setDialogClickListenner(new HuntingDialog.HuntingDialogClickListenner() {
				@Override
				public void rightBtnClick() {
					doTakePhoto();
				}

				@Override
				public void leftBtnClick() {
					SelectPicActivity.show(EditPersonInfoActivity.this, true);
				}
			});
			huntingDialog.showDialog();

		} else if (v == personSchoolEdt) {
			Intent intent = new Intent(EditPersonInfoActivity.this, ChooseSchoolActivity.class);
			// 选择学校
			startActivityForResult(intent, 1099);
		} else if (v == educationalTxt) {
			educationalPicker.show();
		}
	}

	/**
	 * 打开调用系统相机
	 */
	protected void doTakePhoto() {

		// The camera writes the full image through EXTRA_OUTPUT to the getLocalSavePath file,
		// whose parent directories are created first. The result returns as request 1001, and any
		// exception, such as having no camera app, only shows a toast.
		try {
			String localSavePath = getLocalSavePath();
			File cameraSaveFile = new File(localSavePath);
			File parentFile = cameraSaveFile.getParentFile();
			if (!parentFile.exists()) {
				parentFile.mkdirs();
			}
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);

			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraSaveFile));

			// 拍照
			startActivityForResult(intent, 1001);
		} catch (Exception e) {
			showToast("未找到系统相机程序");
		}
	}

	/**
	 * 获取本地保存路径
	 */
	public static String getLocalSavePath() {
		// Without an SD card the path is in the app's internal files directory, otherwise in a
		// fixed directory on /sdcard; the camera output and the re-encoded upload share this one
		// file name, so each overwrites the previous one.
		StringBuilder builder = new StringBuilder();
		if (!ImageUtils.hasSDCard()) {
			builder.append(HuntContext.getContext().getFilesDir().getAbsolutePath());
			builder.append("/");
			builder.append("0xheadimg_sver.jpg");
		} else {
			builder.append("/");
			builder.append("sdcard/");
			builder.append("hurting");
			builder.append("/imgs/");
			builder.append("0xheadimg_sver.jpg");
		}

		String savePath = builder.toString();
		CLog.D("savePath:" + savePath);
		return savePath;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		CLog.D("requestCode:" + requestCode + "    resultCode:" + resultCode);
		// Cancelled or failed results skip all handling and go straight to super.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// The gallery result falls through to read the "path" extra below and upload it if it
			// is non-empty.
			case SelectPicActivity.REQUEST_CODE:
				break;
			case 1001:
				// 拍照完成后进入裁剪
				String currentFilePath = getLocalSavePath();
				CropImageActivity.show(EditPersonInfoActivity.this, currentFilePath, true);
				super.onActivityResult(requestCode, resultCode, data);
				return;
			case 1099:
				// 选择学校
				schoolId = data.getStringExtra("schoolId");
				personSchoolEdt.setText(data.getStringExtra("schoolName"));
				schoolName = data.getStringExtra("schoolName");
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				return;
			}
			// After a school pick this runs too, so an upload happens only if the result also
			// carries a non-empty "path".
			String selectImgPath = data.getStringExtra("path");
			if (!TextUtils.isEmpty(selectImgPath)) {
				uploadImg(selectImgPath);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/** 上传图像 **/
	private final void uploadImg(String localImgPath) {
		// If the file cannot be decoded, the bitmap is null and nothing is uploaded; otherwise the
		// image is re-saved to getLocalSavePath and the path returned by saveImageByPath is
		// uploaded.
		if (!TextUtils.isEmpty(localImgPath)) {
			Bitmap photo = BitmapFactory.decodeFile(localImgPath);
			if (photo != null) {
				String savedpath = ImageUtils.saveImageByPath(photo, getLocalSavePath());
				doUploadImg(savedpath);
			}
		}
	}

	private final void doUploadImg(String path) {
		// The upload is tagged "HEAD"; the callback below reads the stored path from the response.
		new UploadResourceTask(path, "HEAD").submitByPost(this, new IResponseHandler() {

			@Override
			public void callback(String result) {

				// The progress dialog is hidden here as well as in onFinish, which follows a failure too.
				progressBar.hideDialogForLoading();

				if (!TextUtils.isEmpty(result)) {
					try {
						JSONObject jOObject = new JSONObject(result);
						// optString yields "" when "path" is missing; such a response is ignored.
						String path = jOObject.optString("path");
						if (TextUtils.isEmpty(path)) {
							return;
						}

						// Later profile submissions send this stored path as the head image.
						UserInfoUtils.setUserHeadimg(path);
						personInfoHeadImg.setImageResource(R.drawable.default_img);
						SelectPicController.getInstance().reset();
						loadImageAsync(Config.imageUri + path);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}

			@Override
			public void onStartLoad() {
				super.onStartLoad();
				progressBar.showDialogForLoading(getString(R.string.loading_title), false);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				progressBar.hideDialogForLoading();
			}

		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void leftBtnClick() {
		finish();
	}

	@Override
	public void rightBtnClick() {
		EditUserInfoNext();
	}

}
