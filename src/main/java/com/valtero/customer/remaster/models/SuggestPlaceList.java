package com.valtero.customer.remaster.models;

import java.util.List;

/**
 * Place suggestions for a query: each item has a title ("name, street, area") and a position.
 */
public class SuggestPlaceList {
    private List<Item> items;

    public List<Item> getItems() {
        return items;
    }

    public static class Item {
        private String title;
        private Position position;

        public String getTitle() {
            return title;
        }

        public Position getPosition() {
            return position;
        }
    }

    public static class Position {
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
