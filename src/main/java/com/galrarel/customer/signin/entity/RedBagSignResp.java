/*
 * Holds the result of a sign-in request: the next sign entry, a task, the list of today's entries
 * and how many of them are complete. isSignComplete compares that count with the list size.
 * isRewardTips walks the list and checks bag amounts next to the first unsigned entries. Both
 * methods return false when the list is null, so that case needs no separate check by callers.
 */
package com.galrarel.customer.signin.entity;

import java.util.List;

public class RedBagSignResp {

    private SignNextBean         signNext;
    private SignTaskBean         task;
    private List<SignListTodayBean> signListToday;
    private int                  signCompleteNumToday;

    public SignNextBean getSignNext() {
        return signNext;
    }

    public void setSignNext(SignNextBean signNext) {
        this.signNext = signNext;
    }

    public SignTaskBean getTask() {
        return task;
    }

    public void setTask(SignTaskBean task) {
        this.task = task;
    }

    public List<SignListTodayBean> getSignListToday() {
        return signListToday;
    }

    public void setSignListToday(List<SignListTodayBean> signListToday) {
        this.signListToday = signListToday;
    }

    public int getSignCompleteNumToday() {
        return signCompleteNumToday;
    }

    public void setSignCompleteNumToday(int signCompleteNumToday) {
        this.signCompleteNumToday = signCompleteNumToday;
    }

    /**
     * True only when the count equals the list size exactly; a null list gives false, while an
     * empty list with a count of 0 gives true.
     */
    public boolean isSignComplete(){
        return signListToday != null && signCompleteNumToday == signListToday.size();
    }
    /**
     * 是否有未领取的红包奖励
     */
    public boolean isRewardTips(){
        if(signListToday != null){
            for (int i = 0; i < signListToday.size(); i++) {
                // For an unsigned entry at index 1 or later, the bag of the entry before it is
                // checked, not its own. The entry's own bag is checked only at the last index when
                // that branch is skipped. Example: statuses [1, 0] with bags [0.5, 0] give true at
                // i = 1 because entry 0 holds 0.5. A single entry with status 0 is at index 0, so
                // it reaches the last-index check on its own bag.
                if(signListToday.get(i).getSignStatus() == 0 && i != 0) {
                    if (signListToday.get(i-1).getBagAmount() != 0) {
                      return true;
                    }
                }else if(i == signListToday.size() - 1){
                    if(signListToday.get(i).getBagAmount() != 0){
                        return true;
                    }
                }
            }
        }
        return false;
    }

}
