/*
 * Base class for bridge commands, each keyed by an action name. convert turns a JSON object into
 * the request type. execute then maps that request to a response, by default through the optional
 * callback.
 */
package org.cocos2dx.javascript.jsbridge

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.cyvozo.children.parents.am.util.gson
import java.lang.reflect.ParameterizedType

abstract class CocosCommand<Request, Response>(
    var action: String,
    var callback: ((Request?) -> Response?)?
) : ICommand<Request, Response> {

    // Parses the JSON into the subclass's first generic type argument
    @SerializedName(value = "data", alternate = ["payload"])
    override fun convert(json: JsonObject?): Request? {
        // Reads the type arguments of the immediate superclass only, so a generic subclass gets no
        // usable type and returns null.
        val actualTypeArguments = (javaClass.genericSuperclass as? ParameterizedType)?.actualTypeArguments
        val type = actualTypeArguments?.get(0)
        if (type != null && json != null) {
            try {
                return gson.getAdapter(TypeToken.get(type)).fromJson(json.toString()) as Request?
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * With no callback set, the response is null.
     */
    override fun execute(it: Request?): Response? = callback?.invoke(it)
}
