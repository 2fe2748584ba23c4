/*
 * Loads a paged list of part-time jobs for one tag or one set of class ids, and passes it to the
 * list view along with the tag's header data. The constructor reads the launch bundle. For a
 * promotion launch it builds the header locally from the title and image and skips the tag
 * request; otherwise it may recover the tag id from JSON label data. loadData fetches the header
 * for a real tag id. refresh and loadMore move pageNum and then call getPartJobList, which adds
 * each page to workList. Each request is stamped with a sequence number so that callbacks from
 * older requests return early, and the loading flag blocks loadMore until the latest request's
 * onComplete clears it.
 */
package com.obdatix.customer.jobs.job.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.util.AppConfig;
import com.obdatix.common.util.SPUtil;
import com.obdatix.common.util.StringUtils;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.homepage.api.TagApi;
import com.obdatix.customer.jobs.homepage.bean.JianzhiTagEntity;
import com.obdatix.customer.jobs.job.contract.PartJobListContract;
import com.obdatix.customer.jobs.job.entity.PartJobLabelVO;
import com.obdatix.customer.jobs.job.entity.WorkEntity;
import com.obdatix.customer.jobs.job.entity.WorkListEntity;
import com.obdatix.customer.jobs.job.service.JobApiService;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.mvp.BasePresenter;
import com.obdatix.lib.qtsrouterapi.route.jump.BundleParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PartJobListPresenter2 extends BasePresenter<PartJobListContract.PartJobListView> implements PartJobListContract.PartJobListPresenter {

    /**
     * One-based page number sent to the server. refresh sets it back to 1, loadMore increments it,
     * and a failed request steps it back by one.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    private int count;
    /**
     * Running total of items received since the last refresh. It is compared with the server's
     * total count to decide whether more pages exist.
     */
    private int loadedCount;

    /**
     * "0" and the empty string both mean "no tag". loadData and getPartJobList skip the tag in
     * either case.
     */
    private String tagId = "0";
    private String classIds;
    private String title;
    private String image;
    /**
     * Header data passed with every list update. It is set from the bundle for promotion launches,
     * or from the tag response otherwise, and may still be null when the list arrives.
     */
    private JianzhiTagEntity tagEntity;
    /**
     * Accumulates results across pages and is cleared when page 1 arrives, so the view always
     * receives the whole list rather than a single page.
     */
    private List<WorkEntity> workList = new ArrayList<>();
    private boolean loading = false;
    private boolean isPromotion = false;
    /**
     * Incremented for each list request. Every callback compares it with the value it captured, so
     * responses from a request that a newer one has replaced are ignored.
     */
    private int requestSeq;

    public PartJobListPresenter2(PartJobListContract.PartJobListView view, Bundle bundle) {
        super(view);
        tagId = BundleParser.parse(bundle, "tagId", "0");
        classIds = BundleParser.parse(bundle, "classIds", "");
        title = BundleParser.parse(bundle, "title", "");
        image = BundleParser.parse(bundle, "image", "");

        isPromotion = BundleParser.parse(bundle, "isPromotion",false);
        // A promotion launch carries its own header fields. The header is built and pushed to the
        // view only when classIds is present, and task later skips the tag request for this case.
        if (isPromotion) {
            if (!TextUtils.isEmpty(classIds)) {
                tagEntity = new JianzhiTagEntity();
                tagEntity.setImage(image);
                tagEntity.setName(title);
                mView.onRequestTag(tagEntity);
            }

        } else {
            // When the bundle's tagId is empty, the label id is taken from a JSON-encoded
            // PartJobLabelVO in labelData, if that value is present and parses to a non-null
            // object.
            if (StringUtils.isEmpty(tagId)) {
                String labelData = BundleParser.parse(bundle, "labelData", "");
                if (!StringUtils.isEmpty(labelData)) {
                    PartJobLabelVO vo = new Gson().fromJson(labelData, PartJobLabelVO.class);
                    if (vo != null)
                        tagId = vo.getLabelId();
                }
            }
        }
    }

    @Override
    public void task() {
        // A promotion page already set its header in the constructor, so no tag request is made
        // for it.
        if (!isPromotion) {
            loadData();
        }

    }

    @Override
    public void loadData() {
        // The header is fetched only for a real tag id. Otherwise tagEntity keeps whatever the
        // constructor left in it.
        if (!StringUtils.isEmpty(tagId) && !"0".equals(tagId)) {
            TagApi tagApi = ServiceFactory.create(TagApi.class);
            Map<String, String> querys = new HashMap<>();
            querys.put("tagId", tagId);
            tagApi.requestTag(querys).compose(new DefaultTransformer<>(mView.getViewActivity()))
                    .map(BaseResponse::getData)
                    .subscribe(new BaseObserver<JianzhiTagEntity>(mView.getViewActivity()) {
                        @Override
                        public void onNext(JianzhiTagEntity jianzhiTagEntity) {
                            // Stored so that later list pages carry the header through onLoadList.
                            tagEntity = jianzhiTagEntity;
                            mView.onRequestTag(jianzhiTagEntity);
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                        }
                    });
        }
    }

    @Override
    public void refresh() {
        // Resetting loadedCount makes the more-pages check count again from the first page.
        pageNum = 1;
        loadedCount = 0;
        getPartJobList();
    }

    @Override
    public void loadMore() {
        // Ignores load-more while a request is still in flight, so pageNum is not advanced twice
        // for the same page.
        if (loading) return;
        pageNum++;
        getPartJobList();
    }

    @Override
    public void getPartJobList() {

        loading = true;
        // Captured per request; the callbacks below act only while this is still the latest value.
        final int seq = ++requestSeq;

        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", "" + pageNum);
        map.put("pageSize", "" + pageSize);
        if (!StringUtils.isEmpty(tagId) && !tagId.equals("0")) {
            map.put("tagId", tagId);
        }
        if (!TextUtils.isEmpty(classIds)) {
            map.put("classIds", classIds);
        }
        // The location read by SPUtil is sent as text along with each page request.
        map.put("longitude", "" + SPUtil.getLongitude(mView.getViewActivity()));
        map.put("latitude", "" + SPUtil.getLatitude(mView.getViewActivity()));
        map.put("downloadSource", AppConfig.defaultStatus);
        map.put("lableNewFlag", String.valueOf(true));
        ServiceFactory.create(JobApiService.class).getPartJobList(map)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .subscribe(new ToastObserver<BaseResponse<WorkListEntity>>(mView.getViewActivity()) {

                    @Override
                    @SuppressWarnings("unchecked")
                    public void onNext(BaseResponse<WorkListEntity> workListBeanBaseResponse) {
                        if (seq != requestSeq) return;
                        // When the server refuses the request, its message is shown and the error
                        // state appears (only while the view is attached). Pull loading is left as
                        // it was.
                        if (!workListBeanBaseResponse.getSuccess()) {
                            ToastUtils.showCustomizeToast(mView.getViewActivity(), "" + workListBeanBaseResponse.getMsg());
                            if (mView.isAdded())
                                mView.setNetError();
                        } else {
                            WorkListEntity workListEntity = workListBeanBaseResponse.getData();
                            // Null data turns off pull loading and shows the empty state.
                            if (workListEntity == null) {
                                mView.setPullLoadEnable(false);
                                if (mView.isAdded())
                                    mView.setNoData();
                            } else if (workListEntity.getResults() == null || workListEntity.getResults().size() == 0) {
                                mView.setPullLoadEnable(false);
                               // An empty page after the first only shows a "no more data" toast;
                               // the list already shown stays.
                               if (pageNum == 1) {
                                    //当只有在首页的时候，才展示没数据
                                    if (mView.isAdded())
                                        mView.setNoData();
                                } else {
                                   ToastUtils.showCustomizeToast(mView.getViewActivity(), mView.getViewActivity().getResources().getString(R.string.no_more_data));
                                }
                            } else {
                                if (pageNum == 1)
                                    workList.clear();
                                workList.addAll(workListEntity.getResults());
                                // Example with totalCount 45 and pageSize 20: page 1 returns 20,
                                // and 45 > 20+0, so loading stays on and loadedCount becomes 20.
                                // Page 2 gives 45 > 40, so it stays on. Page 3 returns 5, and 45 >
                                // 45 is false, so loading turns off.
                                if (workListEntity.getTotalCount() > workListEntity.getResults().size() + loadedCount)
                                    mView.setPullLoadEnable(true);
                                else
                                    mView.setPullLoadEnable(false);
                                // Updated after the comparison, so the check above uses the count
                                // from before this page.
                                loadedCount = loadedCount + workListEntity.getResults().size();
                                mView.onLoadList(workList,tagEntity);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Only the latest request clears the loading flag and tells the view that
                        // loading is done.
                        if (seq != requestSeq) return;
                        mView.onLoadComplete();
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The base observer's error handling runs even for a stale request; only
                        // the steps after the sequence check are skipped.
                        super.onError(throwable);
                        if (seq != requestSeq) return;
                        // Stepping back lets the next loadMore ask for the same page again.
                        if (pageNum > 1) pageNum--;
                        ToastUtils.showCustomizeToast(mView.getViewActivity(), mView.getViewActivity().getResources().getString(R.string.connect_server_fail_retry));
                        if (mView.isAdded())
                            mView.setNetError();
                    }
                });
    }

}
