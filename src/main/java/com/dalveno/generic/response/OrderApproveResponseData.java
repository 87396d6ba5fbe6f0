package com.dalveno.generic.response;

import java.io.Serializable;

/**
 * Payload (data) of {@link OrderApproveResponse}.
 */
public class OrderApproveResponseData implements Serializable {
}
