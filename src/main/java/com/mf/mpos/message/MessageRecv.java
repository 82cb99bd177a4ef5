/*
 * Holds a reply's communication result and body, and hands the body out as length-prefixed blocks.
 * Each read advances one shared position, so blocks come back in the order they were written.
 */
package com.mf.mpos.message;

import com.mf.mpos.pub.CommEnum;

/**
 * 接收报文：通讯结果和报文体，按读位置依次读取
 */
public class MessageRecv {
	CommEnum.COMMRET commRet;
	byte[] body;
	int pos = 0;

	public MessageRecv(CommEnum.COMMRET commRet, byte[] body) {
		this.commRet = commRet;
		this.body = body;
	}

	public CommEnum.COMMRET getCommRet() {
		return commRet;
	}

	/**
	 * Reads a 2-byte big-endian length, then that many bytes; a length past the end throws.
	 */
	public byte[] readLLByte() {
		int len = ((body[pos] & 0xff) << 8) | (body[pos + 1] & 0xff);
		byte[] ret = new byte[len];
		System.arraycopy(body, pos + 2, ret, 0, len);
		pos += 2 + len;
		return ret;
	}
}
