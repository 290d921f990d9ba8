/*
 * Lets the user move pending orders to a chosen shipping address. initData reads a sticky
 * AddressItemBean from the event bus, shows it, and asks the presenter for order items, which
 * arrive in onGetAddressOrderList and fill the adapter. The user selects orders, confirms in a
 * bottom dialog, and the presenter's changeOrder result comes back to onAddressOrderChange. That
 * callback either lists the failed orders in a dialog, opens the returned link, or goes back. The
 * adapter and addressItemBean fields are shared across these callbacks, and addressItemBean is
 * read again when the change request is built.
 */
package com.cyvozo.children.parents.am.modules.address.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.cyvozo.children.parents.am.R
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.am.adapter.AddressOrderChangeAdapter
import com.cyvozo.children.parents.aidl.api.bean.AddressItemBean
import com.cyvozo.children.parents.aidl.api.bean.AddressOrderChangeBean
import com.cyvozo.children.parents.aidl.api.bean.AddressOrderChangeRequestBean
import com.cyvozo.children.parents.aidl.api.bean.AddressOrderItemBean
import com.cyvozo.children.parents.aidl.api.bean.OrderItem
import com.cyvozo.children.parents.am.di.component.AddressOrderComponent
import com.cyvozo.children.parents.am.di.module.InteractorBindingModule2
import com.cyvozo.children.parents.am.address.contract.OrderContract
import com.cyvozo.children.parents.address.presenter.AddressOrderPresenterImpl
import com.cyvozo.children.parents.am.util.DeepLinkRouter
import com.cyvozo.children.parents.am.widget.dialog.AddressNoChangeDialog
import com.cyvozo.children.parents.am.widget.view.AppVRecyclerView
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivity
import com.cyvozo.lib_common.util.EventBusUtils

class AddressOrderActivity : BaseMvpLceActivity<ViewGroup, AddressOrderItemBean, OrderContract.OrderCallback,
        AddressOrderPresenterImpl>(), OrderContract.OrderCallback {


    /**
     * Created in initViews; listeners and callbacks reach it through safe calls, so while it is
     * null they do nothing.
     */
    var adapter: AddressOrderChangeAdapter? = null


    override fun attachLayoutRes(): Int {

        return R.layout.activity_address_order_change;
    }

    /**
     * Set in initData; if no AddressItemBean was posted it stays null and every address field of
     * the change request is set to null.
     */
    var addressItemBean: AddressItemBean? = null

    override fun initData() {
        // A sticky event stays on the bus after posting, so this reads the last AddressItemBean
        // posted even though this screen did not exist yet.
        addressItemBean = EventBusUtils.getStickyEvent(AddressItemBean::class.java)
        if (addressItemBean != null) {
            // addressTxt and address are joined with no separator; a null part appears as the text
            // "null" through string templating.
            findViewById<TextView>(R.id.tv_des_address).setText("${addressItemBean?.addressTxt}${addressItemBean?.address}")
        }
        // The first load is not a pull-to-refresh; its result returns through
        // onGetAddressOrderList.
        loadData(false)
    }

    override fun initInjector() {
        AddressOrderComponent.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .addressOrderModule(InteractorBindingModule2())
                .build()
                .inject(this)
    }

    override fun initListener() {
        // A tap on a row's child view flips that order's selection and redraws only that row.
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            run {

                val item = adapter.getItem(position) as AddressOrderItemBean
                item?.let {
                    it.isSelect = !it.isSelect
                    adapter.notifyItemChanged(position)
                }
            }
        }
        findViewById<TextView>(R.id.tv_is_all_selected).let {
            it.setOnClickListener { view ->
                run {

                    // size is null only when the adapter is null, and then the tap does nothing.
                    val size = adapter?.let { it.itemCount }
                    if (size != null) {
                        // The label contains 取消 only after onSelectAllChanged(true), so such a
                        // label means all rows are selected and this tap clears them; otherwise it
                        // selects them all.
                        val oper = it.text.contains("取消")
                        for (i in 0..size) {
                            val item = adapter?.let { it.getItem(i) }
                            item?.isSelect = !oper

                        }
                        adapter?.notifyDataSetChanged()
                    }
                }
            }
        }
        findViewById<TextView>(R.id.tv_no_change).let {
            it.setOnClickListener { view ->
                run {
                    back2Pre()
                }
            }
        }

        findViewById<TextView>(R.id.tv_confirm_change).let {
            it.setOnClickListener { view ->
                run {
                    val data = adapter?.getData()


                    val addressOrderChangeRequestBean = AddressOrderChangeRequestBean();
                    val list = arrayListOf<OrderItem>()


                    addressOrderChangeRequestBean.setAddressId(addressItemBean?.id)
                    addressOrderChangeRequestBean.setAddress(addressItemBean?.address)
                    addressOrderChangeRequestBean.setProvince(addressItemBean?.province)
                    addressOrderChangeRequestBean.setCity(addressItemBean?.city)
                    addressOrderChangeRequestBean.setDistrict(addressItemBean?.district)
                    addressOrderChangeRequestBean.setDefault(addressItemBean?.isDefaulted)
                    addressOrderChangeRequestBean.setReceiverMobile(addressItemBean?.realMobile)
                    addressOrderChangeRequestBean.setReceiverName(addressItemBean?.addressee)
                    addressOrderChangeRequestBean.setPrizeList(list)


                    // Each selected row adds an OrderItem of its id and prizeSkuId to list and
                    // adds itself to selectList for the dialog. For example, two selected rows
                    // give two entries in each list.
                    val selectList = arrayListOf<AddressOrderItemBean>()
                    data?.let {
                        for (bean in it) {
                            if (bean.isSelect) {
                                list.add(OrderItem(bean.id, bean.prizeSkuId))
                                selectList.add(bean)
                            }

                        }
                    }

                    // If nothing is selected, only a toast is shown and no request is sent.
                    if (selectList.size > 0) {
                        bottomConfirmChangeAddress(selectList, addressOrderChangeRequestBean)
                    } else {
                        toast("请选择要修改的订单")
                    }

                }
            }
        }


    }

    private fun bottomConfirmChangeAddress(selectList: MutableList<AddressOrderItemBean>, addressOrderChangeRequestBean: AddressOrderChangeRequestBean) {

        // The message carries the selected count; for example, 3 selections give 以下3件物品将按此地址发货.
        val content = String.format("以下%d件物品将按此地址发货",selectList.size )
        val addressNoChangeDialog = object : AddressNoChangeDialog(this@AddressOrderActivity, content, "确认", 2, selectList) {
            override fun onClick(v: View) {
                // Only the submit button sends the change; a click on any other view just closes
                // the dialog.
                if (v.id == com.airclass.children.parents.am.R.id.btn_submit) {
                    presenter.changeOrder(addressOrderChangeRequestBean)
                }
                dismiss()
            }
        }

        addressNoChangeDialog.showBottom()

    }

    override fun initViews() {
        // The adapter reports select-all changes, so the toggle label stays in step with the rows,
        // which the toggle's click handler depends on.
        adapter = object : AddressOrderChangeAdapter(false) {
            override fun onSelectAllChanged(isAll: Boolean) {

                findViewById<TextView>(R.id.tv_is_all_selected).let { it.text = if (isAll) "取消全选" else "全选" }
            }
        }
        findViewById<AppVRecyclerView>(R.id.app_recycler_view).setAdapter(adapter)
    }

    companion object {
        const val IS_HOME = "is_home"
    }

    /**
     * Left empty; data arrives through the contract callbacks instead.
     */
    override fun setData(data: AddressOrderItemBean?) {
    }

    override fun onAddressOrderChange(data: AddressOrderChangeBean?) {

        // Failed ids take precedence: when any exist, the success link and the back navigation are
        // not used.
        if (data?.modifyFailedIds != null && data.modifyFailedIds?.size!! > 0) {
            val items = arrayListOf<AddressOrderItemBean>()
            // Each failed id is turned into a Long and matched against the loaded rows. An id with
            // no matching row adds nothing, and every row with that id is added.
            for (i in data.modifyFailedIds!!) {
                val id = i.toLong()
                adapter?.data!!.let {
                    for (c in it) {
                        if (c.id == id) {
                            items.add(c)
                        }
                    }
                }
            }
            // expressCheck becomes the link the dialog opens when it is clicked.
            noChangeAddressDialog(data.expressCheck, items)

        } else {

            // With no failures, a non-empty expressCheck shows a long success toast and routes to
            // that link with IS_HOME set; otherwise the screen goes back.
            if (!TextUtils.isEmpty(data?.expressCheck)) {



                val toastView = LayoutInflater.from(this).inflate(R.layout.layout_change_success, null)
                // measure(0, 0) passes UNSPECIFIED specs, so the view is sized to its content
                // before the toast shows it.
                toastView.measure(0, 0)
                ToastUtils.make().setDurationIsLong(true)
                        .show(toastView)

                val bundle = Bundle()
                bundle.putBoolean(IS_HOME, true)
                DeepLinkRouter.route(this, data?.expressCheck, "", bundle)


            } else {

                back2Pre()
            }
        }


    }

    override fun onGetAddressOrderList(data: MutableList<AddressOrderItemBean>?) {
        // A null or empty result leaves the header text and the list unchanged.
        if (data != null && data.size > 0) {
            findViewById<TextView>(R.id.tv_order_num).let {
                // For example, 2 orders give 当前有2个待发货订单, then a line break and the prompt.
                it.text = String.format("当前有%d个待发货订单，\n是否变更为以下收货地址", data.size)

            }
            // addData appends, so a repeated load adds rows rather than replacing them.
            adapter?.addData(data)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun loadData(pullToRefresh: Boolean) {
        presenter.loadOrderItems(pullToRefresh)
    }

    private fun noChangeAddressDialog(url: String?, errList: MutableList<AddressOrderItemBean>?) {
        // If errList is null, String.format prints "null" in place of the count.
        val content = String.format("以下%d个订单不支持更改收货地址可至【快递详情】查看", errList?.size)

        val addressNoChangeDialog = object : AddressNoChangeDialog(this, content, "确认",0,errList) {
            override fun onClick(v: View) {
                if (!TextUtils.isEmpty(url)) {
                    val bundle = Bundle()
                    bundle.putBoolean(IS_HOME, true)
                    DeepLinkRouter.route(this@AddressOrderActivity, url, "", bundle)
                }

                dismiss()
            }
        }
        // Touching outside cannot close the dialog, so the user must click it; the click routes to
        // the express link when one is given and then dismisses the dialog.
        addressNoChangeDialog.setCanceledOnTouchOutside(false)
        addressNoChangeDialog.show()
    }
}
