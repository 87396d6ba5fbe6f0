/*
 * A BaseTask built with no context and no listener, identified only by its request key.
 */
package dealer.invoice;

import app.sync.BaseTask;

public class EmptyTask extends BaseTask {
    public static Integer requestKey = EmptyTask.class.getName().hashCode();

    protected EmptyTask() {
        super(null, null);
    }
}
