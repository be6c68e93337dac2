/*
 * Wraps a login reply: a numeric status, a message and, when present, the user's record. The
 * nested record holds identity, contact and membership-period fields, and only its password can be
 * changed after creation.
 */
package com.android.adks.app.model;

import java.io.Serializable;

/**
 * 登录回复：status 0 验证失败，1 成功，2 过期用户，3 未激活
 */
public class MemberModel implements Serializable {

    /**
     * Compare against the codes in the class comment; 0 is also the value when the field was never
     * set.
     */
    private int status;
    private String msg;
    private UserEntity user;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public UserEntity getUser() {
        return user;
    }

    /**
     * startTime/endTime 为会员起止时间，形如 "/Date(1420041600000)/"
     */
    public static class UserEntity implements Serializable {
        private int id;
        private String userName;
        private String password;
        private String phone;
        private String capture;
        /**
         * Kept in the wrapped string form; callers must pull out the millisecond number themselves
         * before treating it as a date, since nothing here parses it.
         */
        private String startTime;
        private String endTime;

        public int getId() {
            return id;
        }

        public String getUserName() {
            return userName;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getPhone() {
            return phone;
        }

        public String getCapture() {
            return capture;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
