/*
 * Activity that WeChat opens with a login result. On creation it closes the main screen's dialog
 * and passes its intent to the shared WechatLogin, which calls back onResp on this activity. A
 * successful response's code goes to the static listener; the activity then finishes whatever the
 * result.
 */
package com.mireto.game.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.mireto.game.MainActivity;
import com.mireto.game.wexin.CodeListener;
import com.mireto.game.wexin.WechatLogin;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信回调意图接收
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Static, so a listener set before WeChat starts this activity is still there when the
     * response arrives. It must be set before a successful response, or passCode throws
     * NullPointerException.
     */
    private static CodeListener codelistener;
    private static final String TAG = "WXEntryActivityTest";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity.hideDialog();
        WechatLogin.getWechatLogin().handlerIntent(this, getIntent());
    }


    @Override
    public void onReq(BaseReq baseReq) {
        Toast.makeText(this, "发送请求", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onResp(BaseResp baseResp) {
        // Only ERR_OK is handled; a cancel, a denial or any other error code skips the listener
        // and just finishes.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                Log.i(TAG, "跳转执行到这里的微信登录");
                // The cast holds for replies to the SendAuth requests sent by logToWx.
                String ret = ((SendAuth.Resp) baseResp).code;
                codelistener.passCode(ret);
                break;
        }
        // Runs for every response, so this entry screen never stays on the back stack.
        finish();
    }

    /**
     * 设置接收code的监听
     */
    public static void setCodeListener(CodeListener codeListener) {
        WXEntryActivity.codelistener = codeListener;
    }

    public CodeListener getCodeListener() {
        return codelistener;
    }
}
