/*
 * Subclasses ResponseBean with no added members; only the type tells this reply apart.
 */
package com.brinofen.t13.resp;

import com.brinofen.t13.sys.ResponseBean;

public class CancelOrderResp extends ResponseBean {
}
