/*
 * Shows an energy-fruit reward overlay whose content depends on the stage stored in an
 * EnergyFruitBean passed through the fragment arguments. initViews picks one of two layouts for
 * that stage and inflates it into the container. It then fills in reward texts, wires the buttons
 * to host-supplied callback lambdas, and starts an SVGA animation and a sound. The companion
 * object puts the bean into a Bundle and adds a single tagged instance to an activity. dismiss
 * releases the shared SoundPlayer and removes the fragment.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.opensource.svgaplayer.SVGAImageView
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.am.util.SoundPlayer
import com.cyvozo.children.parents.am.util.SvgImageLoader
import com.cyvozo.lib_common.base.ui.BaseFragment

class EnergyFruitFragment: BaseFragment() {
    /**
     * Each of the three lambdas is set by the host and called with ?.invoke, so one left unset
     * makes its button do nothing.
     */
    var exitRoom :(()->Unit) ?=null
    var doSomeWork :(()->Unit) ?=null
    var previewAgain :(()->Unit) ?=null
    var energyBean :EnergyFruitBean ?=null
    /**
     * Stays COURSE_PREVIEW until initViews copies the stage from the bean.
     */
    var energyStage = COURSE_PREVIEW



    /**
     * The sound is released before removal so that audio started by initViews stops with the
     * overlay; commitAllowingStateLoss lets the removal go through even after the activity has
     * saved its state.
     */
    private fun dismiss(){
        SoundPlayer.getInstance().release()
        activity?.supportFragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        // The "bean" key matches newInstance; if it is absent the result is null and the fragment
        // removes itself before building any view.
        energyBean = arguments?.getSerializable("bean") as EnergyFruitBean?
        if (energyBean == null){
            dismiss()
            return
        }
        energyStage = energyBean!!.energyFruitStage

        //背景
        requireView().findViewById<FrameLayout>(R.id.container).setBackgroundColor(-0x4d000000)
        // An empty click listener makes the container consume taps, so they do not reach views
        // below the overlay.
        requireView().findViewById<FrameLayout>(R.id.container).setOnClickListener { }

        // view stays null for an unknown stage, so the icon lookup below is skipped through the
        // safe calls.
        var view: View ?=null
        var energyAssetsPath = ""
        var icon = 0
        var energyAssetsAudio = 0
        when(energyStage){
            COURSE_PREVIEW->{
                // With attachToRoot true, inflate returns the container itself, so the
                // findViewById calls on view search the newly attached layout inside it.
                view = LayoutInflater.from(context).inflate(R.layout.layout_energy_course_not_end,requireView().findViewById<FrameLayout>(R.id.container),true)
                view.findViewById<TextView>(R.id.clickDismissTx).visibility = View.GONE
                // For example, a totalReward of 3 shows "+3" and selects the fruit animation,
                // while 0 leaves the count text as inflated and selects the no-fruit animation.
                if (energyBean!!.totalReward>0){
                    view.findViewById<TextView>(R.id.totalFruitCount).text = "+${energyBean!!.totalReward}"
                    energyAssetsPath = "energyfruit/course_others.svga"
                }else{
                    energyAssetsPath = "energyfruit/course_others_no_fruit.svga"
                }
                view.findViewById<TextView>(R.id.fruitTips).text =
                    getString(R.string.use_pad_or_computer_experience_change)
                view.findViewById<LinearLayout>(R.id.operationLayout).visibility = View.VISIBLE
                // In preview mode, cancel is relabelled to preview again and confirm to exit; each
                // runs its callback and then dismisses.
                view.findViewById<TextView>(R.id.cancelBtn).text = getString(R.string.preview_again)
                view.findViewById<TextView>(R.id.confirmBtn).text = getString(R.string.preview_exit)
                view.findViewById<TextView>(R.id.cancelBtn).setOnClickListener {
                    previewAgain?.invoke()
                    dismiss()
                }

                view.findViewById<TextView>(R.id.confirmBtn).setOnClickListener {
                    exitRoom?.invoke()
                    dismiss()
                }
                icon = R.drawable.icon_energy_course_preview
                energyAssetsAudio = R.raw.energy_course_preview
            }
            // Both end stages share this layout. Its buttons only invoke callbacks and do not
            // dismiss, so the overlay stays until something else removes it.
            COURSE_END_SUCC,COURSE_END_ERROR->{
                view = LayoutInflater.from(context).inflate(R.layout.layout_energy_course_end,requireView().findViewById<FrameLayout>(R.id.container),true)

                // The confirm button appears only when the bean asks for a second button.
                view.findViewById<TextView>(R.id.confirmBtn).visibility = if (energyBean!!.showSecondButton) View.VISIBLE else View.GONE

                view.findViewById<TextView>(R.id.cancelBtn).setOnClickListener {
                    exitRoom?.invoke()
                }
                view.findViewById<TextView>(R.id.confirmBtn).setOnClickListener {
                    doSomeWork?.invoke()
                }

              // Only a successful end shows the reward breakdown; attendReward 2 and courseReward
              // 5 render as "+2" and "+5" lines, and the total comes from totalReward rather than
              // being summed here.
              if (energyStage == COURSE_END_SUCC){
                  view.findViewById<TextView>(R.id.courseEndNoFruitTip).visibility = View.GONE
                  val courseEndLayout = view.findViewById<ConstraintLayout>(R.id.courseEndLayout)
                  courseEndLayout.visibility = View.VISIBLE
                  val totalFruitCount = courseEndLayout.findViewById<TextView>(com.airclass.children.parents.am.R.id.totalFruitCount)
                  val attendReward = courseEndLayout.findViewById<TextView>(R.id.attendReward)
                  val courseReward = courseEndLayout.findViewById<TextView>(R.id.courseReward)
                  val lateTip = courseEndLayout.findViewById<TextView>(R.id.lateTip)
                  lateTip.visibility = if (energyBean!!.isLate) View.VISIBLE else View.GONE
                  totalFruitCount.text = "+${energyBean!!.totalReward}" //总水果
                  attendReward.text = "出勤奖励 +${energyBean!!.attendReward}"
                  courseReward.text = "课堂奖励 +${energyBean!!.courseReward}"
                  energyAssetsPath = "energyfruit/course_end.svga"
              }else{
                  view.findViewById<TextView>(R.id.courseEndNoFruitTip).visibility = View.VISIBLE
                  view.findViewById<ConstraintLayout>(R.id.courseEndLayout).visibility = View.GONE
                  energyAssetsPath = "energyfruit/course_end_no_fruit.svga"
              }

                icon = R.drawable.icon_energy_course_end
                energyAssetsAudio = R.raw.energy_course_end

            }
            // The ad-success stage hides the buttons and replaces the container's empty listener,
            // so a tap anywhere on the overlay dismisses it.
            COURSE_AD_SUCC->{
                view = LayoutInflater.from(context).inflate(R.layout.layout_energy_course_not_end,requireView().findViewById<FrameLayout>(R.id.container),true)
                view.findViewById<TextView>(R.id.clickDismissTx).visibility = View.VISIBLE
                view.findViewById<LinearLayout>(R.id.operationLayout).visibility = View.GONE
                if (energyBean!!.totalReward>0){
                    view.findViewById<TextView>(R.id.totalFruitCount).text = "+${energyBean!!.totalReward}"
                }

                requireView().findViewById<FrameLayout>(R.id.container).setOnClickListener {
                    dismiss()
                }

                icon = R.drawable.icon_energy_course_ad_succ
                energyAssetsAudio = R.raw.energy_course_ad_succ
                energyAssetsPath = "energyfruit/course_others.svga"

            }
            else->{
                // An unmatched stage, such as 2, removes the overlay and asks the host to exit the
                // room.
                dismiss()
                exitRoom?.invoke()
            }
        }

        view?.findViewById<ImageView>(R.id.topIcon)?.setImageResource(icon)

        SvgImageLoader.loadSvgFromAssets(mActivity,view?.findViewById<SVGAImageView>(R.id.svgaImageView),energyAssetsPath)
        // The sound started here is stopped by the release call in dismiss.
        SoundPlayer.getInstance().playRaw(mActivity, energyAssetsAudio)
    }

    /**
     * This layout must contain the container id that initViews inflates each stage layout into.
     */
    override fun attachLayoutRes(): Int = R.layout.fragment_energy_fruit

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        /**
         * Stage values checked by initViews; 2 has no constant and falls into the exit branch.
         */
        const val COURSE_PREVIEW = 1
        const val COURSE_END_SUCC = 3
        const val COURSE_END_ERROR = 4
        const val COURSE_AD_SUCC = 5


        fun newInstance(bean: EnergyFruitBean): EnergyFruitFragment {
            val args = Bundle().also {
                it.putSerializable("bean", bean)
            }

            val energyDialogFragment = EnergyFruitFragment()
            energyDialogFragment.arguments = args
            return energyDialogFragment
        }

        /**
         * Returns null when the activity is finishing or destroyed. If a fragment with the tag
         * already exists, it is returned unchanged and the new bean is ignored.
         */
        fun addEnergyFruitFragment(activity: FragmentActivity, resId: Int, bean: EnergyFruitBean): EnergyFruitFragment?{
            if (!activity.isFinishing && !activity.isDestroyed){
                val supportFragmentManager = activity.supportFragmentManager
                var energyFruitFragment = supportFragmentManager.findFragmentByTag("energyFruitFragment") as EnergyFruitFragment?

                if (energyFruitFragment == null){
                    energyFruitFragment = newInstance(bean)
                    supportFragmentManager.beginTransaction().add(resId,energyFruitFragment,"energyFruitFragment").commitAllowingStateLoss()
                }
                return energyFruitFragment
            }
            return null
        }

    }
}
