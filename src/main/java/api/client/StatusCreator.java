/*
 * Rebuilds a Status from a parcel of tagged fields. It reads field headers until the end position
 * from readHeader and dispatches on the low 16 bits of each header. Fields 1 and 1000 are ints, 2
 * is a string, 3 is a PendingIntent and 4 is a ConnectionResult, each read with its own creator.
 * Unknown ids are skipped, so the fields after them are still reached.
 */
package api.client;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import common.ConnectionResult;
import parcel.ParcelReader;

public final class StatusCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        PendingIntent pendingIntent = null;
        String str = null;
        ConnectionResult connectionResult = null;
        int i = 0;
        int i2 = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char) header;
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            // Field 1000 lands in i, which is passed to Status first, while field
                            // 1 lands in i2 and is passed second.
                            if (fieldId != 1000) {
                                ParcelReader.skip(parcel, header);
                            } else {
                                i = ParcelReader.readInt(parcel, header);
                            }
                        } else {
                            connectionResult = ParcelReader.readParcelable(parcel, header, ConnectionResult.CREATOR);
                        }
                    } else {
                        pendingIntent = ParcelReader.readParcelable(parcel, header, PendingIntent.CREATOR);
                    }
                } else {
                    str = ParcelReader.readString(parcel, header);
                }
            } else {
                i2 = ParcelReader.readInt(parcel, header);
            }
        }
        // Fields missing from the parcel stay 0 or null in the Status, and a repeated id keeps its
        // last value.
        ParcelReader.ensureAtEnd(parcel, end);
        return new Status(i, i2, str, pendingIntent, connectionResult);
    }

    @Override
    public final Object[] newArray(int i) {
        return new Status[i];
    }
}
