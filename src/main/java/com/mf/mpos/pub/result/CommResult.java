package com.mf.mpos.pub.result;

import com.mf.mpos.pub.CommEnum;

/**
 * 结果基类
 */
public class CommResult {
	/**
	 * 通讯结果
	 * */
	public CommEnum.COMMRET commResult;
}
