/*
 * Gives package code access to Enum's protected conversions between enum constants and their
 * integer UGC values, in both directions.
 */
package com.torrerio.mapping;

import com.torrerio.data.Enum;

class EnumHelper extends Enum{

	static int getUGCValue(Enum enu) {
		return internalGetUGCValue(enu);
	}
	
    public static Enum parseUGCValue(Class enumType, int ugcValue) {
    	return internalParseUGCValue(enumType, ugcValue);
    }
  
	protected EnumHelper() {
		super(0, 0);
	}
}
