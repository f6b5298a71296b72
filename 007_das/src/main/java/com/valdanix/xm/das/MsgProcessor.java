/*
 * Answers some inbound device messages directly: it builds a cloud reply addressed back to the
 * sender, sets a reply code for selected message codes, and sends the reply through MsgSender.
 */
package com.valdanix.xm.das;

import com.google.common.base.Strings;
import com.valdanix.das.bean.MsgSender;
import com.valdanix.das.core.InboundMsgProcessor;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.das.msg.IMsg;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

@Component
public class MsgProcessor implements InboundMsgProcessor {
	@Autowired
	ApplicationContext ctx;
	@Autowired
	MsgSender msgSender;

	@Override
	public boolean processInboundMsg(IMsg msg) {
		// This flag is never changed, so every message is reported as needing to go upstream,
		// whether or not a reply was sent.
		boolean needSendUp = true;

		DeviceMsg res = DeviceMsg.newMsgFromCloud();
		res.setTargetDevice(msg.getSourceDeviceType(), msg.getSourceDeviceId());

		String msgCode = msg.getMsgCode();
		switch (msgCode) {

		// Cases that only break leave the reply code empty, so nothing is sent for them.
		case "0001":
			break;
		case "0002":
			// 直接回复 a002
			res.setMsgCode("A002");
			// The sender's worldSeconds value is echoed unchanged in the reply.
			res.put("worldSeconds", msg.get("worldSeconds"));
			break;
		case "0003":
			// 直接回复 a003
			res.setMsgCode("A003");
			res.put("worldSeconds", msg.get("worldSeconds"));
			break;
		case "0004":
			break;
		case "0005":
			// 直接回复 A005
			res.setMsgCode("A005");
			res.put("worldSeconds", msg.get("worldSeconds"));
			break;
		case "0006":
			break;
		case "0011":
			break;
		case "0012":
			break;
		case "0013":
			break;
		case "0014":
			break;
		case "0018":
			break;
		case "0031":
			break;
		case "0032":
			// 直接回复 a032
			res.setMsgCode("A032");
			break;
		case "0033":
			break;
		case "0034":
			// Like A032, this reply carries a code but no parameters.
			res.setMsgCode("A034");
			break;
		case "0035":
			res.setMsgCode("A035");
			break;
		case "0041":
			// 直接回复 a041
			res.setMsgCode("A041");
			res.put("worldSeconds", msg.get("worldSeconds"));
			break;
		case "0042":
			break;
		}

		// Only codes that were given a reply code in the switch reach the sender; unlisted codes
		// fall through with none.
		if (!Strings.isNullOrEmpty(res.getMsgCode())) {
			msgSender.sendMsg(res);
		}
		return needSendUp;
	}

}
