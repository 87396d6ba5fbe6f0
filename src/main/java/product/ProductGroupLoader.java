/*
 * Prepares a ProductGroupApi proxy on the gateway client when executed; execute builds only the
 * client and the proxy, with no request enqueued, no progress shown and no result sent to the
 * listener.
 */
package product;

import retrofit2.Call;

import android.content.Context;

import app.api.ProductGroupApi;
import app.core.ApiFactory;
import app.exception.ValidationException;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.microservice.ProductGroupDto;
import com.dalveno.generic.response.ProductGroupListResponse;
import com.dalveno.generic.response.ProductGroupListResponseData;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ProductGroupLoader extends BaseTask {

    /**
     * Tag taken from the hash of this class's name, so its results can be told apart from those of
     * other tasks.
     */
    public static Integer requestTag = ProductGroupLoader.class.getName().hashCode();

    public ProductGroupLoader(Context context, ResultListener b) {
        super(context, b);
    }

    @Override
    public void execute() {
        // Uses the gateway client, unlike the other tasks here, which call createClient.
        Retrofit service = ApiFactory.createGatewayClient(context);
        ProductGroupApi api = service.create(ProductGroupApi.class);

        Call<ProductGroupListResponse> placeholderUnused = null;
    }
}
