/*
 * Feeds ReadCardResult hand-built replies and checks the decoded fields, toString and error cases.
 * Each reply is a tag block whose entries are a tag byte, a 2-byte length and the value.
 * MessageSend.AddLL wraps the whole block in one more length prefix.
 */
package com.mf.mpos.pub.result;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mf.mpos.message.MessageRecv;
import com.mf.mpos.message.MessageSend;
import com.mf.mpos.pub.CommEnum;
import com.mf.mpos.util.Misc;

import org.junit.Test;

public class ReadCardResultTest {
	/**
	 * Unlike load, passes the hex as the raw body with no outer length prefix.
	 */
	static MessageRecv recv(CommEnum.COMMRET ret, String hex) {
		return new MessageRecv(ret, Misc.asc2hex(hex, 0, hex.length(), 0));
	}

	/**
	 * Wraps the tag block in a 2-byte length prefix, the form the loader reads in these tests.
	 */
	static ReadCardResult load(CommEnum.COMMRET ret, String tagBlockHex) {
		MessageSend send = new MessageSend();
		send.AddLL(Misc.asc2hex(tagBlockHex, 0, tagBlockHex.length(), 0));
		ReadCardResult result = new ReadCardResult();
		result.loadFromMessageRecv(new MessageRecv(ret, send.getBytes()));
		return result;
	}

	@Test
	public void loadsTagsAndLastRepeatWins() {
		// Tag 01 comes twice, 2 then 3, and the later 3 is kept. The two bytes under 0A read
		// big-endian as 258, and 0B's bytes come back as upper-case hex text.
		ReadCardResult r = load(CommEnum.COMMRET.SUCCESS, "01000102" + "020003313233" + "01000103" + "0C000101"
				+ "0A00020102" + "0B00029f26" + "2000017F");
		assertEquals(CommEnum.COMMRET.SUCCESS, r.commResult);
		assertEquals(3, r.cardType);
		assertEquals("123", r.pan);
		assertTrue(r.fallback);
		assertEquals(258, r.plaintlen);
		assertEquals("9F26", r.icData);
		assertArrayEquals(new byte[] { 0x7F }, r.GetBytes((byte) 0x20));
		assertEquals(127, r.GetInt((byte) 0x20));
		// Tags that are not sent leave reference fields null and numbers 0.
		assertNull(r.track2);
		assertEquals(0, r.pinLen);
	}

	@Test
	public void toStringShowsEveryField() {
		// Card type 4 takes its description from the communication result, here the timeout text.
		// Track two's 0x0C gives length 12, and its value is kept as hex digits.
		ReadCardResult r = load(CommEnum.COMMRET.TIMEOUT, "01000104" + "03000432353132" + "0500010C"
				+ "070006622202123456");
		assertEquals("通讯结果:超时\n用卡类型:4\n用卡类型说明:超时\n是否FallBack:否\n主账号:null\n卡有效期:2512\n"
				+ "服务代码:null\n二磁道长度:12\n磁道二信息:622202123456\n三磁道长度:0\n磁道三信息:null\n"
				+ "数据随机数:null\n卡片序列号:null\nIC卡数据:null\nPIN长度:0\nPIN密文:null\n", r.toString());
		assertEquals("用卡类型:9", load(CommEnum.COMMRET.ERROR, "01000109").getCartTypeName());
	}

	@Test
	public void onlyOneIsTrueAndOverlongEntryThrows() {
		// fallback is true only for the value 1, so 0x02 gives false.
		assertFalse(load(CommEnum.COMMRET.SUCCESS, "0C000102").fallback);
		try {
			// The entry claims 5 value bytes but only 2 follow, so the copy runs past the array.
			load(CommEnum.COMMRET.SUCCESS, "0200050102");
			throw new AssertionError("entry past the end was read");
		} catch (ArrayIndexOutOfBoundsException expected) {
		}
	}

	@Test
	public void messageRecvReadsLengthPrefixedBlocksInTurn() {
		// The two blocks sit back to back, and the second call resumes where the first stopped.
		MessageRecv m = recv(CommEnum.COMMRET.SUCCESS, "00020102" + "000103");
		assertArrayEquals(new byte[] { 1, 2 }, m.readLLByte());
		assertArrayEquals(new byte[] { 3 }, m.readLLByte());
	}
}
