/*
 * Holds device-wide values used when a request is built: a shared manufacturer ID and the default
 * EMV tag list, which GetTags packs from hex text into bytes.
 */
package com.mf.mpos.pub;

import com.mf.mpos.util.Misc;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备控制公共参数
 */
public class Controler {
	/**
	 * 厂商ID，随读卡请求下发；调用方未设置时为0
	 * */
	public static byte s_nManufacturerID = 0;

	/**
	 * The twenty tags pack to 35 bytes, which is the 0x0023 length in the default request.
	 */
	static final String[] IC_TAGS = { "9F26", "9F27", "9F10", "9F37", "9F36", "95", "9A", "9C", "9F02", "5F2A",
			"82", "9F1A", "9F03", "9F33", "9F34", "9F35", "9F1E", "84", "9F09", "9F41" };

	/**
	 * IC卡数据中要返回的EMV标签; every call gives new arrays of the same lengths.
	 * */
	public static List<byte[]> GetTags(CommEnum.TRANSTYPE transType) {
		// Every transaction type gets the same list.
		List<byte[]> tags = new ArrayList<byte[]>();
		for (String tag : IC_TAGS) {
			tags.add(Misc.asc2hex(tag, 0, tag.length(), 0));
		}
		return tags;
	}
}
