// Stands in for androidx.work.ExistingWorkPolicy: what to do when unique work of the same name is pending.
package androidx.work;

public enum ExistingWorkPolicy {
    KEEP
}
