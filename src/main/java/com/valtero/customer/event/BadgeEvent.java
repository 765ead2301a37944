/*
 * Holds a badge count that, unlike the other event holders shown, can be changed after
 * construction.
 */
package com.valtero.customer.event;

public class BadgeEvent {
    private int countBadge;

    public BadgeEvent(int countBadge) {
        this.countBadge = countBadge;
    }

    public int getCountBadge() {
        return countBadge;
    }

    public void setCountBadge(int countBadge) {
        this.countBadge = countBadge;
    }
}
