/*
 * Reads and writes the logged-in user kept in the DAO user table, treating the first loaded row as
 * the current user. The save methods load that user, change one field and update the row. saveUser
 * replaces every row with the given user.
 */
package com.ralletec.huifuquan.utils;

import com.ralletec.huifuquan.HFApplication;
import com.ralletec.huifuquan.bean.User;

public class UserUtils {


	private UserUtils() {
	}

	@Deprecated
	public static boolean hasLogin() {
		return !HFApplication.getDaoSession().getUserDao().loadAll().isEmpty();

	}

	/**
	 * An empty table makes get(0) throw, which is caught, so null means there is no user.
	 */
	public static User getCurrentUser() {
		User currentUser = null;
		try {
			currentUser = HFApplication.getDaoSession().getUserDao().loadAll().get(0);
		} catch (Exception e) {
		}
		return currentUser;
	}

	public static String getCurrentAccess() {
		User currentUser = getCurrentUser();
		return currentUser != null ? currentUser.getAccess() : "";
	}

	public static String getCurrentToken() {
		User currentUser = getCurrentUser();
		return currentUser != null ? currentUser.getToken() : "";
	}

	/**
	 * Needs a stored user, as do the other save methods. With none, currentUser is null and the
	 * setter throws NullPointerException.
	 */
	public static void saveAccess(String access) {
		User currentUser = getCurrentUser();
		currentUser.setAccess(access);
		HFApplication.getDaoSession().getUserDao().update(currentUser);

	}

	public static void saveHeadPortrait(String url) {
		User currentUser = getCurrentUser();
		currentUser.setHeadPortrait(url);
		HFApplication.getDaoSession().getUserDao().update(currentUser);
	}

	public static void saveNickName(String nickName) {
		User currentUser = getCurrentUser();
		currentUser.setNickName(nickName);
		HFApplication.getDaoSession().getUserDao().update(currentUser);
	}

	public static void saveRcode(String rcode) {
		User currentUser = getCurrentUser();
		currentUser.setRcode(rcode);
		HFApplication.getDaoSession().getUserDao().update(currentUser);
	}

	public static void clearUser() {
		HFApplication.getDaoSession().getUserDao().deleteAll();
	}

	/**
	 * This is the same no-argument call clearUser makes, and it runs before insert(user).
	 */
	public static void saveUser(User user) {
		// Deleting first keeps at most one row, so getCurrentUser then reads this user.
		HFApplication.getDaoSession().getUserDao().deleteAll();// clear first
		HFApplication.getDaoSession().getUserDao().insert(user);
	}


	/**
	 * Concatenates access, timestamp, rand, token, id and a fixed suffix in that order, with the
	 * ints as decimal text, then hashes the result. Any change in order or format yields a
	 * different signature.
	 */
	public static String buildSign(String access, String s_timestamp, int rand, String token, int id) {
		String text = access + s_timestamp + rand + token + id + "YOUR_SIGN_SALT";
		return HashUtils.hash(text);
	}
}
