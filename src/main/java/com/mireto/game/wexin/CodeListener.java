/*
 * Callback that receives the authorization code string from a successful WeChat login.
 */
package com.mireto.game.wexin;

/**
 * 微信携带code回调监听
 */

public interface CodeListener {
    public void  passCode(String ret);
}
