/*
 * Adds no members; reuses app.display.cutout.core.task.TaskExecutor under this package.
 */
package app.net;

public class TaskExecutor extends app.display.cutout.core.task.TaskExecutor {
}
