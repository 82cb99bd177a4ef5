/*
 * Keeps an outgoing body in memory. Every Add and AddLL call appends to one buffer, so field order
 * on the wire is call order. getBytes returns what has been written so far.
 */
package com.mf.mpos.message;

import java.io.ByteArrayOutputStream;

/**
 * 发送报文体：字段按调用顺序依次追加
 */
public class MessageSend {
	ByteArrayOutputStream body = new ByteArrayOutputStream();

	public void Add(byte b) {
		body.write(b);
	}

	/**
	 * Appends the first len bytes of data.
	 */
	public void Add(byte[] data, int len) {
		body.write(data, 0, len);
	}

	/**
	 * A 2-byte big-endian length, then the bytes.
	 */
	public void AddLL(byte[] data) {
		// Only the low 16 bits of the length are written, so 300 gives bytes 0x01 then 0x2C.
		Add((byte) (data.length >> 8));
		Add((byte) data.length);
		Add(data, data.length);
	}

	/**
	 * The string's bytes in the platform default charset, length-prefixed.
	 */
	public void AddLL(String s) {
		AddLL(s.getBytes());
	}

	/**
	 * 已写入的报文字节
	 */
	public byte[] getBytes() {
		return body.toByteArray();
	}
}
