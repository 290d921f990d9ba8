/*
 * A dialog with up to three linked wheel pickers for choosing a class, which reports the chosen
 * positions back to a listener. The first wheel shows a flat list. The second and third take lists
 * of sub-lists, where the outer index follows the position picked in the wheel before.
 * setOptionsData stores the lists and fills the wheels at once only when the fragment is already
 * added; otherwise the wheels are filled when initData runs. Submit passes the three current
 * indices to the listener and closes the dialog, while cancel only closes it.
 */
package com.cyvozo.children.parents.am.widget.dialog

import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.core.content.res.ResourcesCompat
import butterknife.BindView
import butterknife.OnClick
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.contrarywind.view.WheelView
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.am.util.DensityUtil

class SelectClassDialog : BaseDialogFragment() {
    @BindView(R.id.options1)
    lateinit var wvOptions1 : WheelView
    @BindView(R.id.options2)
    lateinit var wvOptions2 : WheelView
    @BindView(R.id.options3)
    lateinit var wvOptions3 : WheelView

    private var classListener : ClassSelectionListener? = null
    private var mFont: Typeface? = null
    /**
     * mList2 and mList3 are indexed by the position in the previous wheel: with mList1 = [A, B]
     * and mList2 = [[A1, A2], [B1]], picking B makes wheel 2 show [B1].
     */
    private var mList1 : List<String?>? = null
    private var mList2 : List<List<String?>?>? = null
    private var mList3 : List<List<String?>?>? = null

    override fun attachRes(): Int {
        return R.layout.dialog_select_class
    }

    override fun initView() {
        if (mFont == null) {
            // The font is loaded only once and reused whenever initView runs again.
            mFont = ResourcesCompat.getFont(ZmChildParentsApplication.getInstance(), R.font.hanyizhengyuan)
        }
        wvOptions1.setTypeface(mFont)
        wvOptions2.setTypeface(mFont)
        wvOptions3.setTypeface(mFont)
    }

    fun setItemSelectedListener(listener: ClassSelectionListener){
        classListener = listener
    }

    fun setOptionsData(list1: List<String?>?, list2: List<List<String?>?>?, list3: List<List<String?>?>?) {
        this.mList1 = list1
        this.mList2 = list2
        this.mList3 = list3
        if(isAdded){
            initData()
        }
    }

    /**
     * 初始化滚轮显示
     */
    override fun initData() {
        mList1?.let {
            wvOptions1.setCyclic(false)
            wvOptions1.adapter = ArrayWheelAdapter(it)
            wvOptions1.setGravity(Gravity.CENTER)
        }

        wvOptions2.setCyclic(false)
        // A null or empty list hides its wheel, and setClassAdapter then never refills a hidden
        // wheel.
        wvOptions2.visibility = if(DensityUtil.isEmpty(mList2)) {
            View.GONE
        } else{
            View.VISIBLE
        }
        mList2?.takeIf { it.isNotEmpty() }?.run{
            // At the start, the wheel shows the sub-list for the first entry of the previous
            // wheel.
            wvOptions2.adapter = ArrayWheelAdapter(this[0])
            wvOptions2.setGravity(Gravity.CENTER)
        }



        wvOptions3.setCyclic(false)
        wvOptions3.visibility = if(DensityUtil.isEmpty(mList3)) {
            View.GONE
        } else{
            View.VISIBLE
        }
        mList3?.takeIf { it.isNotEmpty() }?.run{
            wvOptions3.adapter = ArrayWheelAdapter(this[0])
            wvOptions3.setGravity(Gravity.CENTER)
        }
        wvOptions1.setOnItemSelectedListener {
            index ->
            if (DensityUtil.isNotEmpty(mList2)) {
                // index is the new position in wheel 1 and picks the matching sub-list of mList2
                // for wheel 2.
                setClassAdapter(wvOptions2, mList2?.get(index))
            }
        }
        wvOptions2.setOnItemSelectedListener {
            index ->
            if (DensityUtil.isNotEmpty(mList3)) {
                setClassAdapter(wvOptions3, mList3?.get(index))
            }
        }
    }

    fun setClassAdapter(wView: WheelView, datas: List<String?>?) {
        // Hidden wheels and null or empty sub-lists are skipped, so the wheel keeps the items it
        // showed before.
        if (wView.visibility == View.VISIBLE && DensityUtil.isNotEmpty(datas)) {
            wView.adapter = ArrayWheelAdapter(datas)
            wView.setGravity(Gravity.CENTER)
        }
    }

    @OnClick(R.id.btn_cancel, R.id.btn_submit)
    fun onClick(v: View){
        when(v.id){
            R.id.btn_submit -> {
                classListener?.run{
                    // Only positions are reported, not strings, so the caller maps them back
                    // through the lists it supplied. Hidden wheels still report their currentItem.
                    onItemSelected(wvOptions1.currentItem, wvOptions2.currentItem, wvOptions3.currentItem)
                }
                dismiss()
            }
            R.id.btn_cancel -> dismiss()
            else -> {}
        }
    }

    /**
     * The class's simple name is used as the fragment tag.
     */
    override fun show(manager: FragmentManager) = show(manager, SelectClassDialog::class.java.simpleName)

    override fun onStart() {
        super.onStart()
        // The window is set up on each start, after the dialog's window exists.
        initWindow()
    }

    companion object {
        interface ClassSelectionListener {
            fun onItemSelected(options1: Int, options2: Int, options3: Int)
        }
    }
}
