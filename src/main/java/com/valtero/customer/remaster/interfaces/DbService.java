/*
 * Generic create, update and delete operations on one model type.
 */
package com.valtero.customer.remaster.interfaces;

public interface DbService<T> {
    void create(final T model);

    void update(final T model);

    void delete(final T model);
}
