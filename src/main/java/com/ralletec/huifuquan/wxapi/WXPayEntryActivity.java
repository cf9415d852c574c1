package com.ralletec.huifuquan.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.ralletec.huifuquan.bus.InstanceHolder;
import com.ralletec.huifuquan.event.ResultEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The WeChat app returns a pay result to this screen: it is posted on the bus as a ResultEvent
 * (PayActivity.onWechatPayCallback) and the screen closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    // errCode 0 is paid, -2 cancelled by the user, any other a failure
    @Override
    public void onResp(BaseResp resp) {
        InstanceHolder.getInstance().post(new ResultEvent(resp.errCode == BaseResp.ErrCode.ERR_OK ? ResultEvent.PayResult2.SUCCESS
                : resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? ResultEvent.PayResult2.CANCEL : ResultEvent.PayResult2.FAILED));
    }
}
