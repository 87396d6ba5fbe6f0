package com.dalveno.generic.dto.microservice;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Business error of a microservice reply (errorCode 101): the message to show and the rejected items.
 */
public class ErrorInfoResponseDto implements Serializable {
    private String errorMessage;
    private String errorInfo;

    public ErrorInfoResponseDto(String errorInfo, String errorMessage) {
        this.errorInfo = errorInfo;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * The items the server rejected (for the fridge survey: the scanned barcodes), sent in errorInfo
     * as one comma-separated string; null when the reply has none.
     */
    public List<String> getErrorInfoList() {
        if (errorInfo == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (String item : errorInfo.split(",")) {
            if (!item.trim().isEmpty()) {
                list.add(item.trim());
            }
        }
        return list;
    }
}
