/*
 * Groups the enums that requests and results share. It covers transaction kinds, EMV flow and
 * e-cash choices that toByte sends by ordinal, and communication outcomes that carry a display
 * name.
 */
package com.mf.mpos.pub;

/**
 * 公共枚举定义
 */
public class CommEnum {
	/**
	 * 交易类型
	 * */
	public static enum TRANSTYPE {
		FUNC_SALE, FUNC_BALANCE, FUNC_PREAUTH, FUNC_REFUND
	}

	/**
	 * EMV流程类型; its code on the wire is its ordinal.
	 * */
	public static enum EMVEXECTYPE {
		/**
		 * toByte uses ordinal, so reordering these constants changes the byte sent: FULL is 0 and
		 * SIMPLE is 1.
		 */
		FULL, SIMPLE;

		public byte toByte() {
			return (byte) ordinal();
		}
	}

	/**
	 * 电子现金是否允许; its code on the wire is its ordinal.
	 * */
	public static enum ECASHPERMIT {
		FORBIT, PERMIT;

		public byte toByte() {
			return (byte) ordinal();
		}
	}

	/**
	 * 通讯结果
	 * */
	public static enum COMMRET {
		SUCCESS("成功"), TIMEOUT("超时"), ERROR("错误");

		String displayName;

		COMMRET(String displayName) {
			this.displayName = displayName;
		}

		public String toDisplayName() {
			return displayName;
		}
	}
}
