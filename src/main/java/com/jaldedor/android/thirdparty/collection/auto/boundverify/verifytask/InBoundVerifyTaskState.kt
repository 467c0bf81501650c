package com.jaldedor.android.thirdparty.collection.auto.boundverify.verifytask

import android.support.annotation.Keep
import android.view.accessibility.AccessibilityNodeInfo
import com.jaldedor.android.thirdparty.collection.auto.boundverify.bean.InBoundVerifyResult

@Keep
sealed class InBoundVerifyTaskState {

    object Init : InBoundVerifyTaskState()

    /**
     * Each step state defaults result to false, so one built without arguments reads as
     * unsuccessful.
     */
    data class StartApp(
        val result: Boolean = false
    ) : InBoundVerifyTaskState()

    data class CleanUpEnv(
        val result: Boolean = false
    ) : InBoundVerifyTaskState()

    data class GoInBoundPage(
        val result: Boolean = false
    ) : InBoundVerifyTaskState()

    data class SetInBoundPageEnv(
        val result: Boolean = false
    ) : InBoundVerifyTaskState()

    data class CheckInBoundPageEnv(
        val result: Boolean = false
    ) : InBoundVerifyTaskState()

    /**
     * node defaults to null when no list node is given.
     */
    data class FindInBoundListNode(
        val node: AccessibilityNodeInfo? = null
    ) : InBoundVerifyTaskState()

    data class LoopRecordNode(val boundVerifyResultList: List<InBoundVerifyResult>) : InBoundVerifyTaskState()

    data class LoopEnd(val boundVerifyResultList: List<InBoundVerifyResult>) : InBoundVerifyTaskState()

}
