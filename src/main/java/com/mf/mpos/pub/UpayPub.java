/*
 * Maps a transaction type to its EMV 9C byte; sales and any unlisted type give 0x00.
 */
package com.mf.mpos.pub;

/**
 * 交易公共方法
 */
public class UpayPub {
	/**
	 * EMV交易类型（标签9C）
	 * */
	public static byte get_emv_trans_type(CommEnum.TRANSTYPE transType) {
		switch (transType) {
		case FUNC_BALANCE:
			return 0x31;
		case FUNC_PREAUTH:
			return 0x03;
		case FUNC_REFUND:
			return 0x20;
		default:
			return 0x00;
		}
	}
}
