package com.dalveno.generic.response;

import java.io.Serializable;

/**
 * Payload (data) of {@link DeleteSingleZaltaRoResponse}.
 */
public class DeleteSingleZaltaRoResponseData implements Serializable {
}
