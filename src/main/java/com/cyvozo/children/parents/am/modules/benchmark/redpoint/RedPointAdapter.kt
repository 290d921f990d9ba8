package com.cyvozo.children.parents.am.modules.benchmark.redpoint

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Reads an IRedPoint of the stored tree as the RedPoint it was written from.
 */
class RedPointAdapter : JsonDeserializer<IRedPoint> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): IRedPoint =
        context.deserialize(json, RedPoint::class.java)
}
