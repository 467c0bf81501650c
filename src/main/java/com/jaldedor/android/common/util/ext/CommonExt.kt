/*
 * View extensions that route click handling through RxViewUtil and set visibility from a boolean
 * condition.
 */
package com.jaldedor.android.common.util.ext

import android.view.View
import com.jaldedor.android.base.rx.util.RxViewUtil

fun View.setRXClickListener(listener: (v: View) -> Unit) {
    RxViewUtil.setOnClickListener(
        object : RxViewUtil.RxClickAction<View> {
            override fun onClick(t: View) {
                listener(t as View)
            }
        },
        this
    )
}


fun View.setVisibleByCondition(hideByGone: Boolean = false, condition: () -> Boolean) {
    if (condition()) this.visibility = View.VISIBLE
    else if (hideByGone) {
        this.visibility = View.GONE
    } else {
        this.visibility = View.INVISIBLE
    }
}
