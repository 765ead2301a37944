/*
 * Immutable holder for a single menu name, fixed at construction.
 */
package com.valtero.customer.event;

public class OpenMenuEvent {
    private final String menuName;
    public OpenMenuEvent(String menuName) {
        this.menuName = menuName;
    }
    public String getMenuName() {
        return menuName;
    }
}
