/*
 * Message type codes for traffic between terminals and the platform, held as four-character
 * strings in an interface so that importing or implementing classes can use them as constants.
 * Codes come in pairs: each upstream code starts with 0, and its downstream partner replaces that
 * 0 with A while keeping the last three digits, so 0003 pairs with A003. The codes are String
 * values rather than numbers, so any comparison with a received code must use string equality, and
 * A-prefixed codes cannot be parsed as decimal. The single code 9999 has no A-prefixed partner.
 */
package com.valdanix.xm.common.protocol;

/**
 * 常量
 */
public interface MsgCodes {

	/**
	 * 终端心跳
	 */
	public static final String MSG_HB_UP = "0001";
	/**
	 * 平台响应终端心跳
	 */
	public static final String MSG_HB_DOWN = "A001";
	
	/**
	 * wifi定位数据上报
	 */
	public static final String MSG_WIFI_DATA_UP = "0002";
	/**
	 * 平台回应wifi定位数据上报
	 */
	public static final String MSG_WIFI_DATA_DOWN = "A002";
	
	/**
	 * GPS定位数据上报
	 */
	public static final String MSG_GPS_DATA_UP = "0003";
	/**
	 * 平台应答GPS定位数据上报
	 */
	public static final String MSG_GPS_DATA_DOWN = "A003";
	
	/**
	 * 终端主动请求平台下发终端位置
	 */
	public static final String MSG_LOCATE_UP = "0004";
	/**
	 * 平台向终端下发位置请求
	 */
	public static final String MSG_LOCATE_DOWN = "A004";
	
	/**
	 * 报警数据上报
	 */
	public static final String MSG_ALARM_UP = "0005";
	/**
	 * 平台应答报警数据上报
	 */
	public static final String MSG_ALARM_DOWN = "A005";
	
	/**
	 * 拨打主叫请求
	 */
	public static final String MSG_CALL_UP = "0006";
	/**
	 * 平台应答拨打主叫请求
	 */
	public static final String MSG_CALL_DOWN = "A006";
	
	/**
	 * 终端主动请求联系人
	 */
	public static final String MSG_ADDRESS_BOOK_UP = "0011";
	/**
	 * 平台向终端下发联系人数据
	 */
	public static final String MSG_ADDRESS_BOOK_DOWN = "A011";
	
	/**
	 * 终端主动请求关机
	 */
	public static final String MSG_SHUTDOWN_UP = "0012";
	/**
	 * 平台向终端下发关机指令
	 */
	public static final String MSG_SHUTDOWN_DOWN = "A012";
	
	/**
	 * 定时开关机
	 */
	public static final String MSG_TIMING_POWER_ON_OFF_UP = "0013";
	/**
	 * 平台向终端下发定时开关机指令
	 */
	public static final String MSG_TIMING_POWER_ON_OFF_DOWN = "A013";
	
	/**
	 * 禁止关机
	 */
	public static final String MSG_NOT_ALLOW_POWER_OFF_UP = "0014";
	/**
	 * 平台应答禁止关机
	 */
	public static final String MSG_NOT_ALLOW_POWER_OFF_DOWN = "A014";
	
	/**
	 * 天气
	 */
	public static final String MSG_WEATHER_UP = "0018";
	/**
	 * 下发天气
	 */
	public static final String MSG_WEATHER_DOWN = "A018";
	
	/**
	 * 平台下发文本数据
	 */
	public static final String MSG_SEND_TEXT_UP = "0031";
	/**
	 * 终端应答下发文本数据
	 */
	public static final String MSG_SEND_TEXT_DOWN = "A031";
	
	/**
	 * Upstream code 0032, numbered directly after the 0031/A031 text pair. Like the other codes it
	 * is compared as a string, so its leading zeros matter.
	 */
	public static final String MSG_SEND_TEXT_RECEIVED_UP = "0032";
	/**
	 * Downstream partner of 0032, formed by replacing the leading 0 with A. Keep the two codes in
	 * step if either one changes.
	 */
	public static final String MSG_SEND_TEXT_RECEIVED_DOWN = "A032";
	
	/**
	 * 平台下发语音数据到终端
	 */
	public static final String MSG_SEND_AUDIO_UP = "0033";
	/**
	 * 终端回复语音
	 */
	public static final String MSG_SEND_AUDIO_DOWN = "A033";
	/**
	 * 语音消息确认接收
	 */
	public static final String MSG_SEND_AUDIO_RECEIVED_UP = "0034";
	/**
	 * 回复语音消息确认接收
	 */
	public static final String MSG_SEND_AUDIO_RECEIVED_DOWN = "A034";
	
	/**
	 * 平台下发拍照指令
	 */
	public static final String MSG_PHOTO_UP = "0035";
	/**
	 * 终端回传照片
	 */
	public static final String MSG_PHOTO_DOWN = "A035";
	
	/**
	 * 终端上报心率
	 */
	public static final String MSG_HEART_RATE_UP = "0041";
	/**
	 * 下发接收心率成功
	 */
	public static final String MSG_HEART_RATE_DOWN = "A041";
	
	/**
	 * 平台下发获取心率
	 */
	public static final String MSG_GET_HEART_RATE_UP = "0042";
	/**
	 * 回复获取心率
	 */
	public static final String MSG_GET_HEART_RATE_DOWN = "A042";
	
	/**
	 * 系统提醒
	 */
	public static final String MSG_ALARM = "9999";
	
	
}
