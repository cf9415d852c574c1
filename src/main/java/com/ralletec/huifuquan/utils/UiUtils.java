/*
 * Static UI helpers that share no state: distance text, a message dialog, a blocking bitmap
 * download, an amount-input watcher, a status code mapping and status bar flags.
 */
package com.ralletec.huifuquan.utils;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.v4.graphics.ColorUtils;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.ralletec.huifuquan.ui.dialog.MarkDlg;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

public class UiUtils {

	public static boolean enabled = false;

	/**
	 * Input that cannot be parsed counts as 0. Below 1000 the float's own text is used, so "523"
	 * gives "523.0m". From 1000 up the value is shown in kilometres with at most one decimal, so
	 * 1234 gives "1.2Km".
	 */
	public static String formatDistance(String input) {
		float distance = 0;
		try {
			distance = Float.parseFloat(input);
		} catch (Exception ignore) {
		}
		if (distance < 1000) {
			return String.format(String.valueOf(distance)) + "m";
		} else {
			float fdistance = distance / 1000;
			DecimalFormat df = new DecimalFormat("#.#");
			return String.format(df.format(fdistance)) + "Km";
		}
	}

	/**
	 * Does nothing for a null or empty message and swallows any exception while showing the
	 * dialog. The dialog is tagged with the simple name of the Bundle class.
	 */
	public static void showMarkDialog(String msg, FragmentManager fm) {
		try {
			if (!TextUtils.isEmpty(msg)) {
				MarkDlg markDlg = new MarkDlg();
				Bundle bundle = new Bundle();
				bundle.putString("merchant_reback_msg", msg);
				markDlg.setArguments(bundle);
				markDlg.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
				VdsAgent.showDialogFragment(markDlg, fm, bundle.getClass().getSimpleName());
			}
		} catch (Exception e) {

		}
	}


	/**
	 * Runs the request synchronously on the calling thread, so it must not be called on the main
	 * thread. Returns null on IOException or when decoding runs out of memory. The body is closed
	 * after decoding.
	 */
	public static Bitmap downloadBitmap(String url) {
		Bitmap bmp = null;
		try {
			okhttp3.Response response = new okhttp3.OkHttpClient().newCall(
					new okhttp3.Request.Builder()
							.url(url)
							.build()
			).execute();
			InputStream is = response.body().byteStream();
			try {
				bmp = BitmapFactory.decodeStream(is);
			} catch (OutOfMemoryError e1) {

			} finally {
				response.body().close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bmp;
	}


	/**
	 * Edits the text from inside onTextChanged, and each setText runs the watcher again on the new
	 * text. More than two decimals are cut, so "3.456" becomes "3.45". A lone "." becomes "0.". A
	 * leading 0 not followed by "." leaves just "0", so "05" becomes "0". The clear icon shows
	 * whenever the text is non-empty.
	 */
	public static void addDecimalWatcher(final EditText editText, final ImageView ivClear) {
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start,
									  int before, int count) {

				if (s.toString().contains(".")) {
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0,
								s.toString().indexOf(".") + 3);
						editText.setText(s);
						editText.setSelection(s.length());
					}
				}

				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					editText.setText(s);
					editText.setSelection(2);
				}

				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						editText.setText(s.subSequence(0, 1));
						editText.setSelection(1);
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (TextUtils.isEmpty(s)) {
					ivClear.setVisibility(View.GONE);
				} else {
					ivClear.setVisibility(View.VISIBLE);
				}
			}
		});
	}


	/**
	 * Maps server codes 11, 21, 31, 32 and 33 to 1 through 5 in that order; any other code gives
	 * -1.
	 */
	public static int mapStatusCode(int statusCode) {
		int status = -1;
		switch (statusCode) {
			case 11:
				status = 1;
				break;
			case 21:
				status = 2;
				break;
			case 31:
				status = 3;
				break;
			case 32:
				status = 4;
				break;
			case 33:
				status = 5;
				break;
		}
		return status;
	}

	/**
	 * need API 23
	 *
	 * @param activity
	 */
	public static void setLightStatusBar(Activity activity) {
		// The flags replace the current system UI visibility instead of being added to it, so
		// flags set earlier are cleared. Below API 23 nothing changes.
		if (android.os.Build.VERSION.SDK_INT >= 23) {
			// full screen
			activity.getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
							View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
			);
		}
	}


	private static boolean isLightColor(@ColorInt int backgroundColor) {
		return ColorUtils.calculateLuminance(backgroundColor) >= 0.5;
	}

	@ColorInt
	protected int getStatusBarColor() {
		return Color.WHITE;
	}


	/**
	 * From API 21 the layout extends under the status bar while keeping stable insets, and the bar
	 * is made transparent. Older versions are left unchanged.
	 */
	public static void setTransparentStatusBar(Activity activity) {
		if (android.os.Build.VERSION.SDK_INT >= 21) {// api v>=21
			activity.getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
			);
			activity.getWindow().setStatusBarColor(Color.TRANSPARENT);

		}

	}

}
