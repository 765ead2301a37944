/*
 * Two search kinds, each holding a string code returned by toString and an int code; fromString
 * maps the string back to its kind.
 */
package com.valtero.customer.remaster.constants;

public enum SEARCH_TYPE {
    History("1", 1),
    New("2", 2);

    private final String stringValue;
    private final int intValue;

    SEARCH_TYPE(final String s, final int num) {
        stringValue = s;
        intValue = num;
    }

    @Override
    public String toString() {
        return stringValue;
    }

    public static SEARCH_TYPE fromString(String text) {
        // Switching on a null string throws NullPointerException; any other unknown text returns
        // null.
        switch (text) {
            case "1":
                return SEARCH_TYPE.History;
            case "2":
                return SEARCH_TYPE.New;
            default:
                return null;
        }
    }

    public int getIntValue() {
        return intValue;
    }
}
