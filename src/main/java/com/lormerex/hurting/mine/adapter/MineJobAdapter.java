/*
 * Binds each signed-up job entry to a list row with its title, round merchant avatar, work dates,
 * sign status, a description line and up to seven action buttons, each shown or hidden by a
 * Boolean flag on the entry. bindViewDatas calls showHolderTime, showPostStatus and showButton,
 * then attaches click listeners. All seven buttons share MyBtnClickListenner, which picks the
 * action by comparing the clicked view with the row's holder. Cancel, no-show and share are handed
 * to callbacks set through the three setters, so the host must set them before those buttons can
 * be pressed. A SIGN_UP entry gets a one-second countdown, kept in the description view's tag so a
 * later bind of the same row can cancel it.
 */
package com.lormerex.hurting.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.base.HuntBaseViewHolderAdapter;
import com.lormerex.framework.utils.base.HuntContext;
import com.lormerex.framework.utils.other.TimeUtils;
import com.lormerex.framework.utils.view.widget.HuntingDialog;
import com.lormerex.hurting.R;
import com.lormerex.hurting.bean.mine.MySignUpPluralismPostInfoDto;
import com.lormerex.hurting.constant.Config;
import com.lormerex.hurting.constant.UmenCustomEvent;
import com.lormerex.hurting.interfaces.CancleSignUpInterface;
import com.lormerex.hurting.interfaces.NopormiseInterface;
import com.lormerex.hurting.interfaces.ShareHongBaoOnclickListenner;
import com.lormerex.hurting.mine.AppraisalActivity;
import com.lormerex.hurting.mine.ImageShowerActivity;
import com.lormerex.hurting.mine.job.ComplaintsActivity;
import com.lormerex.hurting.mine.job.InsuranceListActivity;
import com.lormerex.hurting.mine.job.SeeRefuseReasonActivity;
import com.lormerex.hurting.post.PostDetailActivity;
import com.lormerex.hurting.utils.CircleBitmapTranformer;
import com.lormerex.hurting.utils.CircleTransform;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

public class MineJobAdapter extends HuntBaseViewHolderAdapter<MySignUpPluralismPostInfoDto>{
	/**
	 * Captured once at construction and used to inflate rows, build dialogs and start activities.
	 */
	private Context ctx ;
	
	/**
	 * Receives the sign number once the user confirms cancelling an application; it must be set
	 * before a visible cancel button is pressed.
	 */
	CancleSignUpInterface cancleSignUpInterface;
	
	/**
	 * Receives the sign number once the user confirms a no-show; it must be set before a visible
	 * no-show button is pressed.
	 */
	NopormiseInterface noPromise;
	
	/**
	 * Receives the share URL and the sign number when the share button is pressed.
	 */
	ShareHongBaoOnclickListenner  shareHongBaoOnclickListenner; 
	
	public MineJobAdapter(Context context) {
		super(context);
		this.ctx = context;
	}
	
	public void setShareHongBaoOnclickListenner(ShareHongBaoOnclickListenner shareHongBaoOnclickListenner){
		this.shareHongBaoOnclickListenner = shareHongBaoOnclickListenner;
	}
	
	
	public void setOncancleSignUpClickListenner(CancleSignUpInterface cancleSignUpInterface){
		this.cancleSignUpInterface = cancleSignUpInterface;
	}
	
	public void setOnPromiseClickListenner(NopormiseInterface noPromise){
		this.noPromise = noPromise;
	}
	
	@Override
	public View buildConvertView(LayoutInflater layoutInflater, int postition) {
		// The supplied inflater is replaced by one built from ctx. Inflating with a null parent
		// means the row root's own layout_ attributes are not applied against a parent.
		layoutInflater = LayoutInflater.from(ctx);
		return   layoutInflater.inflate(R.layout.layout_minejob_item, null ) ;
	}

	@Override
	public Object buildHolder(View convertView, int postition) {
		// Looks up every row view once per convert view, so binding a recycled row needs no
		// further findViewById calls.
		ViewHolder holder = new ViewHolder() ;
		
		holder.title = (TextView) convertView.findViewById(R.id.job_name) ;
		holder.time = (TextView) convertView.findViewById(R.id.job_time) ;
		holder.status = (TextView) convertView.findViewById(R.id.job_status) ;
		holder.mineJobItemLayout = (LinearLayout) convertView.findViewById(R.id.mineJobItemLayout);
		holder.mineJobDivider = convertView.findViewById(R.id.mineJobDivider);
		holder.MineJobBusinessHeadImg = (ImageView) convertView.findViewById(R.id.MineJobBusinessHeadImg);
		holder.cancleAskBtn = (Button) convertView.findViewById(R.id.cancleAskBtn);
		holder.noPromiseBtn = (Button) convertView.findViewById(R.id.noPromiseBtn);
		holder.goReviewBtn = (Button) convertView.findViewById(R.id.goReviewBtn);
		holder.seeInsureBtn = (Button) convertView.findViewById(R.id.seeInsureBtn);
		holder.seeReasonBtn = (Button) convertView.findViewById(R.id.seeReasonBtn);
		holder.wageSalaryBtn = (Button) convertView.findViewById(R.id.wageSalaryBtn);
		holder.shareRedPackage = (Button) convertView.findViewById(R.id.shareRedPackage);
		holder.jobDescTxt = (TextView) convertView.findViewById(R.id.jobDescTxt);
		
		return holder;
	}

	@Override
	public void bindViewDatas(Context context, Object holder, final MySignUpPluralismPostInfoDto t, int position) {

		final ViewHolder vholder = (ViewHolder) holder ;
		vholder.title.setText(t.getWorkTitle());
		// The image URL is Config.imageUri followed by the entry's picture path. no_logo is shown
		// while loading and on error, and both circle transforms are applied in order.
		Picasso.with(context).load(Config.imageUri+t.getMerchantHeadPicture()).transform(new CircleBitmapTranformer())
		.placeholder(R.drawable.no_logo).error(R.drawable.no_logo).transform(new CircleTransform())
		.into(vholder.MineJobBusinessHeadImg);
		
		
		showHolderTime(vholder.time, t);
		
		showPostStatus(vholder, t);
		
		vholder.mineJobItemLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View view) {
					VdsAgent.onClick(this, view);
					PostDetailActivity.show(ctx,t.getPostionId());
					
				}
		});
		
		
		showButton(vholder, t);
		
		// For SIGN_UP entries this text lasts only until the countdown started in showPostStatus
		// delivers a tick on the main thread and replaces it.
		vholder.jobDescTxt.setText(t.getDesc());
		
		// A fresh listener is attached on every bind, so a recycled row's buttons act on the
		// current entry and not on the one shown there before.
		vholder.cancleAskBtn.setOnClickListener(new MyBtnClickListenner(t, vholder));
		
		vholder.noPromiseBtn.setOnClickListener(new MyBtnClickListenner(t, vholder));
		
		vholder.goReviewBtn.setOnClickListener(new MyBtnClickListenner(t, vholder));
		
		vholder.seeInsureBtn.setOnClickListener(new MyBtnClickListenner(t,vholder));
		
		vholder.seeReasonBtn.setOnClickListener(new MyBtnClickListenner(t, vholder));
		
		
		vholder.wageSalaryBtn.setOnClickListener(new MyBtnClickListenner(t, vholder));
		
		
		vholder.shareRedPackage.setOnClickListener(new MyBtnClickListenner(t, vholder));
		// Tapping the avatar opens the full image only when the entry has a non-empty picture
		// path; otherwise the tap does nothing.
		vholder.MineJobBusinessHeadImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				if(!TextUtils.isEmpty(t.getMerchantHeadPicture())){
					ImageShowerActivity.showActivity(ctx, t.getMerchantHeadPicture());
				}
				
			}
		});
		
	}

	/**
	 * Every button is hidden first so a recycled row never keeps buttons from its previous entry.
	 * Each one is then shown only when its flag is non-null and true, so a null flag counts as
	 * false. The demension flag drives wageSalaryBtn and the select-reason flag drives
	 * seeReasonBtn.
	 */
	private void showButton(ViewHolder holder,MySignUpPluralismPostInfoDto t) {
		holder.cancleAskBtn.setVisibility(View.GONE);
		holder.noPromiseBtn.setVisibility(View.GONE);
		holder.goReviewBtn.setVisibility(View.GONE);
		holder.seeReasonBtn.setVisibility(View.GONE);
		holder.seeInsureBtn.setVisibility(View.GONE);
		holder.wageSalaryBtn.setVisibility(View.GONE);
		holder.shareRedPackage.setVisibility(View.GONE);
		
		if(t.isCancelSignButton()!=null&&t.isCancelSignButton()){
			holder.cancleAskBtn.setVisibility(View.VISIBLE);
		}
		if(t.isNoPromiseButton()!=null&&t.isNoPromiseButton()){
			holder.noPromiseBtn.setVisibility(View.VISIBLE);
		}
		
		if(t.isReviewButton()!=null&&t.isReviewButton()){
			holder.goReviewBtn.setVisibility(View.VISIBLE);
		}
		
		if(t.getSharedGetRedButton()!=null&&t.getSharedGetRedButton()){
			holder.shareRedPackage.setVisibility(View.VISIBLE);
		}
		
		if(t.isInsureButton()!=null&&t.isInsureButton()){
			holder.seeInsureBtn.setVisibility(View.VISIBLE);
		}
		
		if(t.getSelectReasonButton()!=null&&t.getSelectReasonButton()){
			holder.seeReasonBtn.setVisibility(View.VISIBLE);
		}
		
		
		if(t.isDemensionButton()!=null&&t.isDemensionButton()){
			holder.wageSalaryBtn.setVisibility(View.VISIBLE);
		}
		
		
		// The divider shows when at least one button is visible. For example, an entry whose only
		// true flag is the insurance one keeps the divider, while an entry with every flag null or
		// false hides it.
		if(holder.cancleAskBtn.getVisibility()==View.GONE&&
				holder.noPromiseBtn.getVisibility()==View.GONE&&
				holder.goReviewBtn.getVisibility()==View.GONE&&
				holder.seeInsureBtn.getVisibility()==View.GONE&&
				holder.seeReasonBtn.getVisibility()==View.GONE&&
				holder.wageSalaryBtn.getVisibility()==View.GONE&&
				holder.shareRedPackage.getVisibility()==View.GONE){
			
			holder.mineJobDivider.setVisibility(View.GONE);
		}else{
			holder.mineJobDivider.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 绑定岗位状态
	 * @param vholder
	 * @param t
	 */
	private void showPostStatus(final ViewHolder vholder,final MySignUpPluralismPostInfoDto t) {
			
			// The running timer is stored in the tag of jobDescTxt under viewholder_time. The tag
			// is set when the timer is started.
			CountDownTimer  countDownTimer = (CountDownTimer) vholder.jobDescTxt.getTag(R.id.viewholder_time);
			// Rebinding a recycled row stops the old timer, so it no longer writes another entry's
			// countdown into this row.
			if(countDownTimer!=null){
				countDownTimer.cancel();//界面重绘的时候把之前的计时器停掉
			}
			
			// Only SIGN_UP entries get a countdown, and their status text is set inside onTick.
			// Every other status is set once below, in white.
			if("SIGN_UP".equals(t.getSignStatus())){
				
				long enrollSeconds = t.getEnrollSeconds();
				
				 // Runs for enrollSeconds*1000 milliseconds and ticks every 1000.
				 CountDownTimer timer= new CountDownTimer(enrollSeconds*1000,1000){
						@Override
						public void onTick(long millisUntilFinished) {
							
							long hour = 0 ;
							long min = 0 ;
							long s = 0;
							// Splits the remaining milliseconds into hours, minutes and seconds.
							// For 3,725,000 ms, hour is 1, min is (3,725,000 − 3,600,000)/60,000 =
							// 2 and s is (3,725,000 − 3,600,000 − 120,000)/1000 = 5. Integer
							// division drops fractions of a second.
							hour = millisUntilFinished/1000/60/60;
							
							if(hour==0){
								min = millisUntilFinished/1000/60;
							}else{
								min = (long)((millisUntilFinished-1000*60*60*hour)/(1000*60));
							}
							
							if(min==0){
								s = (millisUntilFinished-1000*60*60*hour)/1000;
							}else{
								s = (millisUntilFinished-1000*60*60*hour-1000*60*min)/1000;
							}
							// Keeps the tag pointing at this running timer so the next bind of the
							// row can find it and cancel it.
							vholder.jobDescTxt.setTag(R.id.viewholder_time, this);
							
							// The remaining time is shown in orange, followed by a fixed suffix.
							vholder.jobDescTxt.setText(Html.fromHtml("<font color=#ffae00>"+hour+" 小时 "+min+" 分钟 "+s+"秒"+"</font>"+"后默认录取"));
							vholder.status.setText(t.getSignStatusCN());
						}
						
						@Override
						public void onFinish() {
							vholder.jobDescTxt.setText(Html.fromHtml("等待商家确认<font color=#ffffff></font>"));
							
							// This replaces the text set just above, so the description is blank
							// once the countdown ends.
							vholder.jobDescTxt.setText("");
						}
					};
					
			// Stored before start, so a rebind that happens before the first tick can still cancel
			// this timer.
			vholder.jobDescTxt.setTag(R.id.viewholder_time, timer);
			timer.start();
			}else{
				// Non-SIGN_UP entries get only a static status; the timer cancelled above is not
				// replaced.
				vholder.status.setText(Html.fromHtml("<font color=#ffffff>"+t.getSignStatusCN()+"</font>"));
			}

	}

	/**
	 * 设置岗位时间
	 * @param time
	 * @param t
	 */
	private void showHolderTime(TextView time, MySignUpPluralismPostInfoDto t) {
		// getPostCategory must not be null. A category containing SINGLE shows only the start
		// date; any other shows the start and stop dates joined by a hyphen, both as yyyy.MM.dd.
		if(t.getPostCategory().contains("SINGLE")){
			
			time.setText("工作时间："+TimeUtils.getFormatTime(Long.valueOf(t.getWorkStartTime()),"yyyy.MM.dd"));
		}else{
			String startTime = TimeUtils.getFormatTime(t.getWorkStartTime(),"yyyy.MM.dd");
			String stopTime = TimeUtils.getFormatTime(t.getWorkStopTime(),"yyyy.MM.dd");
			time.setText("工作时间："+startTime+"-"+stopTime);
		}
	}
	
	
	/**
	 * Caches one row's views; it is filled in buildHolder and read on every bind.
	 */
	private class ViewHolder {
		private TextView title;
		private TextView time;
		private TextView status;
		private LinearLayout mineJobItemLayout;
		private View mineJobDivider;
		private ImageView MineJobBusinessHeadImg;
		private Button cancleAskBtn;
		private Button noPromiseBtn;
		private Button goReviewBtn;
		private Button seeInsureBtn;
		private Button seeReasonBtn;
		private Button wageSalaryBtn;
		private Button shareRedPackage;
		private TextView jobDescTxt;
	}
	
	
	/**
	 * 取消申请按钮逻辑
	 * @param bean
	 * @param holder
	 */
	private void clickCancleAskForJobBtn(final MySignUpPluralismPostInfoDto bean, final ViewHolder holder) {
		
		String content =  "";
		// A SIGN_UP entry gets a warning about the impression left on the merchant; any other
		// status gets only the plain confirmation question.
		if("SIGN_UP".equals(bean.getSignStatus())){
			content = "取消申请会给商家留下不好印象。您确认要取消申请吗？";
		}else{
			content = "您确认要取消申请吗？";
		}
		
		// The left button keeps the application and does nothing; the right button confirms the
		// cancellation.
		HuntingDialog huntingDialog = new HuntingDialog(ctx, "取消申请", content, "不取消", "继续取消");
		huntingDialog.setDialogClickListenner(new HuntingDialog.HuntingDialogClickListenner() {
			@Override
			public void rightBtnClick() {
				
				// Hands the sign number to the host callback, then records the cancel analytics
				// event.
				cancleSignUpInterface.cancleSignUp(bean.getSignNo());
				
				MobclickAgent.onEvent(context, UmenCustomEvent.quxiaoshenqing);
				
			}
			@Override
			public void leftBtnClick() {
				
			}
		});
		huntingDialog.showDialog();
	}
	
	/**
	 * 列表项按钮点击逻辑
	 */
	private class MyBtnClickListenner implements View.OnClickListener{
		
		/**
		 * The entry and holder are captured when the row is bound, and each bind attaches a new
		 * listener instance.
		 */
		private MySignUpPluralismPostInfoDto bean;
		
		private ViewHolder holder;

		private MyBtnClickListenner(
				MySignUpPluralismPostInfoDto bean,
				ViewHolder holder) {
			super();
			this.bean = bean;
			this.holder = holder;
		}


		@Override
		@Instrumented
		public void onClick(View view) {
			  VdsAgent.onClick(this, view);
			  // One listener class serves all seven buttons, so the action is chosen by which
			  // holder button is the clicked view.
			  if(view==holder.cancleAskBtn){
				  clickCancleAskForJobBtn(bean, holder);
			  }else if(view==holder.noPromiseBtn){
				  clickNoPromiseForJobrBtn(bean, holder);
			  }else if(view==holder.goReviewBtn){
				  clickGoReviewForJobBtn(bean, view);
			  }else if(view==holder.seeInsureBtn){
				  MobclickAgent.onEvent(context, UmenCustomEvent.chakanbaodan);
				  // Opens the insurance list only when the entry has an insurance id.
				  MineJobAdapter.this.intentToSeeInsuranceList(view, bean);
			  }else if(view==holder.wageSalaryBtn){
				  clickApplyToGetWageForJobrBtn(bean, holder);
			  }else if(view==holder.seeReasonBtn){
				  clickSeeRefuseReasonForJobBtn(bean);
			  }else if(view==holder.shareRedPackage){
				  MobclickAgent.onEvent(context, UmenCustomEvent.fenxianghongbao);
				  // The sign number is turned into a string by concatenation and passed along with
				  // the share URL.
				  shareHongBaoOnclickListenner.shareHongbao(bean.getShareUrl(), bean.getSignNo()+"");
			  }
		}

		/**
		 * 查看拒绝理由
		 * @param bean
		 */
		private void clickSeeRefuseReasonForJobBtn(final MySignUpPluralismPostInfoDto bean) {
			// Passes the sign number and the stored reason to the refusal-reason screen.
			SeeRefuseReasonActivity.showActivity(context, bean.getSignNo(), bean.getReason());
		}

		/**
		 * 工资没发去投诉
		 * @param bean
		 * @param holder
		 */
		private void clickApplyToGetWageForJobrBtn(final MySignUpPluralismPostInfoDto bean, final ViewHolder holder) {
			// Opens the complaint screen for this sign number.
			ComplaintsActivity.showActivity(ctx, bean.getSignNo());
		}
		
		/**
		 * 去评价
		 * @param bean
		 * @param view
		 */
		private void clickGoReviewForJobBtn(final MySignUpPluralismPostInfoDto bean, final View view) {
			
			// With the demension flag set, a dialog asks for confirmation before reviewing. It
			// appears unless the status is COMPLAINT with a non-empty reason, and in that case the
			// tap does nothing. Without the flag, the appraisal screen opens at once.
			if(bean.isDemensionButton()!=null&&bean.isDemensionButton()){
					
				if(!"COMPLAINT".equals(bean.getSignStatus())||(TextUtils.isEmpty(bean.getReason()))){
					
					HuntingDialog huntingDialog = new HuntingDialog(ctx, "评价",
							"请在确认对已发工资金额无争议后评价。评价后将不能再发起工资争议。",
							"取消","继续评价");
					huntingDialog.setDialogClickListenner(new HuntingDialog.HuntingDialogClickListenner() {
						@Override
						public void rightBtnClick() {
							// Passes the publisher id, sign number, post id and company name to
							// the appraisal screen.
							AppraisalActivity.showActivity(view.getContext(), bean.getPublishUserId(),bean.getSignNo(),bean.getPostionId(),bean.getCompanyName());
						}
						@Override
						public void leftBtnClick() {
						}
					});
					huntingDialog.showDialog();
				}
			}else{
					AppraisalActivity.showActivity(view.getContext(), bean.getPublishUserId(),bean.getSignNo(),bean.getPostionId(),bean.getCompanyName());
			}
		}
		
	
		/**
		 * 爽约按钮逻辑
		 * @param bean
		 * @param holder
		 */
		private void clickNoPromiseForJobrBtn(final MySignUpPluralismPostInfoDto bean,
				final ViewHolder holder) {
			
			  String content = "30天内爽约次数超过3次，会受到一周不能报名岗位的惩罚哦~你确定要爽约吗？";
			  
			  HuntingDialog huntingDialog = new HuntingDialog(ctx, "爽约", content, "不爽约", "执意爽约");
			  huntingDialog.setDialogClickListenner(new HuntingDialog.HuntingDialogClickListenner() {
				
				  @Override
				  public void rightBtnClick() {
					  // A confirmed no-show hands the sign number to the host callback.
					  noPromise.promise(bean.getSignNo());
				  }
				
				@Override
				public void leftBtnClick() {
					
				}
			});
			huntingDialog.showDialog();
		}
		
	}
	
	
	/**
	 * Does nothing when insureId is null. The intent is built with the context from HuntContext
	 * but started through ctx, and it carries the work start time, work stop time and insurance id
	 * as extras under these keys.
	 */
	public void intentToSeeInsuranceList(View view,MySignUpPluralismPostInfoDto bean){
		
		if(bean.getInsureId()!=null){
			Intent intent = new Intent(HuntContext.getContext(),InsuranceListActivity.class);
			intent.putExtra("workStartTime", bean.getWorkStartTime());
			intent.putExtra("workStopTime", bean.getWorkStopTime());
			intent.putExtra("insureId", bean.getInsureId());
			ctx.startActivity(intent);
		}
	}
	
}
