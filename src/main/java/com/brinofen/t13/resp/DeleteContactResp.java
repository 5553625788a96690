/*
 * Subclasses ResponseBean, adding only a fixed serialVersionUID and no fields.
 */
package com.brinofen.t13.resp;

import com.brinofen.t13.sys.ResponseBean;

public class DeleteContactResp extends ResponseBean{

	private static final long serialVersionUID = 6735925879650543658L;

}
