/*
 * Loads a country dialing-code list from a bundled JSON file and shows it as a grouped, searchable
 * list with a letter index bar. Picking an entry returns its code to the caller as an activity
 * result. initViews builds countryList with the hot entries first, under "热门", followed by the
 * countries sorted by pinyinShort. fullCounties keeps a copy of that list so that filterData can
 * rebuild countryList from it on every keystroke. The adapter, the title decoration and the click
 * handler all use countryList, so clicked positions match what is shown.
 */
package com.cyvozo.children.parents.am.modules.user.ui

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.reflect.TypeToken
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.api.bean.Country
import com.cyvozo.children.parents.aidl.api.bean.CountryData
import com.cyvozo.children.parents.aidl.api.bean.CountryModel
import com.cyvozo.children.parents.am.modules.user.counrtyselect.CountryAdapter
import com.cyvozo.children.parents.am.modules.user.counrtyselect.TitleDecoration
import com.cyvozo.children.parents.am.util.RecyclerViewHelper
import com.cyvozo.children.parents.am.util.getGson
import com.cyvozo.lib_common.base.ui.BaseActivity
import com.cyvozo.lib_common.util.FileUtils2
import kotlinx.android.synthetic.main.activity_login_country_seclect.*
import java.util.Locale

class CountrySelectActivity : BaseActivity() {

    /**
     * initViews replaces this adapter. initListener attaches to whichever adapter the property
     * holds at that moment, so it must run after initViews.
     */
    var adapter = CountryAdapter(this)
    var letterSide: ArrayList<String> = arrayListOf()
    private val countryList = mutableListOf<CountryModel>()
    private var fullCounties: MutableList<CountryModel> = mutableListOf()

    override fun attachLayoutRes(): Int {
        return R.layout.activity_login_country_seclect
    }

    override fun initViews() {
        try {
            val jsonContent = FileUtils2.readFile(this, "country_code.json")
            val originData = getGson().fromJson<CountryData>(
                jsonContent,
                object : TypeToken<CountryData>() {}.type
            )
            countryList.clear()
            for (original in originData.hot) {
                val model = CountryModel(
                    original.name,
                    original.tel,
                    original.pinyin,
                    "热门",
                    original.pinyinShort
                )
                countryList.add(model)
            }
            // The hot group's label goes first in the index bar, ahead of every letter group.
            letterSide.add("热门")
            val sortedCountries = originData.countries.sortedWith { country1, country2 ->
                compareByPinyinShort(
                    country1,
                    country2
                )
            }
            for (original in sortedCountries) {
                // Each entry's group is the upper-cased first character of its pinyinShort, so
                // "zg" falls under "Z".
                val groupLetter = original.pinyinShort.substring(0, 1).toUpperCase(Locale.ENGLISH)
                val model = CountryModel(
                    original.name,
                    original.tel,
                    original.pinyin,
                    groupLetter,
                    original.pinyinShort
                )
                countryList.add(model)
                // The input is sorted by pinyinShort, so letters are added in order and appear
                // only once.
                if (!letterSide.contains(groupLetter)) {
                    letterSide.add(groupLetter)
                }
            }
            // This copy, not countryList, is the source that every search filters.
            fullCounties = countryList.toMutableList()
            adapter = CountryAdapter(this, countryList)
            recycler_country.addItemDecoration(TitleDecoration(this, countryList))
            RecyclerViewHelper.setupRecyclerView(this, recycler_country, false, adapter)
            sideBar.setIndexItems(letterSide.toTypedArray())
        } catch (igore: Exception) {
        }
    }

    private fun compareByPinyinShort(country1: Country, country2: Country): Int {
        return country1.pinyinShort.compareTo(country2.pinyinShort)
    }

    override fun initData() {
    }

    override fun initListener() {
        adapter.setOnItemChildClickListener { _, _, position ->
            if (countryList.size == 0) {
                return@setOnItemChildClickListener
            }
            // The position indexes the current, possibly filtered, list.
            val model = countryList.get(position)
            val code = model.code
            val intent = Intent()
            // The first character of the code is dropped for sending. For example, "+86" is sent
            // as "86" and shown as "+86".
            val bundle = bundleOf(
                RESULT_CODE_SEND to code.subSequence(1, code.length),
                RESULT_CODE_SHOW to code
            )
            intent.putExtras(bundle)
            setResult(RESULT_CODE, intent)
            finish()
        }
        sideBar.setOnSelectIndexItemListener {
            val targetPos = adapter.getPositionForLetter(it)
            // -1 means no group has that letter, so the list does not move. Otherwise the group's
            // first entry is scrolled to the top.
            if (targetPos != -1) {
                (recycler_country.layoutManager as LinearLayoutManager)
                    .scrollToPositionWithOffset(targetPos, 0)
            }
        }
        searchView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                filterData(s.toString())
            }
        })
    }

    private fun filterData(search: String?) {
        countryList.clear()
        // An empty query restores the full list.
        if (search == null || search.isEmpty()) {
            countryList.addAll(fullCounties)
        } else {
            fullCounties.forEach {
                // Matching is a case-sensitive substring test on the name, pinyin, pinyinShort or
                // code.
                if (it.name.contains(search)
                    || it.pinyin.contains(search)
                    || it.pinyinShort.contains(search)
                    || it.code.contains(search)
                ) {
                    countryList.add(it)
                }
            }
        }
        // The index bar is rebuilt from the groups left after filtering, in list order, with each
        // letter once.
        val asList = countryList.map { it.letter }.distinct()
        sideBar.setIndexItems(asList.toTypedArray())
        adapter.setNewData(countryList)
    }

    companion object {
        const val RESULT_CODE_SEND = "code_send"
        const val RESULT_CODE_SHOW = "code_show"
        const val REQUEST_COUNTRY_CODE = 10

        //国家代码选择返回
        const val RESULT_CODE = 11
    }
}
