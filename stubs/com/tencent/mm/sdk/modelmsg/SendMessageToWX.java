package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * 替身：代表微信旧版 SDK（com.tencent.mm.sdk）的 SendMessageToWX：分享到会话或朋友圈的请求。
 */
public class SendMessageToWX
{
	public static class Req extends BaseReq
	{
		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		public int scene;

		@Override
		public int getType()
		{
			return ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX;
		}
	}
}
