/*
 * Plain serializable holder for an id, a customerId and a label; all three are boxed, start as
 * null, and the accessors store and return them without checks.
 */
package app.model2;

import java.io.Serializable;

public class CustomerRef implements Serializable {
    private Long id;
    private Long customerId;
    private String label;

    public Long getCustomerId() {
        return customerId;
    }

    public String getLabel() {
        return label;
    }

    public Long getId() {
        return id;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
