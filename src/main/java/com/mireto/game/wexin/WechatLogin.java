/*
 * Wraps the WeChat SDK in one shared instance. regToWx creates and registers the API object; after
 * that, logToWx sends a login authorization request and handlerIntent routes incoming intents to a
 * handler. Both later calls use api, so regToWx must run first or they throw NullPointerException.
 */
package com.mireto.game.wexin;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信登录
 */

public class WechatLogin {
    /**
     * Created eagerly when the class loads, so getWechatLogin always returns this same instance.
     */
    private static WechatLogin wechatLogin = new WechatLogin();
    private IWXAPI api;
    private String APP_ID = "YOUR_WECHAT_APP_ID";

    private WechatLogin() {
    }

    public static WechatLogin getWechatLogin() {
        return wechatLogin;
    }

    /**
     * 调微信获取code
     */
    public void logToWx() {
        SendAuth.Req req = new SendAuth.Req();
        // Asks for user-info authorization; state is a fixed marker sent with the request.
        req.scope = "snsapi_userinfo";
        req.state = "none";
        api.sendReq(req);
    }

    /**
     * 初始化以及注册到微信
     */
    public void regToWx(Activity context) {
        api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);
    }

    /**
     * 设定微信回调意图
     */
    public void handlerIntent(IWXAPIEventHandler eventHandler, Intent intent) {
        api.handleIntent(intent, eventHandler);
    }
}
