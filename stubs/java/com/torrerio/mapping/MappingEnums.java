/* Plain stand-in for the GIS engine's helper com.torrerio.mapping.MappingEnums: enum values and their engine codes. */
package com.torrerio.mapping;

import com.torrerio.data.Enum;

final class MappingEnums {
    private MappingEnums() {
    }

    static Enum fromValue(Class type, int value) {
        return EnumHelper.parseUGCValue(type, value);
    }

    static int toValue(Enum value) {
        return EnumHelper.getUGCValue(value);
    }
}
