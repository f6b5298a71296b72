/*
 * String constants naming extended device types, shared through an interface whose fields are
 * implicitly static and final.
 */
package com.valdanix.das.common;

public interface ExtendDeviceType {
    /**
     * 称重设备
     */
    public static final  String WEIGHT ="WEIGHT";
    /**
     * Weighing variant distinct from WEIGHT; compare codes with equals, not ==.
     */
    public static final  String WEIGHT_HAND ="WEIGHT_HAND";
    /**
     * RFID
     */
    public static final  String RFID ="RFID";
    
    /**
     *水油检测
     */
    public static final  String OIL_WATER ="OIL_WATER";
}
