/*
 * Holds the routing handlers and returns the first one whose match accepts a URL; a null or empty
 * URL returns null.
 */
package com.cyvozo.children.parents.routing

object RoutingMather{
    private val routingList = mutableListOf<AbsRouting>()

    init {
        routingList.add(ShortVideoRouting())
        routingList.add(ShootExerciseRouting())
        routingList.add(ParentClassDetailRouting())
        routingList.add(ParentHomeRouting())
        routingList.add(LiveRouting())
    }

    @JvmStatic
    fun match(url:String?):AbsRouting?{
        if (url.isNullOrEmpty())
            return null
        // Registration order sets precedence, and each handler tried stores the URL through its
        // own match.
        for (action in routingList){
            if (action.match(url)){
                return action
            }
        }
        return null
    }

    fun getRoutingList(): List<AbsRouting> {
        return routingList
    }

}
