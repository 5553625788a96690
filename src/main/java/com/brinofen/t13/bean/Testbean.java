/*
 * Holds a single int, zero by default, behind a plain getter and setter.
 */
package com.brinofen.t13.bean;

public class Testbean {
	private int jis_ehifwef;

	public int getJis_ehifwef() {
		return jis_ehifwef;
	}

	public void setJis_ehifwef(int jis_ehifwef) {
		this.jis_ehifwef = jis_ehifwef;
	}
}
