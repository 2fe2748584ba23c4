package com.obdatix.common.view.ageementView;

public class AgreementView extends android.widget.LinearLayout {
}
