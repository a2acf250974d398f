package com.dradenix.camera.model;

/** 节气信息 */
public final class SolarInfo {
}
