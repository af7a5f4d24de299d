/*
 * User profile under the BaseVo envelope. DataBean adds id, nickname, icon and mobile to an
 * inherited certification detail, and it exposes that detail's name and id card through snake_case
 * getters.
 */
package com.sy277.app.core.data.model.user;

import com.bytedance.bdtracker.CertificationInfo;
import com.sy277.app.core.data.model.BaseVo;

public class UserInfoVo extends BaseVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends CertificationInfo.CertificationDetail {
        private int uid;
        private String user_nickname;
        private String user_icon;
        private String mobile;

        public int getUid() {
            return uid;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public String getUser_icon() {
            return user_icon;
        }

        public String getMobile() {
            return mobile;
        }

        /**
         * Delegates to the inherited getter, so both names read the same value.
         */
        public String getReal_name() {
            return getRealName();
        }

        public String getIdcard() {
            return getIdCard();
        }
    }
}
