package com.dalveno.generic.response;

/**
 * Reply of the ProductDetails call: the common envelope (see {@link BaseResponse}) with the payload in data.
 */
public class ProductDetailsResponse extends BaseResponse {
    private ProductDetailsResponseData data;

    public ProductDetailsResponseData getData() {
        return data;
    }
}
