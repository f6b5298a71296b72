package com.valdanix.xm.das.packet;

import com.google.common.collect.Lists;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * <p>
 * 描述：0xA011 设置好友/删除好友<br/>
 */
public class Packet0xA011 extends AbstractPacket {

    private static final long serialVersionUID = 1L;

    private final Logger logger = LoggerFactory.getLogger(Packet0xA011.class);

    private static final String OPERATE_DEL = "0";
    private static final String OPERATE_SET = "1";

    public Packet0xA011() {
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

        // 序号
        dataList.add(super.get("no"));

        // 操作标识 0-删除 1-设置
        dataList.add(super.get("operate"));

        // 操作标识 为 设置好友 时的参数
        String operate = super.get("operate");
        if(OPERATE_SET.equals(operate)) {
            // 显示名称
            dataList.add(super.get("name"));

            // 好友手机号码
            dataList.add(super.get("phoneNo"));
        }

        return dataList;
    }
}
