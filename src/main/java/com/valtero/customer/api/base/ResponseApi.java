/*
 * Gson-mapped response envelope that pairs an integer responseCode and a Text description with a
 * result payload whose type T the caller chooses.
 */
package com.valtero.customer.api.base;

import com.google.gson.annotations.SerializedName;
import com.valtero.customer.model.Text;

public class ResponseApi<T> {
    @SerializedName("responseCode")
    public int responseCode;
    @SerializedName("responseDesc")
    public Text responseDesc;
    @SerializedName("result")
    public T result;
}
