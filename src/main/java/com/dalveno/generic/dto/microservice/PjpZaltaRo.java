package com.dalveno.generic.dto.microservice;

import java.io.Serializable;
import java.util.List;

/**
 * PjpZaltaRo record as the server sends and receives it; the field names are the JSON keys: the
 * tour plans of one user in one month.
 */
public class PjpZaltaRo implements Serializable {
    private List<MonthlyZaltaRoDetails> content;

    public List<MonthlyZaltaRoDetails> getContent() {
        return content;
    }
}
