/*
 * Keeps one process-wide badge tree. On first use it loads the tree from SpHelper as JSON, adds
 * any missing root, setting and benchmark nodes, recomputes the statuses and saves the result
 * back. Each update sets one node, recomputes the whole tree and saves it again at once, so the
 * stored copy and the in-memory tree stay the same.
 */
package com.cyvozo.children.parents.am.modules.benchmark.redpoint

import com.google.gson.GsonBuilder
import com.cyvozo.children.parents.am.modules.autodetect.common.toJson
import com.cyvozo.lib_common.util.SpHelper

object RedPointHelper {

    private const val KEY_POINT = "red_point_data"

    private const val pointDefaultExist = false

    //避免首次安装后 文件缓存不存在，导致FindNode找不到节点，如果配置 缓存未创建 则创建红点树缓存
    private val root : RedPoint by lazy {
        // Gson needs RedPointAdapter to rebuild children declared as IRedPoint. If nothing is
        // stored, the tree is built from scratch.
        val jsonStr = SpHelper.instance().get(KEY_POINT) ?: ""
        val rootNode : RedPoint? = if (jsonStr.isNotBlank()) {
            GsonBuilder()
                .registerTypeAdapter(IRedPoint::class.java, RedPointAdapter())
                .create()
                .fromJson(jsonStr, RedPoint::class.java)
        } else {
            null
        }

        val redP = buildRedPointTree(rootNode)
        redP.resetNodeStatus()

        // Saving here means even the first access stores the built nodes.
        SpHelper.instance().put(KEY_POINT, redP.toJson())
        redP
    }

    @JvmStatic
    private fun buildRedPointTree(rootNode : RedPoint?) : RedPoint {
        // A new root starts hidden.
        val node = rootNode ?: RedPoint(RedPointKey.pageRootName, pointDefaultExist)
        // If the setting node is already a direct child, addPoint skips it. The benchmark node was
        // already attached to that same object in buildSettingTree.
        node.addPoint(buildSettingTree(node))
        return node
    }

    private fun buildSettingTree(rootNode: RedPoint) : RedPoint {
        // findPoint searches every depth, so an existing setting node is reused wherever it sits.
        val settingRP = rootNode.findPoint(RedPointKey.pageMySettingName) ?: RedPoint(RedPointKey.pageMySettingName, pointDefaultExist)
        //根目录下的 [我的] -> [设置] 点击了的那些节点
        val benchmarkRP = settingRP.findPoint(RedPointKey.pageSettingBenchmarkName)
        // An existing benchmark node is kept with its status. Otherwise a hidden one is added.
        settingRP.addPoint(benchmarkRP ?: RedPoint(RedPointKey.pageSettingBenchmarkName, pointDefaultExist))
        return settingRP
    }

    @JvmStatic
    fun findNode(name: String) : RedPoint? {
        return root.findPoint(name)
    }

    @JvmStatic
    fun findNodeStatus(name: String): Boolean {
        // An unknown name counts as not shown.
        return root.findPoint(name)?.isShow() ?: false
    }

    private fun resetTree() {
        root.resetNodeStatus()
    }

    @JvmStatic
    fun updateRedPointStatus(node: RedPoint?, show: Boolean) {
        // A null node, for example from an unknown name, changes and saves nothing. The new status
        // only sticks on a leaf. Turning off benchmark also turns off setting and root unless they
        // have other shown children.
        node?.let {
            node.updatePoint(show)
            resetTree()
            //更新后立即刷新到文件
            SpHelper.instance().put(KEY_POINT, root.toJson())
        }
    }

    @JvmStatic
    fun updateRedPointStatusByName(name: String, show: Boolean) {
        updateRedPointStatus(findNode(name), show)
    }
}
