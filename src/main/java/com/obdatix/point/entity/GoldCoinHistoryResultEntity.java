package com.obdatix.point.entity;

import java.util.List;

/** The gold-coin history: the balance and one page of records. */
public class GoldCoinHistoryResultEntity {
    public int memberCoin;
    public PageData coinRecordVOBasePageData;

    public static class PageData {
        public int totalCount;
        public List<GoldCoinsRecordRealEntity> results;
    }
}
