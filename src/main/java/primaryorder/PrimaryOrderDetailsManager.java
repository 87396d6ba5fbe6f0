package primaryorder;

import android.content.Context;

import com.dalveno.generic.dto.PrimaryOrderDTO;
import com.dalveno.generic.dto.akijFlour.FenroBexDto;
import com.google.gson.Gson;

import app.gartetia.FenroBexDetailsTask;
import app.order7.PrimaryOrderDetailsPresenter;
import app.sync.ResultListener;
import app.sync.TaskResult;

/**
 * Loads one primary order (PrimaryOrderDetailsPresenter, the id set first) and hands it to the
 * order details screen as the secondary orders' details arrive: a FenroBexDto (the fields share
 * their names) under FenroBexDetailsTask.taskId. A failure passes on as the presenter reports it.
 */
public class PrimaryOrderDetailsManager extends PrimaryOrderDetailsPresenter {

    public PrimaryOrderDetailsManager(Context context, ResultListener listener) {
        super(context, result -> listener.onResult(!(result.getData() instanceof PrimaryOrderDTO) ? result
                : new TaskResult(new Gson().fromJson(new Gson().toJsonTree(result.getData()), FenroBexDto.class), FenroBexDetailsTask.taskId)));
    }

    public void getDetails() {
        execute();
    }
}
