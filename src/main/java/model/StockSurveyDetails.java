package model;

import com.dalveno.generic.dto.microservice.FridgeStockSurveyRequestDto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What one round of the fridge survey's scanner read: the products of the codes scanned, one per
 * serial.
 */
public class StockSurveyDetails implements Serializable {
    private final List<FridgeStockSurveyRequestDto.StockSurveyProduct> products = new ArrayList<>();

    public List<FridgeStockSurveyRequestDto.StockSurveyProduct> getProducts() {
        return products;
    }
}
