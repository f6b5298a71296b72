package com.valdanix.xm.das.packet;

import com.google.common.collect.Lists;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * <p>
 * 描述：0xA013 设置开机/关机<br/>
 */
public class Packet0xA013 extends AbstractPacket {

    private static final long serialVersionUID = 1L;

    private final Logger logger = LoggerFactory.getLogger(Packet0xA013.class);

    public Packet0xA013() {
        super("");
    }

    /**
     * 根据 HEX 数据解包.<br/>
     * 如果进行粘包处理，这里的 bytes 是多包数据合并之后的帧内容数据<br/>
     *
     * @param bytes 帧内容数据 HEX
     */
    @Override
    public void unpack(byte[] bytes) {
    }

    @Override
    public byte[] pack() {
        return super.packDataItemList(getDataItemList());
    }

    /**
     * 获取 数据项 列表
     *
     * @return
     */
    protected List<String> getDataItemList() {
        List<String> dataList = Lists.newArrayList();

        // 定时开机开关 0-关 1-开
        dataList.add(super.get("timingPowerOnSwitch"));

        // 定时开机时间 08:30
        dataList.add(super.get("timingPowerOnTime"));

        // 定时关机开关 0-关 1-开
        dataList.add(super.get("timingPowerOffSwitch"));

        // 定时关机时间
        dataList.add(super.get("timingPowerOffTime"));

        return dataList;
    }
}
