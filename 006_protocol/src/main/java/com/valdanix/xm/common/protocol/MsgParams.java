package com.valdanix.xm.common.protocol;

/**
 * @ClassName: MsgParams
 * @Description: 消息字段属性对应字段
 */
public interface MsgParams
{
	/**
	 * 安卓手表 云间加速开关 取值范围：关/开
	 */
	public static final String LK_FLAG = "lkFlag";

	/**
	 * 安卓手表 佩戴检测 取值范围：关/开
	 */
	public static final String WEAR_DETECTION = "wearDetection";

	/**
	 * 安卓手表 时区
	 */
	public static final String TIMEZONE = "timezone";

	/**
	 * 安卓手表 心跳发送周期 单位:秒
	 */
	public static final String CYCLE_OF_HEART_BEAT = "cycleOfHeartBeat";

	/**
	 * 安卓手表 Lbs/wifi定位周期 单位:分钟
	 */
	public static final String CYCLE_OF_LBS_WIFI_LOCATION = "cycleOfLbsWifiLocation";

	/**
	 * 安卓手表 Gps定位周期 单位:分钟
	 */
	public static final String CYCLE_OF_GPS_LOCATION = "cycleOfGpsLocation";
	/**
     * 安卓手表 心率测试频率 单位:分钟
     */
    public static final String CYCLE_OF_HEART_RATE = "cycleOfHeartRate";
    /**
     * 安卓表 世界时 取值范围：1 ~ 32 MJYW-T10型号电子表专用
     */
    public static final String WORLD_SECONDS = "worldSeconds";

	/**
	 * 安卓手表 定位模式 取值范围:(1:智能定位;2:关闭GPS后,在需要定位的时候根据Lbs/wifi定
	 */
	public static final String LOCATE_MODE = "locateMode";

	/**
	 * 安卓表 闹钟类型 0：成人 1：儿童 MJYW-T10型号电子表专用
	 */
	public static final String ALARM_TYPE = "alarmType";

	/**
	 * NRH100,SW100 呼叫方式 取值范围：
	 * 0：号码主动呼叫平台，平台配置的通道挂机后平台自动呼叫拨打号码。
	 * 1：按照配置的通道的顺序逐个呼叫，直到呼叫成功或轮巡次数满。
	 * 2：平台呼叫手表，平台配置的通道。
	 * 3：平台呼叫手表，轮询所有通道。
	 */
	public static final String CALL_MODE = "callMode";

	/**
	 * NRH100,SW100 限定拨打的号码
	 */
	public static final String PHONE_NO = "phoneNo";

	/**
	 * NRH100, SW100  序号
	 */
	public static final String NO = "no";

	/**
	 * NRH100, SW100  操作 取值范围：1：增加 0：删除
	 */
	public static final String OPERATE = "operate";

	/**
	 * NRH100 名称
	 */
	public static final String NAME = "name";

	/**
	 * 安卓表指令 定时开机开关
	 */
	public static final String TIMING_POWER_ON_SWITCH = "timingPowerOnSwitch";

	/**
	 * 安卓表指令 定时开机时间
	 */
	public static final String TIMING_POWER_ON_TIME = "timingPowerOnTime";

	/**
	 * 安卓表指令 定时关机开关
	 */
	public static final String TIMING_POWER_OFF_SWITCH = "timingPowerOffSwitch";

	/**
	 * 安卓表指令 定时关机时间
	 */
	public static final String TIMING_POWER_OFF_TIME = "timingPowerOffTime";

	/**
	 * 安卓表指令 禁止关机,开关为ON时，表禁止关机，为OFF时，表允许关机
	 */
	public static final String NOT_ALLOW_POWER_OFF_SWITCH = "notAllowPowerOffSwitch";
	/**
	 * 安卓表指令 通讯录
	 */
    public static final String ADDRESS_BOOK = "addressBook";
    /**
     * 安卓表指令 通讯录添加成功数
     */
    public static final String ADDRESS_BOOK_SUCCESS_CNT = "addressBookSuccessCnt";
    /**
     * 安卓表指令 天气预报模拟图片索引
     */
    public static final String WEATHER_PIC_INDEX = "weatherPicIndex";
    /**
     * 安卓表指令 天气预报 PM2.50空气质量指数
     */
    public static final String WEATHER_PM25 = "weatherPm25";
    /**
     * 安卓表指令 天气预报 白天 的平均气温，单位为摄氏度
     */
    public static final String WEATHER_TEMP = "weatherTemp";
    /**
     * 安卓表指令 天气预报 风力数值
     */
    public static final String WEATHER_WIND_POWER = "weatherWindPower";
    /**
     * 安卓表指令 天气预报 城市
     */
    public static final String WEATHER_LOCATION = "weatherLocation";
    /**
     * 安卓表指令 天气预报 当前气温
     */
    public static final String WEATHER_LOW2HIGH0 = "weatherLow2High0";
    public static final String WEATHER_LOW2HIGH1 = "weatherLow2High1";
}
