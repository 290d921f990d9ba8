/*
 * Screen that confirms the exchange of one commodity for a chosen delivery address. initData fills
 * the goods panel from a sticky CommodityDetail event and asks the presenter for the address list.
 * The presenter answers through setData, which picks an address and hands it to setAddressText.
 * setAddressText stores the address in mAddressItemBean and enables the confirm button. The
 * confirm click sends the order number and that address to presenter.confirmOrder, and a success
 * comes back through confirmOrderSuccess. onResume shows any sticky AddressItemBean again, so an
 * address picked on the address screens appears on return.
 */
package com.cyvozo.children.parents.am.modules.my.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ToastUtils
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.aidl.api.bean.AddressInfo
import com.cyvozo.children.parents.aidl.api.bean.AddressItemBean
import com.cyvozo.children.parents.aidl.api.bean.CommodityDetail
import com.cyvozo.children.parents.aidl.api.bean.OrderNoAddressInfo
import com.cyvozo.children.parents.am.di.component.ExchangeConfirmComponent
import com.cyvozo.children.parents.am.di.module.ExchangeConfirmModule
import com.cyvozo.children.parents.am.modules.address.ui.AddAndEditAddressActivity
import com.cyvozo.children.parents.am.modules.address.ui.AddressManagerListActivity
import com.cyvozo.children.parents.am.contract3.ExchangeConfirmContract
import com.cyvozo.children.parents.am.presenter2.ExchangeConfirmPresenter
import com.cyvozo.children.parents.am.modules.videosquare.player.VideoPlayerToast
import com.cyvozo.children.parents.am.util.DensityUtil
import com.cyvozo.children.parents.am.image.ImageLoader2
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivity
import com.cyvozo.lib_common.base.ui.NavigationMode
import com.cyvozo.lib_common.util.DateUtils
import com.cyvozo.lib_common.util.EventBusUtils
import com.cyvozo.lib_common.widgt.CustomDialog

class ExchangeConfirmActivity : BaseMvpLceActivity<ViewGroup, List<AddressItemBean>, ExchangeConfirmContract.IView, ExchangeConfirmPresenter>(), ExchangeConfirmContract.IView {
    /**
     * Written only by setAddressText. The confirm click does nothing while it is null.
     */
    private var mAddressItemBean: AddressItemBean? = null
    /**
     * Taken from the sticky CommodityDetail in initData. If that event is absent it stays null,
     * and the confirm click never reaches the presenter.
     */
    private  var mOrderNo:String? = null
    private var mDialog: CustomDialog? = null
    private var mOrderNoAddressInfo:OrderNoAddressInfo? = null
    /**
     * True once the last loaded list had at least one entry. The add-address prompt then opens the
     * address list instead of the add form.
     */
    private var isAddress = false

    override fun attachLayoutRes(): Int = R.layout.activity_confirm_exchange


    /**
     * 兑换成功
     */
    override fun confirmOrderSuccess(){
        // The toast view is inflated from a layout and cast to VideoPlayerToast, so the root of
        // that layout must be a VideoPlayerToast. After showing it, back2Pre leaves this screen.
        val videoPlayerToast: VideoPlayerToast = View.inflate(this, R.layout.view_stub_toast, null) as VideoPlayerToast
        videoPlayerToast.showToast("兑换成功", VideoPlayerToast.Style.TOP, R.drawable.icon_share_sucess_white)
        ToastUtils.make().show(videoPlayerToast)
        back2Pre()
    }

    override fun loadData(pullToRefresh: Boolean) {
        // Results arrive later in setData, where the refresh animation is also finished.
        presenter.getAddressList(pullToRefresh)
    }

    override fun initData() {
        loadData(false)
        // The commodity arrives as a sticky event, not through the intent. If no such event is
        // posted, the whole goods panel is left as the layout defines it.
        val commodityConfirmInfo = EventBusUtils.getStickyEvent(CommodityDetail::class.java)
        if (commodityConfirmInfo != null) {
            mOrderNo = commodityConfirmInfo.orderNo
            val commodityImg = findViewById<View>(R.id.include_goods_info).findViewById<ImageView>(R.id.commodity_img)
            val imgUrl = commodityConfirmInfo.coverUrl
            // A 1dp padding shows a thin edge of the background around a real image. With no cover
            // URL the placeholder fills the view with no padding.
            if (imgUrl.isNullOrEmpty()) {
                commodityImg.setPadding(0, 0, 0, 0)
            } else {
                commodityImg.setPadding(DensityUtil.dp2px(1), DensityUtil.dp2px(1), DensityUtil.dp2px(1), DensityUtil.dp2px(1))
            }

            // Type 1 gets the virtual-product background, and every other type gets the rounded
            // gray shape.
            if (commodityConfirmInfo.type == 1) {
                commodityImg.setBackgroundResource(R.drawable.img_bg_virtual_product)
            } else {
                commodityImg.setBackgroundResource(R.drawable.shape_round_dddd_2)
            }

            ImageLoader2.loadRoundedWithPlaceholder(this, commodityConfirmInfo.coverUrl, commodityImg, 2, R.drawable.pic_default_square)
            findViewById<View>(R.id.include_goods_info).findViewById<TextView>(R.id.commodity_name).text = commodityConfirmInfo.commodityName
            findViewById<View>(R.id.include_goods_info).findViewById<TextView>(R.id.commodity_price).text = "${commodityConfirmInfo.price}"
            findViewById<View>(R.id.include_goods_info).findViewById<TextView>(R.id.commodity_count).text = "${commodityConfirmInfo.quantity}"
            // createTime must be non-null, since the !! throws otherwise. It is read as a long and
            // formatted by DateUtils.
            findViewById<View>(R.id.include_goods_info).findViewById<TextView>(R.id.commodity_exchange_time).text = DateUtils.formatDotDateTimeDoubleSpace(commodityConfirmInfo.createTime!!.toLong())
            // Total cost shown with a minus sign. For example, price 50 and quantity 2 display as
            // "-100".
            findViewById<View>(R.id.include_goods_info).findViewById<TextView>(R.id.commodity_cost).text = "-${commodityConfirmInfo.price * commodityConfirmInfo.quantity}"
        }
    }

    override fun initInjector() {
        ExchangeConfirmComponent.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .exchangeConfirmModule(ExchangeConfirmModule())
                .build()
                .inject(this)
    }

    override fun initListener() {
        // A pull-to-refresh reloads the address list with pullToRefresh set to true.
        findViewById<CommonRefreshLayout>(R.id.refresh_layout).setOnRefreshListener { loadData(true) }

        findViewById<View>(R.id.include_address).setOnClickListener {
            val mBundle = Bundle()
            // Both address entry points pass the "confirm_exchange" flag to the next screen in a
            // bundle.
            mBundle.putBoolean("confirm_exchange", true)
            val navigationMode = NavigationMode.CAN_BACK.setBundle(mBundle)
            go2Next(AddressManagerListActivity::class.java, navigationMode)
        }

        findViewById<TextView>(R.id.tv_add_address).setOnClickListener {
            val mBundle = Bundle()
            mBundle.putBoolean("confirm_exchange", true)
            if (isAddress) {
                go2Next(AddressManagerListActivity::class.java, NavigationMode.CAN_BACK.setBundle(mBundle))
            } else {
                go2Next(AddAndEditAddressActivity::class.java, NavigationMode.CAN_BACK.setBundle(mBundle))
            }
        }

        findViewById<TextView>(R.id.btn_confirm_exchange).setOnClickListener { _ ->
            var orderNo = this.mOrderNo
            val addressItemBean = this.mAddressItemBean
            // Both values are copied to locals first so they can be smart-cast. If either one is
            // null, the click is ignored.
            if(orderNo != null && null != addressItemBean){
                 // AddressInfo takes realMobile, while the address panel shows mobile.
                 val addressInfo = AddressInfo(addressItemBean.address,addressItemBean.addressee,
                        addressItemBean.city,
                        addressItemBean.district,
                        addressItemBean.id,
                        addressItemBean.realMobile,addressItemBean.province)
                val orderNoAddressInfo = OrderNoAddressInfo(orderNo,addressInfo)
                presenter.confirmOrder(orderNoAddressInfo)
            }
        }
    }

    override fun initViews() {
        // Refresh is on but load-more and overscroll are off, since the screen loads a single
        // address list.
        findViewById<CommonRefreshLayout>(R.id.refresh_layout).setEnableRefresh(true)
        findViewById<CommonRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
        findViewById<CommonRefreshLayout>(R.id.refresh_layout).setEnableOverScrollBounce(false)
        findViewById<CommonRefreshLayout>(R.id.refresh_layout).setEnableOverScrollDrag(false)
        //方向右
        findViewById<View>(R.id.include_address).findViewById<ImageView>(R.id.iv_edit).setImageResource(R.drawable.icon_home_more)
        // 底线
        findViewById<View>(R.id.include_goods_info).findViewById<View>(R.id.line).visibility = View.INVISIBLE
        // 发货状态
        findViewById<View>(R.id.include_goods_info).findViewById<TextView>(R.id.commodity_delivery_status).visibility = View.GONE
        // 虚拟物品说明
        findViewById<View>(R.id.include_goods_info).findViewById<TextView>(R.id.commodity_order_des).visibility = View.GONE
        // 是否同意兑换协议
        findViewById<View>(R.id.include_goods_info).findViewById<ConstraintLayout>(R.id.commodity_exchange_agreement).visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen. The sticky address is shown as is, with no isNull
        // check like the one in setData.
        val addressItemBean = EventBusUtils.getStickyEvent(AddressItemBean::class.java)
        if(addressItemBean != null){
            setAddressText(addressItemBean)
        }
    }

    override fun setData(list: List<AddressItemBean>?) {
        // A null list and an empty list both count as having no addresses.
        isAddress = list?.isEmpty() == false
        findViewById<CommonRefreshLayout>(R.id.refresh_layout).finishRefresh()
        // An address picked on the address screens is kept (the empty marker the list sends once
        // every address is gone is no pick). Failing that, only a first entry flagged as default
        // is auto-selected. Otherwise the button stays disabled and the add prompt shows, even
        // when the list holds addresses.
        val pickedAddress = EventBusUtils.getStickyEvent(AddressItemBean::class.java)
        if (pickedAddress != null && !pickedAddress.isNull) {
            setAddressText(pickedAddress)
        } else if (list != null && list.isNotEmpty() && list[0].isDefaulted) {
            setAddressText(list[0])
        } else {
            findViewById<TextView>(R.id.btn_confirm_exchange).isEnabled = false
            findViewById<TextView>(R.id.btn_confirm_exchange).isSelected = false
            findViewById<View>(R.id.include_address).visibility = View.GONE
            findViewById<TextView>(R.id.tv_add_address).visibility = View.VISIBLE
        }
    }

    /**
     * The null branch applies the same empty-state UI as the last branch of setData.
     */
    fun setAddressText(addressItemBean: AddressItemBean?){
        if (addressItemBean != null) {
            findViewById<View>(R.id.include_address).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_add_address).visibility = View.GONE
            // 默认
            findViewById<View>(R.id.include_address).findViewById<TextView>(R.id.tv_icon).visibility = if (addressItemBean.isDefaulted) View.VISIBLE else View.GONE
            // 拼接文字
            val icon = if (addressItemBean.isDefaulted) {
                "　　　　 "
            } else {
                ""
            }
            // A defaulted address gets a run of full-width spaces in front, which is present only
            // while the default tag (tv_icon) is visible. The text joins addressTxt and address
            // with a full-width comma.
            findViewById<View>(R.id.include_address).findViewById<TextView>(R.id.tv_address).text = "${icon}${addressItemBean.addressTxt}，${addressItemBean.address}"
            // 名字
            findViewById<View>(R.id.include_address).findViewById<TextView>(R.id.tv_name).text = addressItemBean.addressee
            // 手机
            findViewById<View>(R.id.include_address).findViewById<TextView>(R.id.tv_phone).text = addressItemBean.mobile

            // Enabling the button here, and storing the address two lines below, is what lets the
            // confirm click go through.
            findViewById<TextView>(R.id.btn_confirm_exchange).isEnabled = true
            findViewById<TextView>(R.id.btn_confirm_exchange).isSelected = true
            this.mAddressItemBean = addressItemBean
        } else {
            findViewById<TextView>(R.id.btn_confirm_exchange).isEnabled = false
            findViewById<TextView>(R.id.btn_confirm_exchange).isSelected = false
            findViewById<View>(R.id.include_address).visibility = View.GONE
            findViewById<TextView>(R.id.tv_add_address).visibility = View.VISIBLE
        }
    }
}
