/*
 * Immutable holder for a single page number, fixed at construction.
 */
package com.valtero.customer.event;

public class RefreshHistoryJobEvent {
    private final int page;
    public RefreshHistoryJobEvent(int page) {
        this.page = page;
    }
    public int getPage() {
        return page;
    }
}
