package com.valtero.customer;

/**
 * Lookup IDs for data binding variables.
 */
public class BR {
  public static final int _all = 0;

  /**
   * Binding variable ID for contact; _all (0) refers to every variable.
   */
  public static final int contact = 1;
}
