/*
 * Carries one site's data in private fields, each with a getter and a setter that store and return
 * the value as given, with no checks, defaults or derived values, so every field is null until
 * set. All field types (Long, Double, Boolean, String, Calendar) are serializable, so a whole Site
 * can be written with Java serialization. Some facts come as id and name pairs, and nothing here
 * keeps a pair in step. Equality is Object identity, since equals and hashCode are not overridden.
 */
package app.model2;

/**
 * A site (project) as the site list gives it: its id, name, image and location, the date it is
 * listed for, when it was last checked in, the notes that carry its visit ids, and the project
 * record that the details and edit screens read.
 */
public class Site implements java.io.Serializable {
    /**
     * Boxed, so null until setId runs; it is its own field, so setting it leaves projectId
     * unchanged, and setting projectId leaves it unchanged.
     */
    private Long id;
    private String name;
    private String image;
    /**
     * Latitude and longitude are boxed Doubles, so a site without a position keeps null in both;
     * unboxing such a value into a double throws NullPointerException.
     */
    private Double latitude;
    private Double longitude;
    /**
     * Kept as text exactly as set; no format is parsed or checked here, unlike startDate and
     * endDate, which hold Calendar objects.
     */
    private String date;
    private String checkInTime;
    /**
     * Stored as one string; this class does not split out or parse the visit ids it may carry.
     */
    private String notes;
    private Long projectId;
    private String projectName;
    private String projectCode;
    private String code;
    private String label;
    /**
     * imageUrl and image are separate fields; neither setter changes the other.
     */
    private String imageUrl;
    private String status;
    /**
     * Three states: true, false, or null when never set, so a plain if (site.getApproved()) throws
     * on a site with no value.
     */
    private Boolean approved;
    /**
     * contactNumber and phone are separate fields; setting one never fills or clears the other.
     */
    private String contactNumber;
    private String phone;
    private String email;
    private String address;
    private String city;
    private String state;
    private String postalCode;
    /**
     * A plain String, not the Region type from this package.
     */
    private String region;
    private String branch;
    private String landmark;
    private String remarks;
    private String comments;
    private String description;
    private String reference;
    /**
     * The type id and type name are set separately, so changing the id leaves the old name in
     * place; the owner type and status pairs below behave the same way.
     */
    private Long projectTypeId;
    private String projectTypeName;
    private Long projectOwnerTypeId;
    private String projectOwnerTypeName;
    private Long projectStatusId;
    private String projectStatusName;
    /**
     * Boxed and null until set; nothing here ties it to id or projectId.
     */
    private Long summaryId;
    /**
     * The setter keeps the caller's Calendar and the getter returns that same object, so a later
     * change to that Calendar also changes this site's start date; endDate works the same way.
     */
    private java.util.Calendar startDate;
    private java.util.Calendar endDate;
    /**
     * Raw JSON text that is not parsed or validated here, so a malformed value shows up only where
     * it is read.
     */
    private String projectValuesJson;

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

    public Long getProjectId() {
        return projectId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectCode() {
        return projectCode;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Boolean getApproved() {
        return approved;
    }

    public void setApproved(Boolean approved) {
        this.approved = approved;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public Long getProjectTypeId() {
        return projectTypeId;
    }

    public void setProjectTypeId(Long projectTypeId) {
        this.projectTypeId = projectTypeId;
    }

    public String getProjectTypeName() {
        return projectTypeName;
    }

    public void setProjectTypeName(String projectTypeName) {
        this.projectTypeName = projectTypeName;
    }

    public Long getProjectOwnerTypeId() {
        return projectOwnerTypeId;
    }

    public void setProjectOwnerTypeId(Long projectOwnerTypeId) {
        this.projectOwnerTypeId = projectOwnerTypeId;
    }

    public String getProjectOwnerTypeName() {
        return projectOwnerTypeName;
    }

    public void setProjectOwnerTypeName(String projectOwnerTypeName) {
        this.projectOwnerTypeName = projectOwnerTypeName;
    }

    public Long getProjectStatusId() {
        return projectStatusId;
    }

    public void setProjectStatusId(Long projectStatusId) {
        this.projectStatusId = projectStatusId;
    }

    public String getProjectStatusName() {
        return projectStatusName;
    }

    public void setProjectStatusName(String projectStatusName) {
        this.projectStatusName = projectStatusName;
    }

    public Long getSummaryId() {
        return summaryId;
    }

    public void setSummaryId(Long summaryId) {
        this.summaryId = summaryId;
    }

    public java.util.Calendar getStartDate() {
        return startDate;
    }

    public void setStartDate(java.util.Calendar startDate) {
        this.startDate = startDate;
    }

    public java.util.Calendar getEndDate() {
        return endDate;
    }

    public void setEndDate(java.util.Calendar endDate) {
        this.endDate = endDate;
    }

    public String getProjectValuesJson() {
        return projectValuesJson;
    }

    public void setProjectValuesJson(String projectValuesJson) {
        this.projectValuesJson = projectValuesJson;
    }

    /**
     * Each setter from here to the end stores its argument unchanged, null included, into a field
     * whose getter is near the top.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setCheckInTime(String checkInTime) {
        this.checkInTime = checkInTime;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
}
