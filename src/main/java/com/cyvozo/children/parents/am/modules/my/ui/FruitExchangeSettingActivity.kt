/*
 * Screen where the user picks one exchange limit from two standalone radio buttons and a group of
 * three range buttons, and each pick is saved through the presenter. On start it asks the
 * presenter for the three range labels and the current config, and the replies come back through
 * onGetLimitValues and onGetLimitConfig. Each pick calls saveExchangeLimitConfig, unchecks the
 * other options and stores an undo in cancelAction. The reply then checks the matching button.
 * lastType holds the last applied type and replaces the reply's type when the save failed.
 */
package com.cyvozo.children.parents.am.modules.my.ui

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.view.View
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.appcompat.widget.AppCompatRadioButton

import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.aidl.api.bean.LimitType
import com.cyvozo.children.parents.am.contract3.FruitExchangeSettingContract
import com.cyvozo.children.parents.am.di.component.FruitExchangeSettingActivityComponent
import com.cyvozo.children.parents.am.presenter2.FruitExchangeSettingPresenter
import com.cyvozo.children.parents.am.utils.fulllink.FullLinkHelper
import com.cyvozo.lib_common.base.ui.BaseMvpActivity
import kotlinx.android.synthetic.main.activity_fruit_exchange_setting.*

class FruitExchangeSettingActivity :
    BaseMvpActivity<FruitExchangeSettingContract.IView, FruitExchangeSettingPresenter>(),
    FruitExchangeSettingContract.IView {
    // Undoes the latest selection when the saved limit is not confirmed
    private var cancelAction: (() -> Unit)? = null
    // Filled once in initRatioButton and used only to give all five buttons the same tint.
    private val ratioButtonList = ArrayList<AppCompatRadioButton>()
    // Starts at NONE, so a failed first reply falls into the NONE branch and runs cancelAction if
    // one is set.
    private var lastType = LimitType.NONE.value

    override fun attachLayoutRes(): Int {
        return R.layout.activity_fruit_exchange_setting
    }

    override fun initData() {
        presenter.queryExchangeLimitValues()
        presenter.queryExchangeLimitConfig()
    }

    override fun initInjector() {
        FruitExchangeSettingActivityComponent.builder()
            .setAppComponent(ZmChildParentsApplication.getAppComponent())
            .build()
            .inject(this)
    }

    override fun initListener() {
        rl_confirm_all.setOnClickListener { onConfirmAllClick(it) }
        rl_confirm_none.setOnClickListener { onConfirmNoneClick(it) }
        // Android fires these listeners for programmatic isChecked changes too. The row clicks and
        // onGetLimitConfig therefore reach these handlers as well.
        exchange_setting_all_confirm.setOnCheckedChangeListener { button, b ->
            onAllConfirmChecked(button, b)
        }
        exchange_setting_no_confirm.setOnCheckedChangeListener { button, b ->
            onNoConfirmChecked(button, b)
        }
        exchange_setting_ratio_group.setOnCheckedChangeListener { radioGroup, i ->
            onRatioGroupChecked(radioGroup, i)
        }
    }

    private fun onRatioGroupChecked(radioGroup: RadioGroup, i: Int) {
        val checkButton: RadioButton? = radioGroup.findViewById<AppCompatRadioButton>(i)
        // clearCheck() reports id -1 here, and findViewById(-1) finds no button. Only a real,
        // checked range selection is saved.
        if (checkButton != null && checkButton.isChecked && i != -1) {
            when (i) {
                R.id.exchange_setting_range1 -> {
                    presenter.saveExchangeLimitConfig(LimitType.RANGE_ONE.value)
                }
                R.id.exchange_setting_range2 -> {
                    presenter.saveExchangeLimitConfig(LimitType.RANGE_TWO.value)
                }
                R.id.exchange_setting_range3 -> {
                    presenter.saveExchangeLimitConfig(LimitType.RANGE_THREE.value)
                }
                else -> {

                }
            }

            // Unchecking the standalone buttons leaves a single option selected. Their handlers
            // skip unchecked events, so this causes no extra save.
            unCheck(exchange_setting_all_confirm)
            unCheck(exchange_setting_no_confirm)
        }
        // This runs even when the guard fails. The standalone handlers call clearCheck before
        // setting their own undo, so their undo overwrites this one.
        cancelAction = {
            radioGroup.clearCheck()
        }

    }

    // Acts only on becoming checked. The unchecked event caused by the other handlers is ignored.
    private fun onNoConfirmChecked(compoundButton: CompoundButton, checked: Boolean) {
        if (checked) {
            presenter.saveExchangeLimitConfig(LimitType.NO.value)
            unCheck(exchange_setting_all_confirm)
            // If a range was checked, this fires onRatioGroupChecked with -1. That happens before
            // cancelAction is set below, so this button's undo is the one kept.
            exchange_setting_ratio_group.clearCheck()

            cancelAction = {
               compoundButton.isChecked = false
            }

        }
    }

    // Mirror of onNoConfirmChecked for the ALL type: it saves, clears the other options, then sets
    // the undo last.
    private fun onAllConfirmChecked(compoundButton: CompoundButton, checked: Boolean) {
        if (checked) {
            presenter.saveExchangeLimitConfig(LimitType.ALL.value)
            unCheck(exchange_setting_no_confirm)
            exchange_setting_ratio_group.clearCheck()
            cancelAction = {
                compoundButton.isChecked = false
            }
        }
    }

    // Fills the three range buttons' labels with the texts the presenter supplies.
    override fun onGetLimitValues(value1: String, value2: String, value3: String) {
        exchange_setting_range1.text = value1
        exchange_setting_range2.text = value2
        exchange_setting_range3.text = value3
    }

    // fromClick replies are logged with their type and result. The shown type is the reply's own
    // on success, otherwise lastType. For example, with lastType RANGE_ONE and success false, type
    // is RANGE_ONE and exchange_setting_range1 is checked again.
    override fun onGetLimitConfig(limitType: Int, success: Boolean, fromClick: Boolean) {
        if (fromClick) {
            FullLinkHelper.onEventImmeWithMap(
                "shop_fruitmanage_choice",
                hashMapOf(
                    "type" to limitType.toString(),
                    "success" to success.toString()
                )
            )
        }
        val type = if (!success) {
            lastType
        } else {
            limitType
        }
        when (type) {
            LimitType.NONE.value -> {
                // A NONE result means no option should stay selected, so the latest pick is
                // undone. If nothing was picked yet, cancelAction is null and nothing happens.
                cancelAction?.invoke()
            }
            LimitType.ALL.value -> {
                exchange_setting_all_confirm.isChecked = true
            }
            LimitType.NO.value -> {
                exchange_setting_no_confirm.isChecked = true

            }
            LimitType.RANGE_ONE.value -> {
                exchange_setting_range1.isChecked = true

            }
            LimitType.RANGE_TWO.value -> {
                exchange_setting_range2.isChecked = true

            }
            LimitType.RANGE_THREE.value -> {
                exchange_setting_range3.isChecked = true

            }
        }
        // Stored even for a value matching no branch, so consecutive failures keep falling back to
        // the same type.
        lastType = type
    }

    override fun initViews() {
        initRatioButton()
    }

    // @SuppressLint covers the restricted supportButtonTintList setter. Each button gets
    // colorAccent when checked and grey otherwise. The checked state set comes first because
    // ColorStateList uses the first set that matches.
    @SuppressLint("RestrictedApi")
    private fun initRatioButton() {
        ratioButtonList.add(exchange_setting_all_confirm)
        ratioButtonList.add(exchange_setting_no_confirm)
        ratioButtonList.add(exchange_setting_range1)
        ratioButtonList.add(exchange_setting_range2)
        ratioButtonList.add(exchange_setting_range3)
        ratioButtonList.forEach {
            val states = arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_checked))
            val colors = intArrayOf(
                resources.getColor(R.color.colorAccent),
                resources.getColor(R.color.app_color_d9d9d9)
            )
            val tintList = ColorStateList(states, colors)
            it.supportButtonTintList = tintList
        }
    }

    private fun unCheck(button: AppCompatRadioButton) {
        if (button.isChecked) {
            button.isChecked = false
        }
    }

    // If the button is not yet checked, setting it fires onNoConfirmChecked, which saves. If it is
    // already checked, nothing fires and nothing is saved.
    private fun onConfirmNoneClick(view: View) {
        exchange_setting_no_confirm.isChecked = true
        unCheck(exchange_setting_all_confirm)
        exchange_setting_ratio_group.clearCheck()
    }

    // Same as onConfirmNoneClick for the all-confirm button, so a click saves only when that
    // button was unchecked.
    private fun onConfirmAllClick(view: View) {
        exchange_setting_all_confirm.isChecked = true
        unCheck(exchange_setting_no_confirm)
        exchange_setting_ratio_group.clearCheck()
    }
}
