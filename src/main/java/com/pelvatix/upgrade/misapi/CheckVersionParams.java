/*
 * Request body for the version check, holding the client type, the current version number and the
 * group and shop identifiers, all of which must be non-null.
 */
package com.pelvatix.upgrade.misapi;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CheckVersionParams {
    private final  String clientType;
    private final  String versionNo;
    private final  String groupID;
    private final  String shopID;

    public final String getClientType() {
        return this.clientType;
    }

    public final String getVersionNo() {
        return this.versionNo;
    }

    public final String getGroupID() {
        return this.groupID;
    }

    public final String getShopID() {
        return this.shopID;
    }

    public CheckVersionParams(String clientType, String versionNo, String groupID, String shopID) {
        Intrinsics.checkNotNullParameter(clientType, "clientType");
        Intrinsics.checkNotNullParameter(versionNo, "versionNo");
        Intrinsics.checkNotNullParameter(groupID, "groupID");
        Intrinsics.checkNotNullParameter(shopID, "shopID");
        this.clientType =clientType;
        this.versionNo =versionNo;
        this.groupID =groupID;
        this.shopID = shopID;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public CheckVersionParams(String clientType, String versionNo, String groupID, String shopID, int mask, DefaultConstructorMarker defaultConstructorMarker)
    {
        // Bit 1 is not tested, so clientType always passes through; e.g. mask 14 yields versionNo
        // "0", groupID "0" and shopID "", while a null clientType still makes the main constructor
        // throw.
        this(clientType,
                (mask & 2) != 0 ? "0" : versionNo,
                (mask & 4) != 0 ? "0" : groupID,
                (mask & 8) != 0 ? "" : shopID);
    }
}
