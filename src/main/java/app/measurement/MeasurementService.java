/*
 * Declares the remote calls that MeasurementServiceStub dispatches to. Each method of this
 * interface has one transaction code there, and that code reads the method's arguments in the
 * order they are declared here. Arguments are parcelable values (g0_2, g_2, uc, Bundle, ad) and
 * plain strings, longs and flags.
 */
package app.measurement;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.ad;
import com.google.android.gms.measurement.internal.g0_2;
import com.google.android.gms.measurement.internal.g_2;
import com.google.android.gms.measurement.internal.uc;

import java.util.List;

public interface MeasurementService extends IInterface {
	void logEventForApp(g0_2 event, ad app) throws RemoteException;

	void logEventTo(g0_2 event, String name, String origin) throws RemoteException;

	/**
	 * The stub writes the returned array to the reply with writeByteArray.
	 */
	byte[] getDataForEvent(g0_2 event, String key) throws RemoteException;

	void logEventWithTimestamp(long timestamp, String first, String second,
	                           String third) throws RemoteException;

	void setConditionalProperty(g_2 property, ad app) throws RemoteException;

	void setConsent(Bundle consent, ad app) throws RemoteException;

	void setDefaultEventParams(Bundle params,
	                           ad app) throws RemoteException;

	void clearConditionalProperty(g_2 property) throws RemoteException;

	/**
	 * Results of this and the other List methods are written with writeTypedList, so their
	 * elements must be Parcelable.
	 */
	List getConditionalPropertiesForApp(String first, String second,
	                                    ad app) throws RemoteException;

	List getConditionalProperties(String first, String second,
	                              String third) throws RemoteException;

	void storeAppInstance(ad app) throws RemoteException;

	void beginCollection(ad app) throws RemoteException;

	List getUserProperties(String first, String second, boolean flag,
	                       ad app) throws RemoteException;

	List getUserPropertiesByName(String first, String second, String third,
	                             boolean flag) throws RemoteException;

	void setUserAttribute(uc attribute, ad app) throws RemoteException;

	/**
	 * The returned string is written to the reply with writeString.
	 */
	String getAppInstanceId(ad app) throws RemoteException;

	List getUserAttributes(ad app,
	                       boolean flag);

	void uploadBatch(ad app) throws RemoteException;

	void endSession(ad app) throws RemoteException;

	/**
	 * Unlike the List methods, this result is a single BundleParcel written with y0_2.g.
	 */
	BundleParcel fetchAppBundle(ad app) throws RemoteException;

	List queryEventsWithParams(ad app, Bundle params) throws RemoteException;

	void disconnectApp(ad app) throws RemoteException;

	void resetAppState(ad app) throws RemoteException;

	void resetAnalyticsData(ad app) throws RemoteException;
}
