package com.valtero.customer.remaster.models;

/**
 * The app's contact point as the map screens use it, plus whether it is a favourite place.
 */
public class ContactPoint extends com.valtero.customer.model.ContactPoint {
    private boolean fav;

    public boolean isFav() {
        return fav;
    }

    public void setFav(boolean fav) {
        this.fav = fav;
    }
}
