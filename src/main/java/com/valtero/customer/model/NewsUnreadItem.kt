/*
 * Holds a single unread count and carries no other state.
 */
package com.valtero.customer.model

class NewsUnreadItem(val count: Int)
