/*
 * Shows a non-cancelable upload progress dialog. setProValue feeds the bar, and the bar reports
 * each change to the listener from initListener. That listener rotates a random description every
 * 20 steps and, at 100, fires the finish callback and shows the success title. setTexts must run
 * before initView for looping to start.
 */
package com.cyvozo.children.parents.am.widget.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import butterknife.BindView
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.am.modules.devicecheck.view.UploadSquareProgressbar

class SquareVideoUploadProDialog : BaseDialogFragment()
{
    /**
     * Called with a null view once progress reaches 100; if it is never set, the success title is
     * not shown either.
     */
    private var uploadFinishListener: View.OnClickListener? = null

    @BindView(R.id.tv_title)
    lateinit var tvTitle: TextView

    @BindView(R.id.tv_des)
    lateinit var tvDes: TextView

    @BindView(R.id.pro_bar)
    lateinit var proBar: UploadSquareProgressbar

    /**
     * Read only in initView, so a later setTexts changes the texts but not whether looping starts.
     */
    private var loopPro = false
    private var texts: List<String>? = null


    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setCancelable(false)
    }

    override fun getLayoutId() = R.layout.dialog_square_video_upload_pro


    override fun dismiss()
    {
        super.dismiss()
        proBar.cancelProgress()
    }

    override fun initListener()
    {
        // Progress 0, 1, 20, 40, 60, 80 and 100 each pick a new description; at 100 this runs
        // before the success branch, so the success title replaces the uploading title.
        proBar.setProgressValueChangeListener(0) { maxValue, progress ->
            // refresh the description on the first step and every 20 steps
            if (progress % 20 == 0 || progress == 1)
            {
                texts?.takeIf { it.isNotEmpty() }?.let { showUploading() }
            }

            if (progress == 100)
            {
                uploadFinishListener?.let {
                    uploadFinishListener?.onClick(null)
                    showUploadSuccess()
                }
            }
        }
    }

    override fun initView()
    {
        if (loopPro)
        {
            proBar.loopProgress()
        }
        showUploading()
    }

    private fun showUploadSuccess()
    {
        tvTitle.text = "视频上传成功"

    }

    private fun showUploading()
    {
        tvTitle.text = "视频上传中"
        // Picks a random index on every call, so the same text can appear twice in a row.
        texts?.takeIf { it.isNotEmpty() }?.let { tvDes.text = it[texts!!.indices.random()] }

    }

    fun setProValue(progress: Int)
    {
        // Progress sent while the dialog is not showing is dropped, not queued.
        if (dialog?.isShowing == true)
        {
            proBar.progress = progress
            if (progress >= 20)
            {
                proBar.loopProgress()
            }
        }


    }

    fun setTexts(lists: List<String>, loop: Boolean)
    {
        this.loopPro = loop
        this.texts = lists
    }

    fun setUploadFinishListener(onClickListener: View.OnClickListener)
    {
        this.uploadFinishListener = onClickListener
    }


}
