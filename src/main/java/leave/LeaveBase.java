/*
 * Task base carrying a class-name hash tag, built with no context or listener.
 */
package leave;

import app.sync.BaseTask;

public class LeaveBase extends BaseTask {

    public static Integer tag = LeaveBase.class.getName().hashCode();

    protected LeaveBase() {
        super(null,null);
    }
}
