/*
 * Two-step bridge command contract: convert turns a JSON object into a request, and execute turns
 * that request into a response.
 */
package org.cocos2dx.javascript.jsbridge

import com.google.gson.JsonObject

interface ICommand<Request, Response> {

  fun convert(json: JsonObject?): Request?

  fun execute(it: Request?): Response?
}
