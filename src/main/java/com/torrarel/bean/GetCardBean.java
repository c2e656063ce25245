package com.torrarel.bean;

import java.io.Serializable;

/**
 * The user's withdrawal accounts: Alipay and bank card (either may be null).
 */
public class GetCardBean implements Serializable {
    private Account alipay;
    private Account bankCard;

    public Account getAlipay() {
        return alipay;
    }

    public Account getBankCard() {
        return bankCard;
    }

    /**
     * One withdrawal account.
     */
    public static class Account implements Serializable {
        /**
         * Both kinds of account use this one class; only the field it sits in tells them apart.
         */
        private String id;
        private String name;
        /**
         * account is text, so leading zeros in a number are kept.
         */
        private String account;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAccount() {
            return account;
        }
    }
}
