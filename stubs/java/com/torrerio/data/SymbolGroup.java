/* Plain stand-in for the GIS engine's Java type com.torrerio.data.SymbolGroup (no symbol library is loaded: empty). */
package com.torrerio.data;

import java.util.ArrayList;

public class SymbolGroup {
    private final ArrayList<Symbol> symbols = new ArrayList<Symbol>();

    public int getCount() {
        return symbols.size();
    }

    public Symbol get(int index) {
        return symbols.get(index);
    }
}
