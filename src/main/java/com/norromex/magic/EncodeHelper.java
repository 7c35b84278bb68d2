/*
 * Reads and writes typed values in an untyped map of JSON-style values. decode returns the value
 * under a key only when it is an instance of the requested class, and null otherwise. Dates are
 * the one conversion: they are kept as seconds since the epoch, and decode and encode convert to
 * and from milliseconds. The typed wrappers cast decode's result or supply a default, and encode
 * stores only a fixed set of value types.
 */
package com.norromex.magic;

import android.util.Log;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class EncodeHelper {

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static Object decode(Map jsonObj, String strKey,Class className){
		Object obj = jsonObj.get(strKey);
		
		//process the special type: datetime
		if(className == Date.class && obj != null){
			//convert this field to datetime
			String str = obj.toString();
			 
			Date d = new Date();
			d.setTime((long)(Double.parseDouble(str)*1000.0));
			return d;
		}
		
		// A value of another type counts as absent, so a Long stored where an Integer is asked for
		// returns null.
		if(obj != null && className.isInstance(obj))
			return obj;
		else
			return null;
	}

	public static int decodeInt(@SuppressWarnings("rawtypes") Map jsonObj, String strKey,int defaultValue){
		// Only Integer values count, so a stored 3.0 gives defaultValue.
		Integer tt = (Integer) decode(jsonObj,strKey,Integer.class);
		if(tt != null)
			return tt;
		else
			return defaultValue;
	}
	
	public static double decodeDouble(@SuppressWarnings("rawtypes") Map jsonObj, String strKey,double defaultValue){
		Double dd = (Double) decode(jsonObj,strKey,Double.class);
		
		if(dd != null){
			return dd;
		}
		else{
			// Falls back to Integer so that whole numbers still read, for example 5 returns 5.0.
			Integer tt = (Integer) decode(jsonObj,strKey,Integer.class);
			if(tt != null){
				return tt;
			}
			else{
				return defaultValue;
			}
		}

	}
	
	public static String decodeString(@SuppressWarnings("rawtypes") Map jsonObj, String strKey){
		return (String) decode(jsonObj,strKey,String.class);
	}
	
	@SuppressWarnings("rawtypes")
	public static List decodeList(@SuppressWarnings("rawtypes") Map jsonObj, String strKey){
		return (List) decode(jsonObj,strKey,List.class);
	}
	
	@SuppressWarnings("rawtypes")
	public static Map decodeMap(@SuppressWarnings("rawtypes") Map jsonObj, String strKey){
		return (Map) decode(jsonObj,strKey,Map.class);
	}
	
	public static Date decodeDate(@SuppressWarnings("rawtypes") Map jsonObj, String strKey){
		return (Date) decode(jsonObj,strKey,Date.class);
	}
	
	@SuppressWarnings("unchecked")
	public static void encode(Map obj,String strKey, Object value){
		if(value == null){
			return;
		}
		
		if(value instanceof Date){
			Double dd;
			// 1500 ms is stored as 1.5, which decode turns back into 1500 ms.
			dd = ((Date)value).getTime()/1000.0;
			obj.put(strKey, dd);
		}
		else if((value instanceof java.lang.Integer) ||
				(value instanceof java.lang.Double) ||
				(value instanceof java.lang.Float) ||
				(value instanceof java.lang.String) ||
				(value instanceof java.util.Map) || 
				(value instanceof java.util.List)){
			obj.put(strKey, value);
		}
		else{
			// Any other type, such as Long or Boolean, is logged and not stored.
			Log.i("ERROR!!!","EncodeHelper encode(): invalid type");
		}
	}
}
