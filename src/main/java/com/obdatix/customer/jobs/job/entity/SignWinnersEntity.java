package com.obdatix.customer.jobs.job.entity;

import com.obdatix.customer.jobs.job.entity.WinnerEntity;
import java.io.Serializable;
import java.util.List;

/**
 * One page of the people admitted to a job.
 */
public class SignWinnersEntity implements Serializable {
    private int totalCount;
    private List<WinnerEntity> winnerVO;

    public int getTotalCount() {
        return totalCount;
    }

    public List<WinnerEntity> getWinnerVO() {
        return winnerVO;
    }
}
