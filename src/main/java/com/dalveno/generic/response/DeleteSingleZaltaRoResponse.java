package com.dalveno.generic.response;

/**
 * Reply of the DeleteSingleZaltaRo call: the common envelope (see {@link BaseResponse}) with the payload in
 * data.
 */
public class DeleteSingleZaltaRoResponse extends BaseResponse {
    private DeleteSingleZaltaRoResponseData data;

    public DeleteSingleZaltaRoResponseData getData() {
        return data;
    }
}
