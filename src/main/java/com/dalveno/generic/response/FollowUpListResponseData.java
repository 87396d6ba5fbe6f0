package com.dalveno.generic.response;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of the FollowUpList reply.
 */
public class FollowUpListResponseData implements Serializable {
    private List<String> content;

    public List<String> getContent() {
        return content;
    }
}
