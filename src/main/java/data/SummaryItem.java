/*
 * Holds one summary row as plain fields, each with an unchecked getter and setter. Nothing here
 * keeps only one of the dealer, customer, distributor, product or user fields set, so callers fill
 * whichever the row is about and leave the rest null.
 */
package data;

import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DealerDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.ProductDTO;

import java.util.Set;

import app.model2.OrderRecord;

/**
 * One row of an order summary: the party, product or user it is about, with its order count (or
 * product quantity) and amount.
 */
public class SummaryItem {
    private DealerDTO dealer;
    private CustomerDTO customer;
    private DistributorDTO distributor;
    private ProductDTO product;
    private OrderRecord user;
    /**
     * Starts at 0.0, like amount, and stays there for a row that never sets it.
     */
    private double quantity;
    private double amount;
    /**
     * Null until set. getCustomerIds returns this same set, so a change made through it changes
     * the row.
     */
    private Set<Long> customerIds;
    /**
     * Starts at 0 until set.
     */
    private int itemCount;

    public DealerDTO getDealer() {
        return dealer;
    }

    public void setDealer(DealerDTO dealer) {
        this.dealer = dealer;
    }

    public CustomerDTO getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerDTO customer) {
        this.customer = customer;
    }

    public DistributorDTO getDistributor() {
        return distributor;
    }

    public void setDistributor(DistributorDTO distributor) {
        this.distributor = distributor;
    }

    public ProductDTO getProduct() {
        return product;
    }

    public void setProduct(ProductDTO product) {
        this.product = product;
    }

    public OrderRecord getUser() {
        return user;
    }

    public void setUser(OrderRecord user) {
        this.user = user;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public Set<Long> getCustomerIds() {
        return customerIds;
    }

    public void setCustomerIds(Set<Long> customerIds) {
        this.customerIds = customerIds;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }
}
