// Stands in for androidx.work.WorkerParameters: what a worker is created with.
package androidx.work;

import java.util.Set;

public final class WorkerParameters {
    final Set<String> tags;

    WorkerParameters(Set<String> tags) {
        this.tags = tags;
    }
}
