/*
 * Text field that remembers the text watchers added through its own add method, so that all of
 * them can be removed in one call; watchers added with the plain addTextChangedListener are not
 * tracked and stay attached.
 */
package com.valtero.customer.view

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatAutoCompleteTextView

import java.util.ArrayList

class CustomAutoCompleteTextView(context: Context, attrs: AttributeSet) :
    AppCompatAutoCompleteTextView(context, attrs) {

    private var listeners: MutableList<TextWatcher>? = null

    fun addTextChangedListenerV2(watcher: TextWatcher) {
        if (listeners == null) {
            listeners = ArrayList()
        }

        listeners?.add(watcher)
        addTextChangedListener(watcher)
    }

    fun clearTextChangedListener() {
        listeners?.let { list ->
            for (watcher in list) {
                super.removeTextChangedListener(watcher)
            }
            list.clear()
            // The list returns to null, so the next add starts a new list.
            listeners = null
        }
    }
}
