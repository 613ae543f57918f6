/*
 * Defers each request: onRequest wraps it in a task and passes it to enqueue, and the task's run
 * calls process.
 */
package app.metrics;

public final class BufferModule extends Module {
    public BufferModule(ModuleHost moduleHost) {
        super("BufferModule", moduleHost);
    }

    @Override
    public final void onRequest(final Request request) {
        // process the request in a queued task
        enqueue(new Task() {
            @Override
            public final void run() {
                process(request);
            }
        });
    }
}
