package com.obdatix.common.view.convenientbanner.holder;

public interface HolderCreator {
}
