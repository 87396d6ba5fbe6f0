/*
 * Holds the state InvoicePreviewDialog reads through an activity-scoped instance: the invoice
 * being previewed, the add request to submit and a submit flag. One screen can therefore set these
 * values and the dialog read them.
 */
package app.invoicepreview;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalveno.generic.dto.CustomerInvoiceListDTO;
import com.dalveno.generic.dto.microservice.InvoiceAddRequestDto;

public class InvoicePreviewViewModel extends AndroidViewModel {


    /**
     * The dialog rebuilds its item rows each time this value changes.
     */
    private final MutableLiveData<CustomerInvoiceListDTO> invoiceData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    private final MutableLiveData<Boolean> submitStateLiveData = new MutableLiveData<>();
    private InvoiceAddRequestDto addRequest;
    /**
     * Despite its name, holds the Long that getInvoiceId returns and setInvoiceId writes. It is
     * separate from submitStateLiveData.
     */
    private Long submitState;

    public InvoicePreviewViewModel(@NonNull Application application) {
        super(application);
        init(application.getApplicationContext());
    }

    public void init(@NonNull Context applicationContext){

    }

    public LiveData<Boolean> getSubmitState() {
        return submitStateLiveData;
    }


    public InvoiceAddRequestDto getAddRequest() {
        return addRequest;
    }

    public LiveData<CustomerInvoiceListDTO> getInvoiceData() {
        return invoiceData;
    }

    public Long getInvoiceId(){
        return submitState;
    }

    /**
     * Uses setValue, so it must run on the main thread, and active observers get the value
     * immediately.
     */
    public void setSubmitState(Boolean s) {
        submitStateLiveData.setValue(s);
    }

    public void setAddRequest(InvoiceAddRequestDto addRequest) {
        this.addRequest = addRequest;
    }

    /**
     * Uses postValue, so it may be called from any thread. If several posts arrive before the main
     * thread runs, observers see only the last one.
     */
    public void setInvoice(CustomerInvoiceListDTO invoice) {
        invoiceData.postValue(invoice);
    }

    public void setInvoiceId(Long submitState) {
        this.submitState = submitState;
    }
}
