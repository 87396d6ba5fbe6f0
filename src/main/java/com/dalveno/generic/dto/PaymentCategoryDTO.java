package com.dalveno.generic.dto;

/**
 * PaymentCategory record as the server sends and receives it; the field names are the JSON keys. A
 * payment is made in one of these categories (cash, a bank deposit...), so a category is the
 * payment's method.
 */
public class PaymentCategoryDTO extends PaymentMethodDTO {
}
