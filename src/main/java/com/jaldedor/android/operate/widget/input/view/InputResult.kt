/*
 * Pairs an InputConfig with the text entered for it. Every method first reads the companion hook
 * once and, if one is set, forwards to its ipc$dispatch with a fixed key and casts the result.
 * Otherwise it returns the stored value or computes equality, hash or text locally.
 */
package com.jaldedor.android.operate.widget.input.view

import com.android.alibaba.ip.runtime.IpChange

data class InputResult(
    val inputConfig: InputConfig,
    val result:String
){
    companion object {
        // Hot-patch hook: when set, calls are dispatched to it instead of the local implementation
        @JvmField
        @Volatile
        @Transient
        var `$ipChange`: IpChange? = null
    }

    fun getConfig():InputConfig{
        val lastIpChange = `$ipChange`
        return if (lastIpChange is IpChange) lastIpChange.`ipc$dispatch`(
            "e7de44bb",
            arrayOf<Any>(this)
        ) as InputConfig else inputConfig
    }

    fun getResultText():String{
        val lastIpChange = `$ipChange`
        return if (lastIpChange is IpChange) lastIpChange.`ipc$dispatch`(
            "43881515",
            arrayOf<Any>(this)
        ) as String else result
    }

    /**
     * Comparing configs calls InputConfig.equals, so InputConfig's own hook can decide that part
     * of the result.
     */
    override fun equals(other: Any?): Boolean {
        val lastIpChange = `$ipChange`
        return if (lastIpChange is IpChange) lastIpChange.`ipc$dispatch`("6c2a9726", arrayOf<Any?>(this, other)) as Boolean else this === other || (other is InputResult && inputConfig == other.inputConfig && result == other.result)
    }

    override fun hashCode(): Int {
        val lastIpChange = `$ipChange`
        if (lastIpChange is IpChange) {
            return (lastIpChange.`ipc$dispatch`("53a9ab15", arrayOf<Any>(this)) as Number).toInt()
        } else {
            // Same 31-multiplier scheme as InputConfig, e.g. config hash 31 and result "" give
            // 31*31+0 = 961.
            var result: Int = inputConfig.hashCode()
            result = 31 * result + this.result.hashCode()
            return result
        }
    }

    override fun toString(): String {
        val lastIpChange = `$ipChange`
        // The nested config is rendered through InputConfig.toString, which may itself be
        // dispatched to that class's hook.
        return if (lastIpChange is IpChange) lastIpChange.`ipc$dispatch`(
            "8126d80d",
            arrayOf<Any>(this)
        ) as String else "InputResult(inputConfig=" + inputConfig + ", result=" + result + ")"
    }
}
