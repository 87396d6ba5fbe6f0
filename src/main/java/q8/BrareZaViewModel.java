package q8;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.BrareZaDTO;
import com.dalveno.generic.dto.BrareZaDetailDTO;
import com.dalveno.generic.dto.BrareZaImageDTO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.model2.DocumentItem;
import app.model2.Site;
import app.repository.BrareZaDocumentTypeRepository;
import app.visit2.DateUtils;
import p1.ImageItem;

/**
 * State of the project demand screen: the site, the demand loaded for it (none: a new one is
 * added, else it is edited), its expected date and product lines, the synced document types a
 * photo is taken for, and the photos picked, one slot per document type.
 */
public class BrareZaViewModel extends AndroidViewModel {
    private final MutableLiveData<Site> site = new MutableLiveData<>();
    private final MutableLiveData<BrareZaDTO> brareZa = new MutableLiveData<>();
    private final MutableLiveData<Calendar> expectedDate = new MutableLiveData<>();
    private final MutableLiveData<List<BrareZaDetailDTO>> detailList = new MutableLiveData<>(new ArrayList<>());
    private final MutableLiveData<Boolean> editable = new MutableLiveData<>(true);
    private final LiveData<List<DocumentItem>> documentTypeList;
    private final List<ImageItem> imageList = new ArrayList<>();
    private List<BrareZaImageDTO> existingImageList;

    public BrareZaViewModel(@NonNull Application application) {
        super(application);
        BrareZaDocumentTypeRepository repository = BrareZaDocumentTypeRepository.getInstance(((DalveNoApplication) application).getDatabase());
        documentTypeList = Transformations.map(repository.getAll(), ArrayList::new);
    }

    public MutableLiveData<Site> getSite() {
        return site;
    }

    public void setSite(Site site) {
        this.site.setValue(site);
    }

    public MutableLiveData<BrareZaDTO> getBrareZa() {
        return brareZa;
    }

    public void setBrareZa(BrareZaDTO brareZa) {
        this.brareZa.setValue(brareZa);
    }

    public MutableLiveData<Calendar> getExpectedDate() {
        return expectedDate;
    }

    public void setExpectedDate(Calendar date) {
        expectedDate.setValue(date);
    }

    public MutableLiveData<List<BrareZaDetailDTO>> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<BrareZaDetailDTO> list) {
        detailList.setValue(list);
    }

    public MutableLiveData<Boolean> getEditable() {
        return editable;
    }

    public LiveData<List<DocumentItem>> getDocumentTypeList() {
        return documentTypeList;
    }

    /** The loaded demand's expected date and product lines; no demand leaves the form as it is. */
    public void applyDemandDetails(BrareZaDTO demand) {
        if (demand == null) {
            return;
        }
        expectedDate.setValue(DateUtils.parseDate(demand.getExpectedDate()));
        detailList.setValue(demand.getDetailList() != null ? new ArrayList<>(demand.getDetailList()) : new ArrayList<>());
    }

    /** The loaded demand's photos, shown in the slot of their document type. */
    public void applyDemandImages(BrareZaDTO demand) {
        existingImageList = demand != null ? demand.getImageList() : null;
    }

    public List<BrareZaImageDTO> getExistingImageList() {
        return existingImageList;
    }

    /** One photo slot per document type; slots already filled keep their photo. */
    public void setImageCount(int count) {
        while (imageList.size() < count) {
            imageList.add(null);
        }
    }

    public void setImage(ImageItem item, int position) {
        setImageCount(position + 1);
        imageList.set(position, item);
    }

    public List<ImageItem> getImageList() {
        return imageList;
    }

    /** No demand was loaded for the site: submitting adds one. */
    public boolean isAddMode() {
        return brareZa.getValue() == null;
    }

    /** A demand was loaded: submitting edits it. */
    public boolean isSubmitMode() {
        return brareZa.getValue() != null;
    }
}
