/*
 * Inherits all behaviour from WechatActivity without adding any members of its own.
 */
package com.drarenix.guaji.sango.wxapi;

import com.drarenix.wechat.WechatActivity;

public class WXPayEntryActivity extends WechatActivity
{

}
