package com.valdanix.xm.das.packet;

import com.google.common.collect.Lists;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * <p>
 * 描述：0xA004 切换定位模式<br/>
 */
public class Packet0xA004 extends AbstractPacket {

    private static final long serialVersionUID = 1L;

    private final Logger logger = LoggerFactory.getLogger(Packet0xA004.class);

    public Packet0xA004() {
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

        // 定位模式 0-混合定位 1-GPS 2-WIFI 3-LBS
        dataList.add(super.get("locateMode"));

        return dataList;
    }
}
