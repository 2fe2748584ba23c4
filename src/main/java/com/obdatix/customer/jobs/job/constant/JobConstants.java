/*
 * Groups the job module's shared string keys, fixed string values, contact option labels, and
 * request codes. There is no logic here; every member is a compile-time constant or a nested
 * constant interface.
 */
package com.obdatix.customer.jobs.job.constant;

public class JobConstants {

    public static final String COMPANY_AREA_ID = "companyAreaId";

    public static final String TIP_IDENTIFICATION = "tipIdentification";

    public static final String LOCATION_NAME = "locationName";

    public static final String SORT_TYPE = "sortType";

    public static final String FAMOUS_COMPANY_ID = "famousCompanyId";

    public static final String VALUE_0 = "0";
    public static final String VALUE_1 = "1";
    public static final String VALUE_2 = "2";
    public static final String VALUE_3 = "3";
    public static final String VALUE_4 = "4";

    public static final String PART_JOB_APPLY_ID = "partJobApplyId";
    public static final String ID = "id";
    public static final String PART_JOB_ID = "partJobId";

    public static final String TO_VOLUNTEER = "toVolunteer";

    /**
     * Interface fields are implicitly public, static and final, so these are plain int constants.
     */
    public interface ModeConstants {
        int ONE = 1;
        int TWO = 2;
    }

    public interface ContactOptions {
        /**
         * Chinese "yes" and "no" labels for contact options.
         */
        String YES = "是";
        String NO = "否";

        /**
         * 联系方式 手机号
         */
        String PHONE_NUMBER = "手机号";

        /**
         * 联系方式 微信
         */
        String WECHAT = "微信";

        /**
         * 联系方式 QQ
         */
        String QQ = "QQ";
    }

    public static final String ACTION_WORK_DETAIL_REFRESH = "WorkDetailRefresh";

    /**
     * The two request codes must stay different from each other so a result handler can tell the
     * video request from the tip request.
     */
    public static final int REQUEST_CODE_VIDEO = 101;
    public static final int REQUEST_CODE_TIP = 102;
    public static final String VIDEO_PATH = "video_path";

}
