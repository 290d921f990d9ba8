// Stand-in for the MSA OAID SDK (com.bun.miitmdid, vendor AAR not served by Maven Central): the callback that receives the ids.
package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
