// Stand-in for Allinpay's APPayAssistEx (the bank-card payment SDK), which is not served.
// A billing stand-in: it never takes money and shows no payment screen. startPay answers the
// calling activity's onActivityResult (request code REQUESTCODE, on the main thread) with a
// "result" extra of {"allinpay_pay_res":"allinpay_pay_fail"}: unpaid. Only a test's own
// setTestResult(...) can put another answer there.
package com.allinpay.appayassistex;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class APPayAssistEx {

    public static final int REQUESTCODE = 1356;

    public static final String RES_SUCCESS = "allinpay_pay_success";
    public static final String RES_FAIL = "allinpay_pay_fail";

    private static final String UNPAID = "{\"allinpay_pay_res\":\"" + RES_FAIL + "\"}";

    private static volatile String testResult;

    /**
     * @param activity the activity whose onActivityResult gets the answer
     * @param payData  the signed order (JSON)
     * @param mode     "00" production, "01" test
     */
    public static void startPay(final Activity activity, String payData, String mode) {
        final String result = testResult != null ? testResult : UNPAID;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent data = new Intent();
                data.putExtra("result", result);
                deliver(activity, Activity.RESULT_OK, data);
            }
        });
    }

    /**
     * Test-only: the JSON that later startPay calls hand back in the "result" extra, for example
     * {"allinpay_pay_res":"allinpay_pay_success",...}; null restores the unpaid answer.
     */
    public static void setTestResult(String resultJson) {
        testResult = resultJson;
    }

    private static void deliver(Activity activity, int resultCode, Intent data) {
        for (Class<?> c = activity.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                m.setAccessible(true);
                m.invoke(activity, REQUESTCODE, resultCode, data);
                return;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
