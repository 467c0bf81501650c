package com.jaldedor.android.thirdparty.collection.auto.boundverify

/**
 * Check-in verification of a batch run: keeps which day's records the batch was taken from.
 */
class VerifyHelper {

    companion object {
        /**
         * 0 today, -1 yesterday, -2 the day before.
         */
        @Volatile
        private var dayOffset = 0

        fun setDayOffset(offset: Int) {
            dayOffset = offset
        }

        fun getDayOffset(): Int = dayOffset
    }
}
