/*
 * Holds request codes that tell camera and photo-picker results apart.
 */
package com.valtero.customer.utils;

public class Constant {

    public static final int REQ_CODE_CAMERA = 112;
    public static final int REQ_CODE_SELECT_PHOTO = 111;

}
