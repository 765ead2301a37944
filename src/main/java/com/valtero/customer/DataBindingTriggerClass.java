package com.valtero.customer;

/**
 * This class is a trigger class to generate the Binding classes.
 *
 */
public class DataBindingTriggerClass {
}
