/*
 * Subclasses ResponseBean without adding any members, so it behaves exactly like its parent.
 */
package com.brinofen.t13.resp;

import com.brinofen.t13.sys.ResponseBean;

public class BaseResp extends ResponseBean {
}
