/*
 * Pairs a preference key with its boxed value for endTransaction.
 */
package com.obtatec.deploy;

class TransactionElement {
    String mKey;
    Object mValue;
    
    TransactionElement(String key, Object value){
        mKey = key;
        mValue = value;
    }
}
