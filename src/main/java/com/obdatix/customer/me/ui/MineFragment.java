package com.obdatix.customer.me.ui;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.me.R;
import com.obdatix.customer.me.adapter.DfkResourceAdapter;
import com.obdatix.customer.me.adapter.IconResourceAdapter;
import com.obdatix.customer.me.contract.MineContract;
import com.obdatix.customer.me.entity.UserApplyStatisticBean;
import com.obdatix.customer.me.entity.UserEntity;
import com.obdatix.customer.me.entity.UserTaskApplyStatisticsBean;
import com.obdatix.customer.me.presenter.MinePresenter;
import com.obdatix.lib.base.mvp.AbsFragment;
import com.obdatix.lib.qtsrouterapi.route.jump.JumpUtil;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;
import com.quanovan.qimageloader.ImageLoaderHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The me tab: profile summary, sign-up and task counts, and the shortcuts.
 */
public class MineFragment extends AbsFragment<MineContract.MinePresenter> implements MineContract.MineView {
    private ImageView avatarView;
    private TextView nameView;
    private TextView schoolView;
    private TextView signCountView;
    private TextView taskCountView;
    private ImageView bannerView;
    private IconResourceAdapter iconAdapter;
    private DfkResourceAdapter dfkAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new MinePresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.me_mine_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        avatarView = view.findViewById(R.id.ivMeAvatar);
        nameView = view.findViewById(R.id.tvMeName);
        schoolView = view.findViewById(R.id.tvMeSchool);
        signCountView = view.findViewById(R.id.tvMeSignCount);
        taskCountView = view.findViewById(R.id.tvMeTaskCount);
        bannerView = view.findViewById(R.id.ivMeBanner);

        RecyclerView iconList = view.findViewById(R.id.rvMeIcon);
        iconList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        iconAdapter = new IconResourceAdapter(new ArrayList<>());
        iconList.setAdapter(iconAdapter);
        RecyclerView dfkList = view.findViewById(R.id.rvMeDfk);
        dfkList.setLayoutManager(new LinearLayoutManager(getContext()));
        dfkAdapter = new DfkResourceAdapter(new ArrayList<>());
        dfkList.setAdapter(dfkAdapter);

        View.OnClickListener profileClick = v -> RouteBuilder.newInstance(isLoggedIn() ? "/me/resume_step_one" : "/login/login").navigation(getViewActivity());
        avatarView.setOnClickListener(profileClick);
        nameView.setOnClickListener(profileClick);
        view.findViewById(R.id.tvMeCollect).setOnClickListener(v -> presenter.gotoCollect());
        view.findViewById(R.id.tvMeBalance).setOnClickListener(v -> presenter.gotoAccountBalance());
        // verified users see their status, the others submit name and ID number
        view.findViewById(R.id.tvMeAuth).setOnClickListener(v -> RouteBuilder.newInstance(
                "SUCCESS".equals(SPUtil.getAuthStatus(getViewActivity())) ? "/me/auth" : "/me/auth_verify").navigation(getViewActivity()));
        view.findViewById(R.id.tvMeFeedback).setOnClickListener(v -> RouteBuilder.newInstance("/me/feedback").navigation(getViewActivity()));
        view.findViewById(R.id.tvMeSetting).setOnClickListener(v -> RouteBuilder.newInstance("/me/setting").navigation(getViewActivity()));

        presenter.initBroadcast();
        presenter.task();
        presenter.performMineRes();
        presenter.getIconResource();
        presenter.getDfkResource();
    }

    private boolean isLoggedIn() {
        return !TextUtils.isEmpty(DBUtil.getToken(getViewActivity()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.unregisterReceiver();
    }

    /** MainFragmentActivity asks the tab first; this tab leaves the back key to it. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void showUserInfo(UserEntity user) {
        nameView.setText(user.getName());
        schoolView.setText(user.getSchoolName());
    }

    @Override
    public void showOtherInfo(UserEntity user) {
    }

    @Override
    @Deprecated
    public void showCommander(UserEntity.IntTask commanderBean) {
    }

    @Override
    public void showUnLogin(String title, String signCount, String taskCount) {
        nameView.setText(title);
        schoolView.setText("");
        signCountView.setText(signCount);
        taskCountView.setText(taskCount);
    }

    @Override
    public void showTaskHistory(@Nullable UserTaskApplyStatisticsBean taskHistory) {
        int count = taskHistory == null ? 0
                : taskHistory.getAuditCount() + taskHistory.getRunningCount() + taskHistory.getDoneCount();
        taskCountView.setText(String.valueOf(count));
    }

    @Override
    public void showSignHistory(@Nullable UserApplyStatisticBean signHistory) {
        signCountView.setText(String.valueOf(signHistory == null ? 0 : signHistory.getAllCount()));
    }

    @Override
    public void showAvatar(Uri avatar) {
        if ("res".equals(avatar.getScheme())) {
            avatarView.setImageResource(Integer.parseInt(avatar.getLastPathSegment()));
        } else {
            ImageLoaderHolder.getLoader().displayImage(avatarView, avatar.toString());
        }
    }

    @Override
    public void showBanner(@Nullable List<JumpEntity> bannerList) {
        if (bannerList == null || bannerList.isEmpty()) {
            bannerView.setVisibility(View.GONE);
            return;
        }
        JumpEntity banner = bannerList.get(0);
        bannerView.setVisibility(View.VISIBLE);
        ImageLoaderHolder.getLoader().displayImage(bannerView, banner.image);
        bannerView.setOnClickListener(v -> JumpUtil.jump(v.getContext(), banner));
    }

    @Override
    public void showBannerAd(String adUrl) {
    }

    @Override
    public void showIconResource(List<JumpEntity> iconResource) {
        iconAdapter.setData(iconResource);
        iconAdapter.notifyDataSetChanged();
    }

    @Override
    public void showDfkResource(List<JumpEntity> dfkResource) {
        dfkAdapter.setData(dfkResource);
        dfkAdapter.notifyDataSetChanged();
    }

    @Override
    public void showDogGame(Boolean isImageExists) {
        // the game's entry screen is not part of this app's code
    }
}
