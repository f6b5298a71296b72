package com.valdanix.xm.das.packet;

/**
 * 小蜜标签数据包接口。
 * 
 */
public interface BeePacket {
	
	/**
	 * 标签数据包id。
	 * @return
	 */
	String getPacketId();
	
	/**
	 * 组装数据包。
	 * 
	 * @return
	 */
	byte[] pack();
	
	/**
	 * 解析数据包。
	 * 
	 * @param content
	 */
	void unpack(byte[] content);

}
