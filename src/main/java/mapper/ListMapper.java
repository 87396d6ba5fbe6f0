package mapper;

import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.microservice.MyRetailerListDto;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the customer (retailer) list pages of the microservice (MyRetailerListDto) into the app's
 * CustomerDTO, the form the customer screens and the local customer store work with.
 */
public final class ListMapper {

    private ListMapper() {
    }

    /**
     * One CustomerDTO per retailer with its id, name, code, image, location, address, asset
     * count and market, in the same order; null entries are skipped and a null list gives an empty list.
     */
    public static List<CustomerDTO> toCustomers(List<MyRetailerListDto> list) {
        List<CustomerDTO> customers = new ArrayList<>();
        if (list != null) {
            for (MyRetailerListDto dto : list) {
                if (dto == null) continue;
                CustomerDTO customer = new CustomerDTO();
                customer.setId(dto.getId());
                customer.setCustomerName(dto.getCustomerName());
                customer.setCustomerCode(dto.getCustomerCode());
                customer.setImage(dto.getImage());
                customer.setImageType(dto.getImageType());
                customer.setLatitude(dto.getLatitude());
                customer.setLongitude(dto.getLongitude());
                customer.setAddress(dto.getAddress());
                customer.setAssetCount(dto.getAssetCount());
                customer.setMarketId(dto.getMarketId());
                customers.add(customer);
            }
        }
        return customers;
    }
}
