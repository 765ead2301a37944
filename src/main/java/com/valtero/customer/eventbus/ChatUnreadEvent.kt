/*
 * Declares a payload-free chat unread event; instances compare by identity, not value.
 */
package com.valtero.customer.eventbus

class ChatUnreadEvent()
