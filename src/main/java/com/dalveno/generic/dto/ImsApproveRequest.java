package com.dalveno.generic.dto;

/**
 * Request body of the ImsApprove call: the record's id and whether it is approved, as
 * {@link ApproveDisapproveDTO} carries them.
 */
public class ImsApproveRequest extends ApproveDisapproveDTO {
}
