/*
 * Holds a single public string constant for use by other classes.
 */
package com.solrozo.couplelockscreen.Utility;

public class Utils {


	public static final String DEV_ACC_NAME = "Step N Step";

}
