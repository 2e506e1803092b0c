/*
 * Outcome of an operation; a Log holds FAILED until finish sets SUCCESS.
 */
package com.torledor.client.domain;

public enum OperationState {
    SUCCESS,
    FAILED
}
