package com.obdatix.customer.jobs.job.component;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdatix.customer.jobs.job.entity.ApplyResponseEntity;
import com.obdatix.customer.jobs.job.util.JobViewUtils;

import java.util.List;

/**
 * Lists the employers of the jobs just applied to. A tap on a job calls its employer (way 5) or copies the
 * contact id (QQ, WeChat, QQ group, official account).
 */
public class ContactEmployerDialog extends Dialog {

    public ContactEmployerDialog(Context context, List<ApplyResponseEntity.PartJobList> partJobs) {
        super(context);
        setTitle("联系商家");
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        for (final ApplyResponseEntity.PartJobList job : partJobs) {
            TextView row = new TextView(context);
            row.setPadding(32, 24, 32, 24);
            row.setText(job.getTitle() + "\n" + (job.getContactWay() == 5 ? job.getContactMobile() : job.getContactNo()));
            row.setOnClickListener(v -> {
                if (job.getContactWay() == 5) {
                    context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + job.getContactMobile())));
                } else {
                    JobViewUtils.CopyToClipboard(context, job.getContactNo());
                }
                dismiss();
            });
            rows.addView(row);
        }
        setContentView(rows);
    }

    /** Called when the page shows again; the dialog keeps nothing to report again. */
    public void onReshow() {
    }
}
