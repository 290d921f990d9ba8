/*
 * Builds a request signature by placing key-sorted parameter entries between two copies of
 * signSecret, separated by commas, and passing that string to FileNameUtils.digest; toSortedMap
 * gives the same key order as a TreeMap.
 */
package com.cyvozo.lib_common.crypto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SignHelper {
    /**
     * Every sign call reads this value, so it must be set before signing.
     */
    public static String signSecret = "SIGN_SECRET_PLACEHOLDER";

    public static String sign(Map<String, String> params) {
        StringBuilder Text = new StringBuilder();
        Text.append(signSecret + ",");
        if (params != null && !params.isEmpty()) {
            // Sorting by key makes the signature independent of the map's iteration order.
            List<Map.Entry<String, String>> entryList = sortedEntries(params);
            if(entryList != null && entryList.size() > 0) {
                for (Map.Entry<String, String> entry : entryList) {
                    Text.append(entry + ",");
                }
            }
        }
        String sign = "";
        try {
            // Any digest failure is swallowed, so the empty string is returned.
            sign = FileNameUtils.digest(Text.append(signSecret).toString());
        } catch (Exception e) {
        }
        return sign;
    }

    /**
     * 打印一组示例参数的签名结果
     */
    public static void printSignExample(String[] args) {
        // Keys sort as label, timestamp, userId, so the entries appear in that order between the
        // two secret copies.
        Map<String, String> map = new HashMap<>();
        map.put("timestamp", "1535779664");
        map.put("userId", "1234");
        map.put("label", "luna");
        System.out.println("sign==" + sign(map));
    }

    private static List<Map.Entry<String, String>> sortedEntries(Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return null;
        }
        List<Map.Entry<String, String>> entryList = new ArrayList<>(params.entrySet());
        // The key comparison is case-sensitive, so uppercase keys sort before lowercase ones.
        Collections.sort(entryList, (o1, o2) -> o1.getKey().compareTo(o2.getKey()));
        return entryList;
    }
    /**
     * 用于对参数进行排序
     */
    public static Map<String, String> toSortedMap(Map<String, String> map) {
        if (map == null || map.isEmpty()) return null;
        Map<String, String> sortedMap = new TreeMap<>((Comparator<String>) (lhs, rhs) -> lhs.compareTo(rhs));
        sortedMap.putAll(map);
        return sortedMap;
    }
}
