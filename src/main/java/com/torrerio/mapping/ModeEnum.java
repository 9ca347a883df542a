/*
 * Four constants, VALUE_0 to VALUE_3, each with index and value equal to its number. The private
 * constructor allows no other instances.
 */
package com.torrerio.mapping;

class ModeEnum extends com.torrerio.data.Enum {
      	public static final ModeEnum VALUE_0 = new ModeEnum(0, 0);

      	public static final ModeEnum VALUE_1 = new ModeEnum(1, 1);

      	public static final ModeEnum VALUE_2 = new ModeEnum(2, 2);

      	public static final ModeEnum VALUE_3 = new ModeEnum(3, 3);

      	private ModeEnum(int index, int value) {
            super(index, value);
      	}
}
