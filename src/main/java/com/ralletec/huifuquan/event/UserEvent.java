/*
 * Has no constructor taking a User, so user stays null until setUser is called.
 */
package com.ralletec.huifuquan.event;

import com.ralletec.huifuquan.bean.User;

public class UserEvent {
    private User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
