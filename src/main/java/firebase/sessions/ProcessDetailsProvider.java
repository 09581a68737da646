/*
 * Reports which processes share this app's user id, and which of them is the current process.
 * getSameUidProcesses asks the ActivityManager for the running processes and keeps those whose uid
 * equals the application's uid. It turns each into a ProcessDetails, flagged as default when its
 * name equals the application's process name. getCurrentProcessDetails searches that list for
 * Process.myPid() and, failing that, builds a record from getCurrentProcessName. The single shared
 * instance holds no state.
 */
package firebase.sessions;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import f5.p_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ProcessDetailsProvider {
    public static final ProcessDetailsProvider instance = new ProcessDetailsProvider();

    public final List<ProcessDetails> getSameUidProcesses(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        int uid = context.getApplicationInfo().uid;
        String currentProcessName = context.getApplicationInfo().processName;
        Object service = context.getSystemService(Context.ACTIVITY_SERVICE);
        List list = null;
        // A missing or unexpected service leaves list null, which becomes an empty list below, so
        // the method returns an empty list rather than failing.
        ActivityManager activityManager = (ActivityManager)(service instanceof ActivityManager ? service : null);
        if (activityManager != null) {
            list = activityManager.getRunningAppProcesses();
        }

        Iterable processes = CollectionsKt.filterNotNull(list == null ? CollectionsKt.emptyList() : list);
        Collection sameUidProcesses = new ArrayList();

        for(Object item : processes) {
            ActivityManager.RunningAppProcessInfo runningAppProcessInfo = (ActivityManager.RunningAppProcessInfo)item;
            if (runningAppProcessInfo.uid == uid) {
                sameUidProcesses.add(item);
            }
        }

        // Since sameUidProcesses is a collection, its size is used as the capacity; the 10 applies
        // only to non-collection iterables.
        Collection details = new ArrayList(CollectionsKt.collectionSizeOrDefault(sameUidProcesses, 10));

        for(Object item : sameUidProcesses) {
            ActivityManager.RunningAppProcessInfo runningAppProcessInfo = (ActivityManager.RunningAppProcessInfo)item;
            boolean isDefaultProcess;
            // Only a name exactly equal to the application's processName marks the default
            // process; every other process with the same uid gets false.
            if (Intrinsics.areEqual(runningAppProcessInfo.processName, currentProcessName)) {
                isDefaultProcess = true;
            } else {
                isDefaultProcess = false;
            }

            String processName = runningAppProcessInfo.processName;
            Intrinsics.checkNotNullExpressionValue(processName, "runningAppProcessInfo.processName");
            details.add(new ProcessDetails(processName, runningAppProcessInfo.pid, runningAppProcessInfo.importance, isDefaultProcess));
        }

        return (List)details;
    }

    public final ProcessDetails getCurrentProcessDetails(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        int pid = Process.myPid();
        Object match = null;
        Iterable sameUidProcesses = this.getSameUidProcesses(context);

        // Takes the first entry whose pid matches; any later entry with the same pid is ignored.
        for(Iterator iterator = sameUidProcesses.iterator(); iterator.hasNext(); ) {
            Object element = iterator.next();
            ProcessDetails processDetails = (ProcessDetails)element;
            if (processDetails.getPid() == pid) {
                match = element;
                break;
            }
        }

        ProcessDetails details = (ProcessDetails)match;
        if (details == null) {
            // Reached when the current pid is absent from the list, for example when no
            // ActivityManager was available and the list is empty. The fallback record has
            // importance 0 and is never marked as the default.
            details = this.createProcessDetails(this.getCurrentProcessName(), pid, 0, false);
        }

        return details;
    }

    public final String getCurrentProcessName() {
        String processName;
        // Tries the newest platform call first: Android 13 and up use Process.myProcessName, and
        // Android 9 to 12 use Application.getProcessName. If that gives null, or the platform is
        // older, the non-null result of p_2.a is used; failing that, the result is the empty
        // string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            processName = Process.myProcessName();
            Intrinsics.checkNotNullExpressionValue(processName, "myProcessName()");
            return processName;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            processName = Application.getProcessName();
            if (processName != null) {
                return processName;
            }
        }

        processName = p_2.a();
        if (processName != null) {
            return processName;
        }

        return "";
    }

    private final ProcessDetails createProcessDetails(String processName, int pid, int importance, boolean isDefaultProcess) {
        return new ProcessDetails(processName, pid, importance, isDefaultProcess);
    }

    private ProcessDetailsProvider() {
    }
}
