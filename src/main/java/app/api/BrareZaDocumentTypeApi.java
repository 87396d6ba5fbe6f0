/*
 * Declares a parameterless Retrofit GET that returns the active BrareZa document types as a list
 * response.
 */
package app.api;

import com.dalveno.generic.response.BrareZaDocumentTypeListResponse;
import retrofit2.Call;
import retrofit2.http.GET;

public interface BrareZaDocumentTypeApi {

    @GET("f-party/api/project-demand-document-type/get-active-types")
    Call<BrareZaDocumentTypeListResponse> getActiveBrareZaDocumentTypes();
}
