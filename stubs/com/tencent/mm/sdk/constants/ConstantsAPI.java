package com.tencent.mm.sdk.constants;

/**
 * 替身：代表微信旧版 SDK（com.tencent.mm.sdk）的 ConstantsAPI，只含代码用到的命令类型。
 */
public interface ConstantsAPI
{
	int COMMAND_SENDMESSAGE_TO_WX = 2;
	int COMMAND_PAY_BY_WX = 5;
}
