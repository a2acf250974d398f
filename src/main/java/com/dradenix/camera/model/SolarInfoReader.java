package com.dradenix.camera.model;

/** 节气信息的读取器 */
public final class SolarInfoReader {
}
