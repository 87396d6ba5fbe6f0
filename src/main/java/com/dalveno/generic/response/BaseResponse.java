package com.dalveno.generic.response;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Common envelope of every server reply: statusCode (200 when the call worked), statusMessage and
 * errors describe the outcome. An expired OAuth token comes back as error = "invalid_token", in
 * lower case whatever field naming the client uses. Unknown keys are ignored, so any error body
 * parses into it (also the PascalCase FMCG bodies, through the aliases).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseResponse {
    @SerializedName(value = "error", alternate = {"Error"})
    @JsonAlias("Error")
    private String error;
    @JsonAlias("StatusCode")
    private int statusCode;
    @JsonAlias("StatusMessage")
    private String statusMessage;
    @JsonAlias("Errors")
    private List<String> errors;

    public String getError() {
        return error;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public List<String> getErrors() {
        return errors;
    }
}
