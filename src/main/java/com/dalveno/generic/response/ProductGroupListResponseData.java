package com.dalveno.generic.response;

import java.io.Serializable;

/**
 * Payload (data) of {@link ProductGroupListResponse}.
 */
public class ProductGroupListResponseData implements Serializable {
}
