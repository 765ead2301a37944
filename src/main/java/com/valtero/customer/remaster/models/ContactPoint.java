package com.valtero.customer.remaster.models;

/**
 * The app's contact point as the map screens use it, plus whether it is a favourite place
 * (fav is 1 or 0, as the saved-location answers and the favourite request carry it).
 */
public class ContactPoint extends com.valtero.customer.model.ContactPoint {
    private int fav;

    public boolean isFav() {
        return fav == 1;
    }

    public void setFav(boolean fav) {
        this.fav = fav ? 1 : 0;
    }
}
