package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Routes of WalletApi and BankCardApi (/m/api/): accounts, bank cards, the trade password,
 * withdrawals, transfers. Here so far: the account list (card/abl) and setting the trade
 * password (extract/setup).
 */
final class WalletRoutes {

    private static final String M = "/m/api/";

    private WalletRoutes() {
    }

    static void register(AppServer s) {
        // bean/earnings/WithdrawAccount: one entry per account role of the member
        s.post(M + "card/abl", req -> {
            State st = req.state();
            State.Member m = req.member();
            List<Object> out = new ArrayList<>();
            for (int role : st.rolesOf(m)) {
                out.add(account(s, m, role));
            }
            return Res.ok(out);
        });
        // the trade (withdraw / pay) password, set once; changing it goes through extract/reset
        s.post(M + "extract/setup", req -> {
            State.Member m = req.member();
            String password = req.s("password");
            if (password.isEmpty()) {
                return Res.fail(300, "请输入交易密码");
            }
            if (m.tradePassword != null) {
                return Res.fail(301, "交易密码已设置");
            }
            m.tradePassword = password;
            return Res.okMsg("交易密码设置成功", "");
        });
    }

    static Map<String, Object> account(AppServer s, State.Member m, int role) {
        State.BankCard card = s.getState().bankCardOf(m, role);
        String cardNo = card == null || card.cardNo == null ? "" : card.cardNo;
        return Res.obj(
                "id", card == null ? -1 : card.id,
                "roleId", role,
                "roleName", State.roleName(role),
                "amount", State.yuanValue(m.balance(role)),
                "bankName", card == null ? "" : card.bankName,
                "bankCode", card == null ? "" : card.bankCode,
                "bankCardNo", cardNo.length() > 4 ? cardNo.substring(cardNo.length() - 4) : cardNo,
                "img", card == null ? "" : s.img(bankImage(s.getState(), card.bankCode)),
                "unBind", false);
    }

    static String bankImage(State st, String code) {
        for (com.google.gson.JsonElement e : st.seedArray("banks")) {
            com.google.gson.JsonObject b = e.getAsJsonObject();
            if (State.str(b, "code").equals(code)) {
                return State.str(b, "img");
            }
        }
        return "bank_" + code;
    }
}
