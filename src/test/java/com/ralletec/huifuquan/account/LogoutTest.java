/*
 * Tests logging out from the settings screen. One member logs out after the server has expired
 * their access, and the test checks the request still went through. When nobody is logged in,
 * settings hides the password change and refuses the logout with a toast while staying open.
 */
package com.ralletec.huifuquan.account;

import static com.ralletec.huifuquan.account.AccountUi.click;
import static com.ralletec.huifuquan.account.AccountUi.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ralletec.huifuquan.Accounts;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.ui.activity.me.SettingsActivity;
import com.ralletec.huifuquan.utils.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.State;

/** A16: log out from the settings. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void logsOutEvenWithAnExpiredAccess() {
        State.Member m = AccountUi.newMember();
        // With the access expired the first logout request fails on the server, so success needs
        // the access renewed and the request sent again.
        Accounts.state().expireAccess(m.phone);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings, R.id.tv_log_out);
        waitToast(settings, R.string.logout_success);
        assertTrue(settings.isFinishing());
        assertNull(UserUtils.getCurrentUser());
        // the retry after renewing the access reached the server
        assertNull(m.token);
    }

    @Test
    public void loggedOutThereIsNothingToLogOutOf() {
        UserUtils.clearUser();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The password change entry is hidden while logged out.
        assertEquals(View.GONE, settings.findViewById(R.id.tv_modify_pwd).getVisibility());
        click(settings, R.id.tv_log_out);
        waitToast(settings, R.string.have_not_login);
        assertFalse(settings.isFinishing());
    }
}
