// Stands in for androidx.work.WorkManager: runs each enqueued worker once on a background thread.
package androidx.work;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class WorkManager {
    private static WorkManager instance;

    private final Context context;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, Future<?>> uniqueWork = new HashMap<>();
    private final List<Running> running = new ArrayList<>();

    private WorkManager(Context context) {
        this.context = context;
    }

    public static synchronized WorkManager getInstance(Context context) {
        if (instance == null) {
            instance = new WorkManager(context.getApplicationContext());
        }
        return instance;
    }

    // With KEEP, work of the same name that has not finished stays and the new request is dropped.
    public synchronized void enqueueUniqueWork(String uniqueWorkName, ExistingWorkPolicy policy, OneTimeWorkRequest request) {
        Future<?> pending = uniqueWork.get(uniqueWorkName);
        if (pending != null && !pending.isDone()) {
            return;
        }
        uniqueWork.put(uniqueWorkName, enqueue(request));
    }

    public synchronized void cancelAllWorkByTag(String tag) {
        for (Running work : new ArrayList<>(running)) {
            if (work.request.tags.contains(tag)) {
                if (work.worker != null) {
                    work.worker.stop();
                }
                work.future.cancel(true);
                running.remove(work);
            }
        }
    }

    private Future<?> enqueue(final OneTimeWorkRequest request) {
        final Running work = new Running(request);
        running.add(work);
        work.future = executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    Worker worker = (Worker) request.workerClass
                            .getConstructor(Context.class, WorkerParameters.class)
                            .newInstance(context, new WorkerParameters(request.tags));
                    work.worker = worker;
                    worker.doWork();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                } finally {
                    synchronized (WorkManager.this) {
                        running.remove(work);
                    }
                }
            }
        });
        return work.future;
    }

    private static final class Running {
        final OneTimeWorkRequest request;
        volatile ListenableWorker worker;
        Future<?> future;

        Running(OneTimeWorkRequest request) {
            this.request = request;
        }
    }
}
