/*
 * Declares only a request id; its protected constructor hands BaseTask a null context and a null
 * listener.
 */
package dranolio;

import app.sync.BaseTask;

public class VelviRenPlaceholderPresenter extends BaseTask {
	public static Integer requestId = VelviRenPlaceholderPresenter.class.getName().hashCode();

	protected VelviRenPlaceholderPresenter() {
		super(null, null);
	}

}
