/*
 * Holds a long named allow alongside a lego config object.
 */
package com.taldevia.wallpaperhd;

public class cairns {

	public long allow;
	public lego micah;

}
