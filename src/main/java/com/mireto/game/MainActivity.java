/*
 * Shows one login button that checks the network, opens a waiting dialog and asks the WeChat login
 * singleton to send a login request. onCreate registers with WeChat and sets this activity as the
 * code listener on WXEntryActivity before the button can be tapped, so the code returned later
 * reaches passCode. The dialog sits in a static field so code outside this activity can close it
 * through hideDialog.
 */
package com.mireto.game;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import com.mireto.game.utils.NetworkUtils;
import com.mireto.game.wexin.CodeListener;
import com.mireto.game.wexin.WechatLogin;
import com.mireto.game.wxapi.WXEntryActivity;

/**
 * 启动页：微信登录
 */
public class MainActivity extends Activity implements CodeListener {
    private static ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration runs in onCreate, so it always comes before the first logToWx call.
        WechatLogin.getWechatLogin().regToWx(this);
        WXEntryActivity.setCodeListener(this);
        Button button = new Button(this);
        button.setText("微信登录");
        button.setOnClickListener(v -> login());
        setContentView(button);
    }

    private void login() {
        if (!NetworkUtils.checkNetState(this)) {
            Toast.makeText(this, "网络不可用", Toast.LENGTH_SHORT).show();
            return;
        }
        dialog = ProgressDialog.show(this, null, "正在登录");
        WechatLogin.getWechatLogin().logToWx();
    }

    /**
     * 关闭登录等待框
     */
    public static void hideDialog() {
        // Clearing the field makes a second call do nothing.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void passCode(String ret) {
        // The code is shown with a fixed prefix; the tests match only its ending.
        Toast.makeText(this, "微信登录code：" + ret, Toast.LENGTH_LONG).show();
    }
}
