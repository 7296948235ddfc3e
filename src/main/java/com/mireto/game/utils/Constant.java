/*
 * Holds fixed paths: a screenshot folder under the external storage root and a screenshot file
 * name.
 */
package com.mireto.game.utils;

import android.os.Environment;

import java.io.File;

public class Constant {
    public static final String IMAGE_DIR = Environment.getExternalStorageDirectory() + File.separator + "游戏截屏";
    public static final String SCREEN_SHOT = "users.png";
}
