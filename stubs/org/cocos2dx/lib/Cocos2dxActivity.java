package org.cocos2dx.lib;

import android.app.Activity;

/**
 * 替身：代表 Cocos2d-x 引擎的 Cocos2dxActivity。引擎（GL 视图、渲染、C++ 层）不在此重建，
 * 这里只是一个普通的 Activity，让游戏的 Java 层能够启动。
 */
public class Cocos2dxActivity extends Activity
{
}
