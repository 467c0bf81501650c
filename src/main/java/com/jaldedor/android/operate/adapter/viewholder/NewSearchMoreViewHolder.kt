/*
 * Binds one customer entry of a search-more list into a RecyclerView row: name, masked or full
 * phone, waybill count, up to six pickup-code slots and the light, batch-sign and suspect-package
 * buttons. init looks up every view once and loads a shared bold typeface. bindData then fills the
 * views from a ListDTO and passes the pickup-code grid to bindPickupCodeLayouts, which fills each
 * slot through bindPickupCode. Clicks go out as position-based callbacks stored by the
 * set...Listener methods, so those setters should run before the user can tap; an unset callback
 * makes the click do nothing. isLightOn reads the lighting settings from preferences on every
 * bind.
 */
package com.jaldedor.android.operate.adapter.viewholder

import android.graphics.Color
import android.graphics.Typeface
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.hjq.shape.layout.ShapeConstraintLayout
import com.hjq.shape.layout.ShapeLinearLayout
import com.hjq.shape.view.ShapeButton
import com.hjq.shape.view.ShapeTextView
import com.jaldedor.android.common.tlog.XNLog
import com.jaldedor.android.common.util.BizPrefUtils
import com.jaldedor.android.common.util.ext.setRXClickListener
import com.jaldedor.android.common.util.ext.setVisibleByCondition
import com.jaldedor.android.operate.R
import com.jaldedor.android.operate.model.HomeBillMoreModel.ListDTO
import com.jaldedor.android.operate.model.HomeBillMoreModel.PickupInfoDTO
import com.jaldedor.android.operate.utils.OperateSharePerf

class NewSearchMoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Callbacks supplied from outside; each receives the bound position, and the Boolean variants
     * also receive the toggled state being requested.
     */
    private var toWaitPackageListener: ((Int) -> Unit)? = null
    private var lightClickListener: ((Int, Boolean) -> Unit)? = null
    private var showFullPhoneListener: ((Int, Boolean) -> Unit)? = null
    private var batchSignListener: ((Int) -> Unit)? = null
    private var suspectPackageListener: ((Int) -> Unit)? = null
    private var tvName: TextView? = null
    private var tvPhone: TextView? = null
    private var tvNum: TextView? = null
    private var ivEye: ImageView? = null



    /**
     * Outer pickup-code area plus three row containers; the rows are revealed when the list has
     * more than 0, 2 and 4 codes respectively.
     */
    private var pickupCodeContainer:LinearLayout?=null
    private var pickupCodeContainerOne:LinearLayout?=null
    private var pickupCodeContainerTwo:LinearLayout?=null
    private var pickupCodeContainerThree:LinearLayout?=null

    /**
     * The six pickup-code slots, filled in order by bindPickupCodeLayouts; each must contain
     * tv_pick_code, stv_door_to_door and tv_remain, or bindPickupCode throws on the non-null
     * assertion.
     */
    private var pickupCodeOne:ShapeLinearLayout?=null
    private var pickupCodeTwo:ShapeLinearLayout?=null
    private var pickupCodeThree:ShapeLinearLayout?=null
    private var pickupCodeFour:ShapeLinearLayout?=null
    private var pickupCodeFive:ShapeLinearLayout?=null
    private var pickupCodeSix:ShapeLinearLayout?=null

    private //操作图标容器
    var opContainer: ShapeConstraintLayout? = null
    private //灯变亮图标
            var lightCountView: TextView? = null
    private //用户个人信息容器
    var userInfoLayout: LinearLayout? = null
    private //root布局
    var rootLayout: ShapeLinearLayout? = null
    private var lightButton: ShapeButton? = null
    private var batchSignButton: ShapeButton? = null
    private var suspectPackageButton: ShapeButton? = null
    private var waitPackagesLayout: LinearLayout? = null
    private var emptyView: View? = null
    /**
     * Shared by the phone, count and pickup-code text; stays null when the font asset fails to
     * load, which leaves the default font in place.
     */
    private var typeface: Typeface? = null

    /**
     * Resets rows and slots, then shows rows by code count and fills slot j for each j below the
     * count. Slots at or past the count are hidden and reset to the non-remainder state. With more
     * than six codes, the sixth slot shows a remainder instead of a code.
     */
    private fun bindPickupCodeLayouts(item: ListDTO, position: Int) {
        pickupCodeContainerOne?.visibility=View.GONE
        pickupCodeContainerTwo?.visibility=View.GONE
        pickupCodeContainerThree?.visibility=View.GONE

        pickupCodeOne?.visibility=View.INVISIBLE
        pickupCodeTwo?.visibility=View.INVISIBLE
        pickupCodeThree?.visibility=View.INVISIBLE
        pickupCodeFour?.visibility=View.INVISIBLE
        pickupCodeFive?.visibility=View.INVISIBLE
        pickupCodeSix?.visibility=View.INVISIBLE

        val pickupCodeSize = item.pickupCodeInfoList.size

        // Example: 3 codes shows rows one and two and leaves row three gone.
        pickupCodeContainerOne?.visibility=if(pickupCodeSize > 0)View.VISIBLE else View.GONE
        pickupCodeContainerTwo?.visibility=if(pickupCodeSize > 2)View.VISIBLE else View.GONE
        pickupCodeContainerThree?.visibility=if(pickupCodeSize > 4)View.VISIBLE else View.GONE


        val pickupCodeList = listOf<ShapeLinearLayout?>(pickupCodeOne,pickupCodeTwo,pickupCodeThree,pickupCodeFour,pickupCodeFive,pickupCodeSix)

        for(j in (0..pickupCodeList.size-1))
        {
            if(j < pickupCodeSize){
                pickupCodeList[j]?.visibility=View.VISIBLE

                if (j==5 && pickupCodeSize > 6)
                {
                    // The remainder comes from waybillNum, not the list size: with waybillNum 8
                    // the sixth slot reads 还有3件 (8 - 5).
                    bindPickupCode(pickupCodeList[j],null,true,item.waybillNum - 5)

                }
                else{
                    bindPickupCode(pickupCodeList[j],item.pickupCodeInfoList[j])
                }
            }
            else{
                pickupCodeList[j]?.visibility=View.INVISIBLE
                bindPickupCode(pickupCodeList[j])
            }

        }
    }
    /**
     * @param position 记录点击的position 的数据
     */
    fun bindData(listDTO: ListDTO, position: Int) {
        listDTO.position = position
        if (tvName != null) {
            tvName!!.text = listDTO.name
        }

        if (tvNum != null) {
            tvNum!!.text = "" + listDTO.waybillNum
        }
        if (tvNum != null) {
            tvNum!!.typeface = typeface
        }

        //取件码信息
        if (listDTO.pickupCodeInfoList.isNullOrEmpty())
        {
            pickupCodeContainer?.visibility = View.GONE
            pickupCodeContainerOne?.visibility = View.GONE
            pickupCodeContainerTwo?.visibility = View.GONE
            pickupCodeContainerThree?.visibility = View.GONE

        }
        else {
            pickupCodeContainer?.visibility = View.VISIBLE
            bindPickupCodeLayouts(listDTO,position)
        }


        //点击用户信息区域切换完整手机号显示
        userInfoLayout?.let {
            // Reports the opposite of the current full-phone flag; nothing in this class flips the
            // flag, so the row only changes when bindData runs again with updated data.
            it.setRXClickListener {
                showFullPhoneListener?.invoke(
                    position,
                    !listDTO.isShowFullPhone
                )
            }
        }

        if (listDTO.isShowFullPhone) {
            if (tvPhone != null) {
                tvPhone!!.text = listDTO.phone
            }
            if (TextUtils.isEmpty(listDTO.fullName)) {
                if (tvName != null) {
                    tvName!!.text = listDTO.name
                }
            } else {
                // Full names longer than three characters are cut to three plus a dot, e.g. ABCDE
                // becomes ABC.; shorter ones are shown as they are.
                if (listDTO.fullName.length > 3) {
                    if (tvName != null) {
                        tvName!!.text = listDTO.fullName.substring(0, 3) + "."
                    }
                } else {
                    if (tvName != null) {
                        tvName!!.text = listDTO.fullName
                    }
                }
            }
        } else {
            if (tvPhone != null) {
                // The masked form applies only to 11-character numbers; see maskPhone.
                tvPhone!!.text = maskPhone(listDTO.phone)
            }
            if (tvName != null) {
                tvName!!.text = listDTO.name
            }
        }

        // Reads back whatever phone text was just set and colors its last four characters blue:
        // 138****5678 highlights 5678. Text shorter than four characters is set back unchanged.
        val phoneStr = tvPhone?.text.toString()
        if (phoneStr.length >= 4) {
            val span = SpannableString(phoneStr)
            span.setSpan(
                ForegroundColorSpan(Color.parseColor("#005BE5")),
                phoneStr.length - 4,
                phoneStr.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            if (tvPhone != null) {
                tvPhone!!.text = span
            }
        } else {
            if (tvPhone != null) {
                tvPhone!!.text = phoneStr
            }
        }

        // The operation area is conditioned on having waybills or suspect packages; emptyView
        // below uses the exact negation of the same test.
        opContainer?.let {
            it.setVisibleByCondition(true) {
                listDTO.waybillNum > 0 || listDTO.suspectPackageNum > 0
            }
        }

        suspectPackageButton?.let {
            it.setVisibleByCondition(true) {
                listDTO.suspectPackageNum > 0
            }
        }

        suspectPackageButton?.text = "疑似${listDTO.suspectPackageNum}件"

        // When waybillNum > 0, the batch-sign and light conditions are complementary: lighting on
        // with bound lights selects the light button, otherwise batch sign. The light condition
        // does not check waybillNum.
        batchSignButton?.let {
            it.setVisibleByCondition(true) {
                listDTO.waybillNum > 0 && !(isLightOn() && listDTO.lightBindTotal > 0)
            }
        }

        lightButton?.let {
            it.setVisibleByCondition(true) {
                isLightOn() && listDTO.lightBindTotal > 0
            }
        }

        emptyView?.let {
            it.setVisibleByCondition(true) {
                !(listDTO.waybillNum > 0 || listDTO.suspectPackageNum > 0)
            }
        }



        // When isLightFlag is set, the label offers turning all lights off; otherwise it shows the
        // bound count. The click passes the negated flag as the requested state.
        lightButton?.text = if (listDTO.isLightFlag) "全部灭灯" else "亮灯${listDTO.lightBindTotal}件"

        lightButton?.setRXClickListener {
            Log.d(TAG, "light click")
            lightClickListener?.invoke(position, !listDTO.isLightFlag)
        }

        batchSignButton?.setRXClickListener {
            batchSignListener?.invoke(position)
        }


        rootLayout?.run {
            setRXClickListener {
                toWaitPackageListener?.invoke(position)
            }
        }

        suspectPackageButton?.setRXClickListener {
            suspectPackageListener?.invoke(position)
        }
    }

    /**
     * Stores the row-tap callback, replacing any earlier one.
     */
    fun setToWaitPackageListener(listener: (Int) -> Unit) {
        toWaitPackageListener = listener
    }

    fun setLightClickListener(listener: (Int, Boolean) -> Unit) {
        lightClickListener = listener
    }

    fun setShowFullPhoneListener(listener: (Int, Boolean) -> Unit) {
        showFullPhoneListener = listener
    }

    fun setBatchSignListener(listener: (Int) -> Unit) {
        batchSignListener = listener
    }

    fun setSuspectPackageListener(listener: (Int) -> Unit){
        suspectPackageListener = listener
    }

    /**
     * Fills one slot. isShowRemain swaps the code and tag views for tv_remain. With item null,
     * only visibility and the remainder text change, so old code text stays in hidden slots. An
     * empty pickup code shows 无取件码 in the default font. A non-empty first tag is shown and shrinks
     * the code to 18sp; the early return skips the 24sp size used when there is no tag.
     */
    private fun bindPickupCode(layout: ShapeLinearLayout?, item: PickupInfoDTO? = null, isShowRemain: Boolean = false, waybillNum:Int = 0) {

        if (layout == null) return
        val tvPickCode = layout.findViewById<TextView>(R.id.tv_pick_code)!!
        val stvDoorToDoor = layout.findViewById<ShapeTextView>(R.id.stv_door_to_door)!!
        val tvRemain = layout.findViewById<TextView>(R.id.tv_remain)!!

        tvPickCode.visibility = if(isShowRemain)View.GONE else View.VISIBLE
        stvDoorToDoor.visibility = if(isShowRemain)View.GONE else View.VISIBLE
        tvRemain.visibility = if(isShowRemain)View.VISIBLE else View.GONE
        if (isShowRemain)
        {
           tvRemain.text = "还有${waybillNum}件"
        }

        item?.run {
            if (!this.pickupCode.isNullOrEmpty()) {
                tvPickCode.text = this.pickupCode
                tvPickCode.typeface = typeface
            } else {
                tvPickCode.text = "无取件码"
                tvPickCode.typeface = null
            }

            if (!this.tags.isNullOrEmpty() && !this.tags.first().isNullOrEmpty()) {
                stvDoorToDoor.visibility = View.VISIBLE
                stvDoorToDoor.text = this.tags.first()
                tvPickCode.textSize = 18f
                return
            }
            stvDoorToDoor.visibility = View.GONE
            tvPickCode.textSize = 24f
        }
    }

    /**
     * Looks up every view once per holder; a missing id leaves its field null, and the matching
     * bind steps are skipped. The typeface is applied to tvPhone here and to the count and codes
     * at bind time; a load failure is only logged.
     */
    init {
        tvName = itemView.findViewById(R.id.tv_name)
        tvPhone = itemView.findViewById(R.id.tv_phone)
        tvNum = itemView.findViewById(R.id.tv_num)
        ivEye = itemView.findViewById(R.id.iv_eye)
        pickupCodeContainer = itemView.findViewById(R.id.ll_pickup_code_container)
        pickupCodeContainerOne = itemView.findViewById(R.id.ll_pickup_code_container_one)
        pickupCodeContainerTwo = itemView.findViewById(R.id.ll_pickup_code_container_two)
        pickupCodeContainerThree = itemView.findViewById(R.id.ll_pickup_code_container_three)

        pickupCodeOne = itemView.findViewById(R.id.item_home_search_pickup_code_one)
        pickupCodeTwo = itemView.findViewById(R.id.item_home_search_pickup_code_two)
        pickupCodeThree = itemView.findViewById(R.id.item_home_search_pickup_code_three)
        pickupCodeFour = itemView.findViewById(R.id.item_home_search_pickup_code_four)
        pickupCodeFive = itemView.findViewById(R.id.item_home_search_pickup_code_five)
        pickupCodeSix = itemView.findViewById(R.id.item_home_search_pickup_code_six)

        opContainer = itemView.findViewById(R.id.scl_op_container)
        lightCountView = itemView.findViewById(R.id.tv_light_count)
        userInfoLayout = itemView.findViewById(R.id.ll_user_info)
        rootLayout = itemView.findViewById(R.id.sll_root)
        lightButton = itemView.findViewById(R.id.sb_light)
        batchSignButton = itemView.findViewById(R.id.sb_batch_sign)
        suspectPackageButton = itemView.findViewById(R.id.sb_suspect_package)
        waitPackagesLayout = itemView.findViewById(R.id.ll_wait_packages)
        emptyView = itemView.findViewById(R.id.v_empty)
        try {
            typeface = Typeface.createFromAsset(
                itemView.context.assets,
                "fonts/DINAlternateBold.ttf"
            )
            if (tvPhone != null) {
                tvPhone!!.typeface = typeface
            }
        } catch (ignore: Exception) {
            XNLog.d(TAG, "typeface error")
        }
    }

    companion object {
        val TAG: String = NewSearchMoreViewHolder::class.java.simpleName

        const val MAX_PICKUP_CODE_SIZE = 6
    }

    /**
     * Masks only strings of exactly 11 characters, keeping the first three and last four digits:
     * 13812345678 becomes 138****5678. Other lengths, empty input, and 11 characters that are not
     * all digits come back unchanged.
     */
    private fun maskPhone(phone: String): String {
        return if (TextUtils.isEmpty(phone) || phone.length != 11) phone else phone.replace(
            "(\\d{3})\\d{4}(\\d{4})".toRegex(),
            "$1****$2"
        )
    }

    /**
     * Lighting counts as on only when RFID is enabled and the is_light_station preference is true;
     * a missing preference counts as false.
     */
    private fun isLightOn(): Boolean =
        BizPrefUtils.isRfidEnabled() && OperateSharePerf.getInstance()
            .getBoolean("is_light_station", false)
}
