/*
 * Lazily created singleton that maps a group constant and a server code to message text; the
 * constructor fills all three groups once. The same code can carry different text in different
 * groups, for example 301 in phone login versus register. getMessage returns null for a code
 * missing from a known group.
 */
package com.ralletec.huifuquan.utils;

import android.util.SparseArray;

public class ErrorMessages {

	public static final int GROUP_PHONE_LOGIN = 1;
    public static final int GROUP_VERIFY_CODE = 2;
    public static final int GROUP_REGISTER = 3;

	private static ErrorMessages instance;

	/**
	 * The outer array is keyed by group constant and the inner arrays by code.
	 */
	private SparseArray<SparseArray<String>> messagesByGroup = new SparseArray<>();

	public static ErrorMessages getInstance() {
		if (instance == null) {
			instance = new ErrorMessages();
		}
		return instance;
	}

	private ErrorMessages() {
		initPhoneLoginMessages();
        initVerifyCodeMessages();
        initRegisterMessages();
	}

	private void initPhoneLoginMessages() {
		SparseArray<String> messages = new SparseArray<>();
		messages.put(300, "信息不全");
		messages.put(301, "信息不全");
		messages.put(1000, "您输入的手机号码或密码错误");
		messages.put(1001, "您输入手机号码或密码错误并且需要请求验证码");
		messages.put(500, "服务器异常");
		messagesByGroup.put(GROUP_PHONE_LOGIN, messages);
	}

    private void initVerifyCodeMessages() {
        SparseArray<String> messages = new SparseArray<>();
        messages.put(504, "获取验证码过于频繁");
        messagesByGroup.put(GROUP_VERIFY_CODE, messages);
    }

    private void initRegisterMessages() {
        SparseArray<String> messages = new SparseArray<>();
        messages.put(300, "信息不全");
        messages.put(301, "手机号码或验证码有误");
        messages.put(302, "该用户已被注册");
        messagesByGroup.put(GROUP_REGISTER, messages);
    }

	public String getMessage(int group, int code) {
		SparseArray<String> messagesSubGroup = messagesByGroup.get(group);
		return messagesSubGroup.get(code);
	}

}
