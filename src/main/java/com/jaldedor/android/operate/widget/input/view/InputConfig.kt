/*
 * Holds one text input's settings: title, optional hint and default value, enabled flag and a
 * mutable prefix. Each accessor and the equals, hashCode and toString overrides read the companion
 * hook once. When a hook is set, the call goes to its ipc$dispatch with a fixed key and the
 * receiver, and the result is cast to the declared type. Otherwise the field or the local
 * computation is returned.
 */
package com.jaldedor.android.operate.widget.input.view

import com.android.alibaba.ip.runtime.IpChange

data class InputConfig(
    val title: String,
    val hint: String? = null,
    val defaultValue: String? = null,
    val enabled: Boolean = true,
    var settlePrefix: String = ""
){

    companion object {
        // Hot-patch hook: when set, calls are dispatched to it instead of the local implementation
        @JvmField
        @Volatile
        @Transient
        var `$ipChange`: IpChange? = null
    }

    fun getTitleText():String{
        // Reading the volatile hook once into a local means the null check and the dispatch use
        // the same hook even if another thread swaps it in between.
        val lastIpChange = `$ipChange`
        // The hook must return a non-null String here, or the cast throws.
        return if(lastIpChange is IpChange)lastIpChange.`ipc$dispatch`("50938a53", arrayOf<Any>(this)) as String else title
    }

    fun getHintText():String?{
        val lastIpChange = `$ipChange`
        return if(lastIpChange is IpChange)lastIpChange.`ipc$dispatch`("d71944f2", arrayOf<Any>(this)) as String? else hint
    }

    fun getDefaultText():String?{
        val lastIpChange = `$ipChange`
        return if(lastIpChange is IpChange)lastIpChange.`ipc$dispatch`("5d9eff91", arrayOf<Any>(this)) as String? else defaultValue
    }

    fun isEnabledFlag():Boolean{
        val lastIpChange = `$ipChange`
        return if(lastIpChange is IpChange)lastIpChange.`ipc$dispatch`("5dd2874", arrayOf<Any>(this)) as Boolean else enabled
    }

    fun getSettlePrefixText():String{
        val lastIpChange = `$ipChange`
        return if(lastIpChange is IpChange)lastIpChange.`ipc$dispatch`("6aaa74cf", arrayOf<Any>(this)) as String else settlePrefix
    }

    override fun equals(other: Any?): Boolean {
        val lastIpChange = `$ipChange`
        return if (lastIpChange is IpChange) lastIpChange.`ipc$dispatch`("6c2a9726", arrayOf<Any?>(this, other)) as Boolean else this === other || (other is InputConfig && title == other.title && hint == other.hint && defaultValue == other.defaultValue && enabled == other.enabled && settlePrefix == other.settlePrefix)
    }

    override fun hashCode(): Int {
        val lastIpChange = `$ipChange`
        if (lastIpChange is IpChange) {
            return (lastIpChange.`ipc$dispatch`("53a9ab15", arrayOf<Any>(this)) as Number).toInt()
        } else {
            // Null hint or defaultValue adds 0 and enabled adds 1 or 0; e.g. title "", nulls,
            // enabled true, prefix "" gives 0, 0, 0, 1, then 31.
            var result: Int = title.hashCode()
            result = 31 * result + (hint?.hashCode() ?: 0)
            result = 31 * result + (defaultValue?.hashCode() ?: 0)
            result = 31 * result + if (enabled) 1 else 0
            result = 31 * result + settlePrefix.hashCode()
            return result
        }
    }

    override fun toString(): String {
        val lastIpChange = `$ipChange`
        return if (lastIpChange is IpChange) lastIpChange.`ipc$dispatch`("8126d80d", arrayOf<Any>(this)) as String else "InputConfig(title=" + title + ", hint=" + hint + ", defaultValue=" + defaultValue + ", enabled=" + enabled + ", settlePrefix=" + settlePrefix + ")"
    }
}
