/*
 * Holds an immutable snapshot of one running process: its name, pid, importance and a flag for
 * whether it is the app's default process. Equality and hashing cover all four fields.
 */
package firebase.sessions;

import kotlin.jvm.internal.Intrinsics;

public final class ProcessDetails {
    private final String processName;
    private final int pid;
    private final int importance;
    private final boolean isDefaultProcess;

    public final String getProcessName() {
        return this.processName;
    }

    public final int getPid() {
        return this.pid;
    }

    public final int getImportance() {
        return this.importance;
    }

    public final boolean isDefaultProcess() {
        return this.isDefaultProcess;
    }

    public ProcessDetails(String processName, int pid, int importance, boolean isDefaultProcess) {
        // A null name fails here, so hashCode and equals can use processName without null checks.
        Intrinsics.checkNotNullParameter(processName, "processName");
        this.processName = processName;
        this.pid = pid;
        this.importance = importance;
        this.isDefaultProcess = isDefaultProcess;
    }

    @Override
    public String toString() {
        return "ProcessDetails(processName=" + this.processName + ", pid=" + this.pid + ", importance=" + this.importance + ", isDefaultProcess=" + this.isDefaultProcess + ")";
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with the multiplier 31. The flag counts as 1 or 0
        // and is added last, so two records that differ only in the flag have hashes that differ
        // by exactly 1.
        int result = this.processName.hashCode();
        result = result * 31 + this.pid;
        result = result * 31 + this.importance;
        int defaultFlag = this.isDefaultProcess ? 1 : 0;
        result = result * 31 + defaultFlag;
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ProcessDetails)) {
            return false;
        } else {
            ProcessDetails that = (ProcessDetails)other;
            // Compares the same fields in the same order as hashCode, so objects equal here always
            // hash the same.
            if (!Intrinsics.areEqual(this.processName, that.processName)) {
                return false;
            } else if (this.pid != that.pid) {
                return false;
            } else if (this.importance != that.importance) {
                return false;
            } else {
                return this.isDefaultProcess == that.isDefaultProcess;
            }
        }
    }
}
