package com.valdanix.xm.das.packet;

import com.valdanix.das.common.ByteUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Packet0xA042 extends AbstractPacket{

	private static final long serialVersionUID = 1L;

	private final Logger logger = LoggerFactory.getLogger(Packet0xA042.class);
	
	
	public Packet0xA042() {
		// Passes the code "A042", the same as the class name, to the AbstractPacket constructor.
		super("A042");
	}
	
	
	@Override
	public void unpack(byte[] src) {
		
	}
	
	@Override
	public byte[] pack() {
		// Every call returns the one shared ByteUtil.EMPTY_BYTE constant, not a new array.
		return ByteUtil.EMPTY_BYTE;
	}

}
