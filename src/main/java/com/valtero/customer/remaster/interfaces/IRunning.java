package com.valtero.customer.remaster.interfaces;

import androidx.fragment.app.Fragment;

/**
 * Parameters are boxed Integers, so callers can pass null; implementers decide how null is
 * handled.
 */
public interface IRunning {

    /**
     * Use pattern for {@code startActivity}  of Activity.
     */
    void start(Fragment from, Integer intentRes);

    void start(Integer intentRes);

    /**
     * Use pattern for {@code startActivityForResult}  of Activity.
     */
    void startResult(Fragment from, Integer intenRes, Integer requestRes);

    void startResult(Integer intentRes, Integer requestRes);

}
