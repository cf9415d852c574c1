package com.ralletec.huifuquan.merchant;

import static com.ralletec.huifuquan.merchant.Shops.ask;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralletec.huifuquan.Accounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.State;

/** The server rules the merchant screens rest on: who may apply, release, reset and withdraw. */
@RunWith(RobolectricTestRunner.class)
public class MerchantServerRulesTest {

    private static final String SHOP = "/shop/api/";

    @Test
    public void onlyTheOwnerOrTheAssistantThemselfEndsAnAssistantship() {
        State.Member owner = Shops.owner();
        State.Member other = Shops.owner();
        State.Member x = assistant(owner);
        State.Member y = assistant(owner);
        String id = String.valueOf(x.id);
        assertTrue(ask(SHOP + "merchant/relieveShopAssistantList", other, "memberId", id).contains("该店员不存在"));
        assertTrue(ask(SHOP + "merchant/relieveShopAssistantList", y, "memberId", id).contains("该店员不存在"));
        assertTrue(ask(SHOP + "merchant/findShopAssistantList", y).contains("只有店长可以操作"));
        assertTrue(ask(SHOP + "merchant/relieveShopAssistantList", owner, "memberId",
                String.valueOf(owner.id)).contains("该店员不存在"));
        assertTrue(ask(SHOP + "merchant/relieveShopAssistantList", x, "memberId", id).contains("\"code\":200"));
        assertEquals(0, x.shopId);
        assertEquals(owner.shopId, y.shopId);
    }

    @Test
    public void anApplicationIsFrozenWhileAuditedAndMoneyNeedsACardAndTheOwnPhone() {
        State.Member m = Shops.newMember();
        assertTrue(ask(SHOP + "merchant/saveCert", m).contains("请先完善商户资料"));
        assertTrue(ask(SHOP + "merchant/pay_qrcode", m).contains("您还不是商户"));
        Shops.applicant();
        State.Member auditing = Shops.applicant();
        auditing.merchantStatus = "AUDITING";
        assertTrue(ask(SHOP + "merchant/saveMerchant", auditing, "cityId", "440304").contains("商户资料正在审核中"));

        State.Member owner = Shops.owner();
        Accounts.state().deposit(owner.phone, State.ROLE_MERCHANT, 10);
        assertTrue(ask(SHOP + "merchant/withdraw", owner, "amount", "5", "password", owner.tradePassword)
                .contains("请先绑定银行卡"));
        Accounts.state().sendSms(m.phone);
        assertTrue(ask(SHOP + "merchant/reset_withdraw_pwd", owner, "mobile", m.phone, "verifyCode",
                Accounts.state().lastSmsCode(m.phone), "password", "x", "pwd", "x").contains("请输入本人注册手机号码"));
    }

    private static State.Member assistant(State.Member owner) {
        State.Member x = Shops.newMember();
        synchronized (Accounts.state()) {
            x.shopId = owner.shopId;
            x.shopRole = 2;
            x.merchantStatus = "AUDIT_PASSED";
        }
        return x;
    }
}
