/*
 * Single-method callback interface that passes an untyped Object to its implementer.
 */
package com.valtero.customer;

public interface MyDialogListener {

    void OnCloseDialog(Object data);

}
