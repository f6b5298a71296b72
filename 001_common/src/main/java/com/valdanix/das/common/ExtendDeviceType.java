/*
 * Extension type codes as interface constants, where each string matches its constant's name,
 * including WEIGHT_HAND.
 */
package com.valdanix.das.common;

public interface ExtendDeviceType {
    public final static String OIL_WATER = "OIL_WATER"; // 油耗
    public final static String RFID = "RFID"; // RFID
    public final static String WEIGHT = "WEIGHT"; // 称重
    public final static String WEIGHT_HAND = "WEIGHT_HAND"; // 手持机称重
}
