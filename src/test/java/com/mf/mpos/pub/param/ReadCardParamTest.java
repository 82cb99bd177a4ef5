/*
 * Checks the byte layout ReadCardParam writes into a MessageSend by comparing the hex of the whole
 * request with expected strings. It also checks the rules for transaction names, 9C codes and the
 * authorized amount.
 */
package com.mf.mpos.pub.param;

import static org.junit.Assert.assertEquals;

import com.mf.mpos.message.MessageSend;
import com.mf.mpos.pub.CommEnum;
import com.mf.mpos.pub.UpayPub;
import com.mf.mpos.util.Misc;

import java.util.Arrays;

import org.junit.Test;

public class ReadCardParamTest {
	/**
	 * Each byte becomes two hex characters, so string offsets are twice the byte offsets.
	 */
	static String request(ReadCardParam param) {
		MessageSend send = new MessageSend();
		param.setMessageSend(send);
		byte[] b = send.getBytes();
		return Misc.hex2asc(b, b.length * 2, 0);
	}

	@Test
	public void defaultSaleRequest() {
		// 消费 in UTF-8, empty amount, authorized and other amount 0, 9C 00, the default tag list.
		assertEquals("073C01" + "0006E6B688E8B4B9" + "0000" + "00" + "000000000000" + "000000000000" + "00"
				+ "00239F269F279F109F379F36959A9C9F025F2A829F1A9F039F339F349F359F1E849F099F41"
				+ "000001010C3C01", request(new ReadCardParam()));
	}

	@Test
	public void requestWithNameTagsAndAuthAmount() {
		ReadCardParam param = new ReadCardParam();
		param.setTransName("TEST");
		param.setAmount(100);
		param.setAuthAmount(250);
		param.setTransType(CommEnum.TRANSTYPE.FUNC_REFUND);
		param.setTags(Arrays.asList(new byte[] { (byte) 0x9F, 0x26 }, new byte[] { (byte) 0x95 }));
		param.setEmvexectype(CommEnum.EMVEXECTYPE.SIMPLE);
		param.setEcashpermit(CommEnum.ECASHPERMIT.PERMIT);
		param.setForceonline(false);
		// Amount 100 goes out as the length-prefixed text "100", while 250 becomes six BCD bytes.
		// Refund sets 9C to 0x20, and the two tags pack into a 3-byte block.
		assertEquals("073C01" + "000454455354" + "0003313030" + "00" + "000000000250" + "000000000000" + "20"
				+ "00039F2695" + "010100010C3C01", request(param));
	}

	@Test
	public void transNameTypeCodeAndAuthAmountRules() {
		ReadCardParam param = new ReadCardParam();
		param.setTransType(CommEnum.TRANSTYPE.FUNC_BALANCE);
		// FUNC_BALANCE has its own name, while FUNC_PREAUTH gets the constant's name.
		assertEquals("余额查询", param.getTransName());
		param.setTransType(CommEnum.TRANSTYPE.FUNC_PREAUTH);
		assertEquals("FUNC_PREAUTH", param.getTransName());
		assertEquals(0x03, UpayPub.get_emv_trans_type(CommEnum.TRANSTYPE.FUNC_PREAUTH));
		assertEquals(0x31, UpayPub.get_emv_trans_type(CommEnum.TRANSTYPE.FUNC_BALANCE));

		param.setAmount(7);
		param.setAuthAmount(5);
		// After -1 the getter returns the amount, 7, and not the 5 set before.
		param.setAuthAmount(-1);
		assertEquals(7, param.getAuthAmount());
	}

	@Test
	public void longTagBlockHasTwoByteBigEndianLength() {
		ReadCardParam param = new ReadCardParam();
		param.setTags(Arrays.asList(new byte[300]));
		// The fields before the tag block take 27 bytes, so its length starts at hex offset 54.
		// Three hundred bytes give 0x012C.
		assertEquals("012C", request(param).substring(54, 58));
	}
}
