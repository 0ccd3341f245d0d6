package com.example.manuals;

/** What a {@link ManualSet} gates: blocks, or creatures. */
public enum GateType {
    BLOCK,
    ENTITY
}
