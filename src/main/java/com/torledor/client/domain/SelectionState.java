/*
 * Three selection states: not selected, selected or inherited, with no behavior attached.
 */
package com.torledor.client.domain;

public enum SelectionState {
    NOT_SELECTED,
    SELECTED,
    INHERITED;
}
