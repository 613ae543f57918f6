/*
 * Wraps another report and gives its status as ErrorKind.NUM_ERRORS.
 */
package app.metrics;

public final class ErrorStatusReport extends ReportWrapper {

    public ErrorStatusReport(ReportBase report) {
        super(report);
    }

    @Override
    public final ErrorKind getStatus() {
        return ErrorKind.NUM_ERRORS;
    }
}
