package com.ralletec.huifuquan;

import com.ralletec.huifuquan.bean.User;
import com.ralletec.huifuquan.utils.UserUtils;

import server.State;

/** Test helper: a member of the server replacement's seed, logged in on the device. */
public final class Accounts {

    private Accounts() {
    }

    public static State state() {
        return TestHFApplication.SERVER.getState();
    }

    /** Logs the member in on the server and stores the session as the app does after login. */
    public static User logIn(String phone) {
        State.Member m = state().memberByPhone(phone);
        state().logIn(m);
        User user = new User(null, m.id, m.access, m.token, m.nickName, m.headPortrait, m.rcode);
        UserUtils.saveUser(user);
        return user;
    }
}
