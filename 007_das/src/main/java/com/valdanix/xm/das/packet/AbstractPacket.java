/*
 * Base of the packet classes: holds a packet id and a param map, and helps subclasses turn frame
 * content into a list of CRLF-terminated UTF-8 items and back. PacketTest shows subclasses filling
 * the map on unpack and reading it on pack. getBusinessDataType builds the bit set that they store
 * as businessDataType.
 */
package com.valdanix.xm.das.packet;

import com.google.common.base.Splitter;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.valdanix.das.common.BusinessDataEnum;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 小蜜数据包基类。内容为 UTF-8 文本数据项，每项后跟 "\r\n"。
 * 
 */
public abstract class AbstractPacket implements BeePacket, Serializable {

	private static final long serialVersionUID = 1L;

	private static final String SPLIT_STR = "\r\n";

	private final String packetId;

	/**
	 * setParamMap replaces this map by reference, so a caller that passes its own map keeps
	 * sharing it with the packet.
	 */
	private Map<String, Object> paramMap = Maps.newHashMap();

	public AbstractPacket(String packetId) {
		this.packetId = packetId;
	}

	@Override
	public String getPacketId() {
		return packetId;
	}

	public void put(String key, Object value) {
		paramMap.put(key, value);
	}

	@SuppressWarnings("unchecked")
	public <T> T get(String key) {
		// Unchecked: a wrong T shows up as ClassCastException where the caller assigns the result.
		return (T) paramMap.get(key);
	}

	public Map<String, Object> getParamMap() {
		return paramMap;
	}

	public void setParamMap(Map<String, Object> paramMap) {
		this.paramMap = paramMap;
	}

	/**
	 * 拆分数据项：每项以 "\r\n" 结尾；内容为空时返回空列表。
	 */
	protected List<String> unpackDataItemList(byte[] bytes) {
		if (bytes == null || bytes.length == 0) {
			return Lists.newArrayList();
		}
		// e.g. "a\r\nb\r\n" splits into ["a", "b", ""]; empty items between two terminators are
		// kept.
		List<String> items = Lists.newArrayList(Splitter.on(SPLIT_STR).split(new String(bytes, StandardCharsets.UTF_8)));
		// the terminator of the last item leaves an empty piece behind it
		if (items.get(items.size() - 1).isEmpty()) {
			items.remove(items.size() - 1);
		}
		return items;
	}

	/**
	 * 组装数据项：每项后加 "\r\n"，null 项组装为空项。
	 */
	protected byte[] packDataItemList(List<String> dataList) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (String item : dataList) {
			out.writeBytes((Strings.nullToEmpty(item) + SPLIT_STR).getBytes(StandardCharsets.UTF_8));
		}
		return out.toByteArray();
	}

	/**
	 * 业务数据类型：每种业务数据占 ordinal() 对应的一位。
	 */
	protected long getBusinessDataType(Set<BusinessDataEnum> businessDataSet) {
		long businessDataType = 0L;
		for (BusinessDataEnum e : businessDataSet) {
			// e.g. ordinals 0 and 3 give 0b1001 = 9.
			businessDataType |= 1L << e.ordinal();
		}
		return businessDataType;
	}
}
