/*
 * Hands out int codes from three independent static counters. Each add() returns CODE + 1 + the
 * number of earlier calls in that class, so the first Event.add() gives 11002 and the next gives
 * 11003.
 */
package com.valtero.customer.remaster.utils;

public class GenCode {

    public static class Event {
        private static final int CODE = 11001;
        private static int CMD;

        public static int add() {
            return CODE + (CMD++) + 1;
        }
    }

    public static class Permission {
        private static final int CODE = 12001;
        private static int CMD;

        public static int add() {
            return CODE + (CMD++) + 1;
        }
    }

    public static class ReqCode {
        private static final int CODE = 14001;
        private static int CMD;

        public static int add() {
            return CODE + (CMD++) + 1;
        }
    }

}
