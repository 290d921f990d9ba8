package com.cyvozo.children.parents.am.util

import java.lang.reflect.ParameterizedType

/**
 * Reflection helpers.
 */
object TypeUtils {

    /**
     * The class given as the first type argument of the nearest generic superclass of clz that
     * is a subtype of bound; null when there is none.
     */
    @JvmStatic
    fun getGenericClass(clz: Class<*>, bound: Class<*>): Class<*>? {
        var type: Class<*>? = clz
        while (type != null && type != Any::class.java) {
            val superType = type.genericSuperclass
            if (superType is ParameterizedType) {
                val arg = superType.actualTypeArguments.firstOrNull()
                val raw = when (arg) {
                    is Class<*> -> arg
                    is ParameterizedType -> arg.rawType as? Class<*>
                    else -> null
                }
                if (raw != null && bound.isAssignableFrom(raw)) {
                    return raw
                }
            }
            type = type.superclass
        }
        return null
    }

    /** Sets a field (static when target is null) declared by clz, whatever its visibility. */
    @JvmStatic
    fun setFieldValue(clz: Class<*>, target: Any?, fieldName: String, value: Any?) {
        val field = clz.getDeclaredField(fieldName)
        field.isAccessible = true
        field.set(target, value)
    }
}
