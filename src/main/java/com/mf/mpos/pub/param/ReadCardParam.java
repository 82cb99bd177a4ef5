/*
 * Holds the settings for a card-read request and writes them into a MessageSend through
 * setMessageSend. The setters only store values. Defaults are filled in when the message is
 * written: a null name or tag list is derived from transType, and an unset authorized amount falls
 * back to amount. All setters should therefore be called before setMessageSend.
 */
package com.mf.mpos.pub.param;

import com.mf.mpos.message.MessageSend;
import com.mf.mpos.pub.CommEnum;
import com.mf.mpos.pub.Controler;
import com.mf.mpos.pub.UpayPub;
import com.mf.mpos.util.Misc;

import java.util.List;

public class ReadCardParam {

	public boolean isForceonline() {
		return forceonline;
	}

	public void setForceonline(boolean forceonline) {
		this.forceonline = forceonline;
	}

	/**
	 * These defaults are sent when no setter is called. cardTimeout and pinTimeout are single
	 * bytes, so a value above 127 reads as negative in Java, though the same byte is sent.
	 */
	byte cardTimeout = 60;
	String transName = null;
	byte cardmode = 7;
	long amount = 0;
	/**
	 * -1 marks the authorized amount as unset, and getAuthAmount then returns amount instead.
	 */
	long authAmount = -1;
	long otherAmount = 0;

	/**
	 * When this is left null, getTags asks Controler for the list that matches the current
	 * transType on every call.
	 */
	List<byte[]> tags = null;
	private CommEnum.TRANSTYPE transType = CommEnum.TRANSTYPE.FUNC_SALE;

	CommEnum.EMVEXECTYPE emvexectype = CommEnum.EMVEXECTYPE.FULL;
	CommEnum.ECASHPERMIT ecashpermit = CommEnum.ECASHPERMIT.FORBIT;
	boolean forceonline = true;
	private boolean pinInput = true;
	private byte pinMaxLen = 12;
	private byte pinTimeout = 60;
	private boolean allowfallback = true;

	public byte getCardTimeout() {
		return cardTimeout;
	}

	public void setCardTimeout(byte cardTimeout) {
		this.cardTimeout = cardTimeout;
	}

	/**
	 * A name set explicitly wins. Otherwise FUNC_SALE and FUNC_BALANCE get fixed display strings,
	 * and every other type sends its enum constant name.
	 */
	public String getTransName() {

		if (transName == null) {
			switch (transType) {
			case FUNC_SALE:
				return "消费";
			case FUNC_BALANCE:
				return "余额查询";
			default:
				return transType.name();
			}

		}
		return transName;
	}

	public void setTransName(String transName) {
		this.transName = transName;
	}

	public byte getCardmode() {
		return cardmode;
	}

	public void setCardmode(byte cardmode) {
		this.cardmode = cardmode;
	}

	public long getAmount() {
		return amount;
	}

	public void setAmount(long amount) {
		this.amount = amount;
	}

	/**
	 * For example, amount 500 with authAmount never set returns 500, and after setAuthAmount(300)
	 * it returns 300. Setting -1 explicitly brings the fallback back.
	 */
	public long getAuthAmount() {
		if (authAmount == -1) {
			return amount;
		} else {
			return authAmount;
		}
	}

	public void setAuthAmount(long authAmount) {
		this.authAmount = authAmount;
	}

	public long getOtherAmount() {
		return otherAmount;
	}

	public void setOtherAmount(long otherAmount) {
		this.otherAmount = otherAmount;
	}

	public List<byte[]> getTags() {
		if (tags == null) {
			return Controler.GetTags(transType);
		}
		return tags;
	}

	public void setTags(List<byte[]> tags) {
		this.tags = tags;
	}

	public CommEnum.TRANSTYPE getTransType() {
		return transType;
	}

	public void setTransType(CommEnum.TRANSTYPE transType) {
		this.transType = transType;
	}

	public CommEnum.EMVEXECTYPE getEmvexectype() {
		return emvexectype;
	}

	public void setEmvexectype(CommEnum.EMVEXECTYPE emvexectype) {
		this.emvexectype = emvexectype;
	}

	public CommEnum.ECASHPERMIT getEcashpermit() {
		return ecashpermit;
	}

	public void setEcashpermit(CommEnum.ECASHPERMIT ecashpermit) {
		this.ecashpermit = ecashpermit;
	}

	public boolean isPinInput() {
		return pinInput;
	}

	public void setPinInput(boolean pinInput) {
		this.pinInput = pinInput;
	}

	public byte getPinMaxLen() {
		return pinMaxLen;
	}

	public void setPinMaxLen(byte pinMaxLen) {
		this.pinMaxLen = pinMaxLen;
	}

	public byte getPinTimeout() {
		return pinTimeout;
	}

	public void setPinTimeout(byte pinTimeout) {
		this.pinTimeout = pinTimeout;
	}

	public boolean isAllowfallback() {
		return allowfallback;
	}

	public void setAllowfallback(boolean allowfallback) {
		this.allowfallback = allowfallback;
	}

	/**
	 * Fields are appended in a fixed order with no per-field tags, so the position of each Add is
	 * the layout. Inserting, dropping or reordering a call shifts every later field.
	 */
	public void setMessageSend(MessageSend send) {
		send.Add(this.cardmode);
		send.Add(this.cardTimeout);
		send.Add((byte) 1);
		send.AddLL(getTransName());
		// A zero amount is sent as an empty length-prefixed string rather than "0".
		send.AddLL(amount == 0 ? "" : String.valueOf(amount));
		send.Add(Controler.s_nManufacturerID);
		
		// The decimal digits are padded with '0' to 12 characters and packed into 6 bytes, two
		// digits per byte. The other amount below uses the same 6-byte form.
		byte[] amountAuthorized = Misc.asc2hex(Misc.fillstr(String.valueOf(getAuthAmount()), "0", 12, 0), 0, 12, 0);
		send.Add(amountAuthorized, 6);
		
		byte[] otheramountAuth = Misc.asc2hex(Misc.fillstr(String.valueOf(otherAmount), "0", 12, 0), 0, 12, 0);
		send.Add(otheramountAuth, 6);
		
		send.Add(UpayPub.get_emv_trans_type(transType));

		// getTags is called twice; both passes must see the same arrays, or the copy runs past
		// tagBytes or leaves trailing zero bytes.
		int tagBytesLen = 0;
		for (byte[] b : getTags()) {
			tagBytesLen += b.length;
		}
		byte[] tagBytes = new byte[tagBytesLen];
		int index = 0;
		for (byte[] b : getTags()) {
			System.arraycopy(b, 0, tagBytes, index, b.length);
			index += b.length;
		}
		send.AddLL(tagBytes);

		// Each boolean is sent as one byte, 1 for true and 0 for false.
		send.Add(emvexectype.toByte());
		send.Add(ecashpermit.toByte());
		send.Add(forceonline ? (byte) 1 : (byte) 0);
		send.Add(pinInput?(byte)1:(byte)0);
		send.Add(pinMaxLen);
		send.Add(pinTimeout);
		send.Add(allowfallback?(byte)1:(byte)0);
	}
}
