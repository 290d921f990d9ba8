/*
 * A playback control bar that inflates a layout with a play button, a 0–100 seek bar and current
 * and total time labels. User actions go out through callbacks: touching the bar calls onPause,
 * releasing it calls onUserSeekTo with a 0–1 fraction, and the button calls onPlay. The host
 * pushes progress and times in through the setters.
 */
package com.cyvozo.shortvideo.player

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.cyvozo.shortvideo.R

class PlayControllerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {

    /**
     * The last progress the user dragged to, on the bar's 0–100 scale.
     */
    private var currentProgress = 0

    private lateinit var playButton: ImageView
    private lateinit var seekBar: SeekBar
    private lateinit var currentTimeView: TextView
    private lateinit var totalTimeView: TextView

    var onPause : (() -> Unit)? = null
    var onPlay: (() -> Unit)? = null
    var onUserSeekTo : ((Float) -> Unit)? = null


    init {
        val view = View.inflate(context, R.layout.view_player_controller, null)
        playButton = view.findViewById(R.id.controller_play)
        seekBar = view.findViewById(R.id.controller_bar)
        currentTimeView = view.findViewById(R.id.controller_current_time)
        totalTimeView = view.findViewById(R.id.controller_total_time)
        initView()
        addView(view)
    }

    // Formats a duration in seconds as mm:ss, or hh:mm:ss when it has hours
    private fun formatDuration(seconds: Int): String {
        // Zero and negative values both show as 00:00.
        if (seconds < 1) {
            return "00:00"
        } else {
            // For example, 3725 gives hour 1, minute 2 and second 5, shown as 01:02:05, while 125
            // shows as 02:05.
            val hour = seconds / 3600

            val minute = seconds % 3600 / 60

            val second = seconds % 3600 % 60

            return if (hour > 0) {
                String.format("%02d:%02d:%02d", hour, minute, second)
            } else {
                String.format("%02d:%02d", minute, second)
            }
        }
    }

    private fun initView() {
        // Because max is 100, progress is a percentage, and setProgress callers must use the same
        // scale.
        seekBar.max = 100
        seekBar.isClickable = false
        // The bar starts disabled, so the user cannot drag it until it is enabled.
        seekBar.isEnabled = false

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    currentProgress = progress
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                onPause?.invoke()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // For example, progress 37 becomes 0.37. If the user did not move the bar, the
                // previous drag value is sent.
                onUserSeekTo?.invoke(currentProgress.toFloat() / 100)
            }
        })

        playButton.setOnClickListener {
            onPlay?.invoke()
        }

    }

    fun setCurrentDuration(seconds: Int) {
        currentTimeView.text = formatDuration(seconds)
    }


    fun setProgress(progress: Int) {
        seekBar.progress = progress

    }

    fun setTotalDuration(seconds: Int) {
        // The slash prefix makes this label read as the second half of current/total.
        totalTimeView.text = "/" + formatDuration(seconds)
    }


}
