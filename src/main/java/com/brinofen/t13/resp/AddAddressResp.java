/*
 * Adds nothing to ResponseBean except a fixed serialVersionUID for Java serialization.
 */
package com.brinofen.t13.resp;

import com.brinofen.t13.sys.ResponseBean;

public class AddAddressResp extends ResponseBean {

	private static final long serialVersionUID = -639697996464100979L;

}
