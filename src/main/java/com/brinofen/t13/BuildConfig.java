package com.brinofen.t13;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
