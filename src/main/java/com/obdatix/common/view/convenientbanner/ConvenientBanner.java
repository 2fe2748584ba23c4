package com.obdatix.common.view.convenientbanner;

public class ConvenientBanner extends android.widget.RelativeLayout {
}
