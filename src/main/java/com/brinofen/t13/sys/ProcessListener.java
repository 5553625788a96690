package com.brinofen.t13.sys;

/**  
 * 页面回调数据检查接口  
 * <p> 
 *     
 *  页面回调数据检查接口
 *   
 * </p> 
 *  
 */
public interface ProcessListener {
	/**
	 * Returns whether the response passed the page's check.
	 */
	boolean onDone(ResponseBean response);
}
