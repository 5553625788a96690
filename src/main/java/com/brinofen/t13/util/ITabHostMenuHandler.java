package com.brinofen.t13.util;

import java.io.Serializable;

/**
 * 主菜单回调接口
 * 
 */
public interface ITabHostMenuHandler extends Serializable {
	/**
	 * 设置菜单旋转
	 * 
	 * @param time
	 * @param offsetX
	 *            横向坐标偏移
	 * @param offsetY
	 *            纵向坐标偏移
	 */
	public void applyRotation(int time, float offsetX, float offsetY);

	/**
	 * Types nested in an interface are implicitly public and static, so implementers can use these
	 * tags.
	 */
	final static class SUB_NAME {
		public static final String TAG_ONE = "one";
		public static final String TAG_TWO = "two";
	}
}
