package app.model2;

/**
 * A site (project) as the site list gives it: its id, name, image and location, the date it is
 * listed for, when it was last checked in and the notes that carry its visit ids.
 */
public class Site implements java.io.Serializable {
    private Long id;
    private String name;
    private String image;
    private Double latitude;
    private Double longitude;
    private String date;
    private String checkInTime;
    private String notes;

    public void setId(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getDate() {
        return date;
    }

    public String getCheckInTime() {
        return checkInTime;
    }

    public String getNotes() {
        return notes;
    }
}
