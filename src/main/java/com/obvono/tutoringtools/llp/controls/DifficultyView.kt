/*
 * A row of five boxes shows a difficulty level. Setting difficultyValue recolors them: each box
 * numbered at or below the value gets a tint chosen by the level, and every other box gets the
 * plain difficulty color.
 */
package com.obvono.tutoringtools.llp.controls

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.obvono.tutoringtools.R
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

class DifficultyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
  var difficultyValue = 0
    set(value) {
      field = value
      updateBoxColors()
    }

  init {
    LayoutInflater.from(context).inflate(R.layout.control_llp_difficulty_view, this, true)
    // The property starts at 0 without going through its setter, so the boxes are colored here
    // once.
    updateBoxColors()
  }

  fun setBoxColor(boxView: View, colorId: Int) {
    ViewCompat.setBackgroundTintList(boxView, ColorStateList.valueOf(ContextCompat.getColor(context, colorId)))
  }

  fun setBoxColorForValue(
    boxView: View,
    colorActive: Int,
    colorInactive: Int,
    boxNumber: Int,
    difficultyValue: Int
  ) {
    // A box counts as filled when its number is at or below the value. With a value of 3, boxes 1
    // to 3 are filled and boxes 4 and 5 are not.
    setBoxColor(boxView, if (boxNumber > difficultyValue) colorInactive else colorActive)
  }

  fun updateBoxColors() {
    // 1 to 2 gives low, 3 to 4 gives medium and 5 gives high. Any other value, such as 0 or 7,
    // falls back to the same color as unfilled boxes, so every box looks unfilled.
    val colorActive = if (difficultyValue in 1..2)
      R.color.LlpPracticeDifficultyLow
    else if (difficultyValue in 3..4)
      R.color.LlpPracticeDifficultyMedium
    else if (difficultyValue == 5)
      R.color.LlpPracticeDifficultyHigh
    else R.color.LlpPracticeDifficulty

    setBoxColorForValue(findViewById(R.id.box1View), colorActive, R.color.LlpPracticeDifficulty, 1, difficultyValue)
    setBoxColorForValue(findViewById(R.id.box2View), colorActive, R.color.LlpPracticeDifficulty, 2, difficultyValue)
    setBoxColorForValue(findViewById(R.id.box3View), colorActive, R.color.LlpPracticeDifficulty, 3, difficultyValue)
    setBoxColorForValue(findViewById(R.id.box4View), colorActive, R.color.LlpPracticeDifficulty, 4, difficultyValue)
    setBoxColorForValue(findViewById(R.id.box5View), colorActive, R.color.LlpPracticeDifficulty, 5, difficultyValue)
  }
}
