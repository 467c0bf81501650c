// Stands in for Kotlin Android Extensions' synthetic view properties of layout activity_container
// (kotlinx.android.synthetic; the compiler plugin is absent): each id's view is looked up in the activity; the
// callers reach the PDA base layout's content root and number row, which hold this container, through it.
package kotlinx.android.synthetic.main.activity_container

import android.app.Activity
import android.support.constraint.ConstraintLayout
import android.widget.FrameLayout
import com.jaldedor.android.operate.R

val Activity.base_content_root: FrameLayout get() = findViewById(R.id.base_content_root)
val Activity.numberView: ConstraintLayout get() = findViewById(R.id.numberView)
