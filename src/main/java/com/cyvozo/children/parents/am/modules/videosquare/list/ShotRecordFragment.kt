package com.cyvozo.children.parents.am.modules.videosquare.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.cyvozo.children.parents.aidl.R

/**
 * The shooting page: what the student still has to shoot (ShotPreviewFragment) above the videos
 * already recorded (ShotRecordContainerFragment).
 */
class ShotRecordFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_shot_record, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restored child fragments come back by themselves.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.fl_shot_preview, ShotPreviewFragment())
                .replace(R.id.fl_shot_record, ShotRecordContainerFragment())
                .commitAllowingStateLoss()
        }
    }
}
