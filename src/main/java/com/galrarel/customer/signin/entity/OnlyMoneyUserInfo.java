package com.galrarel.customer.signin.entity;

/** The money and coin balance of the account refresh (accountCenter/user/information/refresh). */
public class OnlyMoneyUserInfo {
    public String money;
    public int coin;
}
