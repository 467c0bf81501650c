// Stands in for Kotlin Android Extensions' synthetic view properties of layout fragment_departure_manage
// (kotlinx.android.synthetic; the compiler plugin is absent): each id's view is looked up in the fragment's view.
package kotlinx.android.synthetic.main.fragment_departure_manage

import android.support.v4.app.Fragment
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.jaldedor.android.operate.R

val Fragment.rl_express_layout: RelativeLayout get() = view!!.findViewById(R.id.rl_express_layout)
val Fragment.tv_express: TextView get() = view!!.findViewById(R.id.tv_express)
val Fragment.ic_express_arrow_down: ImageView get() = view!!.findViewById(R.id.ic_express_arrow_down)
