package com.ralletec.huifuquan;

import com.ralletec.huifuquan.bean.User;
import com.ralletec.huifuquan.utils.PasswordUtils;
import com.ralletec.huifuquan.utils.UserUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Random;

import server.State;

/** Test helper: members of the server replacement, their session on the device, their requests. */
public final class Accounts {

    private static final Random RANDOM = new Random();

    private Accounts() {
    }

    public static State state() {
        return TestHFApplication.SERVER.getState();
    }

    /** Logs the member in on the server and stores the session as the app does after login. */
    public static User logIn(String phone) {
        State.Member m = state().memberByPhone(phone);
        state().logIn(m);
        return saveSession(m);
    }

    /**
     * A new member with a free phone number (password 123456) and the trade password (null: none),
     * logged in on the server only.
     */
    public static State.Member newMember(String tradePassword) {
        State st = state();
        synchronized (st) {
            String phone;
            do {
                phone = "1350" + String.format("%07d", RANDOM.nextInt(10_000_000));
            } while (st.memberByPhone(phone) != null);
            State.Member m = st.newMember(phone, PasswordUtils.encrypt("123456"));
            m.tradePassword = tradePassword == null ? null : PasswordUtils.encrypt(tradePassword);
            st.logIn(m);
            return m;
        }
    }

    /** Stores the member's session (its current access) on the device, as the app does after login. */
    public static User saveSession(State.Member m) {
        User user = new User(null, m.id, m.access, m.token, m.nickName, m.headPortrait, m.rcode);
        UserUtils.saveUser(user);
        return user;
    }

    /** Sends a form to the server as the member (access header) and returns the JSON answer. */
    public static String ask(String path, State.Member m, Object... fields) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i + 1 < fields.length; i += 2) {
                form.append(form.length() == 0 ? "" : "&").append(fields[i]).append('=')
                        .append(URLEncoder.encode(String.valueOf(fields[i + 1]), "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(TestHFApplication.SERVER.getBaseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("access", m.access);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** As ask; fails unless the server answers code 200. */
    public static String post(String path, State.Member m, Object... fields) {
        String answer = ask(path, m, fields);
        if (!answer.contains("\"code\":200")) {
            throw new AssertionError(path + ": " + answer);
        }
        return answer;
    }

    /** GETs the URL (the server's, or a path on it) and returns the answer's text. */
    public static String get(String url) {
        try (InputStream in = new URL(url.startsWith("/") ? TestHFApplication.SERVER.getBaseUrl() + url : url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The member pays fen at the shop from the member account with the trade password, as the pay
     * screen does (the balance payment's two calls); the order's id.
     */
    public static long pay(State.Member m, long shopId, long fen, String remark) {
        String order = post("/pay/api/hfPay/create_order", m, "memberId", m.id, "shopId", shopId,
                "amount", fen, "remark", remark).replaceAll(".*\"orderId\":(\\d+).*", "$1");
        post("/pay/api/hfPay/order_pay_result", m, "orderId", order,
                "memberId", m.id, "password", m.tradePassword, "accountRole", 1);
        return Long.parseLong(order);
    }
}
