/*
 * Keeps a latitude and longitude, a selected project and a message for one screen. Only the
 * message is LiveData and notifies observers; the coordinates and the project are plain fields
 * read on demand. setMessage uses setValue, so it must run on the main thread.
 */
package app.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.model2.Site;

public class LocationViewModel extends ViewModel {
    private MutableLiveData<String> message = new MutableLiveData<>();
    private Double latitude;
    private Double longitude;
    private Site project;

    public LiveData<String> getMessage() {
        return message;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Site getProject() {
        return project;
    }

    public void setMessage(String message) {
        this.message.setValue(message);
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setProject(Site project) {
        this.project = project;
    }
}
