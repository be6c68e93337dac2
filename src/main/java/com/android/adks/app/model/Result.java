/*
 * Generic reply holding a status code and a message; both have setters, so a caller can also fill
 * one in locally, for example to report a failure.
 */
package com.android.adks.app.model;

import java.io.Serializable;

/**
 * 通用回复：status 见各调用处（>0 成功，0 失败，-1 原密码错误……）
 */
public class Result implements Serializable {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
