// Stand-in for the app's gateway: the reward-mall side of the Mine tab (part "Mine tab": exchange orders, confirm
// with an address, parcel tracking, fruit-exchange limits, changing the address of undelivered orders, the edu-box
// link, the Tmall sign, the scanned-courseware lookup; the avatar's OSS upload goes to ClassroomHandlers' bucket).
// Answers are computed from the request's user and the Store: sections "mallOrders" (userId → orders), "parcels"
// (parcel number → route), "exchangeLimitValues", "exchangeLimits" (userId → chosen type), "mineLinks",
// "scanForwards" (courseware id → page). Not part of the app.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class MineMallHandlers {
    private MineMallHandlers() {
    }

    static final String MALL = "kids/study/park/c/api/fantastic/mall/parent/order/";
    static final String LIMIT = "kids/study/park/c/api/energy/exchange/limit/";
    /** Order status: 1 waits for the parent, 2 exchanged, 3 cancelled (the tabs of the exchange records). */
    static final int TODO = 1;
    static final int DONE = 2;
    static final int CANCELED = 3;
    /** Order type 1: virtual goods, confirmed without an address. */
    static final int VIRTUAL = 1;

    public static void register(StandInServer s) {
        s.route(MALL + "list", MineMallHandlers::orderList);
        s.route(MALL + "confirm", MineMallHandlers::confirmOrder);
        s.route(MALL + "cancel", MineMallHandlers::cancelOrder);
        s.route("kids/user/api/app/express/detail", r -> parcel(r, false));
        s.route("kids/user/api/app/express/detailByExpNum", r -> parcel(r, true));
        s.route(LIMIT + "queryConfig", MineMallHandlers::limitConfig);
        s.route(LIMIT + "confirmLimitInfo", r -> r.store.list("exchangeLimitValues"));
        s.route(LIMIT + "saveOrUpdate", MineMallHandlers::saveLimit);
        s.route("kids/user/api/address/waitDeliveryOrders/query", MineMallHandlers::waitingOrders);
        s.route("kids/user/api/address/waitDeliveryOrders/modify", MineMallHandlers::moveWaitingOrders);
        s.route("kids/studying/eduBox/check", MineMallHandlers::eduBox);
        s.route("kidsApi/tmallPointsMall/tmallSign", MineMallHandlers::tmallSign);
        s.route("kidsGameApi/api/sweep/forward/url", MineMallHandlers::scanForward);
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int num(JsonObject o, String name, int otherwise) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? otherwise : e.getAsInt();
    }

    private static JsonArray orders(Api.Request r) throws Api.ApiError {
        String userId = r.user().get("userId").getAsString();
        JsonObject all = r.store.section("mallOrders");
        if (!all.has(userId)) {
            all.add(userId, new JsonArray());
        }
        return all.getAsJsonArray(userId);
    }

    private static JsonObject order(Api.Request r, String orderNo) throws Api.ApiError {
        for (JsonElement e : orders(r)) {
            if (e.getAsJsonObject().get("orderNo").getAsString().equals(orderNo)) {
                return e.getAsJsonObject();
            }
        }
        throw new Api.ApiError(Api.NOT_FOUND, "订单不存在");
    }

    /** Body: status (tab), current (page from 1), size. Newest first. */
    static Object orderList(Api.Request r) throws Api.ApiError {
        JsonObject body = r.body();
        int status = num(body, "status", TODO);
        int current = Math.max(1, num(body, "current", 1));
        int size = Math.max(1, num(body, "size", 10));
        JsonArray mine = new JsonArray();
        for (JsonElement e : orders(r)) {
            if (num(e.getAsJsonObject(), "status", 0) == status) {
                mine.add(e);
            }
        }
        JsonArray records = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(mine.size(), current * size); i++) {
            records.add(mine.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("total", mine.size());
        page.addProperty("current", current);
        page.addProperty("size", size);
        page.add("records", records);
        return page;
    }

    /** An order waiting for the parent becomes exchanged; goods that are sent need an address (addressee, mobile, address). */
    static Object confirmOrder(Api.Request r) throws Api.ApiError {
        JsonObject body = r.body();
        JsonObject order = order(r, str(body, "orderNo"));
        if (num(order, "status", 0) != TODO) {
            throw new Api.ApiError(Api.BAD_REQUEST, "订单已处理");
        }
        if (num(order, "type", 0) != VIRTUAL) {
            JsonElement a = body.get("addressInfo");
            JsonObject address = a != null && a.isJsonObject() ? a.getAsJsonObject() : null;
            for (String name : new String[]{"addressee", "mobile", "address"}) {
                String value = str(address, name);
                if (value == null || value.trim().isEmpty()) {
                    throw new Api.ApiError(Api.BAD_REQUEST, "请选择收货地址");
                }
            }
            order.add("address", address);
        }
        order.addProperty("status", DONE);
        JsonObject result = new JsonObject();
        result.add("orderNo", order.get("orderNo"));
        result.addProperty("status", DONE);
        return result;
    }

    /** true when an order waiting for the parent was cancelled, false when it was no longer waiting. */
    static Object cancelOrder(Api.Request r) throws Api.ApiError {
        JsonObject order = order(r, str(r.body(), "orderNo"));
        if (num(order, "status", 0) != TODO) {
            return false;
        }
        order.addProperty("status", CANCELED);
        return true;
    }

    private static String addressLine(JsonObject a) {
        StringBuilder line = new StringBuilder();
        for (String part : new String[]{"province", "city", "district", "address"}) {
            String v = str(a, part);
            if (v != null) {
                line.append(v);
            }
        }
        return line.toString();
    }

    /** The route of a parcel of one of the user's orders; byOrder: the order number sent must be the parcel's. */
    static Object parcel(Api.Request r, boolean byOrder) throws Api.ApiError {
        JsonObject body = r.body();
        String number = str(body, "expNumber");
        JsonObject parcel = number == null ? null : r.store.section("parcels").getAsJsonObject(number);
        if (parcel == null) {
            throw new Api.ApiError(Api.NOT_FOUND, "暂无物流信息");
        }
        String orderNo = parcel.get("orderNo").getAsString();
        if (byOrder && !orderNo.equals(str(body, "orderNo"))) {
            throw new Api.ApiError(Api.NOT_FOUND, "暂无物流信息");
        }
        JsonObject order = order(r, orderNo); // another user's parcel is not found
        JsonObject detail = new JsonObject();
        detail.add("expName", parcel.get("expName"));
        detail.addProperty("expNumber", number);
        detail.add("expLogo", parcel.has("expLogo") ? parcel.get("expLogo") : JsonNull.INSTANCE);
        detail.add("expStatus", parcel.get("expStatus"));
        JsonElement a = order.get("address");
        detail.addProperty("receiverAddress", a != null && a.isJsonObject() ? "【收货地址】" + addressLine(a.getAsJsonObject()) : "");
        detail.add("list", parcel.get("list"));
        return detail;
    }

    static Object limitConfig(Api.Request r) throws Api.ApiError {
        JsonObject chosen = r.store.section("exchangeLimits");
        String userId = r.user().get("userId").getAsString();
        JsonObject config = new JsonObject();
        config.addProperty("type", chosen.has(userId) ? chosen.get(userId).getAsInt() : 0);
        return config;
    }

    /** Types 1 (confirm all) to 5 (third range) are kept; anything else is refused with false. */
    static Object saveLimit(Api.Request r) throws Api.ApiError {
        int type = num(r.body(), "type", 0);
        if (type < 1 || type > 5) {
            return false;
        }
        r.store.section("exchangeLimits").addProperty(r.user().get("userId").getAsString(), type);
        return true;
    }

    /** Exchanged goods not yet received, with the address each will be sent to. */
    static Object waitingOrders(Api.Request r) throws Api.ApiError {
        JsonArray list = new JsonArray();
        for (JsonElement e : orders(r)) {
            JsonObject o = e.getAsJsonObject();
            if (num(o, "status", 0) != DONE || num(o, "type", 0) == VIRTUAL || o.has("received")) {
                continue;
            }
            JsonObject a = o.has("address") ? o.getAsJsonObject("address") : new JsonObject();
            JsonObject item = new JsonObject();
            item.add("id", o.get("id"));
            item.add("prizeSkuId", o.get("prizeSkuId"));
            item.add("prizeName", o.get("commodityName"));
            item.add("prizeImage", o.get("coverUrl"));
            item.addProperty("receiverName", str(a, "addressee"));
            item.addProperty("receiverMobile", str(a, "mobile"));
            item.addProperty("address", addressLine(a));
            list.add(item);
        }
        return list;
    }

    /**
     * The listed orders take the new address, except those already handed to the carrier (a parcel number): their
     * ids come back as failed, with the parcel page (section "mineLinks", expressCheck).
     */
    static Object moveWaitingOrders(Api.Request r) throws Api.ApiError {
        JsonObject body = r.body();
        JsonObject address = new JsonObject();
        address.addProperty("addressee", str(body, "receiverName"));
        address.addProperty("mobile", str(body, "receiverMobile"));
        for (String part : new String[]{"province", "city", "district", "address"}) {
            address.addProperty(part, str(body, part));
        }
        JsonArray failed = new JsonArray();
        JsonElement prizes = body.get("prizeList");
        for (JsonElement p : prizes != null && prizes.isJsonArray() ? prizes.getAsJsonArray() : new JsonArray()) {
            long id = p.getAsJsonObject().get("id").getAsLong();
            for (JsonElement e : orders(r)) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("id").getAsLong() != id) {
                    continue;
                }
                if (str(o, "exOrderNo") != null) {
                    failed.add(String.valueOf(id));
                } else {
                    o.add("address", address.deepCopy());
                }
            }
        }
        JsonObject result = new JsonObject();
        result.add("modifyFailedIds", failed);
        result.add("expressCheck", r.store.section("mineLinks").get("expressCheck"));
        return result;
    }

    /** The edu-box page of a user who has one (user field hasEduBox). */
    static Object eduBox(Api.Request r) throws Api.ApiError {
        JsonObject user = r.user();
        if (!user.has("hasEduBox") || !user.get("hasEduBox").getAsBoolean()) {
            throw new Api.ApiError(Api.BAD_REQUEST, "暂无教具");
        }
        return str(r.store.section("mineLinks"), "eduBox") + "?userId=" + user.get("userId").getAsString();
    }

    /** The Tmall sign of the parent: encode = base64 of the parent's mobile, HMAC-SHA256 over encode + time. */
    static Object tmallSign(Api.Request r) throws Api.ApiError {
        JsonObject user = r.user();
        String mobile = str(user, "parentMobile");
        String encode = Base64.getEncoder().encodeToString((mobile == null ? "" : mobile).getBytes(StandardCharsets.UTF_8));
        String time = String.valueOf(System.currentTimeMillis());
        JsonObject sign = new JsonObject();
        sign.addProperty("encode", encode);
        sign.addProperty("time", time);
        sign.addProperty("signatureMethod", "HmacSHA256");
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            String secret = str(r.store.section("mineLinks"), "tmallSecret");
            mac.init(new SecretKeySpec((secret == null ? "" : secret).getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] digest = mac.doFinal((encode + time).getBytes(StandardCharsets.UTF_8));
            sign.addProperty("signature", Base64.getEncoder().encodeToString(digest));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        return sign;
    }

    /** Body url: the scanned text (JSON with a courseware "id"); known ids (section "scanForwards") may be opened. */
    static Object scanForward(Api.Request r) throws Api.ApiError {
        r.user();
        String id = null;
        try {
            id = str(com.google.gson.JsonParser.parseString(str(r.body(), "url")).getAsJsonObject(), "id");
        } catch (RuntimeException notJson) {
            // not a courseware code
        }
        String page = id == null ? null : str(r.store.section("scanForwards"), id);
        JsonObject result = new JsonObject();
        result.addProperty("canForward", page != null);
        result.addProperty("forwardUrl", page);
        return result;
    }
}
