package com.ralletec.huifuquan.wallet;

import static com.ralletec.huifuquan.wallet.WalletFixture.ask;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralletec.huifuquan.Accounts;
import com.ralletec.huifuquan.utils.PasswordUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.State;

/** The server rules the wallet screens rest on: who may bind, withdraw and transfer what. */
@RunWith(RobolectricTestRunner.class)
public class WalletServerRulesTest {

    private static final String M = "/m/api/";

    @Test
    public void aCardGoesOnlyToAWithdrawableAccountWithoutOneAndAfterTheTradePassword() {
        State.Member m = WalletFixture.newMember(null, 11, 10, 33, 10);
        String[] card = {"bankCode", "102", "bankCardNo", "6222020000001234", "holderName", "张三",
                "idCardNo", "440301199001011234", "roleId", "33"};
        assertTrue(ask(M + "card/bindBankCard", m, card).contains("\"code\":302"));
        m.tradePassword = PasswordUtils.encrypt("123456");
        card[9] = "11";
        assertTrue(ask(M + "card/bindBankCard", m, card).contains("\"code\":304"));
        card[9] = "21";
        assertTrue(ask(M + "card/bindBankCard", m, card).contains("\"code\":304"));
        card[9] = "33";
        card[1] = "999";
        assertTrue(ask(M + "card/bindBankCard", m, card).contains("请选择开户银行"));
        card[1] = "102";
        WalletFixture.post(M + "card/bindBankCard", m, card);
        assertTrue(ask(M + "card/bindBankCard", m, card).contains("\"code\":301"));
        assertEquals("6222020000001234", Accounts.state().bankCardOf(m, 33).cardNo);
    }

    @Test
    public void moneyLeavesOnlyWithACardTheRightPasswordAndToSomeoneElse() {
        State.Member m = WalletFixture.newMember("123456", 11, 10, 33, 50);
        String pwd = m.tradePassword;
        assertTrue(ask(M + "extract/cash", m, "amount", "5", "password", pwd, "roleId", "33").contains("请先绑定银行卡"));
        WalletFixture.card(m, 33, "6222020000001234");
        assertTrue(ask(M + "extract/cash", m, "amount", "5", "password", pwd, "roleId", "11").contains("该账户不可提现"));
        assertTrue(ask(M + "extract/cash", m, "amount", "5", "password", "x", "roleId", "33").contains("交易密码错误"));
        WalletFixture.post(M + "extract/cash", m, "amount", "5", "password", pwd, "roleId", "33");

        assertTrue(ask("/pay/api/transfer/transfer", m, "toMemberId", String.valueOf(m.id), "accountRole", "5",
                "amount", "100", "password", pwd).contains("不能给自己转账"));
        assertTrue(ask("/pay/api/transfer/transfer", m, "toMemberId", "999999", "accountRole", "5",
                "amount", "100", "password", pwd).contains("收款人不存在"));
        assertTrue(ask(M + "hfc/transfer", m, "toMemberId", "1", "amount", "1", "password", pwd,
                "sign", PasswordUtils.encrypt("12")).contains("签名错误"));
        assertEquals(4500, m.balance(33));
    }
}
