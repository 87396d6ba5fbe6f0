/*
 * Plain serializable bean carrying thirteen fields, each a boxed Long, Integer or String that
 * starts as null. Every getter returns its field as stored and every setter assigns it without
 * validation, so callers must handle null for any field.
 */
package app.model2;

import java.io.Serializable;

public class OrderRecord implements Serializable
{
    /**
     * The Long ids here (id, parentId, userId, orderId) are objects, so compare them with equals;
     * == on two Long values compares references outside the small range the JVM caches.
     */
    private Long id;
    private Long parentId;
    private String title;
    private String code;
    private String address;
    private Long userId;
    private String status;
    private Long orderId;
    /**
     * count is an Integer, so unboxing a null count into an int throws NullPointerException.
     */
    private Integer count;
    private String remark;
    private String note;
    private String email;
    private String phone;

    public String getNote() {
        return note;
    }

    public String getCode() {
        return code;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public Long getParentId() {
        return parentId;
    }

    public String getEmail() {
        return email;
    }

    public Long getOrderId() {
        return orderId;
    }

    public String getRemark() {
        return remark;
    }

    public String getTitle() {
        return title;
    }

    public Integer getCount() {
        return count;
    }

    public Long getUserId() {
        return userId;
    }

    public String getStatus() {
        return status;
    }

    public Long getId() {
        return id;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
