/*
 * Read-only response model: an AccountData root groups an AccountName, an AccountInfo, an
 * AccountStat and a list of GameItem. No class here declares setters or constructors, so the
 * fields can only be filled reflectively, for example by Gson. With default settings Gson matches
 * each JSON key to the field of the same name.
 */
package com.bytedance.bdtracker;

import com.sy277.app.core.data.model.BaseVo;

import java.util.List;

public class AccountDetailVo extends BaseVo {

    public AccountData getAccountData() {
        return accountData;
    }

    /**
     * Each nested getter can return null, and getAccountGames returns null rather than an empty
     * list when the key was absent.
     */
    public static class AccountData {
        public AccountName getAccountName() {
            return accountName;
        }

        private AccountName accountName;

        public AccountInfo getAccountInfo() {
            return accountInfo;
        }

        private AccountInfo accountInfo;

        public AccountStat getAccountStat() {
            return accountStat;
        }

        private AccountStat accountStat;

        public List<GameItem> getAccountGames() {
            return accountGames;
        }

        private List<GameItem> accountGames;
    }

    public static class AccountName {
        public String getNameValue() {
            return nameValue;
        }

        private String nameValue;
    }

    public static class AccountStat {
        public int getStatCount() {
            return statCount;
        }

        public String getStatLabel() {
            return statLabel;
        }

        public long getStatTime() {
            return statTime;
        }

        private String statLabel;
        private int statCount;
        private long statTime;
    }

    public static class AccountInfo {
        public String getInfoTitle() {
            return infoTitle;
        }

        public String getInfoContent() {
            return infoContent;
        }

        private String infoTitle;
        private String infoContent;
    }

    /**
     * Root of the payload; it is null when the JSON carried no matching key, so callers check it
     * before descending.
     */
    private AccountData accountData;
}
