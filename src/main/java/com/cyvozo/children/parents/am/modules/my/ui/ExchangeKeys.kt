/*
 * Shared string keys for express and order numbers, plus two integer source codes.
 */
package com.cyvozo.children.parents.am.modules.my.ui

const val EXP_NUMBER = "expNumber"
const val ORDER_NUMBER = "orderNumber"
const val EXP_FROM = "from"
const val EXCHANGE_MANAGE = 1
const val EXPRESS_DELIVERY = 2
