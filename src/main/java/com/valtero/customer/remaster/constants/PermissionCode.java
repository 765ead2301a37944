/*
 * Permission request codes, each taken from GenCode.Permission.add() once per field, in
 * declaration order, when the class is first initialized; after that the int values stay fixed for
 * the process.
 */
package com.valtero.customer.remaster.constants;

import com.valtero.customer.remaster.utils.GenCode;

public class PermissionCode {
    public final static int REQ_CODE_PERMISSION_LOCATION = GenCode.Permission.add();
    public final static int REQ_CODE_PERMISSION_CALL_DRIVER = GenCode.Permission.add();
    public final static int REQ_CODE_PERMISSION_CALL_CC = GenCode.Permission.add();
    public final static int REQ_CODE_PERMISSION_WRITE_STORAGE = GenCode.Permission.add();
    public final static int REQ_CODE_PERMISSION_READ_CONTACT = GenCode.Permission.add();
}
