/*
 * Fills analytics page-open events with a business type and id taken from a fragment's arguments,
 * and forwards fragment visibility changes to the tracking callbacks. BaseActivity registers an
 * instance on its fragment manager, and BaseFragment calls the static setUserVisibleHint on every
 * hint change.
 */
package com.obdatix.lib;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.quanovan.qtracker.entity.EventEntity;
import com.quanovan.qtracker.lifecyclecallback.QTrackerFragmentLifecycleCallbacks;

public class QtsFragmentLifecycleCallBacks extends QTrackerFragmentLifecycleCallbacks {

    public static final String TAG = QtsFragmentLifecycleCallBacks.class.getSimpleName();

    /**
     * 转发 Fragment 可见性变化
     *
     * @param fragmentManager
     * @param fragment
     * @param isVisibleToUser
     */
    public static void setUserVisibleHint(FragmentManager fragmentManager, Fragment fragment, boolean isVisibleToUser) {
        // Each call builds a new instance just to route the hint into the inherited
        // onUserVisibleHint.
        new QtsFragmentLifecycleCallBacks().onUserVisibleHint(fragmentManager, fragment, isVisibleToUser);
    }

    @Override
    public void beforeOpenEventUpload(Fragment fragment, EventEntity data) {
        if (fragment == null || fragment.getArguments() == null || data == null) {
            return;
        }

        int businessType = 0;
        long businessId = 0;

        // Keys are tried in a fixed order and only the first one present is used; with none
        // present, the event gets type 0 and id 0.
        if (fragment.getArguments().containsKey("partJobId")) {
            Object value = fragment.getArguments().get("partJobId");
            // The id may arrive as a String or a Long: "123" parses to 123, and an empty string or
            // "null" gives 0. A non-numeric string logs the exception and leaves 0, and any other
            // value type also leaves 0, yet the type is still TYPE_PART_JOB.
            if (value instanceof String) {
                String partJobId = fragment.getArguments().getString("partJobId");
                try {
                    if (TextUtils.isEmpty(partJobId) || "null".equals(partJobId)) {
                        businessId = 0;
                    } else {
                        businessId = Long.parseLong(partJobId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (value instanceof Long) {
                businessId = fragment.getArguments().getLong("partJobId", 0);
            }
            businessType = BusinessTypes.TYPE_PART_JOB;
        } else if (fragment.getArguments().containsKey("practiceId")) {
            businessId = fragment.getArguments().getLong("practiceId", 0);
            businessType = BusinessTypes.TYPE_PRACTICE;
        } else if (fragment.getArguments().containsKey("taskBaseId")) {
            businessId = fragment.getArguments().getLong("taskBaseId", 0);
            businessType = BusinessTypes.TYPE_TASK_BASE;
        } else if (fragment.getArguments().containsKey(BusinessTypes.KEY_GOODS_ID)) {
            // Read with getInt and widened to long; a value stored under this key with another
            // type makes Bundle return the default 0.
            businessId = fragment.getArguments().getInt(BusinessTypes.KEY_GOODS_ID, 0);
            businessType = BusinessTypes.TYPE_GOODS;
        } else if (fragment.getArguments().containsKey(BusinessTypes.KEY_COMPANY_AREA_ID)) {
            businessId = fragment.getArguments().getInt(BusinessTypes.KEY_COMPANY_AREA_ID, 0);
            businessType = BusinessTypes.TYPE_COMPANY_AREA;
        }

        data.setBusinessId(businessId);
        data.setBusinessType(businessType);
    }

    @Override
    public void onUploadFragmentResumeEvent(Fragment fragment) {
        trackFragmentView(fragment);
        QTrackerFragmentLifecycleCallbacks.getFragmentName(fragment);
    }

    public static void trackFragmentView(Fragment fragment) {
    }

    @Override
    public void onUploadFragmentPauseEvent(Fragment fragment) {
    }

    /**
     * Type codes written into events; the two KEY constants are the argument names looked up for
     * goods and company areas.
     */
    public interface BusinessTypes {
        String KEY_GOODS_ID = "goodsId";
        String KEY_COMPANY_AREA_ID = "companyAreaId";

        int TYPE_PART_JOB = 1;
        int TYPE_TASK_BASE = 2;
        int TYPE_PRACTICE = 3;
        int TYPE_GOODS = 11;
        int TYPE_COMPANY_AREA = 12;
        int TYPE_OTHER = 13;
    }
}
