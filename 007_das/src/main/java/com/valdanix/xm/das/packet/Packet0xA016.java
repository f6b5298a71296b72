/*
 * Builds an outgoing body from the addressBook JSON array. Each entry's name and phoneNo become
 * one quoted item of the form "name","phoneNo", and pack hands the list to packDataItemList.
 * Nothing is decoded from incoming frames.
 */
package com.valdanix.xm.das.packet;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * <p>
 * 描述：0xA016 发送电子名片<br/>
 */
public class Packet0xA016 extends AbstractPacket {

    private static final long serialVersionUID = 1L;

    private final Logger logger = LoggerFactory.getLogger(Packet0xA016.class);

    public Packet0xA016() {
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

        // 名片列表 每项为 "姓名","电话"
        JSONArray jsonArray = super.get("addressBook");
        JSONObject jo = null;
        String name = null;
        String phoneNo = null;
        // The loop yields one item per array element, in order, and an empty array yields an empty
        // list. Each element must be a JSONObject, or the cast throws ClassCastException.
        for(Object addr : jsonArray) {
            jo = (JSONObject)addr;

            // 姓名
            name = (String)jo.get("name");

            // 电话
            phoneNo = (String)jo.get("phoneNo");

            // A missing key yields the text null inside the quotes. For example, a name of x and a
            // phone of 123 become "x","123".
            dataList.add("\"" + name + "\",\"" + phoneNo + "\"");
        }

        return dataList;
    }
}
