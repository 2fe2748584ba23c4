package com.obdatix.customer.jobs.job.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.Spannable;

import com.obdatix.customer.jobs.JobsTest;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.obdatix.common.contract.PhotoContract;
import com.obdatix.common.entity.AddressDetailResp;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.jobs.homepage.bean.JianzhiTagEntity;
import com.obdatix.customer.jobs.job.contract.CancelSignContract;
import com.obdatix.customer.jobs.job.contract.ComplainContract;
import com.obdatix.customer.jobs.job.contract.LocationContract;
import com.obdatix.customer.jobs.job.contract.PartJobListContract;
import com.obdatix.customer.jobs.job.contract.RemarkContract;
import com.obdatix.customer.jobs.job.contract.SubmitComplainContract;
import com.obdatix.customer.jobs.job.contract.JobTypeContract;
import com.obdatix.customer.jobs.job.contract.SignWinnersContract;
import com.obdatix.customer.jobs.job.contract.SimilarJobsContract;
import com.obdatix.customer.jobs.job.entity.ChooseDialogInfoEntity;
import com.obdatix.customer.jobs.job.entity.ComplainInfoResp;
import com.obdatix.customer.jobs.job.entity.ExtraChargeEntity;
import com.obdatix.customer.jobs.job.entity.RecommendWorkEntity;
import com.obdatix.customer.jobs.job.entity.SignWinnersEntity;
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity;
import com.obdatix.customer.jobs.job.entity.WorkEntity;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A job's detail, cancelling an application, similar jobs and admitted people through their presenters: what they send and what they hand the screen. */
public class JobPresentersTest extends JobsTest {

    /** The MvpView part that the screens get from their base classes. */
    abstract static class View<T extends BasePresenter2> implements MvpView<T> {
        T presenter;

        public void withPresenter(T presenter) {
            this.presenter = presenter;
        }

        public void showProgress() {
        }

        public void showProgress(String msg) {
        }

        public void hideProgress() {
        }

        public Context getViewActivity() {
            return RuntimeEnvironment.getApplication();
        }

        public <K> LifecycleTransformer<K> bindToLifecycle() {
            return RxLifecycle.bind(Observable.never());
        }

        public <K> LifecycleTransformer<K> bindUntilEvent(@NonNull FragmentEvent event) {
            return RxLifecycle.bind(Observable.never());
        }
    }

    static class SimilarView extends View<SimilarJobsContract.SimilarJobsPresenter> implements SimilarJobsContract.SimilarJobsView {
        List<RecommendWorkEntity> jobs;

        public void showRecommendJob(List<RecommendWorkEntity> jobs) {
            this.jobs = jobs;
        }

        public void refreshComplete() {
        }
    }

    static class CancelView extends View<CancelSignContract.CancelSignPresenter> implements CancelSignContract.CancelSignView {
        BaseResponse result;

        public void handleSignResult(BaseResponse result) {
            this.result = result;
        }
    }

    static class DetailView extends View<JobTypeContract.JobTypePresenter> implements JobTypeContract.JobTypeView {
        Bundle shown;
        String toast;
        boolean finished;

        public void setSupportActionBar(Toolbar toolbar) {
        }

        public void showToast(String toast) {
            this.toast = toast;
        }

        public void showNomal(Bundle bundle) {
            shown = bundle;
        }

        public void showPerfect(Bundle bundle) {
        }

        public void setNetError() {
        }

        public void showVolunteer(Bundle bundle) {
        }

        public void showFamous(Bundle bundle) {
        }

        public boolean isDestroy() {
            return false;
        }

        public void finish() {
            finished = true;
        }

        public void getData() {
        }
    }

    static class WinnersView extends View<SignWinnersContract.SignWinnersPresenter> implements SignWinnersContract.SignWinnersView {
        SignWinnersEntity winners;

        public void onLoaded(SignWinnersEntity winners, int pageNo, int pageSize) {
            this.winners = winners;
        }

        public void onComplete() {
        }
    }

    /** Loads job 7's detail through WorkDetailPresenter and waits until it is shown. */
    private DetailView loadDetail() throws Exception {
        DetailView view = new DetailView();
        WorkDetailPresenter presenter = new WorkDetailPresenter(view);
        Bundle extras = new Bundle();
        extras.putLong("partJobId", 7L);
        presenter.parseBundle(extras);
        presenter.task();
        await(() -> view.shown != null);
        return view;
    }

    @Test
    public void aJobsDetailIsLoadedIntoItsTemplate() throws Exception {
        answer("jobCenter/userApp/partJob/v2/detail", "{\"partJobId\":7,\"title\":\"发传单\",\"partJobApplyStatus\":\"0\",\"template\":{\"templateId\":0}}");
        DetailView view = loadDetail();
        assertEquals("发传单", ((WorkDetailEntity) view.shown.getSerializable("workDetailBean")).getTitle());
        assertEquals("7", last("jobCenter/userApp/partJob/v2/detail").fields.get("partJobId"));
    }

    @Test
    public void aDetailWithoutAJobCloses() {
        DetailView view = new DetailView();
        new WorkDetailPresenter(view).parseBundle(new Bundle());
        assertEquals("参数错误", view.toast);
        assertEquals(true, view.finished);
    }

    @Test
    public void theAdmittedPeopleOfAJobArePaged() throws Exception {
        answer("partJobApply/winners/list", "{\"totalCount\":2,\"winnerVO\":[{\"name\":\"张三\"},{\"name\":\"李四\"}]}");
        WinnersView view = new WinnersView();
        Bundle extras = new Bundle();
        extras.putLong("partJobId", 7L);
        new SignWinnersPresenter(view, extras).task();
        await(() -> view.winners != null);
        assertEquals("李四", view.winners.getWinnerVO().get(1).getName());
        assertEquals("1", last("partJobApply/winners/list").fields.get("pageNum"));
    }

    @Test
    public void similarJobsAreAskedForByTheJobAndHandedOn() throws Exception {
        answer("jobCenter/recommend/user/app/detail/list", "[{\"partJobId\":5,\"title\":\"发传单\"},{\"partJobId\":6,\"title\":\"家教\"}]");
        SimilarView view = new SimilarView();
        new SimilarityJobsPresenter(view).getSimilarityJobs("7");
        await(() -> view.jobs != null);
        assertEquals(2, view.jobs.size());
        assertEquals("家教", view.jobs.get(1).title);
        assertEquals("7", last("jobCenter/recommend/user/app/detail/list").fields.get("partJobId"));
    }

    @Test
    public void cancellingSendsTheReasonAndItsText() throws Exception {
        CancelView view = new CancelView();
        new CancelSignPresenter(view).cancelSign("11", "我有其他打算", "改期了");
        await(() -> view.result != null);
        assertEquals("我有其他打算", last("jobApplyCenter/applyUserApp/cancel").fields.get("reason"));
        assertEquals("改期了", last("jobApplyCenter/applyUserApp/cancel").fields.get("reasonDesc"));
    }

    /** A detail that comes without a template opens in the normal layout. */
    @Test
    public void aDetailWithoutATemplateOpensInTheNormalLayout() throws Exception {
        answer("jobCenter/userApp/partJob/v2/detail", "{\"partJobId\":7,\"title\":\"发传单\",\"partJobApplyStatus\":\"0\"}");
        DetailView view = loadDetail();
        assertEquals("发传单", ((WorkDetailEntity) view.shown.getSerializable("workDetailBean")).getTitle());
    }

    static class TagJobsView extends View<PartJobListContract.PartJobListPresenter> implements PartJobListContract.PartJobListView {
        List<WorkEntity> jobs;
        boolean failed;

        public void onLoadComplete() {
        }

        public void setPullLoadEnable(boolean enable) {
        }

        public void setNoData() {
        }

        public void onRequestTag(JianzhiTagEntity tag) {
        }

        public void onLoadList(List<WorkEntity> jobs, JianzhiTagEntity tag) {
            this.jobs = jobs;
        }

        public boolean isAdded() {
            return true;
        }

        public void setNetError() {
            failed = true;
        }
    }

    /** A page that failed to load is asked for again by the next load-more, not skipped. */
    @Test
    public void aPageThatFailedIsAskedForAgain() throws Exception {
        String page = "{\"totalCount\":60,\"results\":[{\"partJobId\":1,\"title\":\"促销员\"}]}";
        answer("jobCenter/userApp/partJob/list", page);
        TagJobsView view = new TagJobsView();
        PartJobListPresenter2 presenter = new PartJobListPresenter2(view, new Bundle());
        presenter.refresh();
        await(() -> view.jobs != null);
        reply("jobCenter/userApp/partJob/list", 5000, false, "null", "系统繁忙");
        presenter.loadMore();
        await(() -> view.failed);
        answer("jobCenter/userApp/partJob/list", page);
        presenter.loadMore();
        await(() -> view.jobs.size() == 2);
        assertEquals("2", last("jobCenter/userApp/partJob/list").fields.get("pageNum"));
    }

    /** A job of a personal employer, as the list sends it, is known as personal; a company's is not. */
    @Test
    public void aPersonalEmployersJobIsKnownAsPersonal() throws Exception {
        answer("jobCenter/userApp/partJob/list", "{\"totalCount\":2,\"results\":[{\"partJobId\":1,\"companyType\":{\"key\":\"PERSONAL\",\"value\":\"个人\"}},"
                + "{\"partJobId\":2,\"companyType\":{\"key\":\"COMPANY\",\"value\":\"企业\"}}]}");
        TagJobsView view = new TagJobsView();
        new PartJobListPresenter2(view, new Bundle()).refresh();
        await(() -> view.jobs != null);
        assertTrue(view.jobs.get(0).isPersonal());
        assertFalse(view.jobs.get(1).isPersonal());
    }

    static class SignView extends View<LocationContract.LocationPresenter> implements LocationContract.LocationView {
        Intent result;

        public void finish() {
        }

        public void showToast(String text) {
        }

        public void getApplyValidateState(String location, boolean isRefresh) {
        }

        public boolean getIsEvaluation() {
            return false;
        }

        public void setAdress2View(AddressDetailResp entity) {
        }

        public void setResult(int resultCode, Intent intent) {
            result = intent;
        }

        public void setAgreen(boolean isSelected) {
        }

        public void showLocationError(String locationShow) {
        }

        public void showLocationTip(@NonNull Spannable spannable) {
        }

        public void showOfflineTip(boolean isOffline) {
        }

        public void setRemainingApplyCount(boolean isShow, int applyCountRemaining) {
        }
    }

    /** A sign-up that the server refuses with a code hands the refusal back to the job's page. */
    @Test
    public void aSignUpRefusedWithACodeHandsItBack() throws Exception {
        reply("jobApplyCenter/applyUserApp/apply530", 4046, false, "{}", "该兼职仅限女生报名");
        WorkDetailEntity detail = new WorkDetailEntity();
        detail.setPartJobId(7L);
        Bundle extras = new Bundle();
        extras.putSerializable("detail", detail);
        SignView view = new SignView();
        new SignJobPresenter(view, extras).toSave("", new ChooseDialogInfoEntity());
        await(() -> view.result != null);
        assertEquals(true, view.result.getBooleanExtra("sexualLimited", false));
        assertEquals("该兼职仅限女生报名", view.result.getStringExtra("message"));
    }

    /** The city of a sign-up's location tip is asked for by both coordinates. */
    @Test
    public void theCityIsAskedForByLongitudeAndLatitude() throws Exception {
        SPUtil.setLongitude(app, "120.15");
        SPUtil.setLatitude(app, "30.25");
        Bundle extras = new Bundle();
        extras.putSerializable("detail", new WorkDetailEntity());
        new SignJobPresenter(new SignView(), extras).location(app);
        await(() -> last("misc/town/find") != null);
        assertEquals("120.15", last("misc/town/find").fields.get("lng"));
        assertEquals("30.25", last("misc/town/find").fields.get("lat"));
    }

    static class RemarkView extends View<RemarkContract.RemarkPresenter> implements RemarkContract.RemarkView {
        int shown;
        int hidden;

        public void showProgress() {
            shown++;
        }

        public void hideProgress() {
            hidden++;
        }

        public void uploadSuccess() {
        }
    }

    /** The progress shown while a remark uploads goes away again, whether the server takes the remark or refuses it. */
    @Test
    public void aRemarksProgressGoesAwayWhenItIsAnswered() throws Exception {
        RemarkView view = new RemarkView();
        new RemarkPresenter(view).uploadRemark("11", "周六可以");
        await(() -> view.hidden == 1);
        reply("jobApplyCenter/applyUserApp/addUserRemark", 5000, false, "null", "系统繁忙");
        new RemarkPresenter(view).uploadRemark("11", "周六可以");
        await(() -> view.hidden == 2);
        assertEquals(2, view.shown);
    }

    static class PhotoView extends View<PhotoContract.PhotoPresenter> implements PhotoContract.PhotoView2<PhotoContract.PhotoPresenter> {
        List<File> added = new ArrayList<>();
        int answered;

        public void addImageFile(File file) {
            added.add(file);
        }

        public void hideProgress() {
            answered++;
        }
    }

    /** A picked photo is shown once the server has taken it, and not when the server refuses it or it can't be read. */
    @Test
    public void aPhotoIsShownOnlyWhenTheServerTookIt() throws Exception {
        File picked = folder.newFile("picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent data = new Intent().setData(Uri.fromFile(picked));
        PhotoView view = new PhotoView();
        PhotoUploadPresenter<PhotoView> presenter = new PhotoUploadPresenter<PhotoView>(view) {
        };
        answer("uploadCenter/image/app", "{\"imageMax\":\"http://img/1.jpg\"}");
        presenter.takePhotoByLocalCallBack(data);
        await(() -> view.answered == 1);
        reply("uploadCenter/image/app", 5000, false, "null", "上传失败");
        presenter.takePhotoByLocalCallBack(data);
        await(() -> view.answered == 2);
        assertEquals(1, view.added.size());
        // a picked result without a readable image path closes the progress too
        presenter.takePhotoByLocalCallBack(new Intent());
        assertEquals(3, view.answered);
    }

    static class ExtraChargeView extends View<SubmitComplainContract.SubmitComplainPresenter> implements SubmitComplainContract.SubmitComplainView {
        public void showComplainResult(ComplainInfoResp result) {
        }
    }

    static class ComplainView extends View<ComplainContract.ComplainPresenter> implements ComplainContract.ComplainView {
        public void showComplainResult(ComplainInfoResp result) {
        }
    }

    /** A photo deleted from storage is left out of a complaint, and the photos after it are still sent. */
    @Test
    public void aComplaintLeavesOutOnlyAMissingPhoto() throws Exception {
        File photos = folder.newFolder("photos");
        Files.write(new File(photos, "a.jpg").toPath(), new byte[]{1});
        Files.write(new File(photos, "c.jpg").toPath(), new byte[]{3});
        List<String> paths = Arrays.asList(photos + "/a.jpg", photos + "/b.jpg", photos + "/c.jpg");
        ExtraChargeEntity complaint = new ExtraChargeEntity();
        complaint.partJobApplyId = "11";
        complaint.type = "EXTRA_CHARGE";
        complaint.companyContact = "";
        complaint.demandPay = "50";
        complaint.complaint = "面试要交押金";
        new ComplainPresenter(new ExtraChargeView()).submitComplain(complaint, paths);
        await(() -> last("misc/partJobComplaint/add") != null);
        assertTrue(last("misc/partJobComplaint/add").bodyText().contains("filename=\"c.jpg\""));
        new ComplainPresenter2(new ComplainView()).postComplainTask("12", "WAGE", "拖欠工资", paths, "100", "0");
        await(() -> "12".equals(last("misc/partJobComplaint/add").fields.get("partJobApplyId")));
        assertTrue(last("misc/partJobComplaint/add").bodyText().contains("filename=\"c.jpg\""));
    }
}
