/*
 * Turns incoming transactions into calls on the MeasurementService methods that a subclass
 * implements. The transaction code picks a case, and each case reads that call's arguments from
 * the request parcel in a fixed order. It then calls y0_2.f on the parcel, invokes the method, and
 * writes a no-exception marker followed by any result to the reply. That reading order per code is
 * the contract with the caller, so reordering reads, or remapping a code to another method, breaks
 * callers that still write the old layout.
 */
package app.measurement;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.y0_2;
import com.google.android.gms.internal.measurement.z0_2;
import com.google.android.gms.measurement.internal.ad;
import com.google.android.gms.measurement.internal.g0_2;
import com.google.android.gms.measurement.internal.g_2;
import com.google.android.gms.measurement.internal.uc;

import java.util.List;

public abstract class MeasurementServiceStub extends z0_2 implements MeasurementService {
    public MeasurementServiceStub() {
        super("com.google.android.gms.measurement.internal.IMeasurementService");
    }

    /**
     * Dispatches an incoming transaction to the matching service method.
     */
    @Override
    protected final boolean x0(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        // Case order in the source does not matter to Java. The default, listed first, is taken
        // for any code without a case, such as 3, 8, 22, 23, 0 or anything above 28, and then
        // nothing is read and nothing is written to the reply.
        switch (code) {
            default:
                return false;
            case 1:
                // Arguments come off the parcel strictly in sequence, here the g0_2 first and then
                // the ad; each y0_2.a call is given the CREATOR of the type it expects, and its
                // result is cast to that type.
                g0_2 eventForApp = (g0_2)y0_2.a(parcel, g0_2.CREATOR);
                ad eventApp = (ad)y0_2.a(parcel, ad.CREATOR);
                // y0_2.f is called in every case after the last argument is read and before the
                // service method runs.
                y0_2.f(parcel);
                this.logEventForApp(eventForApp, eventApp);
                // If the service method throws, this line is never reached, so no marker is
                // written; for void methods the marker is the whole reply.
                reply.writeNoException();
                return true;
            case 2:
                uc attribute = (uc)y0_2.a(parcel, uc.CREATOR);
                ad attributeApp = (ad)y0_2.a(parcel, ad.CREATOR);
                y0_2.f(parcel);
                this.setUserAttribute(attribute, attributeApp);
                reply.writeNoException();
                return true;
            case 4:
                // Like codes 6, 18, 20, 25, 26 and 27, this code carries just one ad and replies
                // with nothing beyond the marker.
                ad resetApp = (ad)y0_2.a(parcel, ad.CREATOR);
                y0_2.f(parcel);
                this.resetAnalyticsData(resetApp);
                reply.writeNoException();
                return true;
            case 5:
                g0_2 eventTo = (g0_2)y0_2.a(parcel, g0_2.CREATOR);
                String targetName = parcel.readString();
                String targetOrigin = parcel.readString();
                y0_2.f(parcel);
                this.logEventTo(eventTo, targetName, targetOrigin);
                reply.writeNoException();
                return true;
            case 6:
                ad stateApp = (ad)y0_2.a(parcel, ad.CREATOR);
                y0_2.f(parcel);
                this.resetAppState(stateApp);
                reply.writeNoException();
                return true;
            case 7:
                ad attributesApp = (ad)y0_2.a(parcel, ad.CREATOR);
                // The flag is read after the ad here, whereas code 14 reads its flag after the
                // strings and before the ad, and code 15 reads it last.
                boolean attributesFlag = y0_2.h(parcel);
                y0_2.f(parcel);
                List attributes = this.getUserAttributes(attributesApp, attributesFlag);
                reply.writeNoException();
                // writeTypedList writes each element through its own writeToParcel, so every
                // element must be Parcelable; codes 14, 15, 16, 17 and 24 reply the same way.
                reply.writeTypedList(attributes);
                return true;
            case 9:
                g0_2 dataEvent = (g0_2)y0_2.a(parcel, g0_2.CREATOR);
                String dataKey = parcel.readString();
                y0_2.f(parcel);
                byte[] eventData = this.getDataForEvent(dataEvent, dataKey);
                reply.writeNoException();
                // The array follows the marker, so the caller reads the marker first and then the
                // array.
                reply.writeByteArray(eventData);
                return true;
            case 10:
                // Code 10 reads a long and then three strings straight from the parcel, with no
                // y0_2.a step; a caller that does not write the timestamp first would have the
                // strings read from the wrong offset.
                long timestamp = parcel.readLong();
                String first = parcel.readString();
                String second = parcel.readString();
                String third = parcel.readString();
                y0_2.f(parcel);
                this.logEventWithTimestamp(timestamp, first, second, third);
                reply.writeNoException();
                return true;
            case 11:
                ad instanceApp = (ad)y0_2.a(parcel, ad.CREATOR);
                y0_2.f(parcel);
                String appInstanceId = this.getAppInstanceId(instanceApp);
                reply.writeNoException();
                // Worked through, code 11 reads one ad, calls getAppInstanceId, and replies with
                // the marker followed by one string.
                reply.writeString(appInstanceId);
                return true;
            case 12:
                g_2 property = (g_2)y0_2.a(parcel, g_2.CREATOR);
                ad propertyApp = (ad)y0_2.a(parcel, ad.CREATOR);
                y0_2.f(parcel);
                this.setConditionalProperty(property, propertyApp);
                reply.writeNoException();
                return true;
            case 13:
                g_2 clearedProperty = (g_2)y0_2.a(parcel, g_2.CREATOR);
                y0_2.f(parcel);
                this.clearConditionalProperty(clearedProperty);
                reply.writeNoException();
                return true;
            case 14:
                // Code 14 reads two strings, then a flag via y0_2.h, then the ad, and passes them
                // to getUserProperties in that same order.
                String propertiesFirst = parcel.readString();
                String propertiesSecond = parcel.readString();
                boolean propertiesFlag = y0_2.h(parcel);
                ad propertiesApp = (ad)y0_2.a(parcel, ad.CREATOR);
                y0_2.f(parcel);
                List userProperties = this.getUserProperties(propertiesFirst, propertiesSecond, propertiesFlag, propertiesApp);
                reply.writeNoException();
                reply.writeTypedList(userProperties);
                return true;
            case 15:
                String byNameFirst = parcel.readString();
                String byNameSecond = parcel.readString();
                String byNameThird = parcel.readString();
                boolean byNameFlag = y0_2.h(parcel);
                y0_2.f(parcel);
                List propertiesByName = this.getUserPropertiesByName(byNameFirst, byNameSecond, byNameThird, byNameFlag);
                reply.writeNoException();
                reply.writeTypedList(propertiesByName);
                return true;
            case 16:
                String forAppFirst = parcel.readString();
                String forAppSecond = parcel.readString();
                ad conditionalApp = (ad)y0_2.a(parcel, ad.CREATOR);
                y0_2.f(parcel);
                List conditionalForApp = this.getConditionalPropertiesForApp(forAppFirst, forAppSecond, conditionalApp);
                reply.writeNoException();
                reply.writeTypedList(conditionalForApp);
                return true;
            case 17:
                String conditionalFirst = parcel.readString();
                String conditionalSecond = parcel.readString();
                String conditionalThird = parcel.readString();
                y0_2.f(parcel);
                List conditionalProperties = this.getConditionalProperties(conditionalFirst, conditionalSecond, conditionalThird);
                reply.writeNoException();
                reply.writeTypedList(conditionalProperties);
                return true;
            case 18:
                ad storedApp = (ad)y0_2.a(parcel, ad.CREATOR);
                y0_2.f(parcel);
                this.storeAppInstance(storedApp);
                reply.writeNoException();
                return true;
            case 19:
                // Codes 19 and 28 read the Bundle before the ad, while code 24 reads the ad first;
                // the Bundle goes through y0_2.a with Bundle.CREATOR like any other parcelable.
                Bundle defaultParams = (Bundle)y0_2.a(parcel, Bundle.CREATOR);
                ad defaultParamsApp = (ad)y0_2.a(parcel, ad.CREATOR);
                y0_2.f(parcel);
                this.setDefaultEventParams(defaultParams, defaultParamsApp);
                reply.writeNoException();
                return true;
            case 20:
                ad sessionApp = (ad)y0_2.a(parcel, ad.CREATOR);
                y0_2.f(parcel);
                this.endSession(sessionApp);
                reply.writeNoException();
                return true;
            case 21:
                ad bundleApp = (ad)y0_2.a(parcel, ad.CREATOR);
                y0_2.f(parcel);
                BundleParcel appBundle = this.fetchAppBundle(bundleApp);
                reply.writeNoException();
                // The single BundleParcel result is written after the marker with y0_2.g, not with
                // writeTypedList or a plain Parcel write.
                y0_2.g(reply, appBundle);
                return true;
            case 24:
                ad queryApp = (ad)y0_2.a(parcel, ad.CREATOR);
                Bundle queryParams = (Bundle)y0_2.a(parcel, Bundle.CREATOR);
                y0_2.f(parcel);
                List events = this.queryEventsWithParams(queryApp, queryParams);
                reply.writeNoException();
                reply.writeTypedList(events);
                return true;
            case 25:
                ad collectionApp = (ad)y0_2.a(parcel, ad.CREATOR);
                y0_2.f(parcel);
                this.beginCollection(collectionApp);
                reply.writeNoException();
                return true;
            case 26:
                ad batchApp = (ad)y0_2.a(parcel, ad.CREATOR);
                y0_2.f(parcel);
                this.uploadBatch(batchApp);
                reply.writeNoException();
                return true;
            case 27:
                ad disconnectedApp = (ad)y0_2.a(parcel, ad.CREATOR);
                y0_2.f(parcel);
                this.disconnectApp(disconnectedApp);
                reply.writeNoException();
                return true;
            case 28:
                Bundle consent = (Bundle)y0_2.a(parcel, Bundle.CREATOR);
                ad consentApp = (ad)y0_2.a(parcel, ad.CREATOR);
                y0_2.f(parcel);
                this.setConsent(consent, consentApp);
                reply.writeNoException();
                return true;
        }
    }
}
