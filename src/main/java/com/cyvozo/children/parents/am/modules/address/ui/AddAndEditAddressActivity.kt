/*
 * Lets the user create a new delivery address or edit or delete an existing one, and then sends
 * the result back to whichever screen opened this one. An address passed in as a sticky EventBus
 * event switches the screen into edit mode and fills the form from it. The province, city and
 * district come from a picker dialog. The picker's dictionary is taken first from memory, then
 * from a JSON file cache kept for 10 days, and only after that from the presenter. Saving, editing
 * and deleting all go through the presenter, which answers through setData, onEditAddress or
 * onDeleteAddress.
 */
package com.cyvozo.children.parents.am.modules.address.ui

import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import butterknife.OnClick
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.toptechs.libaction.action.ActionDispatcher
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.aidl.api.bean.AddressDictBean
import com.cyvozo.children.parents.aidl.api.bean.AddressItemBean
import com.cyvozo.children.parents.am.di.component.AddAndEditAddressComponentImpl
import com.cyvozo.children.parents.am.di.module.ProvidesModule3
import com.cyvozo.children.parents.am.address.contract.AddressContract
import com.cyvozo.children.parents.address.presenter.AddressEditPresenter
import com.cyvozo.children.parents.am.modules.my.ui.ExchangeConfirmActivity
import com.cyvozo.children.parents.am.widget.appbar.TextWatcherAdapter
import com.cyvozo.children.parents.am.widget.dialog.AddressSelectDialog
import com.cyvozo.lib_common.base.BaseApplication
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivity
import com.cyvozo.lib_common.base.ui.NavigationMode
import com.cyvozo.lib_common.util.EventBusUtils
import com.cyvozo.lib_common.util.FileUtils2
import com.cyvozo.lib_common.widgt.CustomDialog
import kotlinx.android.synthetic.main.activity_address_add.*
import java.io.File

/**
 * Intent flag set by the exchange confirmation screen; after a save or edit, the address is posted
 * back and that screen is opened again.
 */
private const val EXTRA_CONFIRM_EXCHANGE = "confirm_exchange"

/**
 * Intent flag asking that the saved address be handed back through a sticky event and the pending
 * ActionDispatcher call.
 */
private const val EXTRA_IS_RETURN_ADDRESS = "isReturnAddress"

class AddAndEditAddressActivity :
        BaseMvpLceActivity<ViewGroup, AddressItemBean, AddressContract.AddressCallback, AddressEditPresenter>(),
        AddressContract.AddressCallback {
    /**
     * The address being edited, read from a sticky event; null means a new address is being added.
     */
    private var jumpItemBean: AddressItemBean? = null

    /**
     * 保存成功后是否需要将地址信息返回给调用方
     */
    private var isReturnAddressInfo = false
    private var isConfirmExchange = false
    /**
     * Derived only from jumpItemBean being non-null; it decides between modifyAddress and
     * addAddress, and whether the delete button is shown.
     */
    private var isEdit = false

    private var deleteAddressDialog: CustomDialog? = null
    /**
     * Region dictionary for the picker; it stays null until the cache or the presenter supplies
     * it, and it is then reused on later clicks.
     */
    private var addressDictList: List<AddressDictBean>? = null
    private var addressSelectDialog: AddressSelectDialog? = null
    val ADDRESS_CACHE_FILE_NAME = "address_cache_file_name.txt"
    /**
     * Province, city and district, in that order, used as separate fields on submit. Edit mode
     * seeds it from the edited address, and each picker selection replaces it.
     */
    private var addressArr = arrayOfNulls<String>(3)

    override fun loadData(pullToRefresh: Boolean) {}

    override fun initData() {}
    override fun attachLayoutRes(): Int {
        return R.layout.activity_address_add
    }

    override fun initInjector() {
        AddAndEditAddressComponentImpl.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .addAddressModule(ProvidesModule3())
                .build()
                .inject(this)
    }

    override fun initViews() {
        jumpItemBean = EventBusUtils.getStickyEvent(AddressItemBean::class.java)
        isReturnAddressInfo = intent.getBooleanExtra(EXTRA_IS_RETURN_ADDRESS, false)
        isConfirmExchange = intent.getBooleanExtra(EXTRA_CONFIRM_EXCHANGE, false)
        isEdit = (jumpItemBean != null)
        if (isEdit) {
            toolbar.setLeftText("编辑收货地址")
            btn_delete.visibility = View.VISIBLE
            et_consignee.setText(jumpItemBean?.addressee)
            et_phone.setText(jumpItemBean?.realMobile)
            et_address.setText(jumpItemBean?.addressTxt)
            et_details_address.setText(jumpItemBean?.address)
            switch_def_address.isChecked = jumpItemBean?.isDefaulted ?: false
            addressArr[0] = jumpItemBean?.province
            addressArr[1] = jumpItemBean?.city
            addressArr[2] = jumpItemBean?.district
        }
    }

    /**
     * The save button's selected state only signals that the form looks complete; submitAddress
     * still runs its own full validation.
     */
    override fun initListener() {
        val watcherAdapter: TextWatcherAdapter = object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable?) {
                if (isEditTextEmpty(et_consignee)
                        || et_phone.getPhoneText().length != 11
                        || isEditTextEmpty(et_address)
                        || isEditTextEmpty(et_details_address)
                ) {
                    btn_save.isSelected = false
                } else {
                    btn_save.isSelected = true
                }
            }
        }
        et_consignee.addTextChangedListener(watcherAdapter)
        et_phone.addTextChangedListener(watcherAdapter)
        et_address.addTextChangedListener(watcherAdapter)
        et_details_address.addTextChangedListener(watcherAdapter)
        // The form already holds prefilled text in edit mode, so the watcher is run once by hand
        // to set the button state before any typing.
        if (isEdit) {
            watcherAdapter.afterTextChanged(null)
        }
    }

    @OnClick(R.id.et_address, R.id.btn_save, R.id.btn_delete)
    @JvmName("onClick\$app_release") // the name AddAndEditAddressActivity_ViewBinding calls
    internal fun onClick(view: View) {
        // Lookup order is memory, then the file cache, then a network load. The loaded list
        // arrives later in onGetAddressDict, which opens the picker.
        when (view.id) {
            R.id.et_address -> if (addressDictList == null || addressDictList!!.size == 0) {
                addressDictList = cacheAddressDict
                if (addressDictList == null || addressDictList!!.size == 0) {
                    presenter.loadDictionary()
                } else {
                    showAddressSelectDialog(addressDictList!!)
                }
            } else {
                showAddressSelectDialog(addressDictList!!)
            }
            R.id.btn_save -> submitAddress()
            R.id.btn_delete -> showDeleteAddressDialog()
            else -> {
            }
        }
    }

    /**
     * A fresh dialog is built on each call. It is seeded with the current addressArr so the
     * previous choice shows as selected.
     */
    private fun showAddressSelectDialog(list: List<AddressDictBean>) {
        addressDictList = list
        addressSelectDialog = AddressSelectDialog()
        if (addressSelectDialog != null) {
            addressSelectDialog!!.setSelectListener(object : AddressSelectDialog.OnAddressSelectListener() {
                override fun onAddressSelected(array: Array<String?>) {
                    addressArr = array
                    // The text field shows the three names joined with no separator, so
                    // ["A","B","C"] appears as "ABC"; submit reads the parts from addressArr, not
                    // this text.
                    et_address.setText(array[0] + array[1] + array[2])
                }
            })
        }
        if (addressSelectDialog != null) {
            addressSelectDialog!!.setSelectedAddress(addressArr)
        }
        if (addressSelectDialog != null) {
            addressSelectDialog!!.setAddressList(list)
        }
        if (addressSelectDialog != null) {
            addressSelectDialog!!.show(
                    supportFragmentManager,
                    AddressSelectDialog::class.java.simpleName
            )
        }
    }

    override fun onGetAddressDict(list: MutableList<AddressDictBean>) {
        // The list is cached before the picker opens, so the next click within 10 days skips the
        // network.
        saveAddressDictCache(list)
        showAddressSelectDialog(list)
    }

    /**
     * Checks run in order and only the first failure is shown. An empty message means every check
     * passed.
     */
    private fun submitAddress() {
        val message: String =
                if (isEditTextEmpty(et_consignee)) {
                    "请填写收货人信息"
                } else if (isEditTextEmpty(et_phone)) {
                    "请填写手机号码"
                } else if (isEditTextEmpty(et_address)) {
                    "请填写所在地区"
                } else if (isEditTextEmpty(et_details_address)) {
                    "请填写详细地址"
                } else if (et_phone.getPhoneText().length != 11
                        || "1" != et_phone.getPhoneText().substring(0, 1)
                ) {
                    "请输入正确的11位手机号"
                } else {
                    ""
                }
        if (!TextUtils.isEmpty(message)) {
            toast(message)
            return
        }
        val addressItemBean = AddressItemBean()
        addressItemBean.addressee = et_consignee.text.toString()
        addressItemBean.address = et_details_address.text.toString()
        addressItemBean.mobile = et_phone.getPhoneText()
        // In edit mode, if no new region is picked, these keep the original province, city and
        // district of the edited address.
        addressItemBean.province = addressArr[0]
        addressItemBean.city = addressArr[1]
        addressItemBean.district = addressArr[2]
        addressItemBean.isDefaulted = switch_def_address.isChecked
        if (isEdit) {
            // The original id is reused so the presenter updates the same record rather than
            // creating a new one.
            addressItemBean.id = jumpItemBean?.id
            presenter.modifyAddress(addressItemBean)
        } else {
            presenter.addAddress(true, addressItemBean)
        }
    }

    private fun isEditTextEmpty(view: EditText): Boolean {
        return TextUtils.isEmpty(view.text.toString())
    }

    override fun onDeleteAddress() {
        back2Pre()
    }

    /**
     * Called with the saved new address. The return-address step runs first, and then navigation
     * still takes one of three routes: back to exchange confirmation, to the pending-orders
     * screen, or back.
     */
    override fun setData(address: AddressItemBean?) {
        if (isReturnAddressInfo) { // 需要返回地址信息
            EventBusUtils.postStickyEvent(address)
            ActionDispatcher.getInstance().doCall()
        }
        if (isConfirmExchange) { // 从兑换确认页面跳转至此
            EventBusUtils.postStickyEvent(address)
            go2Next(ExchangeConfirmActivity::class.java)
        } else {
            // If the address has orders waiting for delivery, it is passed on to
            // AddressOrderActivity, and this screen finishes.
            if (address != null && address.isHasWaitDeliveryOrders) { // 待发货地址列表有订单信息
                EventBusUtils.postStickyEvent(address)
                go2Next(AddressOrderActivity::class.java, NavigationMode.JUST_FINISH)
            } else {
                back2Pre()
            }
        }
    }

    /**
     * Same routing as setData for an edited address, except that no sticky event is posted for a
     * return-address caller.
     */
    override fun onEditAddress(addressItemBean: AddressItemBean) {
        if (isConfirmExchange) { // 从兑换确认页面跳转至此
            EventBusUtils.postStickyEvent(addressItemBean)
            go2Next(ExchangeConfirmActivity::class.java)
        } else {
            if (addressItemBean.isHasWaitDeliveryOrders) { // 待发货地址列表有订单信息
                EventBusUtils.postStickyEvent(addressItemBean)
                go2Next(AddressOrderActivity::class.java, NavigationMode.JUST_FINISH)
            } else {
                back2Pre()
            }
        }
    }

    private fun showDeleteAddressDialog() {
        // The dialog is built once and reused on later delete taps.
        if (deleteAddressDialog == null) {
            deleteAddressDialog =
                    object : CustomDialog(this, "确定要删除该地址吗？", null, "确定", "取消") {
                        override fun onClick(v: View) {
                            // Only the confirm button triggers deletion, and it uses the id of the
                            // edited address. The presenter's success callback, onDeleteAddress,
                            // then leaves the screen.
                            if (v.id == R.id.confirmBtn) { // 确定
                                if (presenter != null && jumpItemBean != null) {
                                    presenter.deleteAddress(jumpItemBean?.id!!)
                                }
                            }
                            // Every button, including cancel, is still passed on to CustomDialog's
                            // own click handling.
                            super.onClick(v)
                        }
                    }
        }
        deleteAddressDialog?.show()
    }

    /**
     * The cache file sits in the app's files directory under ADDRESS_CACHE_FILE_NAME.
     */
    private val addressCachePath: String
        private get() = FileUtils2.getFilesPath(BaseApplication.getAppContext()) +
                File.separator +
                ADDRESS_CACHE_FILE_NAME

    /**
     * Returns null when the file is missing, empty or older than 10 days, and the caller then
     * loads from the presenter.
     */
    private val cacheAddressDict: List<AddressDictBean>?
        private get() {
            val path = addressCachePath
            val builder = FileUtils2.readString(path, "UTF-8")
            if (builder != null && !TextUtils.isEmpty(builder.toString())) {
                // Expiry is the file's modification time plus 864,000,000 ms (10 days). A file
                // written one day ago gives a negative difference, so it is used; one written 11
                // days ago does not.
                val day = File(path).lastModified() + 10 * 24 * 60 * 60 * 1000 // 缓存的过期时间点（10天）
                if (System.currentTimeMillis() - day < 0) { // 10天内使用该缓存，超过10天需要重新拉取数据
                    val gson = Gson()
                    return gson.fromJson(builder.toString(), object : TypeToken<List<AddressDictBean>>() {}.type)
                }
            }
            return null
        }

    /**
     * Writing the file also refreshes its modification time, which restarts the 10-day window that
     * cacheAddressDict checks.
     */
    private fun saveAddressDictCache(list: List<AddressDictBean>) {
        val gson = Gson()
        FileUtils2.writeString(addressCachePath, gson.toJson(list))
    }
}
