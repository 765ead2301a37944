package com.valtero.customer.remaster.api.response;

import com.valtero.customer.remaster.models.ContactPoint;

/**
 * One saved place of get_list_location.
 */
public class ContactPointLocationDto extends ContactPoint {
}
