package com.dradenix.camera.model;

import java.io.Serializable;

/*
 * 可序列化标志类
 */
public final class SerializableMarker implements Serializable {
}
