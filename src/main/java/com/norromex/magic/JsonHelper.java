/*
 * Recursively turns org.json trees into plain HashMap, ArrayList and boxed values, and back again,
 * so callers never handle org.json types.
 */
package com.norromex.magic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts between JSON text and the Map/List/Integer/Double/String values that EncodeHelper
 * reads.
 */
public class JsonHelper {

	/**
	 * Null when the text is not a JSON object.
	 */
	@SuppressWarnings("unchecked")
	public static Map<String, Object> toMap(String json) {
		try {
			// A parse failure, or text whose top level is an array, gives null instead of an
			// exception.
			return (Map<String, Object>) fromJSON(new JSONObject(json));
		} catch (Exception e) {
			return null;
		}
	}

	private static Object fromJSON(Object value) throws JSONException {
		if (value instanceof JSONObject) {
			JSONObject obj = (JSONObject) value;
			Map<String, Object> map = new HashMap<String, Object>();
			Iterator<String> keys = obj.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				map.put(key, fromJSON(obj.get(key)));
			}
			return map;
		} else if (value instanceof JSONArray) {
			JSONArray arr = (JSONArray) value;
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < arr.length(); i++) {
				list.add(fromJSON(arr.get(i)));
			}
			return list;
		} else if (value == JSONObject.NULL) {
			return null;
		} else if (value instanceof Long) {
			long l = (Long) value;
			// A Long that fits in an int is narrowed: 5 gives Integer 5, while 3000000000 gives
			// Double 3.0E9. Strings, booleans, Integers and Doubles pass through unchanged.
			return l == (int) l ? Integer.valueOf((int) l) : Double.valueOf(l);
		} else if (value instanceof Float) {
			return Double.valueOf((Float) value);
		}
		return value;
	}

	public static Object toJSON(Object value) throws JSONException {
		if (value instanceof Map) {
			JSONObject obj = new JSONObject();
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				// Keys go through String.valueOf, so an Integer key 1 becomes "1".
				obj.put(String.valueOf(entry.getKey()), toJSON(entry.getValue()));
			}
			return obj;
		} else if (value instanceof List) {
			JSONArray arr = new JSONArray();
			for (Object item : (List<?>) value) {
				arr.put(toJSON(item));
			}
			return arr;
		}
		// null becomes JSONObject.NULL, so the key stays in the output.
		return value == null ? JSONObject.NULL : value;
	}
}
