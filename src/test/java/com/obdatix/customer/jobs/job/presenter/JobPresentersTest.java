package com.obdatix.customer.jobs.job.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obdatix.customer.jobs.JobsTest;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.obdatix.customer.jobs.job.contract.CancelSignContract;
import com.obdatix.customer.jobs.job.contract.JobTypeContract;
import com.obdatix.customer.jobs.job.contract.SignWinnersContract;
import com.obdatix.customer.jobs.job.contract.SimilarJobsContract;
import com.obdatix.customer.jobs.job.entity.RecommendWorkEntity;
import com.obdatix.customer.jobs.job.entity.SignWinnersEntity;
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;

/** J10, J20, J23 and J24 through their presenters: what they send and what they hand the screen. */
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

    @Test
    public void aJobsDetailIsLoadedIntoItsTemplate() throws Exception {
        answer("jobCenter/userApp/partJob/v2/detail", "{\"partJobId\":7,\"title\":\"发传单\",\"partJobApplyStatus\":\"0\",\"template\":{\"templateId\":0}}");
        DetailView view = new DetailView();
        WorkDetailPresenter presenter = new WorkDetailPresenter(view);
        Bundle extras = new Bundle();
        extras.putLong("partJobId", 7L);
        presenter.parseBundle(extras);
        presenter.task();
        await(() -> view.shown != null);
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
}
