/*
 * Robolectric tests tap MainActivity's button under prepared connectivity and capture the intent
 * sent to WeChat. WeChatStandIn answers that intent, and the reply is fed to WXEntryActivity. The
 * tests then check the dialog, the toast and whether the entry activity finishes. Fields are
 * initialised in order, so the WeChat package is installed before MainActivity's onCreate
 * registers with it.
 */
package com.mireto.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.ViewGroup;

import com.mireto.game.wxapi.WXEntryActivity;
import com.tencent.mm.WeChatStandIn;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final WeChatStandIn weChat = new WeChatStandIn(app);
    private final MainActivity main = Robolectric.setupActivity(MainActivity.class);

    /**
     * A null network adds nothing and leaves the default shadow state. The button is the only
     * child of the content view. The return value is null when login stops before a request is
     * sent.
     */
    private Intent tapLogin(String network) {
        if (network != null) {
            NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    0, 0, true, NetworkInfo.State.CONNECTED);
            // Only the type name differs between the WIFI and MOBILE cases; type and subtype stay
            // 0.
            ReflectionHelpers.setField(info, "mTypeName", network);
            ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(manager).addNetwork(ShadowNetwork.newInstance(7), info);
        }
        ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void loginOnWifiPassesWeChatsCode() {
        Intent request = tapLogin("WIFI");
        // Rebuilding the request from its extras checks what MainActivity asked WeChat for.
        SendAuth.Req req = new SendAuth.Req(request.getExtras());
        assertEquals("snsapi_userinfo", req.scope);
        assertEquals("none", req.state);
        // The dialog must still be open between sending the request and getting the answer.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        Intent callback = weChat.answer(request, true);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, callback).setup().get();

        // Handling the response in WXEntryActivity closes MainActivity's static dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        String code = new SendAuth.Resp(callback.getExtras()).code;
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(code));
        assertTrue(entry.isFinishing());
    }

    @Test
    public void cancelledLoginOnMobilePassesNoCode() {
        Intent callback = weChat.answer(tapLogin("MOBILE"), false);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, callback).setup().get();

        // A cancel carries a null code, and no toast appears at all.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void loginOnOldWifiOnlyTabletIsSent() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This mimics a wifi-only device before API 23: wifi is connected, mobile info is removed
        // and SDK_INT is lowered, so the connectivity check must succeed with no mobile network.
        shadowOf(manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)).setConnectionStatus(NetworkInfo.State.CONNECTED);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.KITKAT);
        assertNotNull(tapLogin(null));
    }

    @Test
    public void noNetworkSendsNothing() {
        // With no network added, the default shadow state counts as offline, so nothing is started
        // and only the warning toast shows.
        assertNull(tapLogin(null));
        assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void requestFromWeChatIsShown() {
        // A request that starts in WeChat shows a toast and leaves the entry activity open, unlike
        // a login response, which finishes it.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, weChat.launch()).setup().get();

        assertEquals("发送请求", ShadowToast.getTextOfLatestToast());
        assertFalse(entry.isFinishing());
    }
}
