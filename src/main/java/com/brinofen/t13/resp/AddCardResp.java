/*
 * Subclasses ResponseBean, adding a single private String field.
 */
package com.brinofen.t13.resp;

import com.brinofen.t13.sys.ResponseBean;

public class AddCardResp extends ResponseBean {
	private String x;
}
