/*
 * Rebuilds a g0_2 from a safe-parcel object by reading fields by id until the object's end
 * position, so their order in the parcel does not matter and ids other than 2 to 5 are skipped. It
 * then calls ensureAtEnd and passes the four values to the g0_2 constructor, while newArray makes
 * g0_2 arrays.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.measurement.internal.c0_2;
import com.google.android.gms.measurement.internal.g0_2;

public final class EventParcelCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = SafeParcelReader.validateObjectHeader(parcel);
		String name = null;
		c0_2 params = null;
		String origin = null;
		// A field absent from the parcel keeps these defaults, null or 0, and a repeated id keeps
		// its last value.
		long timestampMillis = 0L;

		while (parcel.dataPosition() < end) {
			int header = SafeParcelReader.readHeader(parcel);
			switch (SafeParcelReader.getFieldId(header)) {
				case 2:
					name = SafeParcelReader.createString(parcel, header);
					break;
				case 3:
					params = (c0_2) SafeParcelReader.createParcelable(parcel, header, c0_2.CREATOR);
					break;
				case 4:
					origin = SafeParcelReader.createString(parcel, header);
					break;
				case 5:
					timestampMillis = SafeParcelReader.readLong(parcel, header);
					break;
				default:
					SafeParcelReader.skipUnknownField(parcel, header);
					break;
			}
		}

		SafeParcelReader.ensureAtEnd(parcel, end);
		return new g0_2(name, params, origin, timestampMillis);
	}

	@Override
	public final Object[] newArray(int size) {
		return new g0_2[size];
	}
}
