package com.ralletec.huifuquan.api2;

import com.ralletec.huifuquan.bean.ApiPageResult;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.order.AppAliOrder;
import com.ralletec.huifuquan.bean.order.BalanceOrder;
import com.ralletec.huifuquan.bean.order.WechatOrder;
import com.ralletec.huifuquan.bean.transfseraccount.TransferAccountRecord;

import f.b.t;

/**
 * Every call here sends the access header. Order calls take numeric shopId and amount, while
 * transfer takes every field as a String.
 */
public interface PayApi {

    @f.b.o(a = "wx/create_order")
    @f.b.e_2
    f.b_2<ApiResult<WechatOrder>> createWechatOrder(@f.b.i(a = "access") String access,
                                                    @f.b.c_2(a = "shopId") long shopId,
                                                    @f.b.c_2(a = "amount") double amount,
                                                    @f.b.c_2(a = "remark") String remark,
                                                    @f.b.c_2(a = "contactPhone") String contactPhone);

    /**
     * Unlike the WeChat and Alipay orders, the balance order also names the paying memberId. It
     * shares the hfPay path prefix with payOrder.
     */
    @f.b.o(a = "hfPay/create_order")
    @f.b.e_2
    f.b_2<ApiResult<BalanceOrder>> createBalanceOrder(@f.b.i(a = "access") String access,
                                                      @f.b.c_2(a = "memberId") long memberId,
                                                      @f.b.c_2(a = "shopId") long shopId,
                                                      @f.b.c_2(a = "amount") double amount,
                                                      @f.b.c_2(a = "remark") String remark,
                                                      @f.b.c_2(a = "contactPhone") String contactPhone);

    /**
     * page is a String here, whereas the paged calls in DiscoverApi take an int.
     */
    @f.b.f_2(a = "transfer/list")
    f.b_2<ApiPageResult<TransferAccountRecord>> getTransferRecords(@f.b.i(a = "access") String access, @t(a = "page") String page);

    /**
     * Sends the password along with numeric memberId, orderId and accountRole. The result data is
     * a plain String.
     */
    @f.b.o(a = "hfPay/order_pay_result")
    @f.b.e_2
    f.b_2<ApiResult<String>> payOrder(@f.b.i(a = "access") String access,
                                      @f.b.c_2(a = "password") String password,
                                      @f.b.c_2(a = "memberId") long memberId,
                                      @f.b.c_2(a = "orderId") long orderId,
                                      @f.b.c_2(a = "accountRole") int accountRole);
    /**
     * toMemberId, accountRole and amount are Strings, so callers must format them, e.g. an amount
     * of "10.00".
     */
    @f.b.o(a = "transfer/transfer")
    @f.b.e_2
    f.b_2<ApiResult<String>> transfer(@f.b.i(a = "access") String access,
                                      @f.b.c_2(a = "toMemberId") String toMemberId,
                                      @f.b.c_2(a = "accountRole") String accountRole,
                                      @f.b.c_2(a = "amount") String amount,
                                      @f.b.c_2(a = "remark") String remark,
                                      @f.b.c_2(a = "password") String password);

    /**
     * Sends the same fields as createWechatOrder; only the path and the result type differ.
     */
    @f.b.o(a = "alipay/create_order")
    @f.b.e_2
    f.b_2<ApiResult<AppAliOrder>> createAlipayOrder(@f.b.i(a = "access") String access,
                                                    @f.b.c_2(a = "shopId") long shopId,
                                                    @f.b.c_2(a = "amount") double amount,
                                                    @f.b.c_2(a = "remark") String remark,
                                                    @f.b.c_2(a = "contactPhone") String contactPhone);


}
