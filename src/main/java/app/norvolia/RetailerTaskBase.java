/*
 * Base task with no context or listener, plus a result tag from its class name.
 */
package app.norvolia;

import app.sync.BaseTask;

public class RetailerTaskBase extends BaseTask {
    public static Integer requestId = RetailerTaskBase.class.getName().hashCode();

    protected RetailerTaskBase() {
        super(null, null);
    }
}
