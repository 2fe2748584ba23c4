/*
 * Holds a user's sex, birthday and profession code, and reports whether all three are filled in or
 * all three are empty.
 */
package com.obdatix.common.entity;

import android.support.annotation.Keep;

import com.obdatix.common.util.StringUtils2;

@Keep
public class CustomJobResp {

    public static final String SEX_MALE = "MALE";//男
    public static final String SEX_FEMALE = "FEMALE";//女

    private String sex;//性别	String	MALE 代表男，FEMALE代表女
    private String birthday;//生日
    private int profession;//职业

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getProfession() {
        return profession;
    }

    public void setProfession(int profession) {
        this.profession = profession;
    }

    /**
     * True only when birthday and sex are non-empty by StringUtils2.isEmpty and profession is
     * non-zero; a partly filled record such as sex "MALE" with profession 0 gives false here.
     */
    public boolean isComplete() {
        return !StringUtils2.isEmpty(birthday) && !StringUtils2.isEmpty(sex) && profession != 0;
    }

    /**
     * True only when all three are unset; that same partly filled record gives false here too, so
     * a record can be neither complete nor null.
     */
    public boolean isNull() {
        return StringUtils2.isEmpty(birthday) && StringUtils2.isEmpty(sex) && profession == 0;
    }
}
