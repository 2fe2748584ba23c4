package com.obdatix.common.view.convenientbanner.holder;

public class BannerHolder  {
}
