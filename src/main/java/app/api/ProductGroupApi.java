package app.api;

import retrofit2.Call;

/**
 * Product group endpoints of the gateway; ProductGroupLoader builds it but calls none yet.
 */
public interface ProductGroupApi {
}
