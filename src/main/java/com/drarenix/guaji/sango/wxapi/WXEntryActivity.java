/*
 * Inherits all behaviour from WechatActivity and adds nothing of its own.
 */
package com.drarenix.guaji.sango.wxapi;

import com.drarenix.wechat.WechatActivity;

public class WXEntryActivity extends WechatActivity
{

}
