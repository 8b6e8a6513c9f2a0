/*
 * Reads the identity of the serving cell from a TelephonyManager. On Android O and later, each
 * method looks at the first entry of getAllCellInfo and reads the id from a GSM record. For the
 * cell id it also reads a CDMA record. Any other kind of record, or no record at all, falls back
 * to the deprecated getCellLocation path, which is the only path on older versions. The fallbacks
 * return -1 when the location is not one of the types they handle.
 */
package com.pelrotor.android.util;

import android.os.Build;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import kotlin.collections.CollectionsKt;

import java.util.List;

/**
 Contains cellular info utility methods.
 */

public final class CellInfoUtils {

    /**
     Retrieves the cell ID of the current cell.
     @return -1 if it fails to obtain this information
     */
    public static final int getCellId(TelephonyManager manager) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            List<CellInfo> cellInfoList = manager.getAllCellInfo();
            // A null list and an empty list both leave info null, and null fails every instanceof
            // check below, so the location fallback is used.
            CellInfo info = cellInfoList != null ? CollectionsKt.firstOrNull(cellInfoList) : null;
            if(info instanceof CellInfoGsm) {
                CellIdentityGsm cellIdentity = ((CellInfoGsm)info).getCellIdentity();
                return cellIdentity.getCid();
            }

            if(info instanceof CellInfoCdma) {
                CellIdentityCdma cellIdentity = ((CellInfoCdma)info).getCellIdentity();
                // For CDMA, the base station id is returned as the cell id.
                return cellIdentity.getBasestationId();
            }

            // Reached for record kinds other than GSM and CDMA, such as LTE or WCDMA, and when
            // there is no record.
            return getCellIdFromLocation(manager);
        }

        return getCellIdFromLocation(manager);
    }

    /**
     Retrieves the Local Area Code of the current cell.
     @return -1 if it fails to obtain this information
     */
    public static final int getLac(TelephonyManager manager) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            List<CellInfo> cellInfoList = manager.getAllCellInfo();
            CellInfo info = cellInfoList != null ? CollectionsKt.firstOrNull(cellInfoList) : null;
            if(info instanceof CellInfoGsm) {
                CellIdentityGsm cellIdentity = ((CellInfoGsm)info).getCellIdentity();
                return cellIdentity.getLac();
            } else {
                // The LAC is taken only from GSM records, so even a CDMA record falls back here,
                // and a CDMA location then yields -1.
                return getLacFromLocation(manager);
            }
        } else {
            return getLacFromLocation(manager);
        }
    }

    private static final int getCellIdFromLocation(TelephonyManager manager) {
        CellLocation cellLocation = manager.getCellLocation();
        if (cellLocation instanceof GsmCellLocation) {
            return ((GsmCellLocation)cellLocation).getCid();
        } else if (cellLocation instanceof CdmaCellLocation){
            return ((CdmaCellLocation)cellLocation).getBaseStationId();
        } else {
            // This branch also covers a null location, since null is not an instance of either
            // type.
            return -1;
        }
    }

    private static final int getLacFromLocation(TelephonyManager manager) {
        CellLocation cellLocation = manager.getCellLocation();
        // Only GSM locations give a LAC; CDMA and null locations both give -1.
        return (cellLocation instanceof  GsmCellLocation)
                ? ((GsmCellLocation)cellLocation).getLac() : -1;
    }
}
