/*
 * Full-screen dialog that shows one image from a URL and lets the user save it to the device
 * gallery. showDialog looks for an existing dialog by TAG in the activity's support fragment
 * manager. It builds and shows a new one through newInstance only when none is attached;
 * hideDialog finds it the same way and dismisses it. The URL travels in the arguments bundle under
 * "url", which initView reads back to load the bound ImageView. Tapping the image or the root view
 * closes the dialog, while the save button logs an event and writes the displayed drawable to the
 * gallery.
 */
package com.cyvozo.children.parents.am.widget.dialog

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import butterknife.BindView
import butterknife.OnClick
import com.blankj.utilcode.util.ToastUtils
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.am.constants.AppEventUtils
import com.cyvozo.children.parents.am.image.ImageLoader2
import com.cyvozo.children.parents.am.modules.lesson.ui.ClassAfterConsolidationActivity
import com.cyvozo.children.parents.am.util.BitmapHelper
import java.util.HashMap

class ClassAfterImagePreviewDialog: BaseDialogFragment () {

    @BindView(R.id.preview_image)
    lateinit var preViewImage: ImageView

    companion object {
        const val TAG = "ClassAfterImagePreviewDialog"
        fun newInstance(url: String): ClassAfterImagePreviewDialog {
            val args = Bundle().apply {
                putString("url", url)
            }
            return ClassAfterImagePreviewDialog().apply {
                arguments = args
            }
        }
    }

    private fun downloadEventLog(type: String){
        val params = HashMap<String,String>()
        // The host activity must be a ClassAfterConsolidationActivity, or this cast throws. The
        // given type is put after the host's params, so it overrides any "type" key they carry.
        params.putAll((activity as ClassAfterConsolidationActivity).getEventParams())
        params["type"] = type
        AppEventUtils.onEventLog("class_after_consolidation","study_note_dowmload",params)
    }
    fun findFragment(activity: FragmentActivity?): ClassAfterImagePreviewDialog? {
        return activity?.getSupportFragmentManager()?.findFragmentByTag(TAG) as ClassAfterImagePreviewDialog?
    }
    fun showDialog(activity: FragmentActivity?,url:String?): ClassAfterImagePreviewDialog? {
        if (activity == null || activity.isFinishing) {
            return null
        }
        // An attached dialog is returned as it is, so a second call with a different URL keeps
        // showing the first image.
        var fragment = findFragment(activity)
        if (fragment == null) {
            // A null URL creates nothing, so the method returns null.
            fragment = url?.let { newInstance(it) }
            fragment?.show(activity.supportFragmentManager, TAG)
        }
        return fragment
    }

    fun hideDialog(activity: FragmentActivity?) {
        val fragment = findFragment(activity)
        fragment?.dismissAllowingStateLoss()
    }

    override fun initListener() {
        super.initListener()
        rootView.setOnClickListener { dismiss() }
    }

    override fun initView() {
        val url = arguments?.getString("url")
        url?.let { ImageLoader2.loadWithDefaultPlaceholder(context, it, preViewImage) }
    }

    override fun getLayoutId(): Int = R.layout.dialog_class_after_image_preview
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    @OnClick(R.id.preview_image, com.airclass.children.parents.am.R.id.tv_save_img)
    fun onclick(v:View){
        when(v.id){
            R.id.preview_image -> {
                dismiss()
            }
            com.airclass.children.parents.am.R.id.tv_save_img -> {
                // The activity!! below depends on this check.
                if (activity != null) {
                    downloadEventLog("detail")
                    try {
                        // This saves whatever the ImageView holds right now rather than fetching
                        // the URL again. Any failure in the conversion or the save ends in the
                        // failure toast.
                        val data = preViewImage.getDrawable()
                        val bitmap = BitmapHelper.drawableToBitmap(data)
                        BitmapHelper.saveToGallery(activity!!, bitmap, "保存成功", "保存失败")
                    } catch (exception: Exception) {
                        ToastUtils.showShort("保存失败")
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
