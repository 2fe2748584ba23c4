/*
 * Holds four public string fields (a phone, a code and two password values), filled through a
 * fluent Builder whose build method copies its current values into a new instance.
 */
package com.obdatix.customer.login.entity;

public class ForgotPwdParams {
    public String phone;
    public String code;
    public String pwd;
    public String pwd2;

    public static class Builder {
        private String phone;
        private String code;
        private String pwd;
        private String pwd2;

        public Builder withPhone(String phone) {
            this.phone = phone;
            return this;
        }
        public Builder withPwd(String pwd) {
            this.pwd = pwd;
            return this;
        }
        public Builder withCode(String code) {
            this.code = code;
            return this;
        }

        public Builder withPwd2(String pwd2) {
            this.pwd2 = pwd2;
            return this;
        }


        /**
         * Each call makes a fresh instance, so the builder can be reused; fields never set stay
         * null.
         */
        public ForgotPwdParams build() {
            ForgotPwdParams forgetPwdParams = new ForgotPwdParams();
            forgetPwdParams.phone = phone;
            forgetPwdParams.code = code;
            forgetPwdParams.pwd = pwd;
            forgetPwdParams.pwd2 = pwd2;
            return forgetPwdParams;
        }
    }

}
