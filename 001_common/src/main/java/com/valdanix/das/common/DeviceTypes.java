/*
 * Shared string codes for device protocol types, held as constants. Each code is exactly five
 * characters, and case counts, so the lowercase vehic is not equal to VEHIC.
 */
package com.valdanix.das.common;

public class DeviceTypes {
    public final static String DEVICE_TYPE_ET100 = "ET100"; // 青鸟范 终端协议
    public final static String DEVICE_TYPE_VEHICLE = "vehic"; // 交通部 终端协议
    public final static String DEVICE_TYPE_WEIGH = "WEIGH"; // 称重模块
    public final static String DEVICE_TYPE_XM = "XMZZZ"; // 厦门终端协议
    public final static String DEVICE_TYPE_VEDHK = "VEDHK"; // 恒康屏协议
    public final static String DEVICE_TYPE_VTXGC = "VTXGC"; // 路维屏终端
    public final static String DEVICE_TYPE_DUSTBIN = "TRCAN"; // 天锐超声波垃圾桶
    /**
     * BB808 and AGWGW carry the same trailing note, but they are separate codes and do not compare
     * equal.
     */
    public final static String DEVICE_TYPE_BB808 = "BB808"; // 捷伟视通
    public final static String DEVICE_TYPE_AGWGW = "AGWGW"; // 捷伟视通
    public final static String DEVICE_TYPE_TOLEDO = "TOLED"; // 托利多称
    public final static String DEVICE_TYPE_GAS = "MBGAS"; // 泽益气体终端
    public final static String DEVICE_TYPE_SJTC = "SJTCW"; // 世纪天琛终端
}
