package com.cyvozo.children.parents.launch

//基本的任务
abstract class BaseTask :com.cyvozo.children.parents.am.launch.task.BaseTask(){

    /**
     * Every task gets ":web" and ":kidsGame" added to the names from its parent.
     */
    open override fun getDependencyNames(): MutableList<String> {
        val dependencyNames =super.getDependencyNames()
        dependencyNames.add(":web")
        dependencyNames.add(":kidsGame")
        return dependencyNames
    }

    /**
     * Tasks are off by default. A subclass must override this to run.
     */
    override fun isEnabled(): Boolean {
        return false
    }
}
