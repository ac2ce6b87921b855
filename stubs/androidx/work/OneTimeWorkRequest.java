// Stands in for androidx.work.OneTimeWorkRequest: a worker class to run once, with its tags.
package androidx.work;

import java.util.HashSet;
import java.util.Set;

public final class OneTimeWorkRequest {
    final Class<? extends ListenableWorker> workerClass;
    final Set<String> tags;

    OneTimeWorkRequest(Builder builder) {
        workerClass = builder.workerClass;
        tags = builder.tags;
    }

    public static final class Builder {
        private final Class<? extends ListenableWorker> workerClass;
        private final Set<String> tags = new HashSet<>();

        public Builder(Class<? extends ListenableWorker> workerClass) {
            this.workerClass = workerClass;
        }

        public Builder addTag(String tag) {
            tags.add(tag);
            return this;
        }

        // Nothing reads a worker's input here: its keys are lost, so DownloadWorker finds its task by its tag.
        public Builder setInputData(Data data) {
            return this;
        }

        public OneTimeWorkRequest build() {
            return new OneTimeWorkRequest(this);
        }
    }
}
