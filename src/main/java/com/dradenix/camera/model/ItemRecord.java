package com.dradenix.camera.model;

public final class ItemRecord {
    public String label;
    public int index;
    public String text;
}
