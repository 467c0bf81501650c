/*
 * Carries the values of one pickup-code check: the waybill, both takeout codes, the courier code,
 * the two timings, the phone and the already-in flag.
 */
package com.jaldedor.android.common.db.impl

import android.support.annotation.Keep

@Keep
data class VerifyParam(
    val waybillNo: String,//运单号
    val takeOutPickUpCode: String,//外卖取件码
    val xnTakeOutPickUpCode: String,//xn 外卖取件码
    val appMark: String,
    val cpCode: String,//快递公司编码
    val timeCost: Long,
    val imgTimeCost: Long,
    val alreadyIn: Boolean,
    val phone: String,
)
