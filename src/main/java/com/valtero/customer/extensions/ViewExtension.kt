/*
 * View helpers that change visibility or enabled state only when it differs, and that switch an
 * EditText between editable and read-only. They also shake a view with an animation while smoothly
 * scrolling a parent ScrollView or NestedScrollView to centre it or bring its top into view.
 * View.top is relative to the direct parent, which is why only the nested variant walks up the
 * ancestors.
 */
@file:JvmName("ViewExtension")

package com.valtero.customer.extensions

import android.view.View
import android.widget.EditText
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo

fun View.gone() {
    if (visibility == View.GONE) return
    visibility = View.GONE
}

fun View.visible() {
    if (visibility == View.VISIBLE) return
    visibility = View.VISIBLE
}

fun View.invisible() {
    if (visibility == View.INVISIBLE) return
    visibility = View.INVISIBLE
}

fun View.enable() {
    if (!isEnabled) isEnabled = true
}

fun View.disable() {
    if (isEnabled) isEnabled = false
}

/**
 * Passing true makes the field unfocusable, and the default TYPE_NULL shows no keyboard. inputType
 * is applied either way, so re-enabling needs the real input type passed.
 */
fun EditText.setReadOnly(value: Boolean, inputType: Int = android.text.InputType.TYPE_NULL) {
    isFocusable = !value
    isFocusableInTouchMode = !value
    this.inputType = inputType
}

/**
 * scrollView - must fully wrap it.
 *
 * scrollView(Parent-)>.(...)>View(-Child)
 */
fun View.shakeIt(scrollView: ScrollView? = null) {
    YoYo.with(Techniques.Shake).duration(350).playOn(this)
    // dest = center(topPos) = topPos -scrollH/2 +itemH/2
    val dest = top - (scrollView?.height ?: 0) / 2 + height / 2
    scrollView?.smoothScrollTo(0, dest)
}

/**
 * scrollView - must fully wrap it.
 *
 * scrollView(Parent-)>.(...)>View(-Child)
 */
fun View.shakeIt(scrollView: NestedScrollView? = null) {
    YoYo.with(Techniques.Shake)
        .duration(350)
        .playOn(this)

    // Without a scroll view, only the shake plays.
    if (scrollView == null) return
    // sum the tops of all ancestors up to the scroll view
    var topPos = top
    var view = parent as? View
    // The walk stops at the scroll view or at a parent that is not a View, so topPos includes the
    // scroll content's own top but not the scroll view's.
    while (view != null && view != scrollView) {
        topPos += view.top
        view = view.parent as? View
    }
    // dest = center(topPos) = topPos -scrollH/2 +itemH/2
    val dest = topPos - scrollView.height / 2 + height / 2
    scrollView.smoothScrollTo(0, dest)
}

fun View.scrollToTop(scrollView: ScrollView? = null) {
    // Because top is parent-relative, this reaches the view only when its parent is the scroll
    // content.
    scrollView?.smoothScrollTo(0, top)
}

fun View.scrollToTop(scrollView: NestedScrollView? = null) {
    scrollView?.smoothScrollTo(0, top)
}
