/*
 * Callable base type that carries its arguments in an untyped args array.
 */
package com.dradenix.camera.cache;

import java.util.concurrent.Callable;

abstract class ParamCallable implements Callable {

      Object[] args;
}
