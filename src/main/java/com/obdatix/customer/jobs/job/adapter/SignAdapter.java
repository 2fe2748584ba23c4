/*
 * ListView adapter for a user's job sign-ups, one SignBean per row. getView recycles rows through
 * SignViewHolder, resets every conditional view, and then updateStatus picks the status text and
 * which buttons appear from the bean's status and secondStatus. Each button gets a small listener
 * class that calls back into a package-private handler here, which opens SignHandleActivity, a
 * confirmation dialog, a contact popup or an IM chat. The hire and pay-reminder prompts share one
 * lazily built QTSimpleDialog, and confirming either sends a request through JobApiService whose
 * outcome is shown as a toast. Row-view tracking through onItemShow only records while
 * setIsVisiable(true) is in effect.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.presenter.P2PChatPresenter;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.LogoutChecker;
import com.obdatix.common.util.NetworkUtil;
import com.obdatix.common.util.StringUtils;
import com.obdatix.common.util.StringUtils2;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.common.util.entity.InterpolatorWithAnim;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.contract.SignContract;
import com.obdatix.common.view.QTSimpleDialog;
import com.obdatix.customer.jobs.job.entity.SignBean;
import com.obdatix.customer.jobs.job.popupwindow.ContactPopupWindow;
import com.obdatix.customer.jobs.job.service.JobApiService;
import com.obdatix.customer.jobs.job.ui.SignHandleActivity;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.BaseActivity;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;
import com.quanovan.mobile.qtstim.ClientTypeHelper;
import com.quanovan.mobile.qtstim.callbacks.ResultCallback;
import com.quanovan.qimageloader.ImageLoaderHolder;
import com.tencent.imsdk.TIMManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignAdapter extends BaseAdapter
{
	/**
	 * Backing list; setmList stores the caller's list itself, so later addList, removeItem and
	 * clear change that same list object.
	 */
	private List<SignBean> signs = new ArrayList<>();

	private Activity activity;
	private SignContract.SignPresenter presenter;

	/**
	 * Replaces the whole list and redraws; a null list is tolerated by getCount, which then
	 * reports 0 rows.
	 */
	public void setmList(List<SignBean> list)
	{
		signs = list;
		notifyDataSetChanged();
	}

	public void addList(List<SignBean> list) {
		signs.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * A position at or beyond the list size removes nothing, but the list is still redrawn.
	 */
	public void removeItem(int position) {
		if(signs != null && signs.size() > position) {
			signs.remove(position);
		}
		notifyDataSetChanged();
		
	}

	public SignAdapter(Activity activity,SignContract.SignPresenter presenter)
	{
		this.activity = activity;
		this.presenter = presenter;
	}

	public int getCount()
	{
		return signs == null ? 0 : signs.size();
	}

	public Object getItem(int arg0)
	{
		return signs == null ? null : signs.get(arg0);
	}

	/**
	 * Row ids are the beans' application ids, not their positions.
	 */
	public long getItemId(int arg0)
	{
		return signs.get(arg0).getPartJobApplyId();
	}

	private View emptyView;
	/**
	 * One dialog, created on first use, serves both the hire and the pay-reminder prompts; each
	 * prompt sets its own title and click listener before showing it.
	 */
	private QTSimpleDialog dialog;
	private View footerView;

	private View loadingView;
	private View errorView;
	private InterpolatorWithAnim animator;
	private Boolean loaded = false;

	/**
	 * Relies on getView having already set bottomLayout and contactView to VISIBLE and the status
	 * text to empty, and first hides the six optional buttons itself, so each case only has to
	 * turn on or off what differs for that status. A status not listed reaches default and keeps
	 * that reset state with an empty label.
	 */
	private void updateStatus(final SignViewHolder holder, SignBean sign)
    {
		int status = sign.getStatus();
		int secondStatus = sign.getSecondStatus();
		long applyId = sign.getPartJobApplyId();

		holder.warnPayView.setVisibility(View.GONE);
		holder.warnView.setVisibility(View.GONE);
		holder.recommitView.setVisibility(View.GONE);
		holder.complaintFailView.setVisibility(View.GONE);
		holder.complaintIngView.setVisibility(View.GONE);
		holder.complaintSuccessView.setVisibility(View.GONE);

        switch (status) {
            // With secondStatus 25 the row shows the queued label and hides the whole bottom bar
            // and the contact button; any other secondStatus shows the confirm-hire button
            // (warnView, wired to ConfirmClickListener) and contact, with the awaiting label.
            case 30:
	            /*
	             * 等待录取
	             * 排队中时不显示按钮
	             */
	            if (secondStatus == 25) {
		            holder.warnView.setVisibility(View.GONE);
		            holder.bottomLayout.setVisibility(View.GONE);
		            holder.contactView.setVisibility(View.GONE);
	            } else {
		            holder.warnView.setVisibility(View.VISIBLE);
		            holder.contactView.setVisibility(View.VISIBLE);
	            }
	            if (secondStatus == 25) {
			        holder.statusView.setText("排队中");
	            } else {
		            holder.statusView.setText("待录取");
	            }
                break;
            case 50:
	            /*
	             * 已录取
	             * 显示联系商家按钮
	             */
                holder.statusView.setText("已录取");
	            // Status 50 adds the pay-reminder button, whose listener leads to the remind-pay
	            // dialog.
	            holder.warnPayView.setVisibility(View.VISIBLE);
	            holder.contactView.setVisibility(View.VISIBLE);
                break;
            // showRecommit returns true only for secondStatus 160; then the recommit button shows
            // and the label stays the empty text from getView. For any other secondStatus the row
            // gets the contact button and the completed label.
            case 100:
                /*
                 * 显示已完成
                 */
	            if (!showRecommit(holder, secondStatus)) {
		            holder.contactView.setVisibility(View.VISIBLE);
                	holder.statusView.setText("已完成");
	            }
                break;
            case 110:
                /*
                * 已完成
                */
                holder.statusView.setText("已完成");
	            holder.bottomLayout.setVisibility(View.GONE);
		        holder.contactView.setVisibility(View.GONE);
                break;
            // Statuses 10, 120 and 130 share one branch: ended label, no bottom bar and no contact
            // button.
            case 10:
            case 120:
            case 130:
                /*
                *  已结束
                */
                holder.statusView.setText("已结束");
	            holder.bottomLayout.setVisibility(View.GONE);
	            holder.contactView.setVisibility(View.GONE);
                break;
            default:
        }

        int complaintStatus = sign.getComplaintId();
		if (complaintStatus != 0) {
		}
    }

	/**
	 * Built on the first contact through a non-zero contact way and reused for every later one.
	 */
	private ContactPopupWindow contactPopup;

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2)
	{
		// 优化后的GetView,减少Findviewbyid次数
		SignViewHolder holder = null;
		// A fresh row is inflated and its views are looked up once, with the holder kept as the
		// row's tag; a recycled row just reads its holder back.
		if (convertView == null)
		{
			holder = new SignViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.baoming_item, null);
			holder.logoView = (ImageView)convertView.findViewById(R.id.bm_img);
			holder.statusView = (TextView)convertView.findViewById(R.id.sign_status_tv);
		    holder.titleView = (TextView)convertView.findViewById(R.id.bm_name);
		    holder.salaryView = (TextView)convertView.findViewById(R.id.sale);
		    holder.dateView = (TextView)convertView.findViewById(R.id.date_time);
		    holder.addressView = (TextView)convertView.findViewById(R.id.address);

		    holder.typeTitleLayout = (LinearLayout) convertView.findViewById(R.id.sign_item_type_title_ll);
		    holder.interviewView = (TextView)convertView.findViewById(R.id.see_interview);
		    holder.warnView = (TextView)convertView.findViewById(R.id.tv_WarnSeller);
		    holder.warnPayView = (TextView)convertView.findViewById(R.id.tv_WarnSellerPay);
			holder.contactView = (TextView)convertView.findViewById(R.id.contact_company_rl);
			holder.cancelView = (TextView)convertView.findViewById(R.id.tv_Cancel);
			holder.bottomLayout = (RelativeLayout)convertView.findViewById(R.id.bottom_layout);
			holder.lineUpView = (TextView)convertView.findViewById(R.id.line_up_tv);
		    holder.workAddressView = (TextView)convertView.findViewById(R.id.work_add);

			holder.partLayout = (LinearLayout)convertView.findViewById(R.id.part_rl);
			holder.recommitView = (TextView)convertView.findViewById(R.id.tv_recommit);

			holder.complaintFailView = (TextView)convertView.findViewById(R.id.tv_complaint_fail);
			holder.complaintIngView = (TextView)convertView.findViewById(R.id.tv_complaint_ing);
			holder.complaintSuccessView = (TextView)convertView.findViewById(R.id.tv_complaint_success);

			convertView.setTag(holder);
		}
		else
		{
			holder = (SignViewHolder) convertView.getTag();
		}
		
		final SignBean signBean = signs.get(position);
		
		// A recycled row still carries the visibility and text of the bean it showed last, so
		// these resets must run before updateStatus, which only changes what each status needs.
		holder.workAddressView.setVisibility(View.GONE);
		holder.typeTitleLayout.setVisibility(View.GONE);
		holder.partLayout.setVisibility(View.VISIBLE);
		holder.interviewView.setVisibility(View.GONE);
		holder.bottomLayout.setVisibility(View.VISIBLE);
		holder.contactView.setVisibility(View.VISIBLE);
		holder.statusView.setText("");
		holder.salaryView.setText(StringUtils.subZeroAndDot(signBean.getSalary()));
		holder.dateView.setText(signBean.getJobDate());
		holder.addressView.setText(signBean.getPartJobAddressDetail());
		updateStatus(holder, signBean);
		// New listeners are made on every bind so each one captures the bean now at this position;
		// keeping the old ones would act on the bean the recycled row showed before.
		holder.contactView.setOnClickListener(new ContactClickListener(this, signBean));
		holder.warnPayView.setOnClickListener(new RemindClickListener(this, signBean));
		holder.cancelView.setOnClickListener(new CancelClickListener(this, signBean));
		holder.warnView.setOnClickListener(new ConfirmClickListener(this, signBean));
		holder.recommitView.setOnClickListener(EmptyClickListener.INSTANCE);
		holder.titleView.setText(signBean.getPartJobTitle());
		// With no logo the image is cleared, so a recycled row does not keep the previous bean's
		// picture; otherwise the loader draws a circle with border width argument 1 in colour
		// #EEEEEE.
		if(!StringUtils.isEmpty(signBean.getPartJobLogo())){
			// 图片
			Uri logoUri = Uri.parse(signBean.getPartJobLogo());
			ImageLoaderHolder.getLoader().displayCircleWithBorderImage(holder.logoView, logoUri.toString(),1, Color.parseColor("#EEEEEE"),0, 0);
		} else {
			holder.logoView.setImageDrawable(null);
		}
		// Tracking positions are 1-based: the row at position 0 is reported as 1.
		onItemShow(1+position,signBean.getPartJobId());
		
		return convertView;
	}

	/**
	 * These four handlers are called by the listener classes set in getView; each one ignores the
	 * View it is given.
	 */
	final void onContactClick(SignBean bean, View v) {
		contact(bean);
	}

	final void onRemindClick(SignBean bean, View v) {
		// The id is turned into text by concatenation, so 1024 becomes "1024" for the request
		// parameter.
		showRemindPayDialog("" + bean.getPartJobApplyId());
	}

	final void onCancelClick(SignBean bean, View v) {
		startCancel(bean.getPartJobApplyId());
	}

	final void onConfirmClick(SignBean bean, View v) {
		confirmHire(bean.getPartJobApplyId());
	}

	static final void onEmptyClick(View v) {
		// Nothing to do.
	}

	private void contact(final SignBean bean) {
		// Contact way 0 goes straight to the chat; any other value opens the popup instead.
		if (bean.getPartJobContactWay() == 0) {
			chatWithCompany(bean);
		} else {
			if (contactPopup == null) {
				// The popup gets trackEntity as it is at this moment; a later
				// setTrackPositionIdEntity does not reach a popup already built.
				contactPopup = new ContactPopupWindow(activity, trackEntity);
			}
			// The chat listener is set again on every call so it targets the bean just tapped, not
			// the one that first built the popup.
			contactPopup.setChatBtnClickListener(new ContactPopupWindow.OnChatBtnClickListener() {

				@Override
				public void onChatBtnClick(View v) {
					chatWithCompany(bean);
				}
			});
			// The popup is refilled each time with this bean's contact way, number, application id
			// and job id.
			contactPopup.setData(bean.getPartJobContactWay(), bean.getPartJobContactNo(), bean.getPartJobApplyId(),
					bean.getPartJobId());
			contactPopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		}
	}




	private void dimBackground() {
		if (animator == null)
			animator = new InterpolatorWithAnim();
		animator.setValueAnimator(1.0f, 0.5f, 300);
		animator.addUpdateListener(new InterpolatorWithAnim.UpdateListener() {
			@Override
			public void progress(float progress) {
				setWindowAlpha(progress);
			}
		});
		animator.startAnimator();
	}

	private void restoreBackground() {
		if (animator == null)
			animator = new InterpolatorWithAnim();
		animator.setValueAnimator(0.5f, 1.0f, 300);
		animator.addUpdateListener(new InterpolatorWithAnim.UpdateListener() {
			@Override
			public void progress(float progress) {
				setWindowAlpha(progress);
			}
		});
		animator.startAnimator();
	}

	private void setWindowAlpha(float alpha) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = alpha;
		activity.getWindow().setAttributes(lp);
	}

	private void startCancelApply(long partJobApplyId) {
		Intent intent = new Intent(activity, SignHandleActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("signType","applycancel");
		bundle.putLong("jobId",partJobApplyId);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 320);
	}
	private void startCompleteApply(int partJobApplyId) {
		Intent intent = new Intent(activity, SignHandleActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("signType","applycomplete");
		bundle.putInt("jobId",partJobApplyId);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 320);
	}
	/**
	 * Opens SignHandleActivity in "cancel" mode with the application id under the key "jobId"; the
	 * result returns to the hosting activity with request code 320.
	 */
	private void startCancel(long partJobApplyId) {
		Intent intent = new Intent(activity, SignHandleActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("signType","cancel");
		bundle.putLong("jobId",partJobApplyId);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 320);
	}

	private void confirmHire(long applyId) {
		// The "006" event is logged with MobclickAgent before the confirmation dialog opens.
		MobclickAgent.onEvent(activity, "006");
		showHireDialog(applyId);
	}

	private void showHireDialog(long applyId) {
		if (dialog == null) {
			dialog = new QTSimpleDialog(activity);
			// The message area is hidden once, when the dialog is built; later prompts only change
			// the title and listener.
			dialog.hideMessage();
		}
		dialog.setTitle("确认要商家录取您");
		dialog.setClickListener(null, new HireConfirmDialogListener(this, applyId));
		dialog.show();
	}

	final void onHireConfirmed(long applyId, DialogInterface dialog, int button) {
		// Closes the shared dialog through the field rather than the DialogInterface argument,
		// then sends the hire reminder with the id as text, e.g. 1024 as "1024".
		this.dialog.cancel();
		remindCompany("" + applyId);
	}

	/**
	 * 连接商家
	 *
	 * @param sign
	 */
	private void chatWithCompany(final SignBean sign) {
		// A null bean only gets a toast and no further action.
		if (sign == null) {
			ToastUtils.showCustomizeToast(activity, "无法获取商家信息");
		} else {
			// A logged-out user is routed to the login page and told to log in again; no chat
			// starts.
			if (LogoutChecker.isLogout(activity)) {
				RouteBuilder.newInstance("/login/login").navigation(activity);
				ToastUtils.showCustomizeToast(activity, "请重新登录后,再联系商家");
			} else {
				String hxPassword = DBUtil.getHXPassword(activity);
				String hxUsername = DBUtil.getHXUsername(activity);
				String uid =  TIMManager.getInstance().getLoginUser();
				// If either stored credential or the current IM login user is missing, a new login
				// starts in the background and the method returns at once with a retry toast; a
				// successful login only stores the returned id and password, so the user has to
				// tap again to reach the chat.
				if (StringUtils2.isEmpty(hxPassword) || StringUtils2.isEmpty(hxUsername) || TextUtils.isEmpty(uid)) {
					ClientTypeHelper.reallyLogin(DBUtil.getTIMUserId(activity), DBUtil.getTIMPassword(activity), new ResultCallback() {
						@Override
						public void onSuccess(String username, String password) {
							DBUtil.setTIMUserId(activity,username);
							DBUtil.setTIMPassword(activity,password);
						}

						@Override
						public void onError(int code, String desc) {
						}
					});
					ToastUtils.showShortStr("获取联系人失败，请重试");
					return;
				}
				// The chat session is only started when the activity is a BaseActivity; otherwise
				// nothing opens and no message is shown.
				if (activity instanceof BaseActivity) {
					P2PChatPresenter p2PChatPresenter = new P2PChatPresenter((BaseActivity) activity);
					p2PChatPresenter.startP2PSession(sign.getPartJobId(),sign.getPartJobApplyId());
				}
			}
		}
	}

	/**
	 * The same shared dialog as the hire prompt, now titled for the pay reminder and given a
	 * listener that carries this application id.
	 */
	private void showRemindPayDialog(String applyId) {
		if (dialog == null) {
			dialog = new QTSimpleDialog(activity);
			dialog.hideMessage();
		}
		dialog.setTitle("确认提醒商家支付工资");
		dialog.setClickListener(null, new RemindPayDialogListener(this, applyId));
		dialog.show();
	}

	final void onRemindPayConfirmed(String applyId, DialogInterface dialog, int button) {
		// Closes the shared dialog through the field, then sends the pay reminder for the id.
		this.dialog.cancel();
		remindCompanyPay(applyId);
	}

	private void remindCompanyPay(String applyId) {
		// Without a network connection a failure toast is shown and no request is made.
		if (!NetworkUtil.isNetWork(activity)) {
			ToastUtils.showCustomizeToast(activity, activity.getResources().getString(R.string.connect_server_fail_retry));
			return;
		}
		Map<String, String> params = new HashMap<>();
		params.put("partJobApplyId", applyId + "");
		// The request is composed with DefaultTransformer bound to the activity; onNext shows a
		// server-failure toast for a null body, a success toast when getSuccess is true, and the
		// server's message otherwise.
		ServiceFactory.create(JobApiService.class)
				.remindCompanyPay(params)
				.compose(new DefaultTransformer<>(activity))
				.subscribe(new ToastObserver<BaseResponse>(activity) {
					@Override
					public void onNext(BaseResponse object) {
						if (object == null) {
							ToastUtils.showCustomizeToast(activity, activity.getResources().getString(R.string.connect_server_fail_retry));
						} else if (object.getSuccess()) {
							ToastUtils.showCustomizeToast(activity, "提醒商家成功");
						} else {
							// Appending an empty string makes a null message show as the text
							// "null" rather than throw.
							ToastUtils.showCustomizeToast(activity, object.getMsg() + "");
						}
					}
					@Override
					public void onComplete() {

					}
				});
	}

	/**
	 * Empties the current list in place, which after setmList is the caller's own list, then
	 * redraws.
	 */
	public void clear() {
        this.signs.clear();
        notifyDataSetChanged();
    }

	/**
	 * Only secondStatus 160 shows the recommit button and returns true; every other value leaves
	 * it hidden and returns false.
	 */
	private boolean showRecommit(SignViewHolder holder, int secondStatus) {
		boolean show = false;
		switch (secondStatus) {
			case 160:
				show = true;
				holder.recommitView.setVisibility(View.VISIBLE);
				break;
		}
		return show;
	}

	/**
	 * Sends the hire reminder for the id as the partJobApplyId parameter; the reply is handled as
	 * in remindCompanyPay, with a null body, success and a server message each giving its own
	 * toast.
	 */
	private void remindCompany(String applyId) {
        Map<String, String> params = new HashMap<>();
        params.put("partJobApplyId", applyId);
		ServiceFactory.create(JobApiService.class)
				.remindComany(params)
				.compose(new DefaultTransformer<>(activity))
				.subscribe(new ToastObserver<BaseResponse>(activity) {
					@Override
					public void onNext(BaseResponse object) {
						if (object == null) {
							ToastUtils.showCustomizeToast(activity, activity.getResources().getString(R.string.connect_server_fail_retry));
						} else if (object.getSuccess()) {
							ToastUtils.showCustomizeToast(activity, "提醒商家成功!");
						} else {
							ToastUtils.showCustomizeToast(activity, object.getMsg() + "");
						}
					}
					@Override
					public void onComplete() {

					}
				});
	}

	/**
	 * Tracking context handed to the contact popup and sent with every row-view event.
	 */
	private TrackPositionIdEntity trackEntity;

	public void setTrackPositionIdEntity(TrackPositionIdEntity entity){
		trackEntity = entity;
	}

	/**
	 * Starts false, so onItemShow records nothing until setIsVisiable(true) is called.
	 */
	private boolean visible = false;
	public void setIsVisiable(boolean v){
		this.visible = v;
	}

	/**
	 * Called from getView on every bind, so scrolling back over a row reports it again.
	 */
	public void onItemShow(int position, long jobId) {

		if (visible) {
			EventStatistics.statisticPartimeJobNewEventActionP(trackEntity,position, jobId);
		}
	}

	/**
	 * Holds the view references looked up once per inflated row; it lives in the row's tag and is
	 * reused whenever that row is recycled.
	 */
	class SignViewHolder
    {
		ImageView logoView;
		TextView titleView, statusView, salaryView, workAddressView;
		TextView dateView;
		TextView interviewView;
		TextView warnView, warnPayView, contactView, cancelView;
		TextView addressView;
		LinearLayout typeTitleLayout;
		TextView lineUpView;
		RelativeLayout bottomLayout;

		LinearLayout partLayout;
		TextView recommitView;

		TextView complaintSuccessView, complaintFailView, complaintIngView;
	}
}
