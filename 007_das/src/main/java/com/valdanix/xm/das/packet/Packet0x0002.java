/*
 * Decodes a combined cell-station and Wi-Fi location report made of exactly three data items: a
 * '|'-separated station item, a '|'-separated Wi-Fi item and a time in seconds. Each item carries
 * its own entry count, which drives a loop that splits the following entries on ',' into
 * StationParam or WifiParam objects. The parsed lists, counts, location mode and millisecond time
 * are then stored, tagged with the station-plus-Wi-Fi business kind.
 */
package com.valdanix.xm.das.packet;

import com.google.common.base.Splitter;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.das.common.ByteUtil;
import com.valdanix.staff.common.protocol.LocationModeEnum;

import java.util.List;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 上报基站和wifi定位
 *
 */
public class Packet0x0002 extends AbstractPacket {
	
	private static final long serialVersionUID = 1L;

	private final Logger logger = LoggerFactory.getLogger(Packet0x0002.class);
	
	private static final int DATA_ITEM_CNT = 3;
	
	/**
	 * Separates entries inside the station and Wi-Fi items; both item splitters drop empty pieces
	 * and trim the rest, so '1||2' yields two entries.
	 */
	static final String ITEM_SPLIT_STR = "|";
	
	static final String FIELD_SPLIT_STR = ",";

	public Packet0x0002() {

		super("0002");
	}

	@Override
	public void unpack(byte[] bytes) {

		List<String> paramList = super.unpackDataItemList(bytes);

		if (CollectionUtils.isEmpty(paramList) || paramList.size() != DATA_ITEM_CNT) {

			logger.error("invalid packet[{}] content [{}]", super.getPacketId(), ByteUtil.bytesToHexString(bytes));
			return;
		}

		// Station item layout: index 0 is mcc, 1 is mnc, 2 is the station count, and stations
		// start at index 3. For '1|0|2|a,b,c|d,e,f' the count is 2, so the loop reads indexes 3
		// and 4. The count is parsed as a byte, so a value above 127 or a non-number throws
		// NumberFormatException.
		List<String> stationItems = Splitter.on(ITEM_SPLIT_STR).omitEmptyStrings().trimResults().splitToList(paramList.get(0));

		// 基站参数信息
		byte stationNumber = Byte.parseByte(stationItems.get(2));

		List<StationParam> stationParams = Lists.newArrayList();
		// Each station entry splits on ',' into lac, cid and rx in that order; empty fields are
		// dropped, so a blank field shifts later ones left, and fewer than three fields throws
		// IndexOutOfBoundsException.
		for (int i = 0; i < stationNumber; i++) {

			List<String> stationFields = Splitter.on(FIELD_SPLIT_STR).omitEmptyStrings().trimResults().splitToList(stationItems.get(3 + i));

			StationParam stationParam = new StationParam();
			stationParam.setLac(stationFields.get(0));
			stationParam.setCid(stationFields.get(1));
			stationParam.setRx(stationFields.get(2));

			stationParams.add(stationParam);
		}

		// Wi-Fi item layout: index 0 is the entry count and entries follow from index 1; the count
		// is parsed as a byte like the station count, so it must be at most 127 and no larger than
		// the number of entries present.
		List<String> wifiItems = Splitter.on(ITEM_SPLIT_STR).omitEmptyStrings().trimResults().splitToList(paramList.get(1));

		// wifi参数信息
		byte wifiNumber = Byte.parseByte(wifiItems.get(0));

		List<WifiParam> wifiParams = Lists.newArrayList();
		for (int j = 0; j < wifiNumber; j++) {

			// Unlike the station split, empty fields are kept here, so a blank SSID still holds
			// its position: 'm,,-60' gives the fields m, empty and -60.
			List<String> wifiFields = Splitter.on(FIELD_SPLIT_STR).trimResults().splitToList(wifiItems.get(1 + j));

			WifiParam wifiParam = new WifiParam();

			wifiParam.setMac(wifiFields.get(0));
			// Either order of signal and SSID is accepted by testing the third field for a leading
			// '-': 'm,x,-60' takes this branch and 'm,-60,x' the other, and both end with signal
			// -60 and SSID x.
			if (wifiFields.get(2).startsWith("-")) {
				wifiParam.setSignalIntensity(wifiFields.get(2));
				wifiParam.setSsid(wifiFields.get(1));
			} else {
				wifiParam.setSignalIntensity(wifiFields.get(1));
				wifiParam.setSsid(wifiFields.get(2));
			}

			wifiParams.add(wifiParam);
		}

		// The mode is stored as the WIFI_STATION ordinal in string form, so it depends on the
		// declaration order of LocationModeEnum.
		super.put("locationMode", String.valueOf(LocationModeEnum.WIFI_STATION.ordinal()));// 基站和wifi定位
		super.put("mcc", stationItems.get(0));
		super.put("mnc", stationItems.get(1));
		super.put("stationNumber", stationItems.get(2));
		super.put("stationParams", stationParams);
		super.put("wifiNumber", wifiItems.get(0));
		super.put("wifiParams", wifiParams);
		// Seconds become milliseconds by multiplying by 1000L, so 5 becomes 5000; a non-numeric
		// time throws NumberFormatException after the lists and counts above have already been
		// stored.
		super.put("worldSeconds", Long.parseLong(paramList.get(2)) * 1000L);// 安全帽时间是秒要换为毫秒

		Set<BusinessDataEnum> businessDataSet = Sets.newHashSet();
		businessDataSet.add(BusinessDataEnum.STAFF_LBS_WIFI);

		super.put("businessDataType", this.getBusinessDataType(businessDataSet));
	}

	@Override
	public byte[] pack() {

		return ByteUtil.EMPTY_BYTE;
	}

	/**
	 * Holds one station entry's lac, cid and rx strings; as a non-static inner class, each
	 * instance keeps a reference to its enclosing packet.
	 */
	public class StationParam {

		private String lac;

		private String cid;

		private String rx;

		public String getLac() {
			return lac;
		}

		public void setLac(String lac) {
			this.lac = lac;
		}

		public String getCid() {
			return cid;
		}

		public void setCid(String cid) {
			this.cid = cid;
		}

		public String getRx() {
			return rx;
		}

		public void setRx(String rx) {
			this.rx = rx;
		}

	}

	/**
	 * Holds one Wi-Fi entry; signalIntensity and ssid are assigned by the sign test in unpack, not
	 * by field position.
	 */
	public class WifiParam {

		private String mac;

		private String signalIntensity;

		private String ssid;

		public String getMac() {
			return mac;
		}

		public void setMac(String mac) {
			this.mac = mac;
		}

		public String getSignalIntensity() {
			return signalIntensity;
		}

		public void setSignalIntensity(String signalIntensity) {
			this.signalIntensity = signalIntensity;
		}

		public String getSsid() {
			return ssid;
		}

		public void setSsid(String ssid) {
			this.ssid = ssid;
		}

	}

}
