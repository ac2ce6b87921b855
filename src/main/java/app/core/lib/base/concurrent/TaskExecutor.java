/*
 * Adds nothing to the shared cached-pool TaskExecutor it extends.
 */
package app.core.lib.base.concurrent;

public class TaskExecutor extends app.display.cutout.core.task.TaskExecutor {
}
