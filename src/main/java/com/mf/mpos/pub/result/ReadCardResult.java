/*
 * Parses a card-read reply into public fields. loadFromMessageRecv takes the reply's communication
 * result and a length-prefixed block of tag-length-value records, and stores each value in a map
 * keyed by its tag. It then decodes each known tag into its field as an integer, text, boolean or
 * hex string through the Get helpers. Tags that are missing from the reply leave integers at 0,
 * booleans false and strings null. toString formats the decoded fields for display.
 */
package com.mf.mpos.pub.result;

import com.mf.mpos.message.MessageRecv;
import com.mf.mpos.util.Misc;

import java.util.HashMap;

/**
 * 读卡结果返回类
 */
public class ReadCardResult extends CommResult {
	private static final String TAG = "ReadCardResult";

	/**
	 * 标签定义
	 * */
	public static enum Tag {
		/**
		 * 用卡类型
		 * */
		cardType(1),
		pan(2),
		expData(3),
		serviceCode(4),
		track2Len(5),
		track3Len(6),
		track2(7),
		track3(8),
		randomdata(9),
		plaintlen(10),
		icData(11),
		fallback(12),
		pinLen(13),
		pinblock(14),
		pansn(15),
		/**
		 * 最大TAG个数
		 * */
		Max(0xff);
		Tag(int value) {
			this.tag = (byte) value;
		}

		byte tag;

		byte toByte() {
			return tag;
		}
	}

	/**
	 * 用卡类型（{@link #cardType}）说明
	 * 
	 * @see #cardType
	 * */
	public String getCartTypeName() {
		switch (cardType) {
		case 0:
			return "取消";
		case 1:
			return "刷卡";
		case 2:
			return "插卡";
		case 3:
			return "挥卡";
		case 4:
			return "超时";
		case 5:
			return "读卡错误";
		default:
			return String.format("用卡类型:%d", cardType);
		}
	}

	/**
	 * 用卡类型<br>
	 * 
	 * 0=取消;<br>
	 * 1=刷卡;<br>
	 * 2=插卡;<br>
	 * 3=挥卡;<br>
	 * 4=读卡超时;<br>
	 * 5=读卡错误;
	 * */
	public int cardType;
	/**
	 * 有效帐号
	 * */
	public String pan;
	/**
	 * 卡有效期
	 * */
	public String expData;
	/**
	 * 服务代码
	 * */
	public String serviceCode;
	/**
	 * 二磁道长度
	 * */
	public int track2Len;
	/**
	 * 三磁道长度
	 * */
	public int track3Len;
	/**
	 * 二磁道信息
	 * */
	public String track2;
	/**
	 * 三磁道信息
	 * */
	public String track3;
	/**
	 * 数据随机数
	 * */
	public String randomdata;
	public int plaintlen;
	public String icData;
	public boolean fallback;
	public int pinLen;
	/**
	 * PIN密文
	 * */
	public String pinblock;
	/**
	 * 卡片序列号
	 * */
	public String pansn;

	/**
	 * Holds the raw value of each received tag, keyed by the tag byte. If a tag is repeated in one
	 * reply, only its last value is kept.
	 */
	HashMap<Byte, byte[]> data = new HashMap<Byte, byte[]>();

	/**
	 * 通过报文获取数据
	 * 
	 * @param mrecv
	 *            报文
	 * */

	public void loadFromMessageRecv(MessageRecv mrecv) {
		commResult = mrecv.getCommRet();
		byte[] datainfo = mrecv.readLLByte();
		int index = 0;
		while (index < datainfo.length) {
			byte btag = datainfo[index++];
			int len = Bytes2Int(datainfo, index, 2);
			index += 2;
			byte[] ret = new byte[len];
			System.arraycopy(datainfo, index, ret, 0, len);
			index += len;
			data.put(btag, ret);
		}
		cardType = GetInt(Tag.cardType);
		pan = GetString(Tag.pan);
		expData = GetString(Tag.expData);
		serviceCode = GetString(Tag.serviceCode);
		track2Len = GetInt(Tag.track2Len);
		track3Len = GetInt(Tag.track3Len);
		track2 = GetStringHex2Asc(Tag.track2);
		track3 = GetStringHex2Asc(Tag.track3);
		randomdata = GetStringHex2Asc(Tag.randomdata);
		plaintlen = GetInt(Tag.plaintlen);
		icData = GetStringHex2Asc(Tag.icData);
		fallback = GetBoolean(Tag.fallback);
		pinLen = GetInt(Tag.pinLen);
		pinblock = GetStringHex2Asc(Tag.pinblock);
		pansn = GetStringHex2Asc(Tag.pansn);

	}

	public String toString() {
		return ReadCardResult.toString(this);
	}

	/**
	 * 将{@link ReadCardResult}使用字符串的方式显示
	 * 
	 * @param ret
	 *            {@link ReadCardResult}
	 * */
	public static String toString(ReadCardResult ret) {
		StringBuilder sb = new StringBuilder();
		// Requires commResult to be set, which loadFromMessageRecv does first.
		sb.append("通讯结果:" + ret.commResult.toDisplayName() + "\n");
		sb.append("用卡类型:" + ret.cardType + "\n");
		sb.append("用卡类型说明:" + ret.getCartTypeName() + "\n");
		sb.append("是否FallBack:" + (ret.fallback ? "是" : "否") + "\n");
		sb.append("主账号:" + ret.pan + "\n");
		sb.append("卡有效期:" + ret.expData + "\n");
		sb.append("服务代码:" + ret.serviceCode + "\n");
		sb.append("二磁道长度:" + ret.track2Len + "\n");
		sb.append("磁道二信息:" + ret.track2 + "\n");
		sb.append("三磁道长度:" + ret.track3Len + "\n");
		sb.append("磁道三信息:" + ret.track3 + "\n");
		sb.append("数据随机数:" + ret.randomdata + "\n");
		sb.append("卡片序列号:" + ret.pansn + "\n");
		sb.append("IC卡数据:" + ret.icData + "\n");
		sb.append("PIN长度:" + ret.pinLen + "\n");
		sb.append("PIN密文:" + ret.pinblock + "\n");
		return sb.toString();
	}

	/**
	 * 通过TAG获取byte数据
	 * */
	public byte[] GetBytes(byte tag) {
		if (data.containsKey(tag)) {
			return data.get(tag);
		}
		return null;
	}

	static int Bytes2Int(byte[] data) {
		if (null != data) {
			return Bytes2Int(data, 0, data.length);
		}
		return 0;
	}

	/**
	 * Reads len bytes as an unsigned big-endian number, so {0x01, 0x2C} gives 1*256+44 = 300. More
	 * than four bytes overflow int, and null data gives 0.
	 */
	static int Bytes2Int(byte[] data, int offset, int len) {
		int sum = 0;
		if (null != data) {
			for (int i = 0; i < len; i++) {
				sum *= 256;
				sum += data[offset + i] & 0xff;
			}
		}
		return sum;
	}

	/**
	 * 通过tag获取整型数据
	 * */
	public int GetInt(byte tag) {
		return Bytes2Int(GetBytes(tag));
	}

	/**
	 * 通过tag获取整型数据
	 * */
	public int GetInt(Tag tag) {
		return GetInt(tag.toByte());
	}

	/**
	 * 通过tag获取布尔类型信息
	 * */
	public boolean GetBoolean(Tag tag) {
		return GetBoolean(tag.toByte());
	}

	/**
	 * 通过TAG获取布尔类型的数据
	 * */
	public boolean GetBoolean(byte tag) {
		// Only an integer value of exactly 1 is true. A missing tag reads as 0 and so gives false.
		int d = GetInt(tag);
		return d == 1;
	}

	/**
	 * 通过tag获取字符串数据
	 * */
	public String GetString(byte tag) {
		byte[] b = GetBytes(tag);
		if (null != b) {
			// Decodes with the platform's default charset.
			return new String(b);
		}
		return null;
	}

	/**
	 * 通过tag获取字符串数据
	 * */
	public String GetString(Tag tag) {
		return GetString(tag.toByte());
	}

	/**
	 * 通过TAG将HEX数据转换成ASC字符串
	 * */
	public String GetStringHex2Asc(byte tag) {
		byte[] bs = GetBytes(tag);
		if (null != bs) {
			// Each byte becomes two hex characters, so {0x62, 0x12} gives a 4-character string.
			return Misc.hex2asc(bs, bs.length * 2, 0);
		}
		return null;
	}

	/**
	 * 通过TAG将HEX数据转换成ASC字符串
	 * */
	public String GetStringHex2Asc(Tag tag) {
		return GetStringHex2Asc(tag.toByte());
	}

}
