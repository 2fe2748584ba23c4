package com.obdatix.customer.jobs.job.presenter;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import com.obdatix.customer.jobs.JobsServer;
import com.obdatix.customer.jobs.job.contract.CancelSignContract;
import com.obdatix.customer.jobs.job.contract.SimilarJobsContract;
import com.obdatix.customer.jobs.job.entity.RecommendWorkEntity;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;

/** J20 and J23 through their presenters: what they send and what they hand the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JobPresentersTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private JobsServer server;

    @Before
    public void setUp() throws Exception {
        server = new JobsServer(RuntimeEnvironment.getApplication(), folder.getRoot().toPath());
    }

    @After
    public void tearDown() {
        server.close();
    }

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

    @Test
    public void similarJobsAreAskedForByTheJobAndHandedOn() throws Exception {
        server.answer("jobCenter/recommend/user/app/detail/list", "[{\"partJobId\":5,\"title\":\"发传单\"},{\"partJobId\":6,\"title\":\"家教\"}]");
        SimilarView view = new SimilarView();
        new SimilarityJobsPresenter(view).getSimilarityJobs("7");
        JobsServer.waitUntil(() -> view.jobs != null);
        assertEquals(2, view.jobs.size());
        assertEquals("家教", view.jobs.get(1).title);
        assertEquals("7", server.last("jobCenter/recommend/user/app/detail/list").fields.get("partJobId"));
    }

    @Test
    public void cancellingSendsTheReasonAndItsText() throws Exception {
        CancelView view = new CancelView();
        new CancelSignPresenter(view).cancelSign("11", "我有其他打算", "改期了");
        JobsServer.waitUntil(() -> view.result != null);
        assertEquals("我有其他打算", server.last("jobApplyCenter/applyUserApp/cancel").fields.get("reason"));
        assertEquals("改期了", server.last("jobApplyCenter/applyUserApp/cancel").fields.get("reasonDesc"));
    }
}
