/*
 * Stand-in for the WeChat app, a sign-in service this machine lacks: it installs itself in
 * Robolectric's package manager as com.tencent.mm, answers the app's login request and sends the
 * app requests, through the WeChat SDK's own channel.
 */
package com.tencent.mm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.LaunchFromWX;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.robolectric.util.ReflectionHelpers;

import java.util.UUID;

public class WeChatStandIn {
    private final Application app;

    public WeChatStandIn(Application app) {
        this.app = app;
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        String signature = ReflectionHelpers.getStaticField(
                ReflectionHelpers.loadClass(getClass().getClassLoader(), "com.tencent.mm.opensdk.openapi.WXApiImplComm"),
                "WX_APP_SIGNATURE");
        info.signatures = new Signature[] {new Signature(signature)};
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Answers a login request as the user does: agreed gives a fresh code, else a cancel. */
    public Intent answer(Intent request, boolean agreed) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.state = new SendAuth.Req(request.getExtras()).state;
        resp.errCode = agreed ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL;
        // The code is a random UUID, not one issued by WeChat's login servers, so it only proves
        // that the app passes the value through unchanged.
        resp.code = agreed ? UUID.randomUUID().toString() : null;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        return send(request.getStringExtra("_mmessage_appPackage"), bundle);
    }

    public Intent launch() {
        Bundle bundle = new Bundle();
        new LaunchFromWX.Req().toBundle(bundle);
        return send(app.getPackageName(), bundle);
    }

    private Intent send(String appPackage, Bundle bundle) {
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = appPackage;
        args.content = "weixin";
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        return shadowOf(app).getNextStartedActivity();
    }
}
