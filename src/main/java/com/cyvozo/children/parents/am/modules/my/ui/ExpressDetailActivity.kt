/*
 * Shows one parcel's tracking details. The header shows the carrier name, tracking number and
 * logo, and below it is a vertical timeline of delivery steps. initData passes the intent extras
 * to the presenter before asking it to load. setData gets the resulting bean and rebuilds the
 * timeline container. The container holds a receiver-address row first, then one row per tracking
 * item. createItemView picks each row's icon, text colour and divider from the row's position tag
 * and the overall express status, and setViewTime styles each timestamp with two font sizes.
 */
package com.cyvozo.children.parents.am.modules.my.ui

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.aidl.api.bean.ExpressDeliveryItemBean
import com.cyvozo.children.parents.aidl.api.bean.ExpressDetailBean
import com.cyvozo.children.parents.am.contract3.ExpressDetailContract
import com.cyvozo.children.parents.am.presenter2.ExpressDetailPresenter
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout
import com.cyvozo.children.parents.am.di.component.ExpressDetailComponentImpl
import com.cyvozo.children.parents.am.image.ImageLoader2
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivity
import com.cyvozo.lib_common.util.DateUtils
import com.cyvozo.lib_common.util.DensityUtils
import kotlinx.android.synthetic.main.activity_express_detail.*

class ExpressDetailActivity : BaseMvpLceActivity<CommonRefreshLayout, ExpressDetailBean, ExpressDetailContract.IView, ExpressDetailPresenter>(), ExpressDetailContract.IView {

    override fun attachLayoutRes(): Int {
        return R.layout.activity_express_detail
    }

    override fun initInjector() {
        ExpressDetailComponentImpl.builder().appComponent(ZmChildParentsApplication.getAppComponent()).build().inject(this)
    }

    override fun initViews() {

        // Pull-to-refresh passes true so the presenter can tell a refresh from the first load;
        // finishRefresh stops the spinner.
        contentView.setOnRefreshListener { loadData(true) }

        // The timeline arrives as one page, so load-more stays off.
        contentView.setEnableLoadMore(false)
    }

    override fun initData() {
        // The presenter must hold these numbers before loadData runs. "from" falls back to 2 when
        // the extra is absent.
        presenter.initData(intent.getStringExtra("expNumber"), intent.getStringExtra("orderNumber"), intent.getIntExtra("from", 2))
        loadData(false)
    }

    override fun setData(bean: ExpressDetailBean?) {
        // The !! throws if a null bean is delivered.
        introduction.text = "物流公司：${bean!!.expName}\n物流单号：${bean.expNumber}"
        ImageLoader2.loadRoundedWithError(this@ExpressDetailActivity, bean.expLogo, image, 0, R.drawable.pic_default_small,
                R.drawable.img_default_logistics)
        // Clearing first keeps a refresh from stacking a second copy of the rows.
        deliveryContent.removeAllViews()
        // With a null list, only the header is shown and no address row is added.
        if (bean.list == null) {
            return
        }
        // 先加收件地址
        deliveryContent.addView(createItemView(ExpressDeliveryItemBean(bean.receiverAddress, -1), "", bean.expStatus))
        // Index 0 is tagged LAST and the final index FIRST. For size 3 that gives LAST, "", FIRST.
        // With size 1, the when matches index 0 first, so the only item is LAST, never FIRST.
        bean.list?.forEachIndexed { index, item ->
            val status: String = when (index) {
                0 -> LAST
                bean.list?.size!! - 1 -> FIRST
                else -> ""
            }
            deliveryContent.addView(createItemView(item, status, bean.expStatus))
        }
    }

    override fun loadData(isPullRefresh: Boolean) {
        presenter.loadData(isPullRefresh)
    }

    override fun finishRefresh() {
        contentView.finishRefresh()
    }

    // ARGB literals converted to the Int colour form that setTextColor takes.
    val DarkGray = 0xFF333333.toInt()
    val NormalGray = 0xFF999999.toInt()

    val FIRST = "first"
    val LAST = "last"

    // 10dp is converted to pixels once, when the activity is constructed, and reused for every
    // gray-circle icon.
    private val icoPadding = DensityUtils.dpToPx(10f)
    /**
     * 内容view绑定ui数据
     *
     * @param bean 物流项
     * @param position 物流项位置
     * @param status 物流状态 0=派件 3=已签收 4=快递失败 5=疑难件 6=退货件
     *
     */
    private fun createItemView(bean: ExpressDeliveryItemBean, position: String, status: String?): View? {
        val view = LayoutInflater.from(this).inflate(R.layout.item_express_delivery_item, null)
        val time = view.findViewById<TextView>(R.id.time)
        val icon = view.findViewById<ImageView>(R.id.icon)
        val info = view.findViewById<TextView>(R.id.info)

        val hideTopDevider = view.findViewById<View>(R.id.hideTopDevider)
        val hideBottomDevider = view.findViewById<View>(R.id.hideBottomDevider)

        // A timestamp of -1 marks the receiver-address row built in setData. It gets no time text,
        // and its icon depends only on whether the status is "3".
        if (bean.timestamp == -1L) {
            hideTopDevider.visibility = View.VISIBLE
            info.text = bean.status
            icon.setImageResource(if (status == "3") R.drawable.icon_get else R.drawable.icon_get_gray)
            return view
        }
        setViewTime(time, bean.timestamp)
        info.text = bean.status

        // Branch order decides the result. Status "0" overrides every position, and FIRST is
        // checked before the status-specific LAST cases. For a LAST item, status "3" gives
        // icon_get_red, but status "0" gives icon_express_red.
        when {
            status == "0" -> {
                icon.setImageResource(R.drawable.icon_express_red)
                info.setTextColor(DarkGray)
                hideBottomDevider.visibility = View.VISIBLE
            }

            position == FIRST -> {
                icon.setImageResource(R.drawable.icon_express_gray)
                info.setTextColor(NormalGray)
                hideBottomDevider.visibility = View.VISIBLE
            }

            status == "3" && position == LAST -> {
                icon.setImageResource(R.drawable.icon_get_red)
                info.setTextColor(DarkGray)
            }

            status == "4" && position == LAST -> {
                icon.setImageResource(R.drawable.icon_fail_red)
                info.setTextColor(DarkGray)
            }

            status == "5" && position == LAST -> {
                icon.setImageResource(R.drawable.icon_difficult_red)
                info.setTextColor(DarkGray)
            }

            status == "6" && position == LAST -> {
                icon.setImageResource(R.drawable.icon_returngoods_red)
                info.setTextColor(DarkGray)
            }

            // A LAST item with any other status gets a padded gray circle but keeps the dark text.
            position == LAST -> {
                icon.setImageResource(R.drawable.shape_circle_gray)
                icon.setPadding(icoPadding, icoPadding, icoPadding, icoPadding)
                info.setTextColor(DarkGray)
            }

            else -> {
                icon.setImageResource(R.drawable.shape_circle_gray)
                icon.setPadding(icoPadding, icoPadding, icoPadding, icoPadding)
                info.setTextColor(NormalGray)
            }
        }
        return view
    }

    private fun setViewTime(time: TextView, timeStamp: Long) {
        // Timestamps are always rendered in GMT+8, whatever the device time zone.
        val timeStr = DateUtils.formatWithGmt8(timeStamp, DateUtils.dashDateTimeNewlineFormat)
        val strSp = SpannableString(timeStr)
        // For longer strings, characters 0–9 get 12dp and characters 12 onward get 10dp. In a
        // 16-character string, characters 10–11 keep the TextView's default size.
        if (timeStr.length > 12) {

            strSp.setSpan(AbsoluteSizeSpan(12, true),
                    0, 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            strSp.setSpan(AbsoluteSizeSpan(10, true),
                    12, strSp.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        } else {
            // Strings of 12 characters or fewer are sized 12dp throughout.
            strSp.setSpan(AbsoluteSizeSpan(12, true),
                    0, strSp.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        time.text = strSp
    }
}
