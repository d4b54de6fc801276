/*
 * Callback for integer progress values, passed to ServiceHandle.makeServiceCall.
 */
package com.obtera.arabic.Interface;

public interface OnProgressUpdateInterface {
    void setUpdate(int progress);
}
