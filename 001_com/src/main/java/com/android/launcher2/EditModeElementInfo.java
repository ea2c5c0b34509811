/*
 * Holder of an element type, a name and an untyped payload. The copy constructor copies all three
 * fields, so the copy shares the same payload object.
 */
package com.android.launcher2;

class EditModeElementInfo {
    public ElementTpye elementType;
    public String name;
    public Object payload;
    
    EditModeElementInfo(final ElementTpye elementType, final String name) {
        this.elementType = elementType;
        this.name = name;
    }
    
    EditModeElementInfo(final EditModeElementInfo elementInfo) {
        this.elementType = elementInfo.elementType;
        this.name = elementInfo.name;
        this.payload = elementInfo.payload;
    }
}
