package com.cyvozo.children.parents.launch

//基本的任务
abstract class BaseTask :com.cyvozo.children.parents.task.base.BaseTask(){

    /**
     * Every task gets ":web" and ":kidsGame" added to the names from its parent.
     */
    open override fun getProcessNames(): MutableList<String> {
        val processNames =super.getProcessNames()
        processNames.add(":web")
        processNames.add(":kidsGame")
        return processNames
    }

    /**
     * Tasks are on by default. A subclass can override this to stay off.
     */
    override fun isEnabled(): Boolean {
        return true
    }
}
