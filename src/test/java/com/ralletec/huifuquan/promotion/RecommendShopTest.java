/*
 * Walks through the shop recommendation form. A draft needs a name and a phone number before it
 * saves, and saved drafts appear in the draft box and reopen prefilled. On submit, the form checks
 * the other fields, then the picked address, then the phone's length, and only then reports
 * success. The form helper opens the activity with an optional draft and waits for its first
 * dialog to close before anything is typed. After submitting, the member's access is expired
 * before each list screen opens, so both the under-review list and the full list load through a
 * renewed access and show the shop as pending.
 */
package com.ralletec.huifuquan.promotion;

import static com.ralletec.huifuquan.Ui.click;
import static com.ralletec.huifuquan.Ui.open;
import static com.ralletec.huifuquan.promotion.Promo.rows;
import static com.ralletec.huifuquan.promotion.Promo.started;
import static com.ralletec.huifuquan.promotion.Promo.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.ralletec.huifuquan.Accounts;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.bean.me.DraftOfRecShop;
import com.ralletec.huifuquan.ui.activity.me.DraftBoxOfRecShopActivity;
import com.ralletec.huifuquan.ui.activity.me.MyAllRecommendShopsActivity;
import com.ralletec.huifuquan.ui.activity.me.MyAuditingRecommendShopsActivity;
import com.ralletec.huifuquan.ui.activity.me.NewRecommendShopActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.State;

/** R12 recommend a new shop, with drafts and the all / under-review lists. */
@RunWith(RobolectricTestRunner.class)
public class RecommendShopTest {

    private static NewRecommendShopActivity form(DraftOfRecShop draft) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewRecommendShopActivity.class)
                .putExtra("extra_draft_of_rec_shop", draft);
        NewRecommendShopActivity a = open(NewRecommendShopActivity.class, intent);
        // The form shows a dialog while the city data loads, and typing or clicking before it
        // closes would race with that load.
        Ui.waitUntil("cities", () -> !ShadowDialog.getLatestDialog().isShowing());
        return a;
    }

    /**
     * Sets the field's text directly rather than typing it key by key.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void draftsAreKeptAndARecommendationGoesUnderReview() {
        State.Member m = Promo.logIn(null);
        NewRecommendShopActivity first = form(null);
        type(first, R.id.et_shop_contact_number, "13912345678");
        click(first, R.id.btn_save_drafts);
        // A phone number alone is refused, because a draft needs both the shop name and the phone.
        waitToast(R.string.complete_shop_name_and_mobile);
        type(first, R.id.et_shop_name, "街角面馆");
        click(first, R.id.btn_save_drafts);
        waitToast(R.string.save_draft_success);
        NewRecommendShopActivity second = form(null);
        type(second, R.id.et_shop_name, "巷口书店");
        type(second, R.id.et_shop_contact_number, "13912345679");
        // This second draft is saved without waiting for its toast; the draft box count of 2 below
        // confirms it.
        click(second, R.id.btn_save_drafts);

        Activity box = open(DraftBoxOfRecShopActivity.class);
        RecyclerView drafts = box.findViewById(R.id.recycler_view);
        assertTrue(rows(drafts, 2).contains("街角面馆"));
        // Row 0 is the first saved draft, as the prefilled name 街角面馆 confirms.
        Promo.tapRow(drafts, 0);
        NewRecommendShopActivity form = form((DraftOfRecShop) started(box, NewRecommendShopActivity.class)
                .getSerializableExtra("extra_draft_of_rec_shop"));
        assertEquals("街角面馆", ((EditText) form.findViewById(R.id.et_shop_name)).getText().toString());

        type(form, R.id.et_shop_detail_address, "人民路1号");
        type(form, R.id.et_business_category, "餐饮");
        type(form, R.id.et_shop_contact_name, "王老板");
        type(form, R.id.et_rec_reason, "面好吃");
        click(form, R.id.btn_submit);
        // Everything but the address is filled, so the submit stops at the completeness check.
        waitToast(R.string.input_complete_info);
        click(form, R.id.ll_shop_address);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Accepting the picker's default gives 广东省深圳市罗湖区, as checked next.
        click(Promo.withText(picker.getWindow().getDecorView(), "确定"));
        assertEquals("广东省深圳市罗湖区", ((TextView) form.findViewById(R.id.tv_shop_address)).getText().toString());
        // Seven digits is too short, so with the address now set, the phone check is the one that
        // fails.
        type(form, R.id.et_shop_contact_number, "1391234");
        click(form, R.id.btn_submit);
        waitToast(R.string.input_correct_phone);
        type(form, R.id.et_shop_contact_number, "13912345678");
        click(form, R.id.btn_submit);
        waitToast(R.string.recommend_shop_success);

        // Expiring the access before each list forces the screen to renew it before it can load.
        Accounts.state().expireAccess(m.phone);
        Activity auditing = open(MyAuditingRecommendShopsActivity.class);
        assertTrue(rows(auditing.findViewById(R.id.recycler_view), 1).contains("街角面馆"));
        Accounts.state().expireAccess(m.phone);
        // The amount extra of 1 matches the single recommendation submitted.
        Activity all = open(MyAllRecommendShopsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MyAllRecommendShopsActivity.class).putExtra("extra_my_recommend_shop_amount", "1"));
        assertTrue(rows(all.findViewById(R.id.recycler_view), 1).contains("待审核"));
    }
}
