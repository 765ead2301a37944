/*
 * Declares a payload-free login event; instances compare by identity, not value.
 */
package com.valtero.customer.eventbus

class LoginEvent()
