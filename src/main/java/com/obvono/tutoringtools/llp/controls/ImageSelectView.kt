package com.obvono.tutoringtools.llp.controls

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.obvono.tutoringtools.R
import kotlinx.android.synthetic.main.control_selectable_image.view.*
import unnamed.playScaleAnimation

class ImageSelectView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Each assignment immediately reloads the image; 0 is the starting value used in init.
     */
    var imageResId: Int = 0
        get() = field
        set(value) {
            field = value
            imageView.setImageResource(field)
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.control_selectable_image, this, true)

        imageView.setImageResource(imageResId)
        setOnClickListener {
            // The target state is captured before the animation runs, so both blocks use the
            // same decision rather than re-reading isSelected.
            val selectedDo = ! isSelected
            // The selection toggles with the splash animation: a deselect as it starts, a select when it ends
            this.playScaleAnimation({
                if (! selectedDo) {
                    isSelected = ! isSelected
                }
            }, {
                if (selectedDo) {
                    isSelected = ! isSelected
                }
            })
        }
    }
}
