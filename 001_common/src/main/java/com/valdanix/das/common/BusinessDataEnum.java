package com.valdanix.das.common;

/**
 * Constant order fixes ordinal(), so new kinds appended at the end leave existing ordinals
 * unchanged.
 */
public enum BusinessDataEnum {
    VEHICLE_GPS, // 车辆定位数据
    VEHICLE_OIL_WATER, // 车辆油耗
    VEHICLE_RFID, // 车辆rfid
    VEHICLE_WEIGHT, // 车辆称重
    VEHICLE_DRIVER_IC, // 车辆驾驶员ID
    STAFF_BATTERY, // 电池 青鸟范
    STAFF_STEPS, // 步数 青鸟范
    STAFF_SIGNAL, // 信号 青鸟范
    STAFF_WEAR_DETECTION, // 佩戴检测 青鸟范
    STAFF_HEART_RATE, // 心跳次数 青鸟范
    STAFF_GPS, // gps 青鸟范
    STAFF_LBS_WIFI, // 基站,wifi 青鸟范
    STAFF_SOS, // sos 青鸟范
    STAFF_CLOCK,   //闹钟，查询 青鸟范
    STAFF_TEXT_READ, // 文本读取  青鸟范
    STAFF_AUDIO_READ, // 音频读取  青鸟范
    STAFF_MULTI_MEDIA_DATA,//多媒体数据
    WEIGH //称重数据
}
