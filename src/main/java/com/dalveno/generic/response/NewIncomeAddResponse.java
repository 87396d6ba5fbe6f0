package com.dalveno.generic.response;

/**
 * Reply of the NewIncomeAdd call: the added income's id in data, as every add reply (see
 * {@link BaseAddResponse}).
 */
public class NewIncomeAddResponse extends BaseAddResponse {
}
