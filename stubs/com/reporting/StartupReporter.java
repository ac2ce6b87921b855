// Stands in for the native startup-event reporter under this name: the same class as com.report.StartupReporter.
package com.reporting;

public class StartupReporter extends com.report.StartupReporter {
}
