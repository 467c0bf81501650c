/*
 * Plain holder for app-binding and login result flags plus a user id, with no logic beyond a
 * toString that prints all four fields.
 */
package com.jaldedor.android.common.data.mtop.msg;

public class BindStateMsg {

    public boolean bindAppSuccess;

    public boolean bindAppMsg;

    public boolean loginSuccess;

    public String userId;

    @Override
    public String toString() {
        return "BindStateMsg{" +
                "bindAppSuccess=" + bindAppSuccess +
                ", bindAppMsg=" + bindAppMsg +
                ", loginSuccess=" + loginSuccess +
                ", userId='" + userId + '\'' +
                '}';
    }
}
