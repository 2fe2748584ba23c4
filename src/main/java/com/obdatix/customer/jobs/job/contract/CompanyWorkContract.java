package com.obdatix.customer.jobs.job.contract;

import com.obdatix.customer.jobs.job.entity.CompanyWorkListEntity;
import com.obdatix.customer.jobs.job.entity.PracticeEntity;
import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

/**
 * Paging is driven by the caller through pageNum and pageSize, so the view keeps the paging state.
 */
public class CompanyWorkContract {
    public interface CompanyWorkPresenter extends BasePresenter2 {
        void getCompanyWork(long companyId, int pageNum, int pageSize, int companyAccountId);

        /**
         * companyId and companyAccountId are separate long ids, and their order matters.
         */
        void getCompanyIntern(long companyId, long companyAccountId, int pageNum, int pageSize);

    }

    public interface CompanyWorkView extends MvpView<CompanyWorkPresenter> {

        void showCompanyWorkResult(CompanyWorkListEntity companyWorkListEntity);

        void showCompanyInternResult(PracticeEntity practiceEntity);

    }
}
