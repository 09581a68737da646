/*
 * Wraps a Bundle for parceling: writeToParcel writes it as the single field, id 1, of one
 * safe-parcel object, and CREATOR is a BundleParcelCreator.
 */
package app.measurement;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelWriter;
import parcel.SafeParcelBase;

public final class BundleParcel extends SafeParcelBase {
    public static final Parcelable.Creator<BundleParcel> CREATOR = new BundleParcelCreator();
    public final Bundle bundle;
    public BundleParcel(Bundle bundle) {
        this.bundle = bundle;
    }
    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The position returned by beginHeader must be handed to finishHeader once every field is
        // written.
        int headerPosition = ParcelWriter.beginHeader(out);
        ParcelWriter.writeBundle(out, 1,
                this.bundle, false);
        ParcelWriter.finishHeader(out, headerPosition);
    }
}
