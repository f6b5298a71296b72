package com.valdanix.xm.das.constant;

import java.nio.ByteOrder;

/**
 * 小蜜厂商常量。
 * 
 */
public class XmConstant {
	
	/**
	 * 终端发来的字节序
	 */
	public static final ByteOrder ORDER = ByteOrder.BIG_ENDIAN;

	/**
	 * 每个socket连接对应的缓冲区最大字节数
	 */
	public static final int MAX_BUFFER_SIZE = 10240;
	
	/**
	 * 数据帧的最小长度
	 */
	public static final int MIN_FRAME_LEN = 6;

}
