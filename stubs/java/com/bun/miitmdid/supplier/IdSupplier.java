// Stand-in for the MSA OAID SDK (com.bun.miitmdid, vendor AAR not served by Maven Central): the ids a device provider supplies.
package com.bun.miitmdid.supplier;

public interface IdSupplier {
    String getOAID();

    void shutDown();
}
