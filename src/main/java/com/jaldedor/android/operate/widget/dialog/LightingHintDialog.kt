/*
 * Shows a hint dialog that cannot be cancelled, about a user's packages whose lights are on.
 * newInstance packs a LightingHintDTO into the fragment arguments, and onCreateView reads it back
 * to fill the list of lit entries, a message with the total and lit package counts, and a title
 * with the lighting time in seconds. Either button only dismisses the dialog.
 */
package com.jaldedor.android.operate.widget.dialog

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.hjq.shape.view.ShapeButton
import com.jaldedor.android.operate.R
import com.jaldedor.android.operate.adapter.LightingHintAdapter
import com.jaldedor.android.operate.data.dto.LightingHintDTO
import com.jaldedor.android.ui.widget.dialog.weak.XNDialogFragment

class LightingHintDialog : XNDialogFragment() {

    private var tvContent         : TextView? = null
    private var tvTitle           : TextView? = null
    private var rvLight           : RecyclerView? = null
    private var sbTurnOff         : ShapeButton? = null
    private var sbIKnow           : ShapeButton? = null
    /**
     * Created with the fragment and attached to the list in onCreateView; each view creation
     * replaces its data with the DTO's lightingList.
     */
    private val lightingHintAdapter = LightingHintAdapter()

    companion object{
        private val TAG = LightingHintDialog::class.java.simpleName
        fun getTag(): String {
            return TAG
        }

        // Create the dialog through this method: onCreateView casts the "lightingHintDTO" argument
        // to a non-null LightingHintDTO, and that cast throws if the argument is absent.
        fun newInstance(lightingHintDTO :LightingHintDTO): LightingHintDialog{
            val lightingHintDialog = LightingHintDialog()
            val args = Bundle()
            args.putSerializable("lightingHintDTO", lightingHintDTO)
            lightingHintDialog.arguments = args
            return lightingHintDialog
        }
        const val SINGLE_LIGHT_MODE = "single_light_mode"

        const val MULTIPLE_LIGHT_MODE = "multiple_light_mode"
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val window = dialog
        // This and the next three lines block the back key and outside touches, so only the two
        // buttons can close the dialog.
        window.requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setCancelable(false)
        window.setCanceledOnTouchOutside(false)
        isCancelable = false
        val view = inflater?.inflate(R.layout.dialog_lighting_hint, container, false)
        tvTitle = view?.findViewById(R.id.tv_title)
        tvContent = view?.findViewById(R.id.tv_content)
        rvLight = view?.findViewById(R.id.rv_light_info)
        sbTurnOff = view?.findViewById(R.id.sb_turn_off)
        sbIKnow = view?.findViewById(R.id.sb_i_know)

        rvLight?.adapter = lightingHintAdapter
        rvLight?.layoutManager = LinearLayoutManager(context)

        val lightingHintDTO = arguments?.getSerializable("lightingHintDTO") as LightingHintDTO
        lightingHintAdapter.setNewData(lightingHintDTO.lightingList)

        tvContent?.text = "该用户有${lightingHintDTO.totalPackageCount}个包裹，其中灯条包裹${lightingHintDTO.lightPackageCount}个，其余包裹请按取件码找件。"
        // The label says seconds, so lightTime is divided from milliseconds; with an integer
        // lightTime of 30500 the title shows 30.
        tvTitle?.text = "亮灯中 ${lightingHintDTO.lightTime/1000}秒"

        // Neither button changes the lights from here; both simply close the dialog.
        sbTurnOff?.setOnClickListener { dismiss() }
        sbIKnow?.setOnClickListener { dismiss() }

        return view
    }

    override fun onStart() {
        super.onStart()
        dialog?.window
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
