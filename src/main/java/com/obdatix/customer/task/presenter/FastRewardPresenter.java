/*
 * Loads the fast reward task home data and switches the view between a content layout, an empty
 * layout and a no-network layout. queryFastRewardTaskList builds fixed query parameters and passes
 * the Retrofit response through DefaultTransformer and the view's lifecycle binding. It shows the
 * swipe progress as soon as the subscription starts. onNext picks content or empty from the three
 * task groups of the returned bean, and onComplete hides the swipe progress. A bad-network error
 * shows the no-network layout after the base observer has done its own handling.
 */
package com.obdatix.customer.task.presenter;

import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.util.ListUtils;
import com.obdatix.customer.task.contract.NewTaskHomeContract;
import com.obdatix.customer.task.entity.NewTaskHomeBean;
import com.obdatix.customer.task.api.ThirdTaskApi;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.mvp.BasePresenter;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 *  快速赏金任务
 */
public class FastRewardPresenter extends BasePresenter<NewTaskHomeContract.View2> implements NewTaskHomeContract.Presenter {

    /**
     * Created once in the constructor and reused by every query from this presenter.
     */
    private ThirdTaskApi api;
    private static final int DEFAULT_VALUE = 0;

    public FastRewardPresenter(NewTaskHomeContract.View2 mView) {
        super(mView);
        api = ServiceFactory.create(ThirdTaskApi.class);
    }

    @Override
    public void queryFastRewardTaskList() {
        Map<String,String> map = new HashMap<>();
        map.put("payType","0");
        map.put("deviceOS","Android");
        api.getNewTaskHome(map)
                .compose(new DefaultTransformer<Response<BaseResponse<NewTaskHomeBean>>, BaseResponse<NewTaskHomeBean>>(mView.getViewActivity()))
                .compose(mView.<BaseResponse<NewTaskHomeBean>>bindToLifecycle())
                .doOnSubscribe(disposable -> mView.showSwipeProgress())
                .subscribe(new ToastObserver<BaseResponse<NewTaskHomeBean>>(mView.getViewActivity()){
                    @Override
                    public void onNext(BaseResponse<NewTaskHomeBean> response) {
                        NewTaskHomeBean newTaskHomeBean = response.getData();
                        if (newTaskHomeBean != null) {
                            // Content is shown when at least one of play, read or question is
                            // non-null and has a non-empty tasks or yytTasks list. For example,
                            // play null and read with empty tasks but one yytTask is enough, while
                            // three groups that hold only empty lists fall through to the no-data
                            // layout.
                            if ((newTaskHomeBean.play != null && (!ListUtils.isEmpty(newTaskHomeBean.play.tasks) || !ListUtils.isEmpty(newTaskHomeBean.play.yytTasks))) ||
                                    (newTaskHomeBean.read != null && (!ListUtils.isEmpty(newTaskHomeBean.read.tasks) || !ListUtils.isEmpty(newTaskHomeBean.read.yytTasks))) ||
                                    (newTaskHomeBean.question != null && (!ListUtils.isEmpty(newTaskHomeBean.question.tasks) || !ListUtils.isEmpty(newTaskHomeBean.question.yytTasks)))) {
                                mView.showContentLayout(newTaskHomeBean);
                            } else {
                                mView.showNoDataLayout();
                            }
                        } else {
                            mView.showNoDataLayout();
                        }
                    }

                    @Override
                    public void onComplete() {
                        mView.hideSwipeProgress();
                    }

                    @Override
                    public void onBadNetError(Throwable e) {
                        super.onBadNetError(e);
                        mView.showNoNetLayout();
                    }
                });
    }


}
